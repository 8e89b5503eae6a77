/*
 * Common base for the app's activities: on creation it stores itself as the application's
 * currentActivity, and it forwards each pause and resume to PageViewTracker.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;

import com.a.a.a.a.PageViewTracker;
import com.zalrinia.tfbbs.application.DesireApp;

public class BaseActivity extends android.support.v4.app.FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((DesireApp) getApplicationContext()).currentActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageViewTracker.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageViewTracker.onResume(this);
	}

}
