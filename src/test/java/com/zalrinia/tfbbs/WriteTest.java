package com.zalrinia.tfbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinia.tfbbs.activity.FeedbackActivity;
import com.zalrinia.tfbbs.activity.MiniLoginActivity;
import com.zalrinia.tfbbs.activity.PostDetailActivity;
import com.zalrinia.tfbbs.activity.PublishPost;
import com.zalrinia.tfbbs.adapter.PostDetailAdapter;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.entity.PostsDetail;
import com.zalrinia.tfbbs.entity.PostsDetailThum;
import com.zalrinia.tfbbs.net.PicUploadTask;
import com.zalrinia.tfbbs.utility.FileCache;

import forumserver.ForumServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WriteTest {

	/** The device's gallery: one picture, at the path in the data column. */
	public static class Gallery extends ContentProvider {
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	ForumServer forum;

	@Before
	public void forum() throws Exception {
		forum = ForumServer.start();
	}

	static String alert() {
		return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static PostDetailActivity thread(String tid) throws Exception {
		final PostDetailActivity thread = Host.open(PostDetailActivity.class, new Intent().putExtra("tid", tid));
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				ListView posts = (ListView) thread.findViewById(R.id.post_detail_list);
				return posts.getAdapter() != null;
			}
		});
		return thread;
	}

	/** The thread as the forum serves it now, read through a fresh thread screen. */
	static PostsDetailThum served(String tid) throws Exception {
		ListView posts = (ListView) thread(tid).findViewById(R.id.post_detail_list);
		return ((PostDetailAdapter) posts.getAdapter()).getThread();
	}

	@Test
	public void replyNeedsLoginThenIsAppended() throws Exception {
		PostDetailActivity guest = thread("105");
		guest.reply(null);
		assertEquals("请先登录", alert());
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(MiniLoginActivity.class.getName(),
				Shadows.shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		Host.launchAs("tester", "secret1");
		PostDetailActivity thread = thread("105");
		final ListView posts = (ListView) thread.findViewById(R.id.post_detail_list);
		((EditText) thread.findViewById(R.id.reply_content)).setText("好消息，周末去坐坐");
		thread.reply(null);
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return posts.getAdapter().getCount() == 2;
			}
		});
		assertEquals("回复发布成功", ShadowToast.getTextOfLatestToast());
		assertEquals("好消息，周末去坐坐", ((PostsDetail) posts.getAdapter().getItem(1)).getMessage());

		// the forum refuses an empty reply, and nothing is added
		thread.reply(null);
		LoginTest.untilToast("抱歉，您尚未输入内容");
		assertEquals(2, posts.getAdapter().getCount());
		assertEquals(2, served("105").getPostlist().length);

		// a reply the forum never answers still closes the sending dialog
		ForumServer.stop();
		((EditText) thread.findViewById(R.id.reply_content)).setText("再来一条");
		thread.reply(null);
		LoginTest.untilToast("服务器无响应");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void publishChecksPicksPhotosUploadsAndOpensTheThread() throws Exception {
		Host.launchAs("tester", "secret1");
		final PublishPost publish = Host.open(PublishPost.class, new Intent());
		publish.publish(null);
		assertEquals("必须选择一个板块", alert());

		publish.findViewById(R.id.choose_forum_ll).performClick();
		ListView forums = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.forum_choose);
		View forum = forums.getAdapter().getView(0, null, forums);
		forum.performClick();
		ListView types = (ListView) forum.findViewById(R.id.content_lv);
		types.getAdapter().getView(0, null, types).findViewById(R.id.nav_detail).performClick();
		assertEquals("讨论", ((TextView) publish.findViewById(R.id.forum_title)).getText().toString());

		publish.publish(null);
		assertEquals("内容标题必填", alert());
		((EditText) publish.findViewById(R.id.post_title)).setText("晒晒周末");
		publish.publish(null);
		assertEquals("内容必填", alert());
		((EditText) publish.findViewById(R.id.Post_Content)).setText("很好");
		publish.publish(null);
		assertEquals("文章内容不能少于6个字", alert());
		((EditText) publish.findViewById(R.id.Post_Content)).setText("周末去了人民公园喝茶");

		// two photos from the gallery, then one removed with a long press
		Gallery.path = picture("park.jpg");
		GridView grid = (GridView) publish.findViewById(R.id.post_gridview);
		pickPhoto(publish, 1);
		pickPhoto(publish, 2);
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.content_img).performLongClick();
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, grid.getAdapter().getCount());

		Thread.sleep(500); // the thumbnail thread writes the upload copy after the grid one
		publish.publish(null);
		Intent opened = Host.nextStarted(publish);
		assertEquals(PostDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(publish.isFinishing());
		PostsDetailThum created = served(opened.getStringExtra("tid"));
		assertEquals("晒晒周末", created.getSubject());
		PostsDetail post = created.getPostlist()[0];
		assertEquals(1, post.getImagelist().length);
		assertTrue(post.getMessage().startsWith("周末去了人民公园喝茶[attach]"));
	}

	@Test
	public void anUploadTheForumRefusesIsMarkedAndLeftOut() throws Exception {
		Host.launchAs("tester", "secret1");
		final PublishPost publish = Host.open(PublishPost.class, new Intent());
		publish.findViewById(R.id.choose_forum_ll).performClick();
		ListView forums = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.forum_choose);
		forums.getAdapter().getView(1, null, forums).performClick(); // 数码天地, no thread types
		((EditText) publish.findViewById(R.id.post_title)).setText("坏图");
		((EditText) publish.findViewById(R.id.Post_Content)).setText("这张图传不上去");
		Gallery.path = picture("big.jpg");
		pickPhoto(publish, 1);
		Thread.sleep(500);
		// the forum takes no file over 2 MB
		byte[] big = new byte[3 * 1024 * 1024];
		String upload = FileCache.getInstance().getStrImgPath() + "800_480big.jpg";
		FileOutputStream out = new FileOutputStream(upload, true);
		out.write(big);
		out.close();
		publish.publish(null);
		Intent opened = Host.nextStarted(publish);
		assertEquals(0, served(opened.getStringExtra("tid")).getPostlist()[0].getImagelist().length);
	}

	@Test
	public void anUploadAnsweredWithNoCodeIsMarkedFailedAndTheRestGoesOn() throws Exception {
		PublishPost publish = Host.open(PublishPost.class, new Intent());
		final String[] done = new String[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				done[0] = msg.getData().getString("data");
			}
		};
		List ids = new ArrayList();
		// an address that answers with no upload code, as an error page would
		new PicUploadTask(handler, ApiUrls.BASE_URL + "api/mobile/index.php?module=nothing", publish,
				Arrays.asList(picture("a.jpg"), picture("b.jpg")), ids).execute("1", "hash");
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return done[0] != null;
			}
		});
		assertEquals("ok", done[0]);
		assertEquals(0, ids.size());
	}

	@Test
	public void feedbackIsSentOnceAndRetriedOnce() throws Exception {
		FeedbackActivity feedback = Host.open(FeedbackActivity.class, new Intent());
		feedback.findViewById(R.id.feedback_submit).performClick();
		assertEquals(feedback.getString(R.string.feedback_message_null_note), ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.feed_back_message)).setText("希望加上夜间模式");
		feedback.findViewById(R.id.feedback_submit).performClick();
		untilFinished(feedback);
		assertEquals("您的回复需要审核，" + feedback.getString(R.string.feedback_thanks),
				ShadowToast.getTextOfLatestToast());

		// a signed-in user's feedback reaches the forum too
		Host.launchAs("tester", "secret1");
		FeedbackActivity member = Host.open(FeedbackActivity.class, new Intent());
		((EditText) member.findViewById(R.id.feed_back_message)).setText("登录后也能反馈");
		ShadowToast.reset();
		member.findViewById(R.id.feedback_submit).performClick();
		untilFinished(member);
		assertEquals("您的回复需要审核，" + feedback.getString(R.string.feedback_thanks),
				ShadowToast.getTextOfLatestToast());
		Map<String, Object> feedbackThread = null;
		for (Map<String, Object> t : (List<Map<String, Object>>) forum.seed.get("threads")) {
			feedbackThread = "14597342".equals(String.valueOf(t.get("tid"))) ? t : feedbackThread;
		}
		assertTrue(((List<String>) feedbackThread.get("moderated")).get(1).startsWith("登录后也能反馈@"));

		ForumServer.stop();
		FeedbackActivity offline = Host.open(FeedbackActivity.class, new Intent());
		((EditText) offline.findViewById(R.id.feed_back_message)).setText("还是希望加上夜间模式");
		offline.findViewById(R.id.feedback_submit).performClick();
		untilFinished(offline);
	}

	/** Picks the gallery's picture through the photo button; count is the grid's size after. */
	static void pickPhoto(PublishPost publish, final int count) throws Exception {
		Robolectric.setupContentProvider(Gallery.class, "media");
		publish.findViewById(R.id.post_photo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.pic).performClick();
		Intent pick = Shadows.shadowOf(publish).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Shadows.shadowOf(publish).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/" + count)));
		final GridView grid = (GridView) publish.findViewById(R.id.post_gridview);
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getCount() == count;
			}
		});
	}

	static void untilFinished(final Activity activity) throws Exception {
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	static String picture(String name) throws Exception {
		File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getPath();
	}
}
