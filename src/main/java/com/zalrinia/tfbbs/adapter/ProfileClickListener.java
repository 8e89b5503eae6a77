/*
 * Opens TaActivity for the user whose uid is stored in the clicked view's tag. The uid is passed
 * as a string extra named "uid", and the activity is started from the owning NotifyAdapter's
 * context.
 */
package com.zalrinia.tfbbs.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrinia.tfbbs.activity.TaActivity;

class ProfileClickListener implements View.OnClickListener {

	final NotifyAdapter adapter;

	ProfileClickListener(NotifyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Unboxing assumes the tag is an Integer. NotifyAdapter sets the tag before it attaches
		// this listener.
		int uid = (Integer) v.getTag();

		Bundle bundle = new Bundle();
		bundle.putString("uid", "" + uid);

		Intent intent = new Intent(adapter.context, TaActivity.class);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}

}
