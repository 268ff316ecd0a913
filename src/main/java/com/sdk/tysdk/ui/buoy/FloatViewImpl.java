/*
 * Single shared floating button added to the content view of the current game activity once a
 * token exists; it shows a red dot while there are new notices and opens TYActivity when tapped.
 * showFloat removes the previous button and builds new views each time, so it can be called again
 * for another activity.
 */
package com.sdk.tysdk.ui.buoy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.DimensionUtil;

/**
 * 悬浮按钮：登录后显示在游戏上方，点击打开用户中心
 */
public class FloatViewImpl {

	private static FloatViewImpl instance;

	private FrameLayout mFloat;
	private View mRed;
	private boolean showMsgTip = true;

	/**
	 * The first call creates the instance; later calls return the same one whatever context is
	 * passed.
	 */
	public static FloatViewImpl getInstance(Context context) {
		if (instance == null) {
			instance = new FloatViewImpl();
		}
		return instance;
	}

	public void showFloat(final Activity activity) {
		// No button is shown before login, that is while TYAppService.token is null.
		if (TYAppService.token == null) {
			return;
		}
		removeFloat();
		int size = DimensionUtil.dip2px(activity, 48);
		mFloat = new FrameLayout(activity);
		TextView button = new TextView(activity);
		button.setText("天宇");
		button.setGravity(Gravity.CENTER);
		button.setTextColor(Color.WHITE);
		button.setBackgroundColor(Color.parseColor("#FF8A00"));
		mFloat.addView(button, new FrameLayout.LayoutParams(size, size));
		mRed = new View(activity);
		mRed.setBackgroundColor(Color.RED);
		// The dot is a fifth of the button size at its top end corner, e.g. a 144px button gets a
		// 28px dot.
		mFloat.addView(mRed, new FrameLayout.LayoutParams(size / 5, size / 5, Gravity.END));
		showHidden(TYAppService.hasnewnotice);
		mFloat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TYActivity.newInstance(activity);
			}
		});
		ViewGroup content = activity.findViewById(android.R.id.content);
		content.addView(mFloat, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
		// The toast needs both the tip enabled through disHiddenMsgTip and a new notice.
		if (showMsgTip && TYAppService.hasnewnotice) {
			Toast.makeText(activity, "您有新消息，请点击悬浮窗查看", Toast.LENGTH_SHORT).show();
		}
	}

	public void removeFloat() {
		// Only detaches the view; mFloat and mRed keep their references, so showHidden still
		// changes the detached dot.
		if (mFloat != null && mFloat.getParent() != null) {
			((ViewGroup) mFloat.getParent()).removeView(mFloat);
		}
	}

	/**
	 * 小红点
	 */
	public void showHidden(boolean show) {
		if (mRed != null) {
			mRed.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 显示悬浮窗时是否提示新消息
	 */
	public void disHiddenMsgTip(boolean show) {
		showMsgTip = show;
	}
}
