/*
 * Opens TaActivity for a post's author. The author id comes from the clicked view's id, which
 * PostDetailAdapter set, and is passed as the "uid" string extra.
 */
package com.zalrinia.tfbbs.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrinia.tfbbs.activity.TaActivity;

class UserClickListener implements View.OnClickListener {

	UserClickListener(PostDetailAdapter adapter) {
		this.adapter = adapter;

	}

	final PostDetailAdapter adapter;

	@Override
	public void onClick(View view) {

		// An avatar or name view whose id was never set yields View.NO_ID here.
		int uidStr = view.getId();

		Bundle bundle = new Bundle();
		bundle.putString("uid", uidStr + "");
		Intent intent = new Intent(adapter.context, TaActivity.class);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);

	}

}
