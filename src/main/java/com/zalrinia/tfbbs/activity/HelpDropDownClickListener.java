/*
 * Opens or closes one help entry. The clicked view's tag is a TextView, and that TextView's tag is
 * the entry's DropDownDetail. Its defaultShow flag is flipped, then the adapter is told to redraw.
 */
package com.zalrinia.tfbbs.activity;

import android.view.View;
import android.widget.TextView;

import com.zalrinia.tfbbs.entity.DropDownDetail;

class HelpDropDownClickListener implements android.view.View.OnClickListener {

	final HelpCenterActivity activity;

	HelpDropDownClickListener(HelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TextView textView = (TextView) v.getTag();
		DropDownDetail ddd = (DropDownDetail) textView.getTag();
		if (ddd.isDefaultShow()) {
			ddd.setDefaultShow(false);
		} else {
			ddd.setDefaultShow(true);
		}
		activity.adapter.notifyDataSetChanged();
	}

}
