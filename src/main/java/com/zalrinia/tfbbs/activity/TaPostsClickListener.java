/*
 * Opens MinePostsActivity for the user shown on TaActivity, passing that user's uid as a string
 * extra named uid; activity.profile must be loaded first.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TaPostsClickListener implements View.OnClickListener {

	final TaActivity activity;

	TaPostsClickListener(TaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int uid = activity.profile.getUid();
		Bundle bundle = new Bundle();
		bundle.putString("uid", "" + uid);
		Intent intent = new Intent(activity.context, MinePostsActivity.class);
		intent.putExtras(bundle);
		activity.context.startActivity(intent);
	}
}
