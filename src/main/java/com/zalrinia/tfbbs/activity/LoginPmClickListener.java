/*
 * Starts PMListActivity from LoginActivity's context when the view is clicked, setting the target
 * class on an empty Intent.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens private messages only when requireLogin returns true.
 */
class LoginPmClickListener implements OnClickListener {
	
	final LoginActivity activity;
	
	LoginPmClickListener(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// When requireLogin returns false, no screen starts.
		if(activity.requireLogin()){
			Intent intent = new Intent();
			intent.setClass(activity.context, PMListActivity.class);
			activity.context.startActivity(intent);
		}
	}

}
