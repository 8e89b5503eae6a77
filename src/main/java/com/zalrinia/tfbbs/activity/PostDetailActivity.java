/*
 * Shows one forum thread with its replies, lets the user reply, and offers copy and share of a
 * thread link. onCreate reads the tid and push flag from the intent, looks up the reply and
 * loading views, and calls loadDetail. loadDetail requests the current page with a JsonLoadTask
 * whose result goes to detailHandler. showDetail builds the adapter for a loaded PostsDetailThum
 * and hides the loading layout. reply posts through PostTask to replyHandler and keeps a locally
 * built PostsDetail in pendingReply.
 */
package com.zalrinia.tfbbs.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.adapter.PopupAdapter;
import com.zalrinia.tfbbs.adapter.PostDetailAdapter;
import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.control.ListViewForPostDetail;
import com.zalrinia.tfbbs.entity.Parameters;
import com.zalrinia.tfbbs.entity.PostsDetail;
import com.zalrinia.tfbbs.entity.PostsDetailThum;
import com.zalrinia.tfbbs.entity.UserProfile;
import com.zalrinia.tfbbs.net.JsonLoadTask;
import com.zalrinia.tfbbs.net.PostTask;
import com.zalrinia.tfbbs.utility.Utility;
import com.zalrinia.tfbbs.views.TipDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

public class PostDetailActivity extends BaseActivity {
	Context context = this;
	EditText replyEditText;
	private LinearLayout loadingLayout;
	LinearLayout loadingView;
	LinearLayout noMoreLayout;
	TipDialog replyDialog;
	int page = 1;
	String pageUrl;
	String tid;
	RelativeLayout replyLayout;
	PostsDetailThum threadInfo;

	private boolean fromPush = false;

	Handler detailHandler = new PostDetailLoadHandler(this);
	Handler threadHandler = new PostDetailPageHandler(this);
	ListViewForPostDetail listView;
	PostDetailAdapter detailAdapter;
	PostsDetail pendingReply;
	Handler replyHandler = new PostReplyHandler(this);

	private void showPopupMenu(View view) {
		Context context = getApplicationContext();
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.pup_main, null, false);
		ListView lstDrink = (ListView) layout.findViewById(R.id.pup_list);
		ArrayList<String> data = new ArrayList<String>();
		data.add("复制");
		data.add("分享");
		lstDrink.setAdapter(new PopupAdapter(context, data));
		// The popup has a fixed pixel size of 145 wide by 400 high. A background drawable is set
		// because PopupWindow needs one for outside touches to dismiss it.
		PopupWindow pop = new PopupWindow(layout, 145, 400);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.showAsDropDown(view);
		// The item listener receives the popup as well as the activity.
		lstDrink.setOnItemClickListener(new PostMenuItemClickListener(this, pop));
	}

	void showDetail(PostsDetailThum detailInfo) {
		// Keeps the loaded thread's form hash as the edit box's tag.
		replyEditText.setTag(detailInfo.getFormhash());
		detailAdapter = new PostDetailAdapter(
				detailInfo, context);

		// The list and its load-more listener are set up on every call, so each call replaces the
		// adapter with one built from detailInfo alone.
		listView = (ListViewForPostDetail) findViewById(R.id.post_detail_list);
		listView.setOnRefreshListener(new PostDetailLoadMoreListener(this));
		listView.setAdapter(detailAdapter);

		loadingLayout.setVisibility(View.GONE);
	}

	private String buildShareText(PostsDetailThum detail) {
		// Returns an empty string when detail is null.
		String shareMessage = "";
		if (detail != null) {
			// Example: tid 123 with subject Hello gives the tag, then Hello, a space, and the
			// thread-123-1-1 page link.
			String shareLink = String.format("http://www.bbs.example/thread-%s-1-1.html",
					detail.getTid());
			StringBuilder sb = new StringBuilder();
			sb.append("#天府社区#").append(detail.getSubject()).append(" ")
					.append(shareLink);
			shareMessage = sb.toString();
		}
		return shareMessage;
	}

	public void back(View v) {
		this.onBackPressed();
	}

	protected void loadDetail() {
		// MessageFormat substitutes {0} with tid and {1} with page, so POST_DETAIL_URL must use
		// that placeholder style rather than %s. pageUrl keeps the last requested URL.
		pageUrl = MessageFormat.format(ApiUrls.POST_DETAIL_URL, tid, page);
		new JsonLoadTask(detailHandler, pageUrl, this).execute();
	}

	public void share() {
		// Nothing is sent while threadInfo is null; copyToClipboard below follows the same rule.
		if (threadInfo != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, threadInfo.getSubject());
			intent.putExtra(Intent.EXTRA_TEXT, buildShareText(threadInfo));
			startActivity(Intent.createChooser(intent, "分享给朋友"));
		}
	}

	@SuppressWarnings("deprecation")
	public void copyToClipboard() {
		if (threadInfo != null) {
			ClipboardManager cmb = (ClipboardManager) getSystemService(context.CLIPBOARD_SERVICE);
			cmb.setText(buildShareText(threadInfo));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only positive result codes reload the page. RESULT_OK is -1 and RESULT_CANCELED is 0, so
		// neither of them triggers loadDetail.
		if (resultCode > 0) {
			loadDetail();
		}
	}

	@Override
	public void onBackPressed() {
		// When the screen was opened with push set, MainActivity is started and this screen
		// finished before the normal back handling runs.
		if (fromPush) {
			Intent intent = new Intent(context, MainActivity.class);
			context.startActivity(intent);
			finish();
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		replyDialog = new TipDialog(this, "评论发表中……");
		// tid stays empty when the intent has no extras, and fromPush defaults to false.
		String tid = "";
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			tid = bundle.getString("tid");
			fromPush = bundle.getBoolean("push", false);
		}
		this.tid = tid;
		setContentView(R.layout.page_detail);
		replyLayout = (RelativeLayout) findViewById(R.id.reply);
		// The reply bar starts hidden.
		replyLayout.setVisibility(View.GONE);

		replyEditText = (EditText) findViewById(R.id.reply_content);

		loadingLayout = (LinearLayout) findViewById(R.id.detail_loading_ly);
		noMoreLayout = (LinearLayout) findViewById(R.id.detail_nomore);
		loadingView = (LinearLayout) findViewById(R.id.detail_loading);
		// The first load uses page 1, the field's starting value.
		loadDetail();
		super.onCreate(savedInstanceState);
	}

	public void pop(View view) {
		showPopupMenu(view);
	}

	public void reply(View view) {
		replyEditText.clearFocus();
		UserProfile curUser = ((DesireApp) context.getApplicationContext())
				.getUserProfile();
		if (curUser == null) {
			// When nobody is logged in, the positive button goes to LoginDialogClickListener and
			// the negative button only closes the dialog.
			new AlertDialog.Builder(this).setTitle("提醒").setMessage("请先登录")
					.setPositiveButton("是", new LoginDialogClickListener(this))
					.setNegativeButton("否", null).show();
		} else {
			replyDialog.show();
			String message = replyEditText.getText().toString();
			Parameters postItems = new Parameters();
			// The thread id and form hash come from threadInfo, so a reply needs the thread data
			// in place first.
			postItems.add("tid", threadInfo.getTid());
			postItems.add("formhash", threadInfo.getFormhash());
			postItems.add("mobiletype", "2");
			postItems.add("message", message);
			new PostTask(replyHandler, this, postItems, ApiUrls.SEND_REPLY_URL)
					.execute();

			// The reply entry is built from the current user's profile and the typed text after
			// the request starts; it is kept in pendingReply and not added to the list here.
			pendingReply = new PostsDetail();
			pendingReply.setAuthor(curUser.getUsername());
			pendingReply.setAuthorid(curUser.getUid());
			pendingReply.setAvatar(curUser.getAvatar());
			pendingReply.setMessage(message);
			Long tsLong = (new Date()).getTime();
			// Milliseconds are divided by 1000 before formatting, so 5500 ms becomes 5 seconds and
			// the remainder is dropped.
			pendingReply.setDateline(Utility.formatTime(tsLong / 1000));
		}
	}

}
