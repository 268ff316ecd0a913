/*
 * Bridges page JavaScript and the native app: changeActivity takes a JSON command from the page,
 * and the loadFunc overloads call a named page function on the view's thread with string
 * arguments.
 */
package com.example.h5;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import org.json.JSONObject;

public class TYJS {


	private MainActivity mActivity;
	private X5WebView mWebView;

	public TYJS(MainActivity activity, X5WebView webView) {
		this.mActivity = activity;
		this.mWebView = webView;
	}

	/**
	 * Needs JSON with "action" and a "params" string that itself holds JSON; only "orderpay"
	 * passes order_no to checkorder. Bad JSON, missing keys and unknown actions throw and are
	 * swallowed, and an empty order_no only shows a toast.
	 */
	@JavascriptInterface
	public void changeActivity(String _data) {
		try {
			JSONObject data = new JSONObject(_data);
			if (!data.has("action") || !data.has("params")) {
				throw new Exception("参数错误");
			}
			String paramsString = data.getString("params");
			JSONObject paramobject = new JSONObject(paramsString);

			switch (data.getString("action")) {
				case "orderpay":
					String orderNo = paramobject.optString("order_no");
					if(TextUtils.isEmpty(orderNo)){
						Toast.makeText(mActivity,"_未获取订单号_",Toast.LENGTH_LONG).show();
						return;
					}
					mActivity.checkorder(orderNo);
					break;
				default:
					throw new Exception("未知的方法");
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Skips null views and empty or "undefined" names; the value is quoted as a JSON string, so
	 * a"b arrives as "a\"b" and null arrives as "null".
	 */
	public void loadFunc(final WebView webView,final String func, final String value) {
		if (webView != null && !TextUtils.isEmpty(func) && !TextUtils.equals("undefined", func)) {
			webView.post(new Runnable() {

				@Override
				public void run() {
					// arguments are passed as escaped JS string literals
					webView.loadUrl("javascript: " + func + "(" + JSONObject.quote(String.valueOf(value)) + ")");
				}
			});
		}
	}

	/**
	 * Works like the one-argument form but passes index and value as two quoted strings.
	 */
	public void loadFunc(final WebView webView,final String func,final String index, final String value) {
		if (webView != null && !TextUtils.isEmpty(func) && !TextUtils.equals("undefined", func)) {
			webView.post(new Runnable() {

				@Override
				public void run() {
					webView.loadUrl("javascript: " + func + "(" + JSONObject.quote(String.valueOf(index)) + ","
							+ JSONObject.quote(String.valueOf(value)) + ")");
				}
			});
		}
	}

}
