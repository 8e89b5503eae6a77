/*
 * Caches a post row's title, avatar, name, date and content views; PostDetailAdapter stores it as
 * the row's tag and reuses it when the row is recycled.
 */
package com.zalrinia.tfbbs.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinia.tfbbs.views.RecyclingImageView;

class PostDetailHolder {

	PostDetailHolder(PostDetailAdapter adapter) {
		this.adapter = adapter;
	}

	final PostDetailAdapter adapter;
	RecyclingImageView avatarView;

	TextView titleView;

	TextView nameView;

	TextView dateView;

	LinearLayout contentLayout;
}
