/*
 * Base for user-center pages: each page keeps the jump listener given at construction, is
 * registered with the TYEvent bus from onCreate until onDestroy so it gets posted events only
 * while it exists, and passes every configuration change on to its subclass as a landscape flag.
 */
package com.sdk.tysdk.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.AppUtils;

/**
 * 用户中心页面的基类，页面存在期间接收事件
 */
public abstract class NewBaseF extends Fragment {

	protected OnFragJumpListener listener;
	public String actionParam;

	public NewBaseF(OnFragJumpListener listener) {
		this.listener = listener;
	}

	/**
	 * Called from onConfigurationChanged with true when the activity's orientation is landscape.
	 */
	abstract void onScreenOrientationChange(boolean isLand);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TYEvent.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TYEvent.getDefault().unregister(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		onScreenOrientationChange(AppUtils.isLand(getActivity()));
	}

	/**
	 * Does nothing when no listener was passed to the constructor.
	 */
	public void onBack() {
		if (listener != null) {
			listener.OnBack();
		}
	}

	public void show(String msg) {
		// Prefixing "" turns a null msg into the text "null" instead of passing null to the toast.
		Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
	}
}
