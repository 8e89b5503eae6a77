/*
 * Tests the More screen and the features around it against a ForumServer started before each test:
 * cache clearing, the push toggle, the help and about rows, update checks and the APK download,
 * recommended-app downloads that resume, opened push notifications, and crash reports. The server
 * instance is kept so that tests can change its seed data or read the crash reports it received.
 * Static helpers tap list rows and poll with Host.until for an alert title or for a started
 * activity with a given action. running counts live threads by their stack frames, to show that
 * background work has ended or is still waiting. After each test Host.quitLoopers is called.
 */
package com.zalrinia.tfbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.a.a.a.a.PageViewTracker;
import com.zalrinia.tfbbs.activity.AboutUsActivity;
import com.zalrinia.tfbbs.activity.ApplicationRecommendActivity;
import com.zalrinia.tfbbs.activity.HelpCenterActivity;
import com.zalrinia.tfbbs.activity.MainActivity;
import com.zalrinia.tfbbs.activity.MoreActivity;
import com.zalrinia.tfbbs.activity.PostDetailActivity;
import com.zalrinia.tfbbs.adapter.ApplicationRecommendAdapter;
import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.crash.CrashHandler;
import com.zalrinia.tfbbs.entity.ApplicationRecommendInfo;
import com.zalrinia.tfbbs.entity.DownloadInfo;
import com.zalrinia.tfbbs.push.MyReceiver;
import com.zalrinia.tfbbs.utility.ConfigUtil;
import com.zalrinia.tfbbs.utility.DownloadDAO;
import com.zalrinia.tfbbs.utility.FileCache;

import forumserver.ForumServer;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	/**
	 * Kept so a test can edit forum.seed before opening a screen, or read forum.crashReports
	 * afterwards.
	 */
	ForumServer forum;

	@Before
	public void forum() throws Exception {
		forum = ForumServer.start();
	}

	@After
	public void endUpdateChecks() {
		Host.quitLoopers();
	}

	static void tap(ListView list, int row) {
		// The row view is built by the adapter with no recycled view, then passed with its index
		// as both position and id.
		View view = list.getAdapter().getView(row, null, list);
		list.performItemClick(view, row, row);
	}

	static void untilDialog(final String title) throws Exception {
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				// Checked for null first, because no alert may have been shown yet when polling
				// starts.
				return ShadowAlertDialog.getLatestAlertDialog() != null && title.equals(
						Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			}
		});
	}

	static Intent untilStarted(final String action) throws Exception {
		// A one-element array lets the anonymous Callable hand the matched intent back, since
		// captured locals must be final.
		final Intent[] found = new Intent[1];
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity removes each intent it returns, so intents with another
				// action are dropped while polling; found keeps the match once it has been seen.
				Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				if (next != null && action.equals(next.getAction())) {
					found[0] = next;
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	@Test
	public void moreRowsClearCacheTogglePushHelpAndAbout() throws Exception {
		MoreActivity more = Host.open(MoreActivity.class, new Intent());
		ListView oc = (ListView) more.findViewById(R.id.lv_more_oc);
		ListView info = (ListView) more.findViewById(R.id.lv_more_info);
		assertEquals(2, oc.getAdapter().getCount());
		assertEquals(5, info.getAdapter().getCount());

		// A cached focus entry is written first so that clearing has something to remove;
		// afterwards getJson returns an empty string for it.
		FileCache.getInstance().savaJsonData(ApiUrls.FOCUS_URL, "[]");
		tap(oc, 0);
		// Confirms the clear-cache dialog with its positive button.
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("清除缓存成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("", FileCache.getInstance().getJson(ApiUrls.FOCUS_URL));

		// The toggle is the row's content_img view; each click flips ENABLE_PUSH and swaps its
		// background drawable.
		View push = oc.getAdapter().getView(1, null, oc).findViewById(R.id.content_img);
		push.performClick();
		assertFalse(ConfigUtil.getBooleanConfig(more, ConfigUtil.ENABLE_PUSH));
		assertTrue(cn.jpush.android.b.f.stopped);
		assertEquals(R.drawable.push_closed, Shadows.shadowOf(push.getBackground()).getCreatedFromResId());
		push.performClick();
		assertTrue(ConfigUtil.getBooleanConfig(more, ConfigUtil.ENABLE_PUSH));
		assertFalse(cn.jpush.android.b.f.stopped);

		// Rows 3 and 4 of the info list open help and about, and each next started intent names
		// the screen opened.
		tap(info, 3);
		assertEquals(HelpCenterActivity.class.getName(),
				Shadows.shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		tap(info, 4);
		assertEquals(AboutUsActivity.class.getName(),
				Shadows.shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		AboutUsActivity about = Host.open(AboutUsActivity.class, new Intent());
		ListView rows = (ListView) about.findViewById(R.id.about_us_detail_list);
		View row = rows.getAdapter().getView(0, null, rows);
		// The visibility before the click is compared with a newly built row, because clicking the
		// title is expected to toggle the detail, which the adapter then renders again.
		int shown = row.findViewById(R.id.info_detail).getVisibility();
		row.findViewById(R.id.detail_title).performClick();
		row = rows.getAdapter().getView(0, null, rows);
		assertTrue(shown != row.findViewById(R.id.info_detail).getVisibility());
		// each screen's visits reach the page-view tracker
		assertTrue(((Integer) PageViewTracker.views.get(AboutUsActivity.class.getName())).intValue() > 0);
	}

	@Test
	public void updateCheckSaysWhenThereIsNothingNewer() throws Exception {
		((Map<String, Object>) forum.seed.get("version")).put("version", 1);
		MoreActivity more = Host.open(MoreActivity.class, new Intent());
		// Row 1 of the info list starts the update check.
		tap((ListView) more.findViewById(R.id.lv_more_info), 1);
		LoginTest.untilToast("没有最新版本,无需更新");
	}

	@Test
	public void updateDownloadsTheNewApkAndHandsItToTheInstaller() throws Exception {
		MoreActivity more = Host.open(MoreActivity.class, new Intent());
		tap((ListView) more.findViewById(R.id.lv_more_info), 1);
		untilDialog("更新提示");
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		Intent install = untilStarted(Intent.ACTION_VIEW);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the install intent points to must be exactly 64 * 1024 = 65536 bytes long.
		assertEquals(64 * 1024, new File(install.getData().getPath()).length());
	}

	@Test
	public void startChecksForUpdatesAtMostOncePerPeriod() throws Exception {
		Host.prepare();
		final MainActivity main = Host.open(MainActivity.class, new Intent());
		untilDialog("更新提示");
		// the check's time is kept once the update is offered
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return ConfigUtil.getLongConfig(main, ConfigUtil.LAST_UPDATE_TIME) > 0;
			}
		});
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		// A second MainActivity opened within the period must not show a new update dialog; the
		// one-second sleep gives a check time to show one if it did run.
		Host.open(MainActivity.class, new Intent());
		Thread.sleep(1000);
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// Identity, not equality: any new dialog would be a different object, and the failure
		// message shows its title.
		assertTrue(Shadows.shadowOf(latest).getTitle() + "", first == latest);
		// the check that offered nothing has ended; the one that offered the update waits on it
		assertEquals(1, running("com.zalrinia.tfbbs.activity.MainUpdateRunnable"));
	}

	/** How many threads are running code of that class or its inner classes. */
	static int running(String className) {
		int count = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				if (e.getClassName().startsWith(className)) {
					count++;
					// A thread counts once however many of its frames match, hence the break after
					// the first hit.
					break;
				}
			}
		}
		return count;
	}

	/** Whether a thread of the app's download manager still runs. */
	static boolean downloading() {
		return running(com.zalrinia.tfbbs.utility.DownloadManager.class.getName()) > 0;
	}

	@Test
	public void aRecycledRowOfAnInstalledAppShowsDownloadForTheNext() throws Exception {
		ApplicationRecommendInfo installed = new ApplicationRecommendInfo();
		installed.setInstalled(true);
		ApplicationRecommendInfo other = new ApplicationRecommendInfo();
		ApplicationRecommendAdapter adapter = new ApplicationRecommendAdapter(Arrays.asList(installed, other),
				RuntimeEnvironment.getApplication());
		// Built with no recycled view; passing that row back for position 1 then checks that the
		// button text is reset for an app that isn't installed.
		View row = adapter.getView(0, null, null);
		Button button = (Button) row.findViewById(R.id.application_recommend_download);
		assertEquals("打开", button.getText().toString());
		adapter.getView(1, row, null);
		assertEquals("下载", button.getText().toString());
	}

	/** Taps the first recommended app's button on a new recommendations screen. */
	static Button download() throws Exception {
		ApplicationRecommendActivity apps = Host.open(ApplicationRecommendActivity.class, new Intent());
		ListView list = (ListView) apps.findViewById(R.id.application_list);
		Button button = (Button) list.getAdapter().getView(0, null, list).findViewById(R.id.application_recommend_download);
		button.performClick();
		untilDialog("下载提示");
		return button;
	}

	@Test
	public void aStoppedFirstDownloadResumesFromItsStoredPosition() throws Exception {
		String url = "http://download.example/app-android-v1.1.apk";
		final byte[] whole = ForumServer.readAll(new java.net.URL(url).openStream());
		// The download writes to this fixed path; deleting it first means no earlier file is
		// present.
		final File apk = new File("/sdcard/tfbbs/cache/updateapk/红袖街");
		apk.delete();
		// paused as it starts, the first download takes one block and keeps its record
		Button button = download();
		// The second tap on the same button pauses the download, and its label changes to the
		// continue text.
		button.performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.continuedownload), button.getText().toString());
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				// Both conditions are awaited, because the file's length alone doesn't show that
				// every download thread has ended.
				return apk.length() == whole.length && !downloading();
			}
		});
		// The stored record gives how many bytes the first download saved; that count must fall
		// strictly inside the file, and those bytes must match the served APK.
		int done = ((DownloadInfo) DownloadDAO.getInstance(RuntimeEnvironment.getApplication()).getInfos(url).get(0))
				.getCompeleteSize();
		assertTrue(done > 0 && done < whole.length);
		assertTrue(java.util.Arrays.equals(java.util.Arrays.copyOf(whole, done),
				java.util.Arrays.copyOf(ForumServer.readAll(new java.io.FileInputStream(apk)), done)));
		// what came in is marked, so that a second request for it would show
		RandomAccessFile part = new RandomAccessFile(apk, "rw");
		part.write(new byte[done]);
		part.close();

		// a later start asks only for the rest, and hands the whole file to the installer
		download();
		// Confirms the download dialog for the second start.
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		Intent install = untilStarted(Intent.ACTION_VIEW);
		assertEquals(apk.getPath(), install.getData().getPath());
		byte[] saved = ForumServer.readAll(new java.io.FileInputStream(apk));
		assertEquals(whole.length, saved.length);
		// The first done bytes must still be the zeros written earlier, so the second request
		// began at offset done; for example, had it started again from 0, those bytes would hold
		// APK data and this check would fail. The remaining bytes must equal the served bytes from
		// done to the end.
		assertTrue(java.util.Arrays.equals(new byte[done], java.util.Arrays.copyOf(saved, done)));
		assertTrue(java.util.Arrays.equals(java.util.Arrays.copyOfRange(whole, done, whole.length),
				java.util.Arrays.copyOfRange(saved, done, saved.length)));
	}

	@Test
	public void openedPushesOpenTheThreadOrTheUpdate() throws Exception {
		Host.prepare();
		DesireApp app = (DesireApp) RuntimeEnvironment.getApplication();
		MyReceiver receiver = new MyReceiver();
		// a broadcast with no extras is only logged
		receiver.onReceive(app, new Intent(cn.jpush.android.notification.f.a_3));
		Intent opened = new Intent(cn.jpush.android.notification.f.g);
		// The extra holds JSON; a c value of "101" is expected to open PostDetailActivity with tid
		// "101".
		receiver.onReceive(app, opened.putExtra(cn.jpush.android.notification.f.t, "{\"c\":\"101\"}"));
		Intent thread = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(PostDetailActivity.class.getName(), thread.getComponent().getClassName());
		assertEquals("101", thread.getStringExtra("tid"));

		// An m value of "download" opens MainActivity instead of a thread.
		receiver.onReceive(app, new Intent(cn.jpush.android.notification.f.g)
				.putExtra(cn.jpush.android.notification.f.t, "{\"m\":\"download\"}"));
		Intent update = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), update.getComponent().getClassName());
		// the main screen it opens checks for the update at once, though a check was done today
		ConfigUtil.writeConfig(app, ConfigUtil.LAST_UPDATE_TIME, System.currentTimeMillis());
		Host.open(MainActivity.class, update);
		untilDialog("更新提示");

		// a push with no thread id still opens the thread screen, which finds nothing
		receiver.onReceive(app, new Intent(cn.jpush.android.notification.f.g)
				.putExtra(cn.jpush.android.notification.f.t, "{}"));
		// An empty JSON object gives an empty tid extra rather than no extra.
		assertEquals("", Shadows.shadowOf(app).getNextStartedActivity().getStringExtra("tid"));

		// opened from a push, going back leads to the main screen
		PostDetailActivity fromPush = Host.open(PostDetailActivity.class, thread);
		// Built from the push's intent, the thread screen is expected to start MainActivity when
		// going back.
		fromPush.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				Shadows.shadowOf(fromPush).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void crashReportReachesTheForumBeforeTheAppEnds() throws Exception {
		Host.open(MoreActivity.class, new Intent());
		DesireApp app = (DesireApp) RuntimeEnvironment.getApplication();
		// Opening a screen is expected to have installed CrashHandler as the default handler for
		// uncaught exceptions.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		try {
			// The handler's ending is expected to surface as a SecurityException whose message
			// carries status 0; reaching the next line means the handler returned instead.
			new CrashHandler(app).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
			throw new AssertionError("the app went on");
		} catch (SecurityException ended) {
			assertEquals("the app ended itself: 0", ended.getMessage());
		}
		// The forum must have received exactly one report, carrying the exception in
		// exceptionDetail and the version 1.0.
		assertEquals(1, forum.crashReports.size());
		assertTrue(forum.crashReports.get(0).get("exceptionDetail").contains("IllegalStateException: boom"));
		assertEquals("1.0", forum.crashReports.get(0).get("version"));

		// with no screen recorded, as at start-up, the report is sent all the same
		app.currentActivity = null;
		try {
			new CrashHandler(app).uncaughtException(Thread.currentThread(), new IllegalStateException("early"));
			throw new AssertionError("the app went on");
		} catch (SecurityException ended) {
			assertEquals("the app ended itself: 0", ended.getMessage());
		}
		// Reports accumulate on the same server, so the second report sits at index 1.
		assertTrue(forum.crashReports.get(1).get("exceptionDetail").contains("IllegalStateException: early"));
	}
}
