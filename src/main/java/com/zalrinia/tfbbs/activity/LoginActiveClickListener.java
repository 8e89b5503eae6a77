/*
 * Starts MineActiveActivity from LoginActivity's context when the view is clicked.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens activities only when requireLogin returns true.
 */
class LoginActiveClickListener implements OnClickListener {
	
	final LoginActivity activity;
	
	LoginActiveClickListener(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// When requireLogin returns false, no screen starts.
		if(activity.requireLogin()){
			Intent intent = new Intent(activity.context, MineActiveActivity.class);
			activity.context.startActivity(intent);
		}
	}

}
