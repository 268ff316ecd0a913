package com.example.h5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.buoy.FloatViewImpl;
import com.sdk.tysdk.utils.Ry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/** Starts the platform stand-in for a test or the launcher, and drives the program as a user would. */
public class Platform {

	public static PlatformServer start() throws Exception {
		// Static SDK fields outlive a single test, so they are reset before each server start.
		TYAppService.token = null;
		TYAppService.sNewInitSdkBean = null;
		TYAppService.paymentListener = null;
		TYAppService.usertyb = null;
		TYAppService.rate = 1.0;
		FloatViewImpl.getInstance(null).disHiddenMsgTip(true);
		PlatformServer server = new PlatformServer();
		// Every SDK request goes to the local server.
		NetHandler.BASE_URL = server.url();
		return server;
	}

	/** Runs the main looper until the condition holds (network answers arrive from worker threads). */
	public static void waitFor(BooleanSupplier condition) {
		// Runs at most 500 rounds of 10 ms, about 5 s. It returns without failing when time runs
		// out, so the caller's assertions report the failure.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One more idle runs work posted after the last check.
		ShadowLooper.idleMainLooper();
	}

	/** Lets answers that are on their way arrive. */
	public static void settle() {
		// waitFor with a true condition only idles once, so this gives about 50 × 10 ms for late
		// answers.
		for (int i = 0; i < 50; i++) {
			waitFor(() -> true);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The fragment view that the user center shows on top. */
	public static View top(Activity center) {
		ViewGroup frame = center.findViewById(Ry.id.tysdkn_frame_contain);
		// Searches from the last child, since later fragments are drawn over earlier ones. Returns
		// null when no child is visible.
		for (int i = frame.getChildCount() - 1; i >= 0; i--) {
			if (frame.getChildAt(i).getVisibility() == View.VISIBLE) {
				return frame.getChildAt(i);
			}
		}
		return null;
	}

	/** Starts MainActivity; it shows the SDK's login dialog once init data has come. */
	public static ActivityController<MainActivity> launch() {
		// Remembering the last dialog lets the wait see a new one. Quick login sets a token
		// instead of showing a dialog.
		Object before = ShadowDialog.getLatestDialog();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> ShadowDialog.getLatestDialog() != before || TYAppService.token != null);
		return controller;
	}

	/** Presses the back key. */
	public static void back(Activity activity) {
		// Only onKeyDown is sent; there is no key-up event.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(() -> true);
	}

	/** Types into the login dialog and taps 登录. */
	public static void login(String account, String password) {
		// Types into the newest dialog, so the login dialog must be the latest one shown.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(Ry.id.tysdkn_login_account)).setText(account);
		((EditText) dialog.findViewById(Ry.id.tysdkn_login_password)).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** A started, logged-in game with the given account. */
	public static ActivityController<MainActivity> loggedIn(PlatformServer server, String account) {
		server.addAccount(account, "pw123");
		// Quick login is switched off so the launch always shows the dialog to type into.
		PreferencesUtils.saveisShowQuikLogin(RuntimeEnvironment.getApplication(), false);
		ActivityController<MainActivity> controller = launch();
		login(account, "pw123");
		waitFor(() -> TYAppService.token != null);
		return controller;
	}
}
