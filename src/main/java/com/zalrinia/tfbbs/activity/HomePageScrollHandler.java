/*
 * Moves the home slide pager to the page index carried in msg.what, on the thread that owns this
 * handler.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Handler;
import android.os.Message;

class HomePageScrollHandler extends Handler {
  final HomeActivity activity;

  HomePageScrollHandler(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
  	activity.slidePager.setCurrentItem(msg.what);
  }
}
