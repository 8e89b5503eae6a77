/*
 * Handles a tap in the post menu: position 0 copies the content to the clipboard and confirms with
 * a toast, position 1 shares, and any other position does nothing.
 */
package com.zalrinia.tfbbs.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

class PostMenuItemClickListener implements AdapterView.OnItemClickListener {

	final PostDetailActivity activity;
	private final PopupWindow popupWindow;
	
	PostMenuItemClickListener(PostDetailActivity activity,
			PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			activity.copyToClipboard();
			Toast.makeText(activity.context, "内容已经复制到剪贴板",
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			activity.share();
			break;
		default:
			break;
		}
		// When a popup was supplied it is dismissed after every tap, including taps on unmatched
		// positions.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
