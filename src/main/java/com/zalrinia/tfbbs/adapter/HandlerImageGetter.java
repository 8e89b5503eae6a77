/*
 * Supplies images to Html.fromHtml for post text. It returns the FileCache drawable when there is
 * one; otherwise it returns a small placeholder and starts an ImageDownloadTask with the given
 * Handler.
 */
package com.zalrinia.tfbbs.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.net.ImageDownloadTask;
import com.zalrinia.tfbbs.utility.FileCache;

class HandlerImageGetter implements Html.ImageGetter {

	private final Handler handler;

	HandlerImageGetter(PostDetailAdapter adapter, Handler handler) {
		this.adapter = adapter;
		this.handler = handler;
	}
	final PostDetailAdapter adapter;

	@Override
	public Drawable getDrawable(String source) {

		Drawable drawable = FileCache.getInstance().getDrawable(source);
		if (drawable == null) {
			drawable = adapter.context.getResources().getDrawable(
					R.drawable.empty_photo_little);
			ImageDownloadTask task = new ImageDownloadTask(source, handler,
					adapter.context);
			task.execute();
		}

		// The span drawn for the image takes its size from these bounds, so the drawable's
		// intrinsic width and height are used.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());

		return drawable;
	}

}
