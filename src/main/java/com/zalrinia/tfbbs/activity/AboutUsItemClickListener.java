/*
 * Records the tapped row position as the selection in the activity's detailAdapter, then calls
 * notifyDataSetChanged so the list redraws with that selection applied.
 */
package com.zalrinia.tfbbs.activity;

import android.view.View;
import android.widget.AdapterView;

class AboutUsItemClickListener implements AdapterView.OnItemClickListener {

	final AboutUsActivity activity;

	AboutUsItemClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.detailAdapter.setSelectedPosition(position);
		activity.detailAdapter.notifyDataSetChanged();
	}
}
