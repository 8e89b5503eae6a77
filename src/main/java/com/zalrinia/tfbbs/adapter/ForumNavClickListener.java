/*
 * Handles a click on a forum section row by reading the ForumNavHolder from the row's tag and the
 * Forumnav from the name view's tag.
 */
package com.zalrinia.tfbbs.adapter;

import android.view.View;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.entity.Forumnav;

class ForumNavClickListener implements View.OnClickListener {

	ForumNavClickListener(ForumNavAdapter adapter) {

		this.adapter = adapter;

	}
	final ForumNavAdapter adapter;

	@Override
	public void onClick(View view) {

		ForumNavHolder holder = (ForumNavHolder) view.getTag();
		Forumnav fn = (Forumnav) holder.nameView.getTag();

		// A section with thread types toggles. A hidden child list opens with the down icon and
		// isshow set to true, and the next click reverses it. A section without thread types
		// reports its fid, its name, two empty strings and false, but only when a callback is set.
		if (fn.getThreadtypes() != null) {
			if (!fn.isIsshow()) {
				holder.iconView.setImageResource(R.drawable.icon_down);
				holder.childList.setVisibility(View.VISIBLE);
				fn.setIsshow(true);
				holder.nameView.setTag(fn);
			} else {
				holder.iconView.setImageResource(R.drawable.icon_go);
				holder.childList.setVisibility(View.GONE);
				fn.setIsshow(false);
				holder.nameView.setTag(fn);
			}

		} else {

			if (adapter.listener != null) {
				adapter.listener.onDataReceived(fn.getFid() + "", fn.getName(),
						"", "", false);
			}
		}
	}
}
