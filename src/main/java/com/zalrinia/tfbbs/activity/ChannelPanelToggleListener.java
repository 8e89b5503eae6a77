/*
 * Toggles a Channel's two buttons: while isLoaded is false it plays the in-animations on btnDown
 * and btnUp, otherwise the out-animations, each with 500 as the duration argument. isLoaded is
 * then flipped so the next click reverses it.
 */
package com.zalrinia.tfbbs.activity;

import android.view.View;

import com.zalrinia.tfbbs.utility.AnimationUtil;

class ChannelPanelToggleListener implements View.OnClickListener {

	final Channel channel;

	ChannelPanelToggleListener(Channel channel) {
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		if (!channel.isLoaded) {
			AnimationUtil.startAnimationIN(channel.btnDown, 500);
			AnimationUtil.buttomuprotatein(channel.btnUp, 500);
		} else {
			AnimationUtil.startAnimationOUT(channel.btnDown, 500, 0);
			AnimationUtil.buttomuprotateOUT(channel.btnUp, 500, 0);
		}
		channel.isLoaded = !channel.isLoaded;
	}

}
