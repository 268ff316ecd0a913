/*
 * Static helpers used across the SDK: sending payment results either to the recharge page or to
 * the game's listener, launching the payment plugin, opening other apps, links, the dialer and QQ
 * with a toast when nothing handles the intent, calling page functions in a WebView, loading
 * images off the main thread and clearing saved SDK state.
 */
package com.sdk.tysdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.tysdk.bean.PaymentCallbackInfo;
import com.sdk.tysdk.bean.PaymentErrorMsg;
import com.sdk.tysdk.fragment.PayTyFragment;
import com.sdk.tysdk.interfaces.OnPaymentListener;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;

public class AppUtils {

	public static boolean isLand(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * 支付成功：提示，通知游戏，关闭支付页；宇币充值的结果只交给充值页
	 */
	public static void onPayReqSuc(Activity activity, String msg, double money) {
		// When toTopUp hands the result to the recharge page, there is no toast, no listener call
		// and the activity stays open.
		if (toTopUp(activity, true, msg)) {
			return;
		}
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		OnPaymentListener listener = TYAppService.paymentListener;
		if (listener != null) {
			PaymentCallbackInfo info = new PaymentCallbackInfo(msg, money);
			listener.paymentSuccess(info);
		}
		activity.finish();
	}

	/**
	 * Same order as onPayReqSuc, but reports paymentError with a fixed code of -1.
	 */
	public static void onPayReqFail(Activity activity, String msg, double money) {
		if (toTopUp(activity, false, msg)) {
			return;
		}
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		OnPaymentListener listener = TYAppService.paymentListener;
		if (listener != null) {
			listener.paymentError(new PaymentErrorMsg(msg, money, -1));
		}
		activity.finish();
	}

	/** 最上面是宇币充值页时，结果交给它（提示、刷新余额），不通知游戏 */
	private static boolean toTopUp(Activity activity, boolean success, String msg) {
		// Only a TYActivity whose container holds a visible PayTyFragment takes the result; any
		// other activity or top page gives false.
		Fragment top = activity instanceof TYActivity ? ((TYActivity) activity).getSupportFragmentManager().findFragmentById(Ry.id.tysdkn_frame_contain) : null;
		if (top instanceof PayTyFragment && !top.isHidden()) {
			((PayTyFragment) top).onPayResult(success, msg);
			return true;
		}
		return false;
	}

	/** 威富通插件支付，结果回到 activity 的 onActivityResult */
	public static void wftPay(Activity activity, double money, String tokenId, String orderNo) {
		// Uses the plugin's WAP trade type; money, token id and order number are those of the
		// server's order.
		RequestMsg msg = new RequestMsg();
		msg.setMoney(money);
		msg.setTokenId(tokenId);
		msg.setOutTradeNo(orderNo);
		msg.setTradeType(MainApplication.PAY_WX_WAP);
		PayPlugin.unifiedH5Pay(activity, msg);
	}

	public static void setTextViewBackground(TextView textView) {
		textView.setBackgroundColor(Color.parseColor("#FF8A00"));
		textView.setTextColor(Color.WHITE);
	}

	public static String getApplicationName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo info = context.getApplicationInfo();
		return packageManager.getApplicationLabel(info).toString();
	}

	public static void startQQCustomService(String qq, Activity activity) {
		// Opens a chat with the given QQ number by URI scheme; if nothing handles it, the toast
		// asks to install QQ.
		start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)), "请先安装QQ");
	}

	public static void joinQQGroup(Activity activity, String key) {
		// key is appended to an address that is already URL-encoded, without encoding, so it must
		// be passed in URL-encoded form.
		start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key)), "请先安装QQ");
	}

	/**
	 * 用浏览器打开
	 */
	public static void openWebView(Activity activity, String url) {
		// An empty or null URL is ignored without a toast.
		if (!TextUtils.isEmpty(url)) {
			start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "无法打开链接");
		}
	}

	public static void toTel(Activity activity, String number) {
		// Without the permission it asks for it and meanwhile opens the dialer with the number
		// filled in; with it, the call is placed directly.
		if (activity.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, TYActivity.REQUESTCALLPHONE);
			start(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)), "无法拨号");
		} else {
			start(activity, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)), "无法拨号");
		}
	}

	public static void openApp(Activity activity, String packageName) {
		openApp(activity, packageName, null, null);
	}

	/**
	 * A package with no launch intent shows a toast and returns; key and value are added as an
	 * extra only when key is non-empty.
	 */
	public static void openApp(Activity activity, String packageName, String key, String value) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			Toast.makeText(activity, "未安装该应用", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!TextUtils.isEmpty(key)) {
			intent.putExtra(key, value);
		}
		start(activity, intent, "未安装该应用");
	}

	/**
	 * params：{"packageName":"...", "extras":{"key":"value"}}
	 */
	public static void newOpenApp(Activity activity, String params) {
		try {
			JSONObject object = new JSONObject(params);
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(object.getString("packageName"));
			if (intent == null) {
				Toast.makeText(activity, "未安装该应用", Toast.LENGTH_SHORT).show();
				return;
			}
			JSONObject extras = object.optJSONObject("extras");
			if (extras != null) {
				// Each extra is put as a string, and getString turns non-string values into text;
				// bad JSON or a missing packageName shows "参数错误".
				for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
					String key = keys.next();
					intent.putExtra(key, extras.getString(key));
				}
			}
			start(activity, intent, "未安装该应用");
		} catch (Exception e) {
			Toast.makeText(activity, "参数错误", Toast.LENGTH_SHORT).show();
		}
	}

	public static void openAppWithScheme(Activity activity, String action, String uri) {
		// An empty action falls back to ACTION_VIEW.
		start(activity, new Intent(TextUtils.isEmpty(action) ? Intent.ACTION_VIEW : action, Uri.parse(uri)), "未安装该应用");
	}

	/**
	 * 退出时释放 SDK 保存的数据
	 */
	public static void recycle() {
		// Only the init bean and the two listeners are cleared; token, ids and other fields keep
		// their values.
		TYAppService.sNewInitSdkBean = null;
		TYAppService.paymentListener = null;
		TYAppService.needLogoutCallBack = null;
	}

	public static void loadFunc(final WebView webView, final String func, final String value) {
		// Skips a null view, an empty func and the literal text "undefined"; value is JSON-quoted,
		// so func cb with value a"b runs javascript: cb("a\"b") on the view's thread.
		if (webView != null && !TextUtils.isEmpty(func) && !TextUtils.equals("undefined", func)) {
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript: " + func + "(" + JSONObject.quote(String.valueOf(value)) + ")");
				}
			});
		}
	}

	/**
	 * 在工作线程读取图片（网址或本地路径），再显示到 ImageView
	 */
	public static void showImage(final ImageView imageView, final String urlOrPath) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Text starting with "http" is opened as a URL, anything else as a file path;
					// any error is only logged and the view is left as it was.
					InputStream in = urlOrPath.startsWith("http") ? new URL(urlOrPath).openStream() : new FileInputStream(urlOrPath);
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					imageView.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					LG.e("AppUtils", "showImage " + urlOrPath + " " + e);
				}
			}
		}).start();
	}

	private static void start(Activity activity, Intent intent, String error) {
		try {
			// NEW_TASK is added to every intent; if no activity can handle it, the exception is
			// caught and error is shown as a toast.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
		}
	}
}
