package com.zalrinia.tfbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalrinia.tfbbs.activity.InitActivity;
import com.zalrinia.tfbbs.activity.MainActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

	@Test
	public void startsMainWithHomeEvenWithoutForum() throws Exception {
		Host.prepare();
		final InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		final ShadowActivity shadow = Shadows.shadowOf(init);
		final Intent[] next = new Intent[1];
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadow.getNextStartedActivity();
				return next[0] != null;
			}
		});
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(init.isFinishing());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		assertNotNull(main.getLocalActivityManager().getActivity("home")
				.findViewById(R.id.image_slide_page));
	}
}
