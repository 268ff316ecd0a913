/*
 * Hosts the user-center web page and bridges it to the SDK. onCreateView sets up the WebView,
 * sends file pickers to TYActivity.webGetFile, exposes this object to scripts as "tysdk", and
 * loads either the URL from actionParam or the payment page from TYAppService.sNewInitSdkBean.
 * Pages then call changeActivity with a JSON string; it runs on the UI thread, checks the current
 * page is still on the loaded host, and turns the action into a TYActivity call, a payment-plugin
 * launch or an event posted on TYEvent.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.TYWebParam;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.interfaces.OnLoad;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.Ry;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import java.util.List;

/**
 * 用户中心网页；页面通过 tysdk.changeActivity('{"action":"QQEvent","params":{"qq":"..."}}') 调用 SDK
 */
@SuppressLint("ValidFragment")
public class WebViewFragment extends NewBaseF {

	public static final String TAG = WebViewFragment.class.getSimpleName();

	public WebView mWebView;
	/**
	 * Address loaded by onCreateView; changeActivity answers only pages on the same host.
	 */
	private String mUrl;

	public WebViewFragment(OnFragJumpListener listener) {
		super(listener);
	}

	@Override
	void onScreenOrientationChange(boolean isLand) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(Ry.layout.tysdkn_fragment_web, null, false);
		mWebView = view.findViewById(Ry.id.tysdkn_web_view);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		// Both the older openFileChooser and onShowFileChooser hand their callback to
		// TYActivity.webGetFile with null for the other kind; returning true tells the WebView the
		// callback will be answered.
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				((TYActivity) getActivity()).webGetFile(uploadMsg, null, 0, null);
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
				((TYActivity) getActivity()).webGetFile(null, filePathCallback, 0, null);
				return true;
			}
		});
		mWebView.addJavascriptInterface(this, "tysdk");
		// actionParam must be set before the view is created because it is read here: a TYWebParam
		// with a URL loads that page under its title, otherwise the raw actionParam is URL-encoded
		// into the param query of the init data's paygame page; if neither applies nothing is
		// loaded.
		TYWebParam param = JsonUtil.parseJsonToBean(actionParam, TYWebParam.class);
		if (param != null && !TextUtils.isEmpty(param.url)) {
			((TextView) view.findViewById(Ry.id.tysdkn_web_title)).setText(param.title);
			mWebView.loadUrl(mUrl = param.url);
		} else if (TYAppService.sNewInitSdkBean != null) {
			// 游戏支付页，带上支付参数
			mWebView.loadUrl(mUrl = TYAppService.sNewInitSdkBean.paygame + "?param=" + Uri.encode(actionParam));
		}
		return view;
	}

	/**
	 * Returns true when the WebView went back one page, false when it has no history or no view
	 * yet.
	 */
	public boolean webBack() {
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return false;
	}

	/**
	 * action 为 com.sdk.tysdk.event 中的事件名，params 为事件的字段；
	 * clearRedMsg（params.mode）与 selectPhoto（params.count、params.func）调用 TYActivity；
	 * wftPay（params.token_id、order_no、money、func）启动威富通插件，结果交给页面函数 func；
	 * 只应答 SDK 打开的站点，页面跳到别的站点后不再应答
	 */
	@JavascriptInterface
	public void changeActivity(final String _data) {
		// JavaScript-interface calls arrive off the UI thread, so the work is posted to the
		// activity's UI thread, where the WebView may be touched.
		final TYActivity activity = (TYActivity) getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A URL starting with "javascript:" passes; any other page is answered only if its
				// host equals mUrl's host, so a page on another host returns here without any
				// reply.
				if (!mWebView.getUrl().startsWith("javascript:") && !TextUtils.equals(Uri.parse(mWebView.getUrl()).getHost(), Uri.parse(mUrl).getHost())) {
					return;
				}
				try {
					JSONObject data = new JSONObject(_data);
					String action = data.getString("action");
					// A missing params object becomes an empty one, so optional fields read as
					// blank instead of throwing.
					final JSONObject params = data.optJSONObject("params") == null ? new JSONObject() : data.getJSONObject("params");
					// selectPhoto lets the user pick count photos and then calls the page function
					// named in func with their URLs joined by commas.
					if ("selectPhoto".equals(action)) {
						activity.showSeletePhotoDialog(activity, params.getInt("count"), new OnLoad() {
							@Override
							public void onLoaded(List<String> urls, boolean error) {
								AppUtils.loadFunc(mWebView, params.optString("func"), TextUtils.join(",", urls));
							}
						});
						return;
					}
					if ("wftPay".equals(action)) {
						// The WFTPayEvent carrying money and func is posted before the plugin is
						// started.
						TYEvent.getDefault().post(new WFTPayEvent(params.getDouble("money"), params.optString("func")));
						AppUtils.wftPay(activity, params.getDouble("money"), params.getString("token_id"), params.getString("order_no"));
						return;
					}
					if ("clearRedMsg".equals(action)) {
						activity.clearRedMsg(params.getInt("mode"));
						// After the activity clears the red dot for mode, the same params are
						// posted as a ReadMessageEvent.
						action = "ReadMessageEvent";
					}
					// Any other action names a class in com.sdk.tysdk.event, e.g. "QQEvent" with
					// {"qq":"..."} posts a QQEvent parsed from params; an unknown name, bad JSON
					// or a missing required field ends in the catch and shows a toast.
					Class<?> event = Class.forName("com.sdk.tysdk.event." + action);
					TYEvent.getDefault().post(JsonUtil.parseJsonToBean(params.toString(), event));
				} catch (Exception e) {
					show("参数错误");
				}
			}
		});
	}
}
