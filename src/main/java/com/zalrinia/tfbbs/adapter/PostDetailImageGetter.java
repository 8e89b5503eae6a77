/*
 * Resolves Html.fromHtml images from FileCache. If an image is not cached, it returns the small
 * placeholder and starts an ImageDownloadTask with a null Handler, unlike HandlerImageGetter.
 */
package com.zalrinia.tfbbs.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.net.ImageDownloadTask;
import com.zalrinia.tfbbs.utility.FileCache;

class PostDetailImageGetter implements Html.ImageGetter {

	PostDetailImageGetter(PostDetailAdapter adapter) {
		this.adapter = adapter;
	}

	final PostDetailAdapter adapter;

	@Override
	public Drawable getDrawable(String source) {

		Drawable drawable = FileCache.getInstance().getDrawable(source);
		if (drawable == null) {
			drawable = adapter.context.getResources().getDrawable(
					R.drawable.empty_photo_little);
			ImageDownloadTask task = new ImageDownloadTask(source, null,
					adapter.context);
			task.execute();
		}
		// Bounds use the intrinsic size for both the cached image and the placeholder.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		return drawable;
	}

}
