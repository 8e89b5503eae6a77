/*
 * Turns taps on links inside a TextView into app actions. Post links open PostDetailActivity by
 * tid, a space link opens TaActivity by uid, and a friend-add link starts a two-step request. One
 * instance is shared through a static field. The first reply of the friend request goes to
 * responseHandler (FriendAddHandler), which sends the form, and that second reply goes to
 * replyHandler (ReplyResultHandler), which shows the result.
 */
package com.zalrinia.tfbbs.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zalrinia.tfbbs.activity.PostDetailActivity;
import com.zalrinia.tfbbs.activity.TaActivity;
import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.net.PostTask;
import com.zalrinia.tfbbs.views.TipDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostLinkMovementMethod extends LinkMovementMethod {

	Context context;
	/**
	 * Both handlers use the no-argument Handler constructor, so they run on the looper of the
	 * thread that first calls getInstance.
	 */
	Handler responseHandler = new FriendAddHandler(this);
	Handler replyHandler = new ReplyResultHandler(this);
	static PostLinkMovementMethod instance;
	static TipDialog progressDialog;
	/**
	 * Set by sendFriendRequest and read by FriendAddHandler, so a second tap before the first
	 * reply overwrites it.
	 */
	String pendingUid;

	private PostLinkMovementMethod() {
	}

	public static PostLinkMovementMethod getInstance(Context context) {
		if (instance == null) {
			instance = new PostLinkMovementMethod();
		}
		// Each call replaces the context and the progress dialog, so later navigation and dialogs
		// use the most recent caller's context.
		instance.context = context;
		String message = "处理中……";
		progressDialog = new TipDialog(context, message);
		return instance;
	}

	/**
	 * Returns the value of the last match of param in url, or an empty string if there is none.
	 * Example: for forum.php?mod=viewthread&tid=42 and tid, the match &tid=42 yields 42; a
	 * trailing & is cut off.
	 */
	private String getQueryParam(String url, String param) {
		Pattern pattern = Pattern.compile("(^|\\?|&)" + param + "=([^&]*)(&|$)");
		Matcher matcher = pattern.matcher(url);
		String value = "";
		while (matcher.find()) {
			String tmpCon = matcher.group();
			value = tmpCon.substring(tmpCon.indexOf("=") + 1,
					tmpCon.endsWith("&") ? tmpCon.length() - 1 : tmpCon.length());
		}
		return value;
	}

	/**
	 * Each pattern must match the whole url, as String.matches requires; any other url does
	 * nothing.
	 */
	private void handleLink(final String url) {
		if (url.matches("forum.php\\?mod=redirect&goto=findpost&pid=.*?&ptid=.*?")
				|| url.matches("forum.php\\?mod=redirect&goto=findpost&ptid=.*?&pid=.*?")) {
			// 跳转到帖子页
			Log.i("post", " 跳转到帖子页 ");
			Bundle bundle = new Bundle();
			bundle.putString("tid", getQueryParam(url, "ptid"));
			Intent intent = new Intent(context, PostDetailActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else if (url.matches("forum.php\\?mod=viewthread&tid=.*?")) {
			// 跳转到帖子页
			Log.i("post", " 跳转到帖子页 ");
			Bundle bundle = new Bundle();
			bundle.putString("tid", getQueryParam(url, "tid"));
			Intent intent = new Intent(context, PostDetailActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else if (url.matches("home.php\\?mod=spacecp&ac=friend&op=add&uid=.*?&from=.*?")) {
			// 同意加好友
			Log.i("post", "同意加好友 ");
			String uid = getQueryParam(url, "uid");
			DesireApp application = (DesireApp) context
					.getApplicationContext();
			// Without a logged-in profile only a reminder is shown and no request is sent.
			if (application.getUserProfile() == null) {
				new AlertDialog.Builder(this.context).setTitle("提醒")
						.setMessage("请先登录").setPositiveButton("是", null)
						.setNegativeButton("否", null).show();
			} else {
				sendFriendRequest(uid);
			}
		} else if (url.matches("home.php\\?mod=space&uid=\\d+")) {
			// 跳转到个人空间
			Log.i("post", "个人空间");
			String uid = getQueryParam(url, "uid");
			Bundle bundle = new Bundle();
			bundle.putString("uid", uid);
			Intent intent = new Intent(context, TaActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

	/**
	 * 提交添加好友请求
	 */
	private void sendFriendRequest(String uid) {
		if (PostLinkMovementMethod.progressDialog != null) {
			// 显示进度提示框
			progressDialog.show();
		}
		
		pendingUid = uid;
		// The first request puts 1 in the URL and sends no form; FriendAddHandler takes only the
		// formhash from its reply.
		uid = "1";
		// 组织请求数据
		String url = String.format(ApiUrls.MAKE_FRIEND_URL, uid);
		PostTask postRequest = new PostTask(responseHandler, context, null, url);
		postRequest.execute();
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		widget.setEnabled(false);
		int action = event.getAction();
		// The link is the one under the touch point, as in LinkMovementMethod.
		int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
		int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
		Layout layout = widget.getLayout();
		int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
		URLSpan[] links = buffer.getSpans(off, off, URLSpan.class);
		if (links.length > 0) {
			Log.i("post", " links:  " + links[0].getURL());
		}

		switch (action) {

		// Only the up event opens a link, so one tap opens it once and a touch that starts a
		// scroll opens none.
		case MotionEvent.ACTION_UP: {
			if (links.length > 0) {
				// When several spans cover the offset, only the first one is followed.
				String url = links[0].getURL();
				Log.i("post", links.length + "  " + url);
				handleLink(url);
			}
		}
			break;

		}

		widget.setEnabled(true);

		// Every event is reported as consumed, whether a link was hit or not.
		return true;
	}
}
