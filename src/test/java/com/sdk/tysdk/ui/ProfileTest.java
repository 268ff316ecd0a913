/*
 * Exercises the SDK's user center, a TYActivity opened through TYActivity.newInstance, against the
 * loopback PlatformServer with demo logged in and holding 7 coins. The tests cover the 我的 page's
 * avatar upload, auto-login, recharge and account switching, and photo picking and upload on a web
 * page. pick answers each gallery request with a temp file holding photo, and uploaded images are
 * fetched back from the server so their bytes can be compared.
 */
package com.sdk.tysdk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.h5.MainActivity;
import com.example.h5.Platform;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.fragment.WebViewFragment;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.utils.Ry;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * These bytes are written into every picked file; profileChangesTheAvatar reads the upload
	 * back and expects exactly these bytes.
	 */
	private final byte[] photo = {1, 2, 3, 4};
	private PlatformServer server;
	private MainActivity game;
	private TYActivity center;

	@Before
	public void setUp() throws Exception {
		server = Platform.start();
		game = Platform.loggedIn(server, "demo").get();
		server.setCoins("demo", "7");
		// newInstance only has the game start the center; the test builds the center from the
		// intent Robolectric recorded.
		TYActivity.newInstance(game);
		center = Robolectric.buildActivity(TYActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		Platform.settle();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String text(int id) {
		return ((TextView) Platform.top(center).findViewById(id)).getText().toString();
	}

	private void tap(int id) {
		Platform.top(center).findViewById(id).performClick();
		Platform.settle();
	}

	/** Taps 我的 in the menu. */
	private void mine() {
		((ListView) center.findViewById(Ry.id.tysdkn_main_left_lisview)).performItemClick(null, 2, 2);
		// The item click above passes position and id 2; settling lets the page it opens appear
		// before callers read its views.
		Platform.settle();
	}

	/** The gallery answers the pick with a file holding `photo`. */
	private void pick() throws Exception {
		// pick must follow a tap that started an activity for result; otherwise
		// getNextStartedActivityForResult gives null and reading .intent throws.
		File file = File.createTempFile("pick", ".jpg");
		Files.write(file.toPath(), photo);
		Intent chooser = shadowOf(center).getNextStartedActivityForResult().intent;
		shadowOf(center).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Platform.settle();
	}

	@Test
	public void profileChangesTheAvatar() throws Exception {
		mine();
		assertEquals("账号：demo", text(Ry.id.tysdkn_mine_account));
		Platform.waitFor(() -> !text(Ry.id.tysdkn_mine_balance).isEmpty());
		assertEquals("宇币余额：7", text(Ry.id.tysdkn_mine_balance));
		tap(Ry.id.tysdkn_mine_avatar);
		// Item 1 of the avatar dialog starts the gallery request that pick answers.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		pick();
		String avatar = TYAppService.tyuserinfo.avatar;
		// The server serves each upload at its own path, so the new avatar URL reads back as
		// exactly the photo bytes.
		assertTrue(avatar, avatar.startsWith(server.url() + "upload/"));
		assertArrayEquals(photo, new URL(avatar).openStream().readAllBytes());

		// With BASE_URL pointed at port 1 on loopback, the upload cannot reach the server; the
		// screen toasts 网络错误 and the avatar keeps its previous value.
		NetHandler.BASE_URL = "http://127.0.0.1:1/";
		tap(Ry.id.tysdkn_mine_avatar);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		pick();
		assertEquals("网络错误，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(avatar, TYAppService.tyuserinfo.avatar);
	}

	@Test
	public void autoLoginRechargeAndSwitchAccount() {
		mine();
		tap(Ry.id.tysdkn_mine_autologin);
		// The auto-login tap stores the quick-login preference that isShowQuikLogin reads back.
		assertTrue(PreferencesUtils.isShowQuikLogin(center));
		tap(Ry.id.tysdkn_mine_switch);
		// The switch dialog's negative button keeps the session: the token stays set and the game
		// keeps running.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Platform.settle();
		assertTrue(TYAppService.token != null && !game.isFinishing());
		tap(Ry.id.tysdkn_mine_recharge);
		assertTrue(Platform.top(center).findViewById(Ry.id.tysdkn_pay_ty_amount).isShown());

		// A SwitchUserEvent confirmed with the positive button ends the session: both activities
		// finish, the static token becomes null and a toast asks the user to log in again.
		center.onEvent(new com.sdk.tysdk.event.SwitchUserEvent());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Platform.settle();
		assertTrue(game.isFinishing() && center.isFinishing());
		assertEquals(null, TYAppService.token);
		assertEquals("切换账号成功!游戏即将退出!请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPagePicksAndUploadsPhotos() throws Exception {
		// Opens the center on a web page instead; each selectPhoto action sent through
		// changeActivity asks for a count of 1 and names done as the callback.
		TYActivity.newInstance(game, "http://album.example/", "相册");
		center = Robolectric.buildActivity(TYActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		Platform.settle();
		WebViewFragment page = (WebViewFragment) center.getSupportFragmentManager().findFragmentById(Ry.id.tysdkn_frame_contain);
		String select = "{\"action\":\"selectPhoto\",\"params\":{\"count\":1,\"func\":\"done\"}}";
		page.changeActivity(select);
		// Without camera permission the action only toasts; once permission is granted, it opens a
		// dialog whose positive button starts the gallery.
		assertEquals("请打开相机权限", ShadowToast.getTextOfLatestToast());

		shadowOf(center.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		page.changeActivity(select);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		pick();
		// After one pick the grid holds one photo, so a second positive tap is refused with
		// 最多只能选择1张图片; the neutral button then uploads the photo and calls done with the upload
		// URL.
		assertEquals(1, ((GridView) shadowOf(dialog).getView()).getAdapter().getCount());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		WebView web = Platform.top(center).findViewById(Ry.id.tysdkn_web_view);
		Platform.waitFor(() -> web.getUrl().startsWith("javascript"));
		// Escaped "\/" sequences are turned back into "/" before comparing, since the argument
		// given to done may escape its slashes.
		assertTrue(web.getUrl(), web.getUrl().replace("\\/", "/").startsWith("javascript: done(\"" + server.url() + "upload/"));
		page.changeActivity(select);
		// A fresh selectPhoto opens a dialog titled with the total of 1.
		assertEquals("总共能选择1张图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
