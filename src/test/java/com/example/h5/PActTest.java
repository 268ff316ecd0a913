/*
 * Robolectric tests of the PAct payment screen, which a TYJS orderpay action opens. setUp logs in
 * a demo account, sets rate 0.8 with only some pay types allowed, and adds order ord-1 for 60, so
 * the discounted price is 48.00. The tests cover opening the screen from an order, the pay rows
 * shown and their labels, and the pay plug-in flow with its result. They also cover coin payment
 * against the balance, the browser pay page, and the back button reporting a cancel to the payment
 * listener.
 */
package com.example.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sdk.tysdk.bean.PaymentCallbackInfo;
import com.sdk.tysdk.bean.PaymentErrorMsg;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.interfaces.OnPaymentListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Ry;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PActTest {

	private PlatformServer server;
	private MainActivity game;

	@Before
	public void setUp() throws Exception {
		server = Platform.start();
		game = Platform.loggedIn(server, "demo").get();
		// Rate 0.8 turns the 60 order into 48.00; the asserts below show that these flags leave
		// the zfb row hidden.
		server.setRate(0.8, false, true, true, true);
		server.addOrder("ord-1", "60");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Intent orderpay(String orderNo) {
		// Toasts are reset so that the wait below reacts only to a toast caused by this action.
		ShadowToast.reset();
		// Sends the JSON a page would pass to changeActivity; the result is either a started PAct
		// intent or a toast.
		new TYJS(game, game.mWebView).changeActivity("{\"action\":\"orderpay\",\"params\":{\"order_no\":\"" + orderNo + "\"}}");
		Platform.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
		// The result is null when only a toast appeared.
		return shadowOf(game).getNextStartedActivity();
	}

	private PAct openPay() {
		PAct pact = Robolectric.buildActivity(PAct.class, orderpay("ord-1")).setup().get();
		// The screen loads its data from the server, so the wait lasts until the pay button shows
		// the discounted 48.00.
		Platform.waitFor(() -> text(pact, Ry.id.tysdkn_game_pay_no_land_topay).contains("48.00"));
		return pact;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Picks a pay row, taps the pay button, and waits until the screen finishes.
	 */
	private static void toPay(PAct pact, int payRow) {
		pact.findViewById(payRow).performClick();
		pact.findViewById(Ry.id.tysdkn_game_pay_no_land_topay).performClick();
		Platform.waitFor(() -> pact.isFinishing());
	}

	@Test
	public void checkorderOpensThePayScreen() {
		// The started intent carries a TYPayParam whose real_amount is already discounted: 60 ×
		// 0.8 = 48.00.
		assertEquals("48.00", ((TYPayParam) orderpay("ord-1").getSerializableExtra("param")).real_amount);

		// An empty order number and an unknown one each start nothing; each shows its own toast.
		assertNull(orderpay(""));
		assertEquals("_未获取订单号_", ShadowToast.getTextOfLatestToast());
		assertNull(orderpay("nope"));
		assertEquals("失败支付", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// Other actions, and text that is not JSON, start nothing and show no toast.
		new TYJS(game, game.mWebView).changeActivity("{\"action\":\"other\",\"params\":{}}");
		new TYJS(game, game.mWebView).changeActivity("not json");
		Platform.settle();
		assertNull(shadowOf(game).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void payScreenShowsTheAllowedTypes() {
		server.setCoins("demo", "100");
		PAct pact = openPay();
		assertEquals("60.00", text(pact, Ry.id.tysdkn_game_pay_price));
		// The rate 0.8 is displayed as 8.0.
		assertEquals("8.0", text(pact, Ry.id.tysdkn_game_pay_zk));
		assertEquals("6", text(pact, Ry.id.tysdkn_game_pay_jf));
		assertEquals("60", text(pact, Ry.id.tysdkn_game_pay_vip));
		assertEquals("天宇游H5", text(pact, Ry.id.tysdkn_game_pay_gamename));
		// The zfb row is hidden; with wxg_s visible, the button reads the wxg label plus 48.00
		// before any row is tapped.
		assertEquals(View.GONE, pact.findViewById(Ry.id.tysdkn_game_pay_no_land_zfb).getVisibility());
		assertEquals(View.VISIBLE, pact.findViewById(Ry.id.tysdkn_game_pay_no_land_wxg_s).getVisibility());
		assertEquals("微信官方支付48.00", text(pact, Ry.id.tysdkn_game_pay_no_land_topay));
		// The coin balance row is INVISIBLE, which keeps its space, until coins are chosen.
		assertEquals(View.INVISIBLE, pact.findViewById(Ry.id.tysdkn_game_pay_yb_count_noland_root).getVisibility());

		// Choosing coins charges the full 60.00 rather than the discounted price, and the balance
		// shows once the server answers.
		pact.findViewById(Ry.id.tysdkn_game_pay_no_land_yb).performClick();
		assertEquals("宇币支付60.00", text(pact, Ry.id.tysdkn_game_pay_no_land_topay));
		assertEquals(View.GONE, pact.findViewById(Ry.id.tysdkn_game_pay_no_land_wxg_s).getVisibility());
		assertEquals(View.VISIBLE, pact.findViewById(Ry.id.tysdkn_game_pay_yb_count_noland_root).getVisibility());
		Platform.waitFor(() -> text(pact, Ry.id.tysdkn_game_pay_yb_count_noland).equals("100"));
		assertEquals("100", text(pact, Ry.id.tysdkn_game_pay_yb_count_noland));

		// When no pay type is allowed, the screen finishes by itself.
		server.setRate(1.0, false, false, false, false);
		PAct none = Robolectric.buildActivity(PAct.class, orderpay("ord-1")).setup().get();
		Platform.waitFor(none::isFinishing);
		assertTrue(none.isFinishing());
	}

	@Test
	public void wftStartsThePlugInAndReadsItsResult() {
		PAct pact = openPay();
		pact.findViewById(Ry.id.tysdkn_game_pay_no_land_wx).performClick();
		pact.findViewById(Ry.id.tysdkn_game_pay_no_land_topay).performClick();
		// Waits until PAct starts the PayPlugin activity for a result.
		Platform.waitFor(() -> shadowOf(pact).peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(PayPlugin.class.getName()));
		Intent plugIn = shadowOf(pact).getNextStartedActivityForResult().intent;
		RequestMsg msg = (RequestMsg) plugIn.getSerializableExtra("request");
		// The plug-in request carries the discounted 48.0, with the order number as outTradeNo.
		assertEquals(48.0, msg.money, 0);
		assertEquals("ord-1", msg.outTradeNo);

		// Result code 1180 with issc true is treated as success; RESULT_OK with resultCode "fail"
		// is treated as failure.
		shadowOf(pact).receiveResult(plugIn, 1180, new Intent().putExtra("issc", true));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		shadowOf(pact).receiveResult(plugIn, Activity.RESULT_OK, new Intent().putExtra("resultCode", "fail"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(pact.isFinishing());
	}

	@Test
	public void coinsPayOnlyWithEnoughBalance() {
		// 50 coins cannot cover the 60.00 coin price, so the payment fails and the order stays
		// unpaid.
		server.setCoins("demo", "50");
		PAct poor = openPay();
		toPay(poor, Ry.id.tysdkn_game_pay_no_land_yb);
		assertEquals("支付失败 ", ShadowToast.getTextOfLatestToast());
		assertFalse(server.orders.get("ord-1").paid);

		// 62 coins cover the price and leave 62 − 60 = 2.00, which ends up in
		// TYAppService.usertyb.
		server.setCoins("demo", "62");
		PAct rich = openPay();
		toPay(rich, Ry.id.tysdkn_game_pay_no_land_yb);
		assertEquals("支付成功 ", ShadowToast.getTextOfLatestToast());
		Platform.waitFor(() -> "2.00".equals(String.valueOf(TYAppService.usertyb)));
		assertEquals("2.00", TYAppService.usertyb.toString());
	}

	@Test
	public void wxOfficialOpensThePayPageInTheBrowser() {
		PAct pact = openPay();
		// wxg is the preselected type, so tapping pay at once opens a VIEW intent on the server's
		// wxpay page with the order and amount 48.0.
		pact.findViewById(Ry.id.tysdkn_game_pay_no_land_topay).performClick();
		Platform.waitFor(() -> shadowOf(pact).peekNextStartedActivity() != null);
		Intent browser = shadowOf(pact).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		String url = browser.getDataString();
		assertTrue(url, url.startsWith(server.url() + "page/wxpay.html?order_no=ord-1&amount=48.0&config="));
		assertTrue(pact.isFinishing());
	}

	@Test
	public void backCancelsAndPointsExplained() {
		final PaymentErrorMsg[] heard = new PaymentErrorMsg[1];
		// The listener only stores the error, so the test can inspect the cancel afterwards.
		TYAppService.paymentListener = new OnPaymentListener() {
			public void paymentSuccess(PaymentCallbackInfo info) {
			}

			public void paymentError(PaymentErrorMsg error) {
				heard[0] = error;
			}
		};
		PAct pact = openPay();
		pact.findViewById(Ry.id.tysdkn_game_pay_jf_dialog).performClick();
		// The points help button shows the jifenjieshao text from the SDK init data.
		assertEquals(TYAppService.sNewInitSdkBean.jifenjieshao, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Back reports a cancel whose money is the full 60.0, not 48.00, and then closes the
		// screen.
		pact.findViewById(Ry.id.tysdkn_game_pay_back).performClick();
		assertEquals("取消支付", heard[0].msg);
		assertEquals(60.0, heard[0].money, 0);
		assertTrue(pact.isFinishing());
	}
}
