/*
 * Toggles push notifications from the more screen. The stored ENABLE_PUSH flag decides which push
 * call is made with the application context and which image the button shows. The flag is then
 * written back inverted.
 */
package com.zalrinia.tfbbs.activity;

import android.view.View;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.utility.ConfigUtil;
import com.zalrinia.tfbbs.views.RecyclingImageView;

class PushToggleClickListener implements View.OnClickListener {
	final MoreActivity activity;

	PushToggleClickListener(MoreActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		boolean flag = ConfigUtil.getBooleanConfig(this.activity.context,
				ConfigUtil.ENABLE_PUSH);
		RecyclingImageView imageView = (RecyclingImageView) view;
		if (flag) {
			imageView.setBackgroundResource(R.drawable.push_closed);
			cn.jpush.android.b.f
					.c(this.activity.getApplicationContext());
		} else {
			imageView.setBackgroundResource(R.drawable.push_open);
			cn.jpush.android.b.f.b(this.activity
					.getApplicationContext());
		}
		// Written after the call, so two clicks restore both the flag and the image.
		ConfigUtil.writeConfig(this.activity.context, ConfigUtil.ENABLE_PUSH,
				flag ? false : true);
	}
}
