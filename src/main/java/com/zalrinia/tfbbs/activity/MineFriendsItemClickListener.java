/*
 * Opens TaActivity for a friend picked from the friend list, passing the user id as a string extra
 * under "uid".
 */
package com.zalrinia.tfbbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class MineFriendsItemClickListener implements AdapterView.OnItemClickListener {
	final MineFriendsActivity activity;

	MineFriendsItemClickListener(MineFriendsActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long itemId) {
		// The user id is the clicked row's view id, not position or itemId; an id of 1024 is sent
		// as "1024".
		int id = view.getId();
		Bundle bundle = new Bundle();
		bundle.putString("uid", id + "");
		Intent intent = new Intent(this.activity.context, TaActivity.class);
		intent.putExtras(bundle);
		this.activity.context.startActivity(intent);
	}
}
