/*
 * Holds one grid cell's image and delete views so recycled cells avoid repeated lookups.
 */
package com.zalrinia.tfbbs.adapter;

import com.zalrinia.tfbbs.views.RecyclingImageView;

class ImageViewHolder {
	final ImageGridAdapter adapter;
	RecyclingImageView image;
	RecyclingImageView deleteView;

	ImageViewHolder(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}
}
