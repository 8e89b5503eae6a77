/*
 * Caches a forum section row's icon, name and child-list views; ForumNavAdapter stores it as the
 * row's tag and ForumNavClickListener reads it back.
 */
package com.zalrinia.tfbbs.adapter;

import android.widget.TextView;

import com.zalrinia.tfbbs.control.ListViewNoScroll;
import com.zalrinia.tfbbs.views.RecyclingImageView;

class ForumNavHolder {

	ForumNavHolder(ForumNavAdapter adapter) {
		this.adapter = adapter;
	}

	final ForumNavAdapter adapter;

	RecyclingImageView iconView;

	TextView nameView;

	ListViewNoScroll childList;
}
