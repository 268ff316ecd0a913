package com.sdk.tysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.h5.MainActivity;
import com.example.h5.Platform;
import com.sdk.tysdk.bean.MainItemBean;
import com.sdk.tysdk.fragment.WebViewFragment;
import com.sdk.tysdk.utils.Ry;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

	private PlatformServer server;
	private ActivityController<MainActivity> game;

	@Before
	public void setUp() throws Exception {
		server = Platform.start();
		// With both times set, the platform server reports news, so 优惠活动 and 消息 carry red dots.
		server.setNewMsgTime("newMsgMsgTime", 1700000000L);
		server.setNewMsgTime("newMsgGiftTime", 1700000000L);
		game = Platform.loggedIn(server, "demo");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static View floatButton(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		View last = content.getChildAt(content.getChildCount() - 1);
		// The float button is the last child of content and has no id; anything else means it is
		// not attached.
		return last.getId() == View.NO_ID ? last : null;
	}

	private TYActivity open() {
		Intent intent = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(TYActivity.class.getName(), intent.getComponent().getClassName());
		TYActivity center = Robolectric.buildActivity(TYActivity.class, intent).setup().get();
		Platform.settle();
		return center;
	}

	private static String topUrl(TYActivity center) {
		return ((WebView) Platform.top(center).findViewById(Ry.id.tysdkn_web_view)).getUrl();
	}

	private static String topTitle(TYActivity center) {
		return ((TextView) Platform.top(center).findViewById(Ry.id.tysdkn_web_title)).getText().toString();
	}

	private static List<String> menu(TYActivity center, int viewId) {
		ListView list = center.findViewById(Ry.id.tysdkn_main_left_lisview);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View item = list.getAdapter().getView(i, null, list);
			boolean selected = ((MainItemBean) list.getAdapter().getItem(i)).isSelected();
			// viewId 0 lists every item, -1 the selected ones, and any other id the items where
			// that view is visible.
			if (viewId == 0 || (viewId == -1 ? selected : item.findViewById(viewId).getVisibility() == View.VISIBLE)) {
				titles.add(((TextView) item.findViewById(Ry.id.tysdkn_item_main_title)).getText().toString());
			}
		}
		return titles;
	}

	private static void bridge(TYActivity center, String action, String params) {
		WebViewFragment page = (WebViewFragment) center.getSupportFragmentManager().findFragmentById(Ry.id.tysdkn_frame_contain);
		page.changeActivity("{\"action\":\"" + action + "\",\"params\":" + params + "}");
		// The condition is always true; the call is made for the settling Platform.waitFor does,
		// not for the condition.
		Platform.waitFor(() -> true);
	}

	@Test
	public void floatButtonOpensTheUserCenterWithItsRedDot() {
		View button = floatButton(game.get());
		assertEquals("您有新消息，请点击悬浮窗查看", ShadowToast.getTextOfLatestToast());
		// Child 1 of the float button is its red dot.
		assertEquals(View.VISIBLE, ((ViewGroup) button).getChildAt(1).getVisibility());
		button.performClick();
		assertEquals(0, shadowOf(game.get()).peekNextStartedActivity().getIntExtra("type", -1));
		TYActivity center = open();
		assertEquals(List.of("优惠活动", "消息"), menu(center, Ry.id.tysdkn_item_main_red));
		View row = ((ListView) center.findViewById(Ry.id.tysdkn_main_left_lisview)).getChildAt(1);
		// The dot must end inside the row, before its right padding.
		assertTrue(row.findViewById(Ry.id.tysdkn_item_main_red).getRight() <= row.getWidth() - row.getPaddingRight());
		// Mode 1 clears 优惠活动 and mode 2 clears 消息; with both gone, hasnewnotice turns false.
		center.clearRedMsg(1);
		center.clearRedMsg(2);
		assertTrue(menu(center, Ry.id.tysdkn_item_main_red).isEmpty());
		assertFalse(TYAppService.hasnewnotice);
		center.finish();

		// Pausing the game removes the float button; resuming adds it back without the dot.
		game.pause();
		assertNull(floatButton(game.get()));
		game.resume();
		assertEquals(View.GONE, ((ViewGroup) floatButton(game.get())).getChildAt(1).getVisibility());
	}

	@Test
	public void menuOpensPagesAndBackPops() {
		TYActivity.newInstance(game.get());
		TYActivity center = open();
		// With no arguments, 优惠活动 is selected and activity.html loads.
		assertEquals(List.of("交易", "优惠活动", "我的", "消息"), menu(center, 0));
		assertEquals(List.of("优惠活动"), menu(center, -1));
		assertEquals(server.url() + "page/activity.html", topUrl(center));

		ListView list = center.findViewById(Ry.id.tysdkn_main_left_lisview);
		list.performItemClick(null, 3, 3);
		Platform.waitFor(() -> true);
		assertEquals(List.of("消息"), menu(center, -1));
		assertEquals("消息", topTitle(center));

		// NewWebEvent pushes a page on top. Back pops it, and back on the last page finishes the
		// center.
		bridge(center, "NewWebEvent", "{\"url\":\"http://news.example/a\",\"title\":\"公告\"}");
		assertEquals("公告", topTitle(center));
		Platform.back(center);
		assertEquals("消息", topTitle(center));
		assertFalse(center.isFinishing());
		Platform.back(center);
		assertTrue(center.isFinishing());

		TYActivity.newInstance(game.get());
		TYActivity second = open();
		// The top head closes the center.
		second.findViewById(Ry.id.tysdkn_ty_top_head).performClick();
		assertTrue(second.isFinishing());
	}

	@Test
	public void otherEntriesOpenTheirPageOnlyWhenLoggedIn() {
		TYActivity.newInstance(game.get(), "http://help.example/", "帮助");
		TYActivity page = open();
		assertEquals("http://help.example/", topUrl(page));
		assertEquals("帮助", topTitle(page));

		// The last argument selects menu position 2, 我的, while the JSON gives the page.
		TYActivity.newInstance(game.get(), "", WebViewFragment.TAG, "{\"url\":\"http://gift.example/\",\"title\":\"礼包\"}", 2);
		TYActivity child = open();
		assertEquals(List.of("我的"), menu(child, -1));
		assertEquals("http://gift.example/", topUrl(child));

		TYActivity.newInstance(game.get(), 2, "{\"url\":\"http://act.example/\",\"title\":\"活动\"}");
		assertEquals("http://act.example/", topUrl(open()));

		shadowOf(game.get()).clearNextStartedActivities();
		// Without a token, neither entry starts anything.
		TYAppService.token = null;
		TYActivity.newInstance(game.get());
		TYActivity.newInstance(game.get(), "http://help.example/", "帮助");
		assertNull(shadowOf(game.get()).getNextStartedActivity());
	}

	@Test
	public void webPageGoesBackAndGetsAFile() {
		TYActivity.newInstance(game.get(), "http://help.example/", "帮助");
		TYActivity center = open();
		WebView web = Platform.top(center).findViewById(Ry.id.tysdkn_web_view);
		WebViewFragment page = (WebViewFragment) center.getSupportFragmentManager().findFragmentById(Ry.id.tysdkn_frame_contain);
		ShadowWebView engine = Shadow.extract(web.getView());
		// Two history entries let webBack go back once and then return false; back then finishes
		// the center.
		engine.pushEntryToHistory("http://help.example/");
		engine.pushEntryToHistory("http://help.example/2");
		assertTrue(page.webBack());
		assertFalse(page.webBack());
		Platform.back(center);
		assertTrue(center.isFinishing());

		final Uri[][] picked = new Uri[1][];
		// The file chooser still answers on the finishing center, and the picked URI reaches the
		// callback.
		web.getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
			public void onReceiveValue(Uri[] uris) {
				picked[0] = uris;
			}
		}, null);
		Intent chooser = shadowOf(center).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		shadowOf(center).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos/1")));
		assertEquals(Uri.parse("content://photos/1"), picked[0][0]);
	}

	@Test
	public void bridgeOpensOtherApps() {
		TYActivity.newInstance(game.get(), "http://help.example/", "帮助");
		TYActivity center = open();
		// Each action must start an activity whose data is the given URI; the QQ group key is
		// URL-encoded into the qm.qq.com link.
		String[][] cases = {
				{"QQEvent", "{\"qq\":\"12345\"}", "mqqwpa://im/chat?chat_type=wpa&uin=12345"},
				{"QQGroupEvent", "{\"qqGroup\":\"k1\"}", "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3Dk1"},
				{"CallPhoneEvent", "{\"number\":\"10086\"}", "tel:10086"},
				{"OpenWebView", "{\"url\":\"http://x.example/\"}", "http://x.example/"},
				{"SchemeOpenAppEvent", "{\"uri\":\"weixin://open\"}", "weixin://open"},
		};
		for (String[] c : cases) {
			bridge(center, c[0], c[1]);
			assertEquals(c[0], c[2], shadowOf(center).getNextStartedActivity().getDataString());
		}
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other.app");
		// Registers a launcher for com.other.app so that OpenNewApp and NewOpenApp can resolve it.
		shadowOf(center.getPackageManager()).addResolveInfoForIntent(launch, new android.content.pm.ResolveInfo() {{
			activityInfo = new android.content.pm.ActivityInfo();
			activityInfo.packageName = "com.other.app";
			activityInfo.name = "com.other.app.Main";
		}});
		bridge(center, "OpenNewApp", "{\"packageName\":\"com.other.app\",\"key\":\"k\",\"value\":\"v\"}");
		assertEquals("v", shadowOf(center).getNextStartedActivity().getStringExtra("k"));
		// NewOpenApp takes its params as a JSON string holding packageName and extras.
		bridge(center, "NewOpenApp", "{\"params\":\"{\\\"packageName\\\":\\\"com.other.app\\\",\\\"extras\\\":{\\\"a\\\":\\\"b\\\"}}\"}");
		assertEquals("b", shadowOf(center).getNextStartedActivity().getStringExtra("a"));
		// An uninstalled package gives 未安装该应用; an unknown action gives 参数错误.
		bridge(center, "OpenAppEvent", "{\"data\":\"com.none\"}");
		assertEquals("未安装该应用", ShadowToast.getTextOfLatestToast());
		bridge(center, "NoSuchEvent", "{}");
		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
		((WebView) Platform.top(center).findViewById(Ry.id.tysdkn_web_view)).loadUrl("http://x.example/");
		bridge(center, "ToastEvent", "{\"msg\":\"x\"}");
		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bridgeShowsPagesAndDialogs() {
		TYActivity.newInstance(game.get());
		TYActivity center = open();
		bridge(center, "ForgetPassEvent", "{}");
		assertEquals(server.url() + "page/getpaypassword.html", topUrl(center));
		bridge(center, "MainItemEvent", "{\"title\":\"客服\",\"url\":\"http://kf.example/\"}");
		assertEquals("客服", topTitle(center));
		// The key is postion as written; 3 selects 消息.
		bridge(center, "SelectItemEvent", "{\"postion\":3}");
		assertEquals(List.of("消息"), menu(center, -1));
		bridge(center, "ReturnMainEvent", "{}");
		assertEquals(List.of("优惠活动"), menu(center, -1));
		assertEquals(server.url() + "page/activity.html", topUrl(center));

		bridge(center, "GiftEvent", "{\"param1\":\"礼包\",\"param2\":\"领取成功\",\"param3\":\"关闭\",\"code\":\"GIFT-1\"}");
		AlertDialog gift = ShadowAlertDialog.getLatestAlertDialog();
		// The gift dialog shows param2 and the code on separate lines; its positive button copies
		// the code.
		assertEquals("领取成功\nGIFT-1", shadowOf(gift).getMessage());
		gift.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Platform.waitFor(() -> true);
		ClipboardManager clipboard = (ClipboardManager) center.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("GIFT-1", clipboard.getPrimaryClip().getItemAt(0).getText());
		bridge(center, "NewMessageDialogEvent", "{\"title\":\"通知\",\"content\":\"维护\",\"closeText\":\"好\"}");
		assertEquals("维护", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		bridge(center, "DialogEvent", "{\"isSuc\":false,\"p1\":\"兑换\",\"p2\":\"余额不足\",\"p3\":\"好\"}");
		// isSuc false prefixes p1 with 失败：.
		assertEquals("失败：兑换", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		bridge(center, "VerEvent", "{\"url\":\"http://apk.example/\"}");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Platform.waitFor(() -> true);
		assertEquals("http://apk.example/", shadowOf(center).getNextStartedActivity().getDataString());
		bridge(center, "ToastEvent", "{\"msg\":\"你好\"}");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());

		bridge(center, "OpenImagsEvent", "{\"position\":1,\"imags\":[\"http://img.example/a.png\",\"http://img.example/b.png\"]}");
		// The image viewer is a pager on top, opened at position 1 of the two images.
		ViewPager pager = (ViewPager) ((ViewGroup) Platform.top(center)).getChildAt(0);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(2, pager.getAdapter().getCount());
		Platform.back(center);
		// Mode 2 clears only the 消息 dot.
		bridge(center, "clearRedMsg", "{\"mode\":2}");
		assertEquals(List.of("优惠活动"), menu(center, Ry.id.tysdkn_item_main_red));
		bridge(center, "ClosAllEvent", "{}");
		assertTrue(center.isFinishing());
	}
}
