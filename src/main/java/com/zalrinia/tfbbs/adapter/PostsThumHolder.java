/*
 * Keeps the image, title and subtitle views for one post row, together with the adapter that owns
 * the row.
 */
package com.zalrinia.tfbbs.adapter;

import android.widget.TextView;

import com.zalrinia.tfbbs.views.RecyclingImageView;

class PostsThumHolder {

	final PostsThumAdapter parent;
	RecyclingImageView imageView;
	TextView titleView;
	TextView subtitleView;

	PostsThumHolder(PostsThumAdapter parent) {
		this.parent = parent;
	}

}
