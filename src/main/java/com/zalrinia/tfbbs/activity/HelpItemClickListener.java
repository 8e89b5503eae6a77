/*
 * Stores the tapped row position as the help adapter's selected position and refreshes the list so
 * the adapter redraws using it.
 */
package com.zalrinia.tfbbs.activity;

import android.view.View;
import android.widget.AdapterView;

class HelpItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final HelpCenterActivity activity;

	HelpItemClickListener(HelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.adapter.setSelectedPosition(position);
		activity.adapter.notifyDataSetChanged();
	}
}
