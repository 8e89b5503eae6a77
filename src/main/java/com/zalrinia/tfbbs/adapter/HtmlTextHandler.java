/*
 * A Handler tied to one TextView and its HTML fragment: any message it receives renders the
 * fragment again, resolving images through HtmlTextImageGetter.
 */
package com.zalrinia.tfbbs.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

class HtmlTextHandler extends Handler {

	HtmlTextHandler(PostDetailAdapter adapter, TextView textView, String html) {
		this.adapter = adapter;
		this.textView = textView;
		this.html = html;
	}

	final PostDetailAdapter adapter;

	private final String html;

	private final TextView textView;

	/**
	 * The TextView's text is fully replaced on each message, so repeated messages just redraw the
	 * same fragment.
	 */
	@Override
	public void handleMessage(Message message) {

		textView
				.setText(Html.fromHtml(html, new HtmlTextImageGetter(this), null));
	}
}
