package com.zalrinia.tfbbs;

import android.content.Intent;
import android.os.Looper;

import com.zalrinia.tfbbs.activity.InitActivity;
import com.zalrinia.tfbbs.activity.MainActivity;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part under Robolectric: lets LocalActivityManager start child activities, and runs
 * the main looper while the app's background tasks finish.
 */
public class Host {

	/** Robolectric's package manager can't answer the SDK-sandbox check of ActivityThread. */
	public static void prepare() throws Exception {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		Field field = Flags.class.getDeclaredField("FEATURE_FLAGS");
		field.setAccessible(true);
		field.set(null, flags);
	}

	/** Runs the main looper until the condition holds, or fails after 20 seconds. */
	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(10);
		}
	}

	/** Launches the manifest's launcher, InitActivity, and starts what it starts. */
	public static MainActivity launch() throws Exception {
		prepare();
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		Intent next = nextStarted(init);
		if (!init.isFinishing()) {
			throw new AssertionError("InitActivity stays");
		}
		if (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("InitActivity started " + next);
		}
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Runs the looper until the activity starts another one, and gives its intent. */
	public static Intent nextStarted(android.app.Activity activity) throws Exception {
		final ShadowActivity shadow = Shadows.shadowOf(activity);
		final Intent[] next = new Intent[1];
		until(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadow.getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}
}
