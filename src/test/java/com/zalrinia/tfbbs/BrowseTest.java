/*
 * Robolectric tests that drive the app's browsing screens against a local ForumServer, which is
 * started before each test. They use Host to launch activities, run the main looper and answer
 * dialogs. The tests check the main tabs and the exit dialog, the home banner and hot-list paging,
 * channel strip and thread paging, forum subscription, a failed image download, and a thread
 * page's posts, pictures, author and link taps and share menu. Waits for background loading go
 * through Host.until, which idles the main looper until a condition holds or 20 seconds pass.
 */
package com.zalrinia.tfbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinia.tfbbs.activity.Channel;
import com.zalrinia.tfbbs.activity.ChannelManage;
import com.zalrinia.tfbbs.activity.HomeActivity;
import com.zalrinia.tfbbs.activity.LoginActivity;
import com.zalrinia.tfbbs.activity.MainActivity;
import com.zalrinia.tfbbs.activity.MoreActivity;
import com.zalrinia.tfbbs.activity.MiniLoginActivity;
import com.zalrinia.tfbbs.activity.PostDetailActivity;
import com.zalrinia.tfbbs.activity.ScaleTypeCenterInside;
import com.zalrinia.tfbbs.activity.TaActivity;
import com.zalrinia.tfbbs.adapter.PostsThumAdapter;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.control.ListViewForLoading;
import com.zalrinia.tfbbs.control.NavigationHorizontalScrollView;
import com.zalrinia.tfbbs.entity.PostsThum;
import com.zalrinia.tfbbs.net.ImageDownloadTask;
import com.zalrinia.tfbbs.utility.FileCache;

import forumserver.ForumServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * RobolectricTestRunner supplies the Android framework classes on the JVM, so activities and views
 * run without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	@Before
	public void forum() throws Exception {
		// Every test begins with the server running; the image test stops it again so that its
		// download fails.
		ForumServer.start();
	}

	@Test
	public void tabsSwitchAndBackAsksBeforeLeaving() throws Exception {
		// Each tab id is checked by the class of the child activity the LocalActivityManager shows
		// after the tap.
		MainActivity main = Host.launch();
		assertTrue(Host.tab(main, R.id.radio_channel) instanceof Channel);
		assertTrue(Host.tab(main, R.id.radio_bookm) instanceof ChannelManage);
		assertTrue(Host.tab(main, R.id.radio_personal) instanceof LoginActivity);
		assertTrue(Host.tab(main, R.id.radio_more) instanceof MoreActivity);
		assertTrue(Host.tab(main, R.id.radio_home) instanceof HomeActivity);

		// The first back press only shows the exit dialog. Its negative button keeps the main
		// screen running, and a second press answered with the positive button finishes it.
		main.onBackPressed();
		Host.answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void homeBannerHotPagesAndTap() throws Exception {
		MainActivity main = Host.launch();
		final Activity home = main.getLocalActivityManager().getActivity("home");
		ViewPager pager = (ViewPager) home.findViewById(R.id.image_slide_page);
		// The banner shows three slides. Moving to slide 1 changes the title text and draws dot 1
		// with the selected drawable.
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		assertEquals("求推荐周末亲子去处", ((TextView) home.findViewById(R.id.tvSlideTitle)).getText().toString());
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.layout_circle_images);
		// The dot's background is compared by the resource it was created from, read through the
		// Robolectric shadow.
		assertEquals(R.drawable.dot_selected, Shadows.shadowOf(((ViewGroup) dots.getChildAt(1)).getChildAt(0)
				.getBackground()).getCreatedFromResId());

		// the banner moves on by itself
		final ViewPager banner = pager;
		// Host.until keeps idling the looper, so the banner's timed messages run until it reaches
		// slide 2.
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return banner.getCurrentItem() == 2;
			}
		});
		assertEquals("新手机到手晒图", ((TextView) home.findViewById(R.id.tvSlideTitle)).getText().toString());
		// and on to the next one at its very next tick, 3 seconds on
		long moved = System.currentTimeMillis();
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return banner.getCurrentItem() == 0;
			}
		});
		// The 4500 ms limit allows one 3-second tick plus polling delay, but not two ticks, which
		// would take 6 seconds.
		assertTrue(System.currentTimeMillis() - moved < 4500);

		// a drag to the bottom loads the hot list's pages, each appended; the loading row shows only then
		assertEquals(View.GONE, home.findViewById(R.id.newsButtonPro).getVisibility());
		final ListView more = (ListView) home.findViewById(R.id.more_content_lv);
		// Host.drag scrolls the outer scroll view to its end and then feeds a down event followed
		// by an upward move, which is what starts the next page load.
		Host.drag((ViewGroup) home.findViewById(R.id.content_sv));
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter can be null until the first page arrives. The first page brings 5
				// threads and the second brings the count to 10.
				return more.getAdapter() != null && more.getAdapter().getCount() == 5;
			}
		});
		Host.drag((ViewGroup) home.findViewById(R.id.content_sv));
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return more.getAdapter().getCount() == 10;
			}
		});
		// Item 6 lies on the second page, so finding it there shows that the page was appended
		// after the first five, not put in their place.
		assertEquals("青城山徒步记", ((PostsThum) more.getAdapter().getItem(6)).getSubject());

		ListView hot = (ListView) home.findViewById(R.id.content_lv);
		// a row without a picture, used again for a thread with one, shows it
		PostsThum plain = new PostsThum();
		PostsThum pictured = new PostsThum();
		pictured.setImgUrl("http://www.forum.example/data/attachment/forum/focus/101.jpg");
		// The adapter is built directly from one thread without a picture and one with a picture,
		// so that row reuse between them can be checked.
		PostsThumAdapter rows = new PostsThumAdapter(java.util.Arrays.asList(plain, pictured), home);
		View row = rows.getView(0, null, hot);
		assertEquals(View.GONE, row.findViewById(R.id.content_img).getVisibility());
		// Passing row as convertView makes the adapter reuse it, and the image view must turn
		// visible again instead of keeping the earlier GONE.
		assertEquals(View.VISIBLE, rows.getView(1, row, hot).findViewById(R.id.content_img).getVisibility());

		// Position 1 of the hot list must start PostDetailActivity with thread id 102 in the tid
		// extra.
		hot.performItemClick(hot.getAdapter().getView(1, null, hot), 1, 1);
		Intent open = Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("102", open.getStringExtra("tid"));
	}

	/**
	 * Polls until FileCache holds non-empty JSON for url; a missing file reads as empty, so any
	 * text means the app's request has been answered and saved.
	 */
	private static void waitForCache(final String url) throws Exception {
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return FileCache.getInstance().getJson(url).length() > 0;
			}
		});
	}

	private static String stripItem(Activity channel, int i) {
		return ((TextView) ((NavigationHorizontalScrollView) channel.findViewById(R.id.horizontal_scrollview))
				.getItemView(i)).getText().toString();
	}

	/**
	 * Counts the strip entries as the children two levels below the scroll view's first child.
	 */
	private static int stripSize(Activity channel) {
		ViewGroup strip = (ViewGroup) channel.findViewById(R.id.horizontal_scrollview);
		return ((ViewGroup) ((ViewGroup) strip.getChildAt(0)).getChildAt(0)).getChildCount();
	}

	/**
	 * Waits until an adapter is set and has exactly count rows, footer rows included.
	 */
	private static void untilCount(final ListView list, final int count) throws Exception {
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	@Test
	public void channelListsForumThreadsWithPagingAndRefresh() throws Exception {
		MainActivity main = Host.launch();
		// The test waits until the recommended forums are cached before it opens the channel tab,
		// whose strip then lists exactly those two forums.
		waitForCache(ApiUrls.RECOMMEND_FORUM_URL);
		Channel channel = (Channel) Host.tab(main, R.id.radio_channel);
		assertEquals("成都生活", stripItem(channel, 0));
		assertEquals("旅游攻略", stripItem(channel, 1));
		assertEquals(2, stripSize(channel));

		ListViewForLoading list = (ListViewForLoading) channel.findViewById(R.id.content_lv);
		untilCount(list, 21); // 20 threads and the loading footer
		// onScroll with first visible 0, 20 visible and 21 total puts the last row in view, which
		// asks for the next page; it brings two more rows, for 23.
		list.onScroll(list, 0, 20, 21);
		untilCount(list, 23);
		assertEquals("成都闲聊 16", ((PostsThum) list.getAdapter().getItem(21)).getSubject());
		// refresh drops the added page and loads the first one again, so the count goes back to
		// 21.
		channel.refresh(null);
		untilCount(list, 21);

		// Tapping btn_up must leave an animation set on btn_down.
		channel.findViewById(R.id.btn_up).performClick();
		assertTrue(channel.findViewById(R.id.btn_down).getAnimation() != null);

		// logged out, the post button asks for a login first, then publishes
		channel.click(null);
		// With no stored login, channel.click(null) above shows a dialog; its positive button
		// makes the main screen start MiniLoginActivity.
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		Intent login = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(MiniLoginActivity.class.getName(), login.getComponent().getClassName());
	}

	@Test
	public void channelManageSubscribesAndChannelShowsIt() throws Exception {
		MainActivity main = Host.launch();
		// The hot and the recommended forum lists must both be cached before the manage tab builds
		// its rows.
		waitForCache(ApiUrls.HOT_FORUM_URL);
		waitForCache(ApiUrls.RECOMMEND_FORUM_URL);
		Activity manage = Host.tab(main, R.id.radio_bookm);
		ListView forums = (ListView) manage.findViewById(R.id.channel_manage_list);
		// Row 1 is built directly through the adapter. Tapping its image while logged out must
		// show the dialog titled 提醒 instead of subscribing.
		View row = forums.getAdapter().getView(1, null, forums);
		assertEquals("数码天地", ((TextView) row.findViewById(R.id.content_name)).getText().toString());
		row.findViewById(R.id.content_img).performClick();
		assertEquals("提醒", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// An empty string means the channel order file was never written, because FileCache reads
		// a missing file as empty.
		assertEquals("", FileCache.getInstance().getchannelJson());
	}

	@Test
	public void subscribedForumJoinsTheChannelStrip() throws Exception {
		// launchAs stores the credentials and waits until the app has logged in by itself and
		// holds a profile, so subscribing goes ahead.
		MainActivity main = Host.launchAs("tester", "secret1");
		waitForCache(ApiUrls.HOT_FORUM_URL);
		waitForCache(ApiUrls.RECOMMEND_FORUM_URL);
		Activity manage = Host.tab(main, R.id.radio_bookm);
		ListView forums = (ListView) manage.findViewById(R.id.channel_manage_list);
		// Row 1 is tapped to subscribe to that forum; row 0 is then tapped as well.
		forums.getAdapter().getView(1, null, forums).findViewById(R.id.content_img).performClick();
		// subscribing to a recommended forum does not list it twice
		forums.getAdapter().getView(0, null, forums).findViewById(R.id.content_img).performClick();
		// The subscription is saved in the channel order file that the channel screen reads.
		assertTrue(FileCache.getInstance().getchannelJson().contains("数码天地"));
		Activity channel = Host.tab(main, R.id.radio_channel);
		// The subscribed forum leads the strip, followed by the two recommended ones, three
		// entries in all.
		assertEquals("数码天地", stripItem(channel, 0));
		assertEquals("成都生活", stripItem(channel, 1));
		assertEquals("旅游攻略", stripItem(channel, 2));
		assertEquals(3, stripSize(channel));
	}

	@Test
	public void aFailedImageDownloadLeavesNothingCached() throws Exception {
		// With the server stopped the download has to fail. prepare sets up the test environment
		// that launch would otherwise set up.
		ForumServer.stop();
		Host.prepare();
		String url = "http://www.forum.example/data/attachment/forum/focus/999.jpg";
		File cached = new File(FileCache.getInstance().getimgpaht(url));
		// The cache file is removed first, so that any file found later could only have come from
		// this task.
		cached.delete();
		final boolean[] done = new boolean[1];
		// The task reports its end through a message to this main-looper handler, and Host.until
		// lets that message run.
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				done[0] = true;
			}
		};
		new ImageDownloadTask(url, handler, RuntimeEnvironment.getApplication()).execute();
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return done[0];
			}
		});
		// The failed download must not leave any file at the image's cache path.
		assertFalse(cached.exists());
	}

	@Test
	public void threadPagesImagesAuthorsLinksAndMenu() throws Exception {
		// PostDetailActivity reads the thread id from the tid extra.
		Intent intent = new Intent().putExtra("tid", "101");
		PostDetailActivity thread = Host.open(PostDetailActivity.class, intent);
		ListView posts = (ListView) thread.findViewById(R.id.post_detail_list);
		// The first page gives 10 posts. Scrolling to the end loads 2 more, and scrolling again at
		// 12 finds nothing further and shows detail_nomore.
		untilCount(posts, 10);
		((android.widget.AbsListView.OnScrollListener) posts).onScroll(posts, 0, 10, 10);
		untilCount(posts, 12);
		((android.widget.AbsListView.OnScrollListener) posts).onScroll(posts, 0, 12, 12);
		final View noMore = thread.findViewById(R.id.detail_nomore);
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return noMore.getVisibility() == View.VISIBLE;
			}
		});

		View first = posts.getAdapter().getView(0, null, posts);
		ViewGroup content = (ViewGroup) first.findViewById(R.id.post_detail_rl);
		// the post's short text stands before its picture
		assertEquals("周末去吃了，味道不错。", ((TextView) content.getChildAt(0)).getText().toString());
		// Child 1 of the post content is the picture; tapping it starts the full-size viewer with
		// the picture's URL in imgurl.
		content.getChildAt(1).performClick();
		Intent image = Shadows.shadowOf(thread).getNextStartedActivity();
		assertEquals(ScaleTypeCenterInside.class.getName(), image.getComponent().getClassName());
		assertEquals("http://www.forum.example/data/attachment/forum/upload/500.jpg", image.getStringExtra("imgurl"));
		// The viewer is opened from that same intent and waited on until its ImageView shows a
		// loaded bitmap.
		ScaleTypeCenterInside viewer = Host.open(ScaleTypeCenterInside.class, image);
		final android.widget.ImageView full = (android.widget.ImageView) viewer.findViewById(R.id.image);
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return full.getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
			}
		});

		first.findViewById(1).performClick(); // the author views carry the author id
		Intent author = Shadows.shadowOf(thread).getNextStartedActivity();
		assertEquals(TaActivity.class.getName(), author.getComponent().getClassName());
		assertEquals("1", author.getStringExtra("uid"));

		// a tap on a reply's link opens that link: a thread, or a user's space
		TextView linked = (TextView) ((ViewGroup) posts.getAdapter().getView(2, null, posts)
				.findViewById(R.id.post_detail_rl)).getChildAt(0);
		// Row 2 holds a reply whose text has two URL spans: span 0 links a thread and span 1 a
		// user's space. tapLink also checks that nothing opens on the finger's down event.
		Host.tapLink(linked, 0);
		assertEquals("102", Shadows.shadowOf(thread).getNextStartedActivity().getStringExtra("tid"));
		Host.tapLink(linked, 1);
		assertEquals("2", Shadows.shadowOf(thread).getNextStartedActivity().getStringExtra("uid"));

		// pop shows a popup menu, and its list is found through the application's latest popup
		// window.
		thread.pop(thread.findViewById(R.id.post_detail_list));
		ListView menu = (ListView) Shadows.shadowOf(thread.getApplication())
				.getLatestPopupWindow().getContentView().findViewById(R.id.pup_list);
		// Item 0 copies the thread title and link to the clipboard.
		menu.performItemClick(null, 0, 0);
		android.content.ClipboardManager clip = (android.content.ClipboardManager) thread
				.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		assertEquals("#天府社区#春熙路新开的火锅店 http://www.bbs.example/thread-101-1-1.html",
				clip.getText().toString());
		// The menu is opened again before the second item is chosen.
		thread.pop(thread.findViewById(R.id.post_detail_list));
		menu = (ListView) Shadows.shadowOf(thread.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pup_list);
		// Item 1 starts an intent that wraps another in EXTRA_INTENT, whose EXTRA_TEXT must equal
		// the text copied to the clipboard.
		menu.performItemClick(null, 1, 1);
		Intent share = (Intent) Shadows.shadowOf(thread).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(clip.getText().toString(), share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
