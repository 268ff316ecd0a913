/*
 * Robolectric tests of MainActivity's login against a local PlatformServer. A successful login
 * loads the game page in the WebView with the token and member id. Bad input is refused, either
 * locally or by the server. Quick login skips the dialog while its preference is on, role info
 * sent through JSInterface reaches the server, and the back key logs out only once. Each test gets
 * a fresh server, and TYAppService's statics are reset in setUp.
 */
package com.example.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.webkit.CookieManager;

import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.ui.TYAppService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		// Platform.start clears the TYAppService statics and points NetHandler.BASE_URL at the new
		// server, so no login state leaks from one test to the next.
		server = Platform.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void launchLogsInAndLoadsTheGamePage() {
		// addAccount returns the member id the server assigned; it is checked later in the URL and
		// in the server's session map.
		String memId = server.addAccount("demo", "demo123");
		MainActivity activity = Platform.launch().get();
		// Launching shows the login dialog before any login happens.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Platform.login("demo", "demo123");
		// Login answers arrive from worker threads, so waitFor keeps idling the main looper until
		// the WebView has a URL.
		Platform.waitFor(() -> activity.mWebView.getUrl() != null);

		String token = TYAppService.token;
		// The expected game URL carries game id 1001, the token now in TYAppService, and the
		// member id.
		String url = "https://m.gameportal.example/index/h5game_jump.html?game_id=1001&user_token=" + token + "&mem_id=" + memId;
		assertEquals(url, activity.mWebView.getUrl());
		// shouldOverrideUrlLoading returning false means the game URL loads inside this WebView.
		assertFalse(activity.mWebView.getWebViewClient().shouldOverrideUrlLoading(activity.mWebView, url));
		// The token is also set as a cookie for the game URL.
		assertEquals("tianyuyou_logininfo=" + token, CookieManager.getInstance().getCookie(url));
		// The server's session for this token belongs to the same member.
		assertEquals(memId, server.sessions.get(token));
	}

	@Test
	public void loginMistakesAreRefused() {
		server.addAccount("demo", "demo123");
		MainActivity activity = Platform.launch().get();
		// The server call count is recorded so the next step can show that an empty password sends
		// no request.
		int calls = server.calls.size();
		Platform.login("demo", "");
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
		assertEquals(calls, server.calls.size());

		Platform.login("demo", "wrong");
		// A wrong password does reach the server, so the test waits for the error toast it causes.
		Platform.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		// A refused login leaves no token, loads no page, and keeps the dialog open.
		assertNull(TYAppService.token);
		assertNull(activity.mWebView.getUrl());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void quickLoginSkipsTheDialogUntilSwitchedOff() {
		server.addAccount("demo", "demo123");
		// With quick login on, the second launch below logs in without showing a new dialog.
		PreferencesUtils.saveisShowQuikLogin(RuntimeEnvironment.getApplication(), true);
		Platform.launch();
		Platform.login("demo", "demo123");
		Platform.waitFor(() -> TYAppService.token != null);
		// The token is cleared so that the next launch stops waiting only when quick login
		// produces a new token or a new dialog appears.
		TYAppService.token = null;

		Dialog first = ShadowDialog.getLatestDialog();
		MainActivity again = Platform.launch().get();
		Platform.waitFor(() -> again.mWebView.getUrl() != null);
		assertTrue(again.mWebView.getUrl().contains("user_token=" + TYAppService.token));
		// No new dialog was shown, so the latest dialog is still the first one.
		assertEquals(first, ShadowDialog.getLatestDialog());

		PreferencesUtils.saveisShowQuikLogin(RuntimeEnvironment.getApplication(), false);
		TYAppService.token = null;
		Platform.launch();
		Dialog off = ShadowDialog.getLatestDialog();
		// With quick login off, a new login dialog appears.
		assertTrue(off != first && off.isShowing());

		PreferencesUtils.saveisShowQuikLogin(RuntimeEnvironment.getApplication(), true);
		// The server now holds a different password, so the stored quick-login credentials fail.
		server.addAccount("demo", "changed");
		MainActivity refused = Platform.launch().get();
		// The failed quick login shows a fresh dialog and the server's error toast.
		Platform.waitFor(() -> ShadowDialog.getLatestDialog() != off);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		Platform.login("demo", "changed");
		Platform.waitFor(() -> refused.mWebView.getUrl() != null);
		assertTrue(refused.mWebView.getUrl().contains("user_token=" + TYAppService.token));
	}

	@Test
	public void roleUploadReachesTheServer() {
		// loggedIn adds the account with password pw123, turns quick login off, launches the
		// activity and logs in.
		MainActivity activity = Platform.loggedIn(server, "demo").get();
		String memId = TYAppService.tyuserinfo.mem_id;
		// The argument is a |-separated list; the asserts show that field 2 is the role level 30,
		// field 5 the role name and field 6 the zone id 7.
		new JSInterface(activity).uploadInfo("1|30|2|500|Hero|7|Zone 7|r42|Guild");
		Platform.waitFor(() -> server.roles.containsKey(memId));

		assertEquals("30", server.roles.get(memId).get("rolelevel"));
		assertEquals("7", server.roles.get(memId).get("zoneid"));
		assertEquals("Hero", server.roles.get(memId).get("rolename"));
		// cp_id is sent as the logged-in member id, not as a field of the string.
		assertEquals(memId, server.roles.get(memId).get("cp_id"));
	}

	@Test
	public void backKeyLogsOutOnce() {
		MainActivity activity = Platform.loggedIn(server, "demo").get();
		String token = TYAppService.token;
		// The first back press ends the server session, clears the token and finishes the
		// activity.
		Platform.back(activity);
		Platform.waitFor(() -> !server.sessions.containsKey(token));

		assertFalse(server.sessions.containsKey(token));
		assertNull(TYAppService.token);
		assertTrue(activity.isFinishing());
		int calls = server.calls.size();
		// A second press must send nothing; settle gives any late request time to arrive before
		// the call count is compared.
		Platform.back(activity);
		Platform.settle();
		assertEquals(calls, server.calls.size());
	}
}
