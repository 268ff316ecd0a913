package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

@SuppressLint("ValidFragment")
public class ImgeBrowseFragment extends NewBaseF {

	public static final String TAG = ImgeBrowseFragment.class.getSimpleName();

	public ImgeBrowseFragment(OnFragJumpListener listener) {
		super(listener);
	}

	@Override
	void onScreenOrientationChange(boolean isLand) {
	}
}
