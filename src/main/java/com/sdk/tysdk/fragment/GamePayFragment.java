package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public class GamePayFragment extends NewBaseF {

	public static final String TAG = GamePayFragment.class.getSimpleName();

	public GamePayFragment(OnFragJumpListener listener) {
		super(listener);
	}

	@Override
	void onScreenOrientationChange(boolean isLand) {
	}
}
