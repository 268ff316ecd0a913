/*
 * Holds the single shared TYApi and maps a page tag to a new user-centre fragment.
 */
package com.sdk.tysdk;

import android.app.Activity;

import com.sdk.tysdk.fragment.ChooseDiscountFragment;
import com.sdk.tysdk.fragment.GamePayFragment;
import com.sdk.tysdk.fragment.ImgeBrowseFragment;
import com.sdk.tysdk.fragment.MineFragment;
import com.sdk.tysdk.fragment.NewBaseF;
import com.sdk.tysdk.fragment.PayTyFragment;
import com.sdk.tysdk.fragment.WebViewFragment;
import com.sdk.tysdk.interfaces.OnFragJumpListener;

public class TYFactory {

	private static final TYApi API = new TYApi();

	public static TYApi getTYApi() {
		return API;
	}

	/**
	 * 按 TAG 创建用户中心的页面
	 */
	public static NewBaseF getFragment(Activity activity, String tag, String actionParam, OnFragJumpListener listener) {
		// Each tag is a fragment class's simple name; an unknown or null tag returns null, so
		// callers have to check the result. ChooseDiscountFragment is built through its own
		// factory with actionParam, and each of the others is built with the listener alone.
		NewBaseF fragment;
		if (WebViewFragment.TAG.equals(tag)) {
			fragment = new WebViewFragment(listener);
		} else if (GamePayFragment.TAG.equals(tag)) {
			fragment = new GamePayFragment(listener);
		} else if (PayTyFragment.TAG.equals(tag)) {
			fragment = new PayTyFragment(listener);
		} else if (MineFragment.TAG.equals(tag)) {
			fragment = new MineFragment(listener);
		} else if (ImgeBrowseFragment.TAG.equals(tag)) {
			fragment = new ImgeBrowseFragment(listener);
		} else if (ChooseDiscountFragment.TAG.equals(tag)) {
			fragment = ChooseDiscountFragment.newInstance(actionParam, listener);
		} else {
			return null;
		}
		// Set before the fragment builds its view, because GamePayFragment and ImgeBrowseFragment
		// parse this JSON in onCreateView.
		fragment.actionParam = actionParam;
		return fragment;
	}
}
