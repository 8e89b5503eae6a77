/*
 * Shows the private-message conversation with one user and lets the logged-in user reply. onCreate
 * reads the partner's uid and name from the intent extras and builds the view. It then starts a
 * JsonLoadTask for the conversation page, whose result goes to detailHandler. reply posts a form
 * through PostTask, whose result goes to replyHandler. The handlers and the scroll listener are
 * constructed with this activity and sit in the same package, so they can reach its
 * package-private fields.
 */
package com.zalrinia.tfbbs.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.adapter.PersonalMessageDetailAdapter;
import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.control.ListViewForPM;
import com.zalrinia.tfbbs.entity.Parameters;
import com.zalrinia.tfbbs.entity.UserProfile;
import com.zalrinia.tfbbs.net.JsonLoadTask;
import com.zalrinia.tfbbs.net.PostTask;
import com.zalrinia.tfbbs.views.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class PMDetailActivity extends BaseActivity {
	private ViewGroup contentView = null;
	int toUid;
	CharSequence toUsername;
	Context context = this;
	List items = new ArrayList();
	LinearLayout loadingLayout;
	ListViewForPM detailList;

	PersonalMessageDetailAdapter detailAdapter;
	TextView replyInput;
	TipDialog loadingDialog;
	String formHash;
	int page = 0;
	boolean refreshable = true;
	boolean loadable = true;
	Handler detailHandler = new PMDetailLoadHandler(this);

	Handler replyHandler = new PMDetailSendHandler(this);

	private void initView() {
		final LayoutInflater inflater = getLayoutInflater();

		// Inflates activity_pm_detail only once; later calls reuse the same view tree and just
		// look up the child views again.
		if (contentView == null) {
			contentView = (ViewGroup) inflater.inflate(
					R.layout.activity_pm_detail, null);
		}
		detailList = (ListViewForPM) contentView.findViewById(R.id.pm_detail);
		loadingLayout = (LinearLayout) contentView
				.findViewById(R.id.pmdetail_loading_ly);
		replyInput = (TextView) contentView.findViewById(R.id.pm_reply_content);
		// The hint names the recipient, so toUsername has to be read from the intent before
		// initView runs.
		replyInput.setHint("回复" + toUsername);
		setContentView(contentView);

		// The scroll listener is attached only when the layout contains the pm_detail list.
		if (detailList != null) {
			detailList.setOnScrollListener(new PMDetailScrollListener(this));
		}
	}

	public void back(View v) {
		this.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pm_detail);
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, toUid stays 0 and toUsername stays null.
		if (bundle != null) {
			toUid = bundle.getInt("touid");
			toUsername = bundle.getCharSequence("tousername");
		}

		initView();
		// The first request uses page 0, the field's starting value.
		String detailUrl = String.format(ApiUrls.PM_VIEW_URL, toUid, page);
		new JsonLoadTask(detailHandler, detailUrl, context).execute();
		Log.v("pmDetailUrl", detailUrl);
	}

	public void reply(View view) {
		replyInput.clearFocus();
		UserProfile curUser = ((DesireApp) context.getApplicationContext())
				.getUserProfile();
		// A null user profile means nobody is logged in. Both dialog buttons have null listeners,
		// so either one only closes the dialog.
		if (curUser == null) {
			new AlertDialog.Builder(this).setTitle("提醒").setMessage("请先登录")
					.setPositiveButton("是", null).setNegativeButton("否", null)
					.show();
		} else {
			loadingDialog = new TipDialog(this, "回复中……");
			loadingDialog.show();
			String message = replyInput.getText().toString();
			Parameters params = new Parameters();
			// The recipient is sent by name under the array-style key user[], while the uid goes
			// into the URL below.
			params.add("user[]", toUsername.toString());
			params.add("formhash", formHash);
			params.add("mobiletype", "2");
			params.add("message", message);
			String url = String.format(ApiUrls.SEND_PM_URL, toUid);
			new PostTask(replyHandler, this, params, url).execute();
		}
	}
}
