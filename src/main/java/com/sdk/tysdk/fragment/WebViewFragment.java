package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

import com.tencent.smtt.sdk.WebView;

@SuppressLint("ValidFragment")
public class WebViewFragment extends NewBaseF {

	public static final String TAG = WebViewFragment.class.getSimpleName();

	public WebView mWebView;

	public boolean webBack() {
		return false;
	}

	public WebViewFragment(OnFragJumpListener listener) {
		super(listener);
	}

	@Override
	void onScreenOrientationChange(boolean isLand) {
	}
}
