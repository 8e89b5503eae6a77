/*
 * Exercises the app's login paths against ForumServer, which is started before each test: the
 * personal tab's form, its field checks and failure toasts, stored credentials that log in by
 * themselves or are refused, the compact MiniLoginActivity, and the web-view connect flow. Shared
 * helpers fill the two form fields and poll through Host.until, either for a toast text or for the
 * profile list that replaces the form after a login. Login state lives on the DesireApp
 * application object (user profile and cookie store) and in what LoginCheck saves, so the tests
 * read both to confirm a login or logout.
 */
package com.zalrinia.tfbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinia.tfbbs.activity.LoginActivity;
import com.zalrinia.tfbbs.activity.MainActivity;
import com.zalrinia.tfbbs.activity.MineNotifyActivity;
import com.zalrinia.tfbbs.activity.MiniLoginActivity;
import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.entity.User;
import com.zalrinia.tfbbs.utility.LoginCheck;

import forumserver.ForumServer;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void forum() throws Exception {
		ForumServer.start();
	}

	/**
	 * The application object holds the user profile and cookie store that the assertions read; the
	 * cast requires the test application to be a DesireApp.
	 */
	static DesireApp app() {
		return (DesireApp) RuntimeEnvironment.getApplication();
	}

	static void fill(Activity login, String name, String password) {
		((EditText) login.findViewById(R.id.LoginID)).setText(name);
		((EditText) login.findViewById(R.id.PassWord)).setText(password);
	}

	/**
	 * Used where the toast follows a forum reply, which the tests wait for rather than expect at
	 * once; calling text.equals also copes with no toast yet, when the latest text is null.
	 */
	static void untilToast(final String text) throws Exception {
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * After a login the form is replaced by the logged-in layout, so the profile list turning up
	 * marks a finished login.
	 */
	static void untilLoggedIn(final Activity login) throws Exception {
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return login.findViewById(R.id.lv_u_profile) != null;
			}
		});
	}

	@Test
	public void formLogsInShowsProfileAndLogsOut() throws Exception {
		MainActivity main = Host.launch();
		LoginActivity login = (LoginActivity) Host.tab(main, R.id.radio_personal);
		fill(login, "tester", "secret1");
		login.login(null);
		untilLoggedIn(login);
		assertEquals("tester", ((TextView) login.findViewById(R.id.user_name)).getText().toString());
		assertEquals("注册会员", ((TextView) login.findViewById(R.id.content_grade)).getText().toString());
		assertEquals("积分：86", ((TextView) login.findViewById(R.id.content_jifen)).getText().toString());
		ListView notify = (ListView) login.findViewById(R.id.lv_u_notify);
		assertEquals(2, notify.getAdapter().getCount());
		assertEquals("tester", new LoginCheck(login).getUser().getUname());

		// a row opens its screen while logged in
		notify.performItemClick(notify.getAdapter().getView(0, null, notify), 0, 0);
		// The tab's activity runs inside MainActivity, so the started intent is read from the main
		// activity's shadow.
		assertEquals(MineNotifyActivity.class.getName(),
				Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		login.logout(null);
		// Logout must clear both the app's profile and the user LoginCheck reads, and bring the
		// form back.
		assertNull(app().getUserProfile());
		assertFalse(new LoginCheck(login).checkLogin());
		assertNotNull(login.findViewById(R.id.LoginID));
		// the cookies went with the profile: the forum no longer knows this client
		assertEquals(0, app().getCookieStore().getCookies().size());

		// A second login after logout checks that the emptied cookie store and profile don't block
		// a fresh login.
		fill(login, "tester", "secret1");
		login.login(null);
		untilLoggedIn(login);
	}

	@Test
	public void formChecksFieldsAndReportsEachFailure() throws Exception {
		MainActivity main = Host.launch();
		LoginActivity login = (LoginActivity) Host.tab(main, R.id.radio_personal);
		fill(login, "", "secret1");
		login.login(null);
		assertEquals("请填入用户名！", ShadowToast.getTextOfLatestToast());
		fill(login, "tester", "");
		login.login(null);
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());

		// A wrong password does reach the forum, so its refusal is awaited, and no profile may be
		// set.
		fill(login, "tester", "wrong");
		login.login(null);
		untilToast("用户名或者密码错误!");
		assertNull(app().getUserProfile());

		// With the server stopped the request fails, and the app reports that as a login timeout
		// toast.
		ForumServer.stop();
		fill(login, "tester", "secret1");
		login.login(null);
		untilToast("服务器登录超时!");
		assertNull(app().getUserProfile());
	}

	@Test
	public void storedCredentialsLogInByThemselves() throws Exception {
		// Credentials given to Host.launchAs yield a profile as soon as the launch returns, as the
		// next assertion checks.
		MainActivity main = Host.launchAs("tester", "secret1");
		assertEquals("tester", app().getUserProfile().getUsername());
		// the personal tab shown again reloads the profile, and the stored credentials stay
		untilLoggedIn(Host.tab(main, R.id.radio_personal));
		// Held by reference: showing the personal tab again must load a new profile object, so the
		// wait compares identity, not contents.
		final Object shown = app().getUserProfile();
		Host.tab(main, R.id.radio_home);
		Host.tab(main, R.id.radio_personal);
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return app().getUserProfile() != shown;
			}
		});
		assertEquals("tester", new LoginCheck(main).getUser().getUname());
		// Clearing only the in-memory profile leaves the saved credentials, and a fresh
		// LoginActivity is expected to log in with them.
		app().setUserProfile(null);
		LoginActivity login = Host.open(LoginActivity.class, new Intent());
		untilLoggedIn(login);
	}

	@Test
	public void aStoredLoginTheForumRefusesLeavesTheForm() throws Exception {
		// The changed password is saved before any screen opens, so each login screen below starts
		// with credentials the forum refuses.
		Host.prepare();
		User user = new User();
		user.setUname("tester");
		user.setUpwd("changed");
		new LoginCheck(app()).saveUser(user);
		MiniLoginActivity mini = Robolectric.buildActivity(MiniLoginActivity.class).setup().get();
		untilToast("用户名或者密码错误!");
		assertNotNull(mini.findViewById(R.id.LoginID));
		// Reset so that the next untilToast can't be satisfied by the toast that is already shown.
		ShadowToast.reset();
		LoginActivity login = Host.open(LoginActivity.class, new Intent());
		untilToast("用户名或者密码错误!");
		assertNotNull(login.findViewById(R.id.LoginID));
		// the launcher's own login is refused too: no profile, and the personal tab shows the form
		MainActivity main = Host.launch();
		assertNull(app().getUserProfile());
		ShadowToast.reset();
		login = (LoginActivity) Host.tab(main, R.id.radio_personal);
		untilToast("用户名或者密码错误!");
		assertNotNull(login.findViewById(R.id.LoginID));
	}

	@Test
	public void miniLoginFinishesWithResultOne() throws Exception {
		Host.prepare();
		// setup() drives the activity through create, start and resume, as a visible start would.
		ActivityController<MiniLoginActivity> c = Robolectric.buildActivity(MiniLoginActivity.class).setup();
		final MiniLoginActivity mini = c.get();
		fill(mini, "tester", "secret1");
		mini.login(null);
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return mini.isFinishing();
			}
		});
		// A successful mini login is expected to finish with result code 1 and to set the shared
		// profile as well.
		assertEquals(1, Shadows.shadowOf(mini).getResultCode());
		assertEquals("tester", app().getUserProfile().getUsername());
	}

	@Test
	public void qqConnectLogsInTheBoundUser() throws Exception {
		MainActivity main = Host.launch();
		LoginActivity login = (LoginActivity) Host.tab(main, R.id.radio_personal);
		login.qqConnect(null);
		android.app.Dialog connect = ShadowDialog.getLatestDialog();
		android.webkit.WebView web = (android.webkit.WebView) connect.findViewById(R.id.dialog_webview);
		// The connect dialog's web view must load CONNECT_LOGIN_URL before anything else.
		assertEquals(ApiUrls.CONNECT_LOGIN_URL, Shadows.shadowOf(web).getLastLoadedUrl());

		// the web view's part: it follows the sign-in pages, keeping each cookie under the host that set it
		java.net.CookieManager jar = new java.net.CookieManager();
		// Made the default handler, the jar lets URLConnection keep the cookies set by the pages
		// it follows; it is removed right after so that later connections don't share it.
		java.net.CookieHandler.setDefault(jar);
		java.net.URLConnection page = new java.net.URL(ApiUrls.CONNECT_LOGIN_URL).openConnection();
		String discuz = new String(ForumServer.readAll(page.getInputStream()), "UTF-8");
		java.net.CookieHandler.setDefault(null);
		for (java.net.URI uri : jar.getCookieStore().getURIs()) {
			for (java.net.HttpCookie cookie : jar.getCookieStore().get(uri)) {
				// Each cookie is copied into the web view's cookie manager under the host that set
				// it, where a web view would hold it.
				android.webkit.CookieManager.getInstance().setCookie("http://" + uri.getHost(), cookie.toString());
			}
		}

		// an address with no token, or none at all, is no sign-in
		android.webkit.WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
		client.shouldOverrideUrlLoading(web, "discuz://connect//login//"
				+ java.net.URLEncoder.encode("{\"Variables\":{}}", "UTF-8"));
		// Neither address carries a token, so the dialog must still be showing afterwards.
		client.shouldOverrideUrlLoading(web, "discuz://connect");
		assertTrue(connect.isShowing());

		// The address from the sign-in pages completes the login, shown by the profile list and
		// the bound user's name.
		client.shouldOverrideUrlLoading(web, discuz);
		untilLoggedIn(login);
		assertEquals("tester", ((TextView) login.findViewById(R.id.user_name)).getText().toString());
	}
}
