/*
 * Stand-in for the SwiftPass (威富通) pay plug-in: unifiedH5Pay starts its pay screen with
 * startActivityForResult. Nothing pays here; the screen only shows the request, and when it
 * closes the caller's onActivityResult hears that it is unpaid (resultCode "fail").
 */
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin extends Activity {

	public static final int REQUEST_CODE = 0x1180;

	public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
		Intent intent = new Intent(activity, PayPlugin.class);
		intent.putExtra("request", msg);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RequestMsg msg = (RequestMsg) getIntent().getSerializableExtra("request");
		TextView text = new TextView(this);
		text.setText("微信支付 " + msg.outTradeNo + " ¥" + msg.money);
		setContentView(text);
		setResult(RESULT_OK, new Intent().putExtra("resultCode", "fail"));
	}
}
