/*
 * Starts MinePostsActivity from LoginActivity's context when the view is clicked.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens posts only when requireLogin returns true.
 */
class LoginPostsClickListener implements OnClickListener {
	
	final LoginActivity activity;
	
	LoginPostsClickListener(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// When requireLogin returns false, no screen starts.
		if(activity.requireLogin()){
			Intent intent = new Intent(activity.context, MinePostsActivity.class);
			activity.context.startActivity(intent);
		}
	}

}
