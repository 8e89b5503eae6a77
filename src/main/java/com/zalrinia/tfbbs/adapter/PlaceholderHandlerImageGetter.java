/*
 * Supplies images for the longer post fragments. A blank or whitespace-only source gets the small
 * placeholder and no download. Otherwise the cached drawable is returned, or the placeholder while
 * an ImageDownloadTask is started with the fragment's Handler.
 */
package com.zalrinia.tfbbs.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.net.ImageDownloadTask;
import com.zalrinia.tfbbs.utility.FileCache;

class PlaceholderHandlerImageGetter implements Html.ImageGetter {

	private final Handler handler;

	PlaceholderHandlerImageGetter(PostDetailAdapter adapter, Handler handler) {
		this.adapter = adapter;
		this.handler = handler;
	}

	final PostDetailAdapter adapter;

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		if (source.trim().equals("")) {
			drawable = adapter.context.getResources().getDrawable(
					R.drawable.empty_photo_little);
		} else {
			drawable = FileCache.getInstance().getDrawable(source);
			// Only an uncached, non-blank source starts a download, so a source already in
			// FileCache never triggers a new task.
			if (drawable == null) {
				drawable = adapter.context.getResources().getDrawable(
						R.drawable.empty_photo_little);

				ImageDownloadTask task = new ImageDownloadTask(source, handler,
						adapter.context);
				task.execute();
			}
			// The intrinsic size sets the bounds the image span uses when drawn.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
		}

		return drawable;
	}
}
