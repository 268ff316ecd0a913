/*
 * Drives the SDK's in-game pay screen against the loopback PlatformServer. The page's
 * JSInterface.doPay starts a TYActivity; the test builds that activity from the recorded intent
 * and taps through it. setUp sets a discount rate of 0.8 with all four pay types allowed, then
 * logs in as demo. Every result that the game's payment listener receives is collected in heard.
 * The tests cover coin pay, recharge when coins run short, pay plug-in results, the web pay page
 * and coupons.
 */
package com.sdk.tysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.h5.JSInterface;
import com.example.h5.MainActivity;
import com.example.h5.Platform;
import com.sdk.tysdk.bean.PaymentCallbackInfo;
import com.sdk.tysdk.bean.PaymentErrorMsg;
import com.sdk.tysdk.fragment.WebViewFragment;
import com.sdk.tysdk.utils.Ry;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class GamePayTest {

	private PlatformServer server;
	private MainActivity game;
	/**
	 * Holds each paymentSuccess and paymentError the listener receives, in order, as "ok msg
	 * money" or "error msg money"; tests compare it with exact lists.
	 */
	private final List<String> heard = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = Platform.start();
		// A rate of 0.8 turns the 60.00 order into 60 × 0.8 = 48.00, which is the 应付：48.00 that
		// doPay waits for and the 折扣：8.0 the screen shows.
		server.setRate(0.8, true, true, true, true);
		// Every test starts from this logged-in game; later server.setCoins("demo", ...) calls
		// rely on the demo account existing.
		game = Platform.loggedIn(server, "demo").get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The page's android.doPay, then the TYActivity that TYApi.Pay opened; the game's listener is heard in `heard`. */
	private TYActivity doPay() {
		// The test relies on r42, 60 and Gem pack coming back later as the role id in the web pay
		// URL, as 金额：60.00 and as the product name.
		new JSInterface(game).doPay("a|7|c|r42|e|f|g|h|ord-1|60|Gem pack");
		// Polls until the game has started an activity; its intent must carry type 1.
		Platform.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(1, intent.getIntExtra("type", -1));
		// The listener is put on the static TYAppService.paymentListener before the activity is
		// built, so any result the pay screen reports lands in heard.
		TYAppService.paymentListener = new com.sdk.tysdk.interfaces.OnPaymentListener() {
			public void paymentSuccess(PaymentCallbackInfo info) {
				heard.add("ok " + info.msg + " " + info.money);
			}

			public void paymentError(PaymentErrorMsg error) {
				heard.add("error " + error.msg + " " + error.money);
			}
		};
		// Robolectric only records the launch, so the activity is built from the game's intent;
		// setup takes it through create, start and resume.
		TYActivity center = Robolectric.buildActivity(TYActivity.class, intent).setup().get();
		// Both the price and the balance are filled in only after server answers arrive, so the
		// test waits for both before callers read them.
		Platform.waitFor(() -> text(center, Ry.id.tysdkn_game_pay_topay).equals("应付：48.00") && !text(center, Ry.id.tysdkn_game_pay_balance).isEmpty());
		return center;
	}

	/**
	 * Looks the view up through Platform.top(center) rather than through center itself; an id that
	 * is missing, or that names a view which is not a TextView, throws.
	 */
	private static String text(Activity center, int id) {
		return ((TextView) Platform.top(center).findViewById(id)).getText().toString();
	}

	/**
	 * Settles after the click so that assertions made after a tap see its effect.
	 */
	private static void tap(Activity center, int id) {
		Platform.top(center).findViewById(id).performClick();
		Platform.settle();
	}

	@Test
	public void inGamePayWithCoins() {
		// A balance of 100 covers 60.00, the undiscounted amount that coin pay takes, so the tap
		// below pays at once.
		server.setCoins("demo", "100");
		TYActivity center = doPay();
		assertEquals("Gem pack", text(center, Ry.id.tysdkn_game_pay_product));
		assertEquals("金额：60.00", text(center, Ry.id.tysdkn_game_pay_amount));
		assertEquals("折扣：8.0", text(center, Ry.id.tysdkn_game_pay_rate));
		assertEquals("宇币余额：100", text(center, Ry.id.tysdkn_game_pay_balance));
		assertEquals("宇币支付60.00", text(center, Ry.id.tysdkn_game_pay_by_yb));
		tap(center, Ry.id.tysdkn_game_pay_by_yb);
		Platform.waitFor(center::isFinishing);
		// The listener reports the order amount 60.0, not the discounted 48.00.
		assertEquals(List.of("ok 支付成功 60.0"), heard);
		assertTrue(center.isFinishing());

		shadowOf(game).clearNextStartedActivities();
		// With the token cleared, a second doPay starts no activity; settle gives any pending
		// start its chance before the test checks that none came.
		TYAppService.token = null;
		new JSInterface(game).doPay("a|7|c|r42|e|f|g|h|ord-2|60|Gem pack");
		Platform.settle();
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void notEnoughCoinsOpensRechargeAndBackCancels() {
		TYActivity center = doPay();
		// No coins were set, so the balance is below 60.00; the tap toasts 宇币余额不足 and swaps the
		// coin button for a recharge amount field.
		tap(center, Ry.id.tysdkn_game_pay_by_yb);
		assertEquals("宇币余额不足", ShadowToast.getTextOfLatestToast());
		EditText amount = Platform.top(center).findViewById(Ry.id.tysdkn_pay_ty_amount);
		assertEquals(View.VISIBLE, amount.getVisibility());
		assertEquals(View.GONE, Platform.top(center).findViewById(Ry.id.tysdkn_game_pay_by_yb).getVisibility());
		amount.setText("30");
		// The wft tap starts an activity for result; the test then sets the coins to the 30
		// recharged and answers with result code 1180, issc true and an empty msg, which the
		// screen shows as 支付成功.
		tap(center, Ry.id.tysdkn_game_pay_by_wft);
		Platform.waitFor(() -> shadowOf(center).peekNextStartedActivityForResult() != null);
		server.setCoins("demo", "30");
		shadowOf(center).receiveResult(shadowOf(center).getNextStartedActivityForResult().intent, 1180, new Intent().putExtra("issc", true).putExtra("msg", ""));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// A recharge is not the game's payment: the listener hears nothing and the pay screen
		// stays open.
		assertTrue(heard.isEmpty() && !center.isFinishing());

		// The first back returns from recharge to the pay page, which now shows a balance of 30;
		// the second back closes the screen, and the listener hears 取消支付 with money 0.0.
		Platform.back(center);
		Platform.settle();
		assertEquals("Gem pack", text(center, Ry.id.tysdkn_game_pay_product));
		assertEquals("宇币余额：30", text(center, Ry.id.tysdkn_game_pay_balance));
		Platform.back(center);
		assertEquals(List.of("error 取消支付 0.0"), heard);
		assertTrue(center.isFinishing());
	}

	@Test
	public void plugInResultReachesTheGame() {
		TYActivity center = doPay();
		tap(center, Ry.id.tysdkn_game_pay_by_wft);
		Platform.waitFor(() -> shadowOf(center).peekNextStartedActivityForResult().intent.hasExtra("request"));
		Intent plugIn = shadowOf(center).getNextStartedActivityForResult().intent;
		// The plug-in is asked for 48.0, the discounted price, while the listener below reports
		// 60.0, the order amount.
		assertEquals(48.0, ((RequestMsg) plugIn.getSerializableExtra("request")).money, 0);
		// With issc true, msg is appended to 支付成功, so "!" yields 支付成功!.
		shadowOf(center).receiveResult(plugIn, 1180, new Intent().putExtra("issc", true).putExtra("msg", "!"));
		assertEquals(List.of("ok 支付成功! 60.0"), heard);

		TYActivity failed = doPay();
		tap(failed, Ry.id.tysdkn_game_pay_by_wft);
		Platform.waitFor(() -> shadowOf(failed).peekNextStartedActivityForResult().intent.hasExtra("request"));
		// Sends resultCode "fail", the same answer PayPlugin gives, straight to onActivityResult;
		// the listener's second entry is 支付失败 with 60.0.
		failed.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("resultCode", "fail"));
		assertEquals("error 支付失败 60.0", heard.get(1));

		TYActivity closed = doPay();
		// A cancelled result with no data only finishes the pay screen; heard is not checked here.
		closed.onActivityResult(1, Activity.RESULT_CANCELED, null);
		assertTrue(closed.isFinishing());

		Platform.settle();
		// Setting paygame, with paycanweb 1, on the shared init bean makes the next doPay open
		// that address; the URL carries the order as a URL-encoded JSON param that starts with
		// roleid r42.
		TYAppService.sNewInitSdkBean.paygame = "http://pay.example/game";
		TYAppService.sNewInitSdkBean.paycanweb = 1;
		new JSInterface(game).doPay("a|7|c|r42|e|f|g|h|ord-1|60|Gem pack");
		Platform.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		TYActivity web = Robolectric.buildActivity(TYActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		Platform.settle();
		WebView page = Platform.top(web).findViewById(Ry.id.tysdkn_web_view);
		assertTrue(page.getUrl().startsWith("http://pay.example/game?param=%7B%22roleid%22%3A%22r42%22"));
		((WebViewFragment) web.getSupportFragmentManager().findFragmentById(Ry.id.tysdkn_frame_contain))
				.changeActivity("{\"action\":\"wftPay\",\"params\":{\"token_id\":\"tk\",\"order_no\":\"o9\",\"money\":60,\"func\":\"payDone\"}}");
		// The page's wftPay action hands token_id tk to the plug-in; the test checks that it
		// arrived in RequestMsg.tokenId.
		Platform.waitFor(() -> shadowOf(web).peekNextStartedActivityForResult() != null);
		plugIn = shadowOf(web).getNextStartedActivityForResult().intent;
		assertEquals("tk", ((RequestMsg) plugIn.getSerializableExtra("request")).tokenId);
		// Runs the PayPlugin screen from the intent and feeds its own result back to the web page,
		// which then loads javascript: payDone("支付失败"), using the func named in the action.
		Activity screen = Robolectric.buildActivity(PayPlugin.class, plugIn).setup().get();
		shadowOf(web).receiveResult(plugIn, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		Platform.waitFor(() -> page.getUrl().startsWith("javascript"));
		assertEquals("javascript: payDone(\"支付失败\")", page.getUrl());
	}

	/**
	 * Skips row 0 and describes each later row as its coupon name, plus " grey" when the row's
	 * checkbox is GONE and " soon" when tysdkn_discount_img_bg is VISIBLE.
	 */
	private static List<String> coupons(Activity center) {
		ListView list = Platform.top(center).findViewById(Ry.id.tysdkn_lv_choose_discount);
		List<String> rows = new ArrayList<>();
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(Ry.id.tysdkn_tv_choose_choose_coupon_name)).getText()
					+ (row.findViewById(Ry.id.tysdkn_cb_choose_choose_coupon).getVisibility() == View.GONE ? " grey" : "")
					+ (row.findViewById(Ry.id.tysdkn_discount_img_bg).getVisibility() == View.VISIBLE ? " soon" : ""));
		}
		return rows;
	}

	@Test
	public void couponsAreChosenAndPriceTheOrder() {
		// later is 30 × 86400000 ms ahead and soon is one day ahead, both in the end_time format;
		// only 首充5, which ends soon, is expected to carry the soon mark.
		String later = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30L * 86400000));
		String soon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000));
		// Of these six coupons, the pay page lists types 1, 4 and 6, and greys out 满100减8 because
		// its condition of 100 exceeds the 60 order; 交易 (type 2) is not listed, and 宇币4 (type 5)
		// shows only on the recharge page.
		server.addCoupon("demo", 6, 3, "10", "减3", later);
		server.addCoupon("demo", 1, 5, "50", "首充5", soon);
		server.addCoupon("demo", 4, 2, "0", "双倍积分", later);
		server.addCoupon("demo", 6, 8, "100", "满100减8", later);
		server.addCoupon("demo", 2, 9, "0", "交易", later);
		server.addCoupon("demo", 5, 4, "20", "宇币4", later);
		server.setCoins("demo", "100");
		TYActivity center = doPay();
		tap(center, Ry.id.tysdkn_game_pay_coupon);
		assertEquals(List.of("首充5 soon", "减3", "双倍积分", "满100减8 grey"), coupons(center));

		ListView list = Platform.top(center).findViewById(Ry.id.tysdkn_lv_choose_discount);
		// Row 2 is 减3, so the price to pay becomes 48.00 − 3 = 45.00 and coin pay takes 60 − 3 =
		// 57.00.
		list.getAdapter().getView(2, null, list).findViewById(Ry.id.tysdkn_ll_choose_choose_coupon).performClick();
		Platform.settle();
		assertEquals("应付：45.00", text(center, Ry.id.tysdkn_game_pay_topay));
		assertEquals("宇币支付57.00", text(center, Ry.id.tysdkn_game_pay_by_yb));
		tap(center, Ry.id.tysdkn_game_pay_by_yb);
		Platform.waitFor(center::isFinishing);

		TYActivity recharge = doPay();
		// Paying 57.00 in coins left 100 − 57 = 43.00, which the next pay screen shows.
		assertEquals("宇币余额：43.00", text(recharge, Ry.id.tysdkn_game_pay_balance));
		// ToTybEvent moves the open screen to its recharge amount field; with 30 entered, only 宇币4
		// (type 5, condition 20) is offered.
		recharge.onEvent(new com.sdk.tysdk.event.ToTybEvent());
		Platform.settle();
		((EditText) Platform.top(recharge).findViewById(Ry.id.tysdkn_pay_ty_amount)).setText("30");
		tap(recharge, Ry.id.tysdkn_game_pay_coupon);
		assertEquals(List.of("宇币4"), coupons(recharge));
		list = Platform.top(recharge).findViewById(Ry.id.tysdkn_lv_choose_discount);
		// Taking 宇币4 prices the 30 recharge at 30 − 4 = 26.00, with no 0.8 discount; changing the
		// amount to 10, below the condition of 20, gives 10.00 with no coupon taken off.
		list.getAdapter().getView(1, null, list).findViewById(Ry.id.tysdkn_ll_choose_choose_coupon).performClick();
		Platform.settle();
		assertEquals("应付：26.00", text(recharge, Ry.id.tysdkn_game_pay_topay));
		((EditText) Platform.top(recharge).findViewById(Ry.id.tysdkn_pay_ty_amount)).setText("10");
		assertEquals("应付：10.00", text(recharge, Ry.id.tysdkn_game_pay_topay));
		// OnBack returns to the pay page with no coupon chosen and the original price of 48.00.
		recharge.OnBack();
		Platform.settle();
		assertEquals("选择优惠券 应付：48.00", text(recharge, Ry.id.tysdkn_game_pay_coupon) + " " + text(recharge, Ry.id.tysdkn_game_pay_topay));

		// An unknown token makes the server answer 401 请先登录, and the screen shows that as a toast.
		TYAppService.token = "expired";
		tap(recharge, Ry.id.tysdkn_game_pay_coupon);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}
}
