/*
 * Default uncaught-exception handler that turns a crash into a report of stack trace, app version,
 * device model, phone line number and OS release. It hands the report to a PostTask for the
 * feedback endpoint, waits four seconds and ends the process. It runs on the thread that crashed.
 */
package com.zalrinia.tfbbs.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.entity.Parameters;
import com.zalrinia.tfbbs.net.PostTask;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 抓取异常，上传至Server
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private DesireApp app;

	public CrashHandler(DesireApp app) {
		this.app = app;
	}

	private String stackTraceToString(Throwable exception) {
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		exception.printStackTrace(printWriter);
		printWriter.close();
		return result.toString();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		String stackStr = stackTraceToString(ex);

		// With no recorded activity, as at start-up, the application itself sends the report.
		Context activity = app.currentActivity != null ? app.currentActivity : app;
		Parameters params = new Parameters();

		PackageManager manager = activity.getPackageManager();
		PackageInfo info;
		// If the package lookup fails, both version and appName are left out of the report.
		try {
			info = manager.getPackageInfo("com.zalrinia.tfbbs", 0);

			params.add("version", info.versionName);
			params.add("appName", "tfbbs");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

		String phoneModel = android.os.Build.MODEL;
		// getLine1Number needs phone-state permission and can return null or an empty string.
		String phoneNumber = tm.getLine1Number();

		params.add("phone", phoneNumber);
		params.add("phoneInfo", phoneModel);
		params.add("exceptionDetail", stackStr);
		params.add("osReleaseVersion", Build.VERSION.RELEASE);

		// 异常上传至Server
		PostTask task = new PostTask(null, activity, params, "http://api.feedback.example/exception/feedback");
		task.execute();
		try {
			// The pause gives the task four seconds before System.exit(0); exiting here means any
			// handler that was the default before this one is never called.
			Thread.sleep(4000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		System.exit(0);

	}
}
