/*
 * Resolves images when HtmlTextHandler renders a fragment again. A blank source gets the small
 * placeholder. Any other source gets the FileCache drawable or, if it is still not cached, the
 * em224 resource.
 */
package com.zalrinia.tfbbs.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.utility.FileCache;

class HtmlTextImageGetter implements Html.ImageGetter {

	final HtmlTextHandler handler;

	HtmlTextImageGetter(HtmlTextHandler handler) {
		this.handler = handler;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		// trim() makes a source of only spaces count as blank.
		if (source.trim().equals("")) {
			drawable = handler.adapter.context.getResources().getDrawable(
					R.drawable.empty_photo_little);
		} else {
			// No download is started here, so rendering again does not queue more downloads for
			// images still missing.
			drawable = FileCache.getInstance().getDrawable(source);
			if (drawable == null) {
				drawable = handler.adapter.context.getResources().getDrawable(
						R.drawable.em224);
			}
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
		}

		return drawable;
	}
}
