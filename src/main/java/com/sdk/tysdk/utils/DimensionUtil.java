/*
 * Reads the screen width and height in pixels from the display metrics, and converts dp to pixels.
 */
package com.sdk.tysdk.utils;

import android.content.Context;

public class DimensionUtil {

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
		// + 0.5 = 5, where truncation alone would give 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
