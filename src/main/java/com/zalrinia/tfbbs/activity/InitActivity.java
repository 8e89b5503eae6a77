package com.zalrinia.tfbbs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.entity.User;
import com.zalrinia.tfbbs.net.JsonLoadTask;
import com.zalrinia.tfbbs.net.LoginTask;
import com.zalrinia.tfbbs.utility.LoginCheck;

/**
 * Splash screen: it moves to MainActivity only when the login check and the focus and hot loads
 * are finished.
 */
public class InitActivity extends BaseActivity {
	Context context = this;
	
	protected boolean loginChecked = false;
	protected boolean focusLoaded = false;
	protected boolean hotLoaded = false;
	
	/**
	 * The flags are set by the handlers; whichever finishes last triggers the move to
	 * MainActivity.
	 */
	private boolean isReady() {
		return loginChecked && focusLoaded && hotLoaded;
	}

	/**
	 * finish() removes the splash screen from the back stack.
	 */
	final void enterMainIfReady() {
		if (isReady()) {
			startActivity(new Intent(context, MainActivity.class));
			finish();
		}
	}

	Handler focusHandler = new InitFocusHandler(this);


	Handler hotHandler = new InitHotHandler(this);

	Handler loginHandler = new InitUserHandler(this);

	public void onCreate(Bundle savedInstanceState) {
		Log.v("activity", this.getClass().getName() + "enter time:"
				+ (new java.util.Date()).getTime());
		super.onCreate(savedInstanceState);
		cn.jpush.android.b.f.a(context);

		LoginCheck checker = new LoginCheck(this);
		// A login runs only when stored credentials exist. In that case loginChecked is set by
		// InitUserHandler; otherwise there is nothing to wait for.
		if (checker.checkLogin()) {
			User user = checker.getUser();
			String userName = user.getUname();
			String password = user.getUpwd();
			new LoginTask(loginHandler, this).execute(new String[] {
					userName, password });
		} else {
			loginChecked = true;
		}

		Log.v("activity", this.getClass().getName() + "focus start time:"
				+ (new java.util.Date()).getTime());
		new JsonLoadTask(focusHandler, ApiUrls.FOCUS_URL, this).execute();

		Log.v("activity", this.getClass().getName() + "hot start time:"
				+ (new java.util.Date()).getTime());
		new JsonLoadTask(hotHandler, ApiUrls.HOT_THREAD_URL, context).execute();

		// These results are only cached ahead of time so that Channel and ChannelManage have data
		// to read.
		new JsonLoadTask(null, ApiUrls.HOT_FORUM_URL, context).execute();
		new JsonLoadTask(null, ApiUrls.RECOMMEND_FORUM_URL, context).execute();
		new JsonLoadTask(null, ApiUrls.FORUM_NAV_URL, context).execute();
	}
}
