/*
 * Runs when "yes" is chosen in the delete prompt: it removes the stored index from images and
 * imageNames, sets consumed, and has the grid redraw.
 */
package com.zalrinia.tfbbs.adapter;

import android.content.DialogInterface;
import android.util.Log;

class RemoveImageListener implements DialogInterface.OnClickListener {

	private final int position;
	final ImageLongClickListener outer;

	RemoveImageListener(ImageLongClickListener outer, int index) {
		this.outer = outer;
		this.position = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.i("pic", outer.adapter.images.size() + "before remove :" + position);
		// position is an int, so List.remove(int) is called and removes by index, not by value.
		outer.adapter.images.remove(position);
		outer.adapter.imageNames.remove(position);
		Log.i("pic", outer.adapter.images.size() + "after remove :" + position);
		outer.consumed =true;
		outer.adapter.notifyDataSetChanged();
	}
}
