/*
 * Stores the tapped row as the adapter's selected position and calls notifyDataSetChanged so the
 * list redraws to reflect the new selection.
 */
package com.zalrinia.tfbbs.activity;

import android.view.View;
import android.widget.AdapterView;

class AppRecommendItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final ApplicationRecommendActivity activity;

	AppRecommendItemClickListener(ApplicationRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.adapter.setSelected(position);
		activity.adapter.notifyDataSetChanged();
	}
}
