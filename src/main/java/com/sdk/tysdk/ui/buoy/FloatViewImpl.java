package com.sdk.tysdk.ui.buoy;

import android.app.Activity;
import android.content.Context;

public class FloatViewImpl {

	private static FloatViewImpl instance;

	public static FloatViewImpl getInstance(Context context) {
		if (instance == null) {
			instance = new FloatViewImpl();
		}
		return instance;
	}

	public void showFloat(Activity activity) {
	}

	public void removeFloat() {
	}

	public void showHidden(boolean show) {
	}

	public void disHiddenMsgTip(boolean show) {
	}
}
