package com.zalrinia.tfbbs.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens friends with no requireLogin check, unlike the other login listeners.
 */
class LoginFriendsClickListener implements OnClickListener {
	
	final LoginActivity activity;
	
	LoginFriendsClickListener(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		
		Intent intent = new Intent(activity.context, MineFriendsActivity.class);
		activity.context.startActivity(intent);
		
	}

}
