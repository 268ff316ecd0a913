package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public class PayTyFragment extends NewBaseF {

	public static final String TAG = PayTyFragment.class.getSimpleName();

	public PayTyFragment(OnFragJumpListener listener) {
		super(listener);
	}

	@Override
	void onScreenOrientationChange(boolean isLand) {
	}
}
