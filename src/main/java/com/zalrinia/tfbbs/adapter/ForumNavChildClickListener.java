/*
 * On a thread-type row click, passes the section fid as a string, an empty second value, the
 * tagged key, its map value and true to the adapter's DataCallback.
 */
package com.zalrinia.tfbbs.adapter;

import android.view.View;

class ForumNavChildClickListener implements View.OnClickListener {

	ForumNavChildClickListener(ForumNavChildAdapter adapter) {
		this.adapter = adapter;
	}

	final ForumNavChildAdapter adapter;

	@Override
	public void onClick(View view) {
		String key = (String) view.getTag();
		String name = (String) adapter.map.get(key);
		adapter.listener.onDataReceived(adapter.fid + "", "", key, name, true);
	}
}
