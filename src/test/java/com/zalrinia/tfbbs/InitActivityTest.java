/*
 * Robolectric tests of the app's start, checking the main screen's embedded home activity in three
 * cases: the forum server down, no active network, and the forum serving its focus and hot-thread
 * lists. Each test calls ForumServer.start or ForumServer.stop first, so the server state it
 * depends on is set by the test itself rather than left over from another.
 */
package com.zalrinia.tfbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinia.tfbbs.activity.MainActivity;
import com.zalrinia.tfbbs.entity.PostsThum;

import forumserver.ForumServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

	@Test
	public void startsMainWithHomeEvenWithoutForum() throws Exception {
		// Stopped first, so the assertion shows that the home screen's slide view exists even when
		// no forum data can arrive.
		ForumServer.stop();
		MainActivity main = Host.launch();
		assertNotNull(main.getLocalActivityManager().getActivity("home")
				.findViewById(R.id.image_slide_page));
	}

	@Test
	public void startsWithNoNetworkAndSaysSo() throws Exception {
		ForumServer.start();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection, so the launch is expected to
		// toast the no-network message.
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
		Host.launch();
		assertEquals("无网络连接,请检查你的网络状况", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeShowsTheForumsFocusAndHotThreads() throws Exception {
		ForumServer.start();
		MainActivity main = Host.launch();
		Activity home = main.getLocalActivityManager().getActivity("home");
		assertEquals("春熙路新开的火锅店", ((TextView) home.findViewById(R.id.tvSlideTitle)).getText().toString());
		ListView hot = (ListView) home.findViewById(R.id.content_lv);
		// The hot list must hold five threads, and its first thread has the same subject as the
		// focus slide checked above.
		assertEquals(5, hot.getAdapter().getCount());
		assertEquals("春熙路新开的火锅店", ((PostsThum) hot.getAdapter().getItem(0)).getSubject());
	}
}
