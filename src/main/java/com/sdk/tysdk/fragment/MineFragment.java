package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public class MineFragment extends NewBaseF {

	public static final String TAG = MineFragment.class.getSimpleName();

	public void setAvart(String url) {
	}

	public MineFragment(OnFragJumpListener listener) {
		super(listener);
	}

	@Override
	void onScreenOrientationChange(boolean isLand) {
	}
}
