package com.zalrinia.tfbbs.activity;

import android.os.Message;

/**
 * Advances the banner every 3 seconds, indefinitely. The loop ignores interrupts, so this thread
 * does not stop on its own.
 */
class AutoScrollThread extends Thread {
	
	final HomeActivity activity;
	AutoScrollThread(HomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {

		while (true) {
			try {

				Thread.sleep(3000);
				// The index is advanced before it is sent, so each tick shows the next slide. The
				// index wraps to 0 after slideCount - 1.
				if (activity.currentSlide + 1 == activity.slideCount) {
					// 跳转到第一条广告
					activity.currentSlide = 0;
				} else {
					activity.currentSlide += 1;
				}
				// 发送消息 播放下一个
				Message msg = new Message();
				msg.what = activity.currentSlide;
				activity.refreshHandler.sendMessage(msg);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

	}
}
