/*
 * Toggles whether an about-screen list entry shows its detail, then redraws the list. The clicked
 * view's tag holds a TextView, and that TextView's own tag is the DropDownDetail whose flag is
 * flipped.
 */
package com.zalrinia.tfbbs.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zalrinia.tfbbs.entity.DropDownDetail;

class DropDownClickListener implements OnClickListener {

	final AboutUsActivity activity;
	
	DropDownClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		TextView textView = (TextView)v.getTag();
		DropDownDetail detail = (DropDownDetail)textView.getTag();
		if(detail.isDefaultShow()){
			detail.setDefaultShow(false);
		}else{
			detail.setDefaultShow(true);
		}
		// The adapter reads the changed flag when it redraws, so the list shows the new state at
		// once.
		activity.detailAdapter.notifyDataSetChanged();
	}

}
