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

	/**
	 * Keeps the app's crash handler from ending the test JVM: its System.exit throws instead, on
	 * the crashing thread.
	 */
	static class ExitGuard extends SecurityManager {
		/**
		 * Allows every other check, so the guard changes nothing but exits from the crash handler.
		 */
		public void checkPermission(java.security.Permission permission) {
		}

		public void checkExit(int status) {
			// Only an exit with CrashHandler on the current stack is stopped; any other
			// System.exit still ends the JVM.
			for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
				if (e.getClassName().equals(com.zalrinia.tfbbs.crash.CrashHandler.class.getName())) {
					throw new SecurityException("the app ended itself: " + status);
				}
			}
		}
	}

	/** Robolectric's package manager can't answer the SDK-sandbox check of ActivityThread. */
	public static void prepare() throws Exception {
		// Installed once; later calls keep the same guard.
		if (!(System.getSecurityManager() instanceof ExitGuard)) {
			System.setSecurityManager(new ExitGuard());
		}
		// each test is a fresh start of the app's process, so its database singleton goes too
		Field dao = com.zalrinia.tfbbs.utility.DownloadDAO.class.getDeclaredField("downloadDAO");
		dao.setAccessible(true);
		// Clearing the static makes the next use build the DAO again.
		dao.set(null, null);
		// With the sandbox flag off, ActivityThread skips the check that Robolectric can't answer.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		Field field = Flags.class.getDeclaredField("FEATURE_FLAGS");
		field.setAccessible(true);
		field.set(null, flags);
	}

	/** Taps a button of the dialog shown last. */
	public static void answer(int which) {
		((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
		// Idling runs the work the click posted before the caller asserts.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, or fails after 20 seconds. */
	public static void until(Callable<Boolean> condition) throws Exception {
		// A wall-clock limit: background threads run meanwhile, while the main looper runs only
		// inside idle.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Idles before checking, so a condition met by pending tasks returns at once without
			// sleeping.
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// The sleep gives background threads time to post their results.
			Thread.sleep(10);
		}
	}

	/**
	 * Launches the manifest's launcher, InitActivity, and starts what it starts, on a device that
	 * checked for updates today.
	 */
	public static MainActivity launch() throws Exception {
		prepare();
		// Records now as the last update time, which is what "checked for updates today" means
		// here.
		com.zalrinia.tfbbs.utility.ConfigUtil.writeConfig(org.robolectric.RuntimeEnvironment.getApplication(),
				com.zalrinia.tfbbs.utility.ConfigUtil.LAST_UPDATE_TIME, System.currentTimeMillis());
		// setup takes the activity through create, start and resume.
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		Intent next = nextStarted(init);
		// InitActivity must have finished itself and started MainActivity, or the test stops here.
		if (!init.isFinishing()) {
			throw new AssertionError("InitActivity stays");
		}
		if (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("InitActivity started " + next);
		}
		// MainActivity is built from InitActivity's own intent, so that intent's extras reach it.
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Launches the app with stored credentials, so that it logs in by itself. */
	public static MainActivity launchAs(String name, String password) throws Exception {
		final android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		com.zalrinia.tfbbs.entity.User user = new com.zalrinia.tfbbs.entity.User();
		user.setUname(name);
		user.setUpwd(password);
		// saveUser ignores an empty name, so name must not be empty here.
		new com.zalrinia.tfbbs.utility.LoginCheck(app).saveUser(user);
		MainActivity main = launch();
		// Returns only once the automatic login has put a profile into DesireApp.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return ((com.zalrinia.tfbbs.application.DesireApp) app).getUserProfile() != null;
			}
		});
		return main;
	}

	/** Runs the looper until the activity starts another one, and gives its intent. */
	public static Intent nextStarted(android.app.Activity activity) throws Exception {
		final ShadowActivity shadow = Shadows.shadowOf(activity);
		final Intent[] next = new Intent[1];
		until(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity takes the intent off the queue, so each intent is
				// returned only once.
				next[0] = shadow.getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Taps a tab of MainActivity's radio group and gives the page it shows. */
	public static android.app.Activity tab(MainActivity main, int radioId) throws Exception {
		((android.widget.RadioButton) main.findViewById(radioId)).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Starts an activity of the app as another screen would, and runs it up to resumed. */
	public static <T extends android.app.Activity> T open(Class<T> type, Intent intent) throws Exception {
		// Runs prepare for every activity opened this way, so the DAO is reset each time.
		prepare();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Scrolls a view to its end and drags it a little further, as a finger would. */
	public static void drag(android.view.ViewGroup view) {
		view.scrollTo(0, 1000000);
		// Down at y 100, then a move to y 50: a 50-pixel upward drag past the end.
		view.onInterceptTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 100, 0));
		view.onInterceptTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 0, 50, 0));
	}

	/** Lays a text out and touches the middle of its link, down then up; only the lift opens it. */
	public static void tapLink(android.widget.TextView text, int link) {
		// Measured at 1000 pixels wide with free height, so getLayout has lines for finding the
		// link.
		text.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
		text.layout(0, 0, 1000, text.getMeasuredHeight());
		android.text.Spannable buffer = (android.text.Spannable) text.getText();
		android.text.style.URLSpan span = buffer.getSpans(0, buffer.length(), android.text.style.URLSpan.class)[link];
		// The middle character of the span: start 10 and end 20 give 15.
		int middle = (buffer.getSpanStart(span) + buffer.getSpanEnd(span)) / 2;
		android.text.Layout layout = text.getLayout();
		float x = layout.getPrimaryHorizontal(middle) + text.getTotalPaddingLeft();
		// One pixel below the top of the line, so the touch lands inside that line.
		float y = layout.getLineTop(layout.getLineForOffset(middle)) + text.getTotalPaddingTop() + 1;
		text.getMovementMethod().onTouchEvent(text, buffer,
				android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		// Fails if a link opened on the down event, before the finger lifts.
		if (Shadows.shadowOf((android.app.Activity) text.getContext()).peekNextStartedActivity() != null) {
			throw new AssertionError("a link opened as the finger went down");
		}
		text.getMovementMethod().onTouchEvent(text, buffer,
				android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Ends the loopers the app's update checks keep running, with the dialogs they show. */
	public static void quitLoopers() {
		// The main looper is skipped, since it can't be quit.
		for (Looper looper : org.robolectric.shadows.ShadowLooper.getAllLoopers()) {
			if (looper != Looper.getMainLooper()) {
				looper.quit();
			}
		}
	}
}
