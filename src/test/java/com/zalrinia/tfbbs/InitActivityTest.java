package com.zalrinia.tfbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinia.tfbbs.activity.MainActivity;
import com.zalrinia.tfbbs.entity.PostsThum;

import forumserver.ForumServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

	@Test
	public void startsMainWithHomeEvenWithoutForum() throws Exception {
		ForumServer.stop();
		MainActivity main = Host.launch();
		assertNotNull(main.getLocalActivityManager().getActivity("home")
				.findViewById(R.id.image_slide_page));
	}

	@Test
	public void homeShowsTheForumsFocusAndHotThreads() throws Exception {
		ForumServer.start();
		MainActivity main = Host.launch();
		Activity home = main.getLocalActivityManager().getActivity("home");
		assertEquals("春熙路新开的火锅店", ((TextView) home.findViewById(R.id.tvSlideTitle)).getText().toString());
		ListView hot = (ListView) home.findViewById(R.id.content_lv);
		assertEquals(5, hot.getAdapter().getCount());
		assertEquals("春熙路新开的火锅店", ((PostsThum) hot.getAdapter().getItem(0)).getSubject());
	}
}
