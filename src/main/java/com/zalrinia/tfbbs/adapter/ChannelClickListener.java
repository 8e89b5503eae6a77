/*
 * Handles taps on a forum's check icon. Without a logged-in profile it only shows a login prompt.
 * Otherwise it flips the tagged forum's isbook, swaps the icon, adds the forum to or removes it
 * from the adapter's subscribedForums, and rewrites the cached channel JSON from that list through
 * FileCache. No network request is made here.
 */
package com.zalrinia.tfbbs.adapter;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.entity.Forum;
import com.zalrinia.tfbbs.entity.UserProfile;
import com.zalrinia.tfbbs.utility.FileCache;
import com.zalrinia.tfbbs.utility.JSONUtils;
import com.zalrinia.tfbbs.views.RecyclingImageView;

class ChannelClickListener implements View.OnClickListener {

	final ChannelAdapter adapter;

	ChannelClickListener(ChannelAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		UserProfile up = ((DesireApp) adapter.context.getApplicationContext()).getUserProfile();
		// With no profile nothing changes; both dialog buttons just close it.
		if (up == null) {
			AlertDialog.Builder ad = new AlertDialog.Builder(adapter.context);
			ad.setTitle("提醒").setMessage("请先登录").setPositiveButton("是", null).setNegativeButton("否", null).show();
			return;
		}

		RecyclingImageView imageView = (RecyclingImageView) v;
		Forum forume = (Forum) v.getTag();
		if (forume.getIsbook() == 1) { // 原来已关注，则现在点击后就是取消关注
			imageView.setImageBitmap(BitmapFactory.decodeResource(adapter.context.getResources(), R.drawable.un_checked_icon));
			forume.setIsbook(0);
			imageView.setTag(forume);
			imageView.setTag(forume);
			// Matching is by fid rather than by identity, because the subscribed list can hold
			// Forum objects other than those in allForums; only the first match is removed.
			for (int i = 0; i < adapter.subscribedForums.size(); i++) {
				Forum f = (Forum) adapter.subscribedForums.get(i);
				if (f.getFid() == forume.getFid()) {
					adapter.subscribedForums.remove(i);
					break;
				}
			}

			// 减少，重新保存缓存
			FileCache.getInstance().savachannelJsonData(JSONUtils.toJSON(adapter.subscribedForums));
			Toast.makeText(adapter.context, "取消关注成功", Toast.LENGTH_SHORT).show();
		} else {
			imageView.setImageBitmap(BitmapFactory.decodeResource(adapter.context.getResources(), R.drawable.checked_icon));
			forume.setIsbook(1);
			imageView.setTag(forume);
			// The same Forum object shown in the list is appended, so later toggles act on it
			// directly.
			adapter.subscribedForums.add(forume);
			// 增加，重新保存缓存
			FileCache.getInstance().savachannelJsonData(JSONUtils.toJSON(adapter.subscribedForums));
			Toast.makeText(adapter.context, "关注成功", Toast.LENGTH_SHORT).show();
		}

	}
}
