/*
 * A WebView from com.tencent.smtt.sdk, subclassed only so it can be inflated from layout XML
 * through the two-argument constructor.
 */
package com.example.h5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {

	public X5WebView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
}
