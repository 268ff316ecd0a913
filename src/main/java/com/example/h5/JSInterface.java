/*
 * Bridges page JavaScript to the activity: each exposed method wraps its string in a Message and
 * posts it to MainActivity's static handler, with what set to 1 for doPay and 2 for uploadInfo.
 */
package com.example.h5;

import android.os.Message;
import android.webkit.JavascriptInterface;

/**
 * 游戏页面中的 android 对象
 */
public class JSInterface {

	public JSInterface(MainActivity activity) {
	}

	@JavascriptInterface
	public void doPay(String data) {
		send(1, data);
	}

	@JavascriptInterface
	public void uploadInfo(String data) {
		send(2, data);
	}

	private void send(int what, String data) {
		Message message = Message.obtain();
		message.what = what;
		message.obj = data;
		MainActivity.handler.sendMessage(message);
	}
}
