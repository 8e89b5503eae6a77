package com.zalrinia.tfbbs;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinia.tfbbs.activity.MainActivity;
import com.zalrinia.tfbbs.entity.PostsThum;

import forumserver.ForumServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the forum stand-in and the app in its host, Robolectric, and prints what the
 * home screen shows. Not part of the normal test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		ForumServer.start();
		MainActivity main = Host.launch();
		// The main screen's local activity manager holds the home screen under the tag "home", the
		// same tag the tests use.
		Activity home = main.getLocalActivityManager().getActivity("home");
		System.out.println("== " + main.getString(R.string.app_name) + ": 首页");
		System.out.println("焦点: " + ((TextView) home.findViewById(R.id.tvSlideTitle)).getText());
		ListAdapter hot = ((ListView) home.findViewById(R.id.content_lv)).getAdapter();
		// Prints every row the adapter holds. If the hot list is empty, only the two header lines
		// appear.
		for (int i = 0; i < hot.getCount(); i++) {
			System.out.println("热帖: " + ((PostsThum) hot.getItem(i)).getSubject());
		}
		ForumServer.stop();
	}
}
