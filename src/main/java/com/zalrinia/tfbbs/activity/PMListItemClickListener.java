/*
 * Opens PMDetailActivity for the tapped conversation, passing the row view's id as the touid extra
 * and the text of its pm_from_name view as tousername.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;

class PMListItemClickListener implements AdapterView.OnItemClickListener {

	final PMListActivity activity;

	PMListItemClickListener(PMListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The uid is read from the row view's own id, so each row's id must already hold the other
		// user's uid.
		int toUid = view.getId();
		Intent intent = new Intent();
		intent.putExtra("touid", toUid);
		intent.putExtra("tousername", ((TextView) view.findViewById(R.id.pm_from_name))
				.getText());
		intent.setClass(activity.context, PMDetailActivity.class);
		activity.context.startActivity(intent);
	}
}
