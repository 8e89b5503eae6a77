package com.zalrinia.tfbbs;

import android.os.Looper;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Shadows;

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
}
