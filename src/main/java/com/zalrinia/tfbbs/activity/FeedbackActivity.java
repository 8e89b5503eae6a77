/*
 * Feedback form screen: onCreate sets the layout and wires the back button to
 * FeedbackCloseListener and the submit button to FeedbackSubmitListener, while replies go to
 * replyHandler.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.ImageView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.entity.Parameters;

public class FeedbackActivity extends BaseActivity {
	final Context context = this;
	private final String feedbackUrl = "http://www.forum.example/api/mobile/index.php?mobile=no&version=101&module=sendreply&replysubmit=yes&tid=14597342";

	Parameters params = new Parameters();
	int pendingCount;
	final Handler replyHandler = new FeedbackResultHandler(this);
	private final int feedbackType = 2;

	/**
	 * Joins the device model and the line number from TelephonyManager into one string. A null
	 * number is printed as "null", so model X gives " mtype:X numbernull".
	 */
	final String getDeviceInfo() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String str = "";
		String model = android.os.Build.MODEL;
		String smsnumber = tm.getLine1Number();
		str += " mtype:" + model + " number" + smsnumber;

		return str;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		ImageView backButton = (ImageView) findViewById(R.id.back_to_more);
		backButton.setOnClickListener(new FeedbackCloseListener(this));

		Button refreshButton = (Button) findViewById(R.id.feedback_submit);
		refreshButton.setOnClickListener(new FeedbackSubmitListener(this));
	}
}
