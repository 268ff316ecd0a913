/*
 * Static helpers that build an AlertDialog on the given Activity and show it at once. The dialogs
 * are a plain message, a message whose title gets a success or failure prefix, a gift-code message
 * whose copy button puts the code on the clipboard and shows a toast, and an update prompt that
 * passes the confirm tap to a View.OnClickListener. A button given a null listener only dismisses
 * its dialog.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

public class Dialogs {

	public static AlertDialog showMessageDialog(Activity activity, String title, String content, String closeText) {
		// The shown dialog is returned so that a caller can dismiss it later.
		return new AlertDialog.Builder(activity).setTitle(title).setMessage(content).setPositiveButton(closeText, null).show();
	}

	/**
	 * 礼包码：可复制
	 */
	public static void showDialog_code(final Activity activity, String title, String content, String closeText, final String code) {
		// The code goes on its own line after the content, so the user can read it without
		// copying.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(content + "\n" + code)
				.setNegativeButton(closeText, null)
				.setPositiveButton("复制", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
						// Only the code is copied, not the content text; "code" is just the clip
						// label.
						clipboard.setPrimaryClip(ClipData.newPlainText("code", code));
						Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
					}
				}).show();
	}

	public static void showDialog(Activity activity, boolean isSuc, String title, String content, String closeText) {
		// isSuc picks the title prefix, e.g. true with title "支付" gives "成功：支付".
		new AlertDialog.Builder(activity).setTitle((isSuc ? "成功：" : "失败：") + title).setMessage(content)
				.setPositiveButton(closeText, null).show();
	}

	/**
	 * 版本更新
	 */
	public static void showUpdata(Activity activity, final View.OnClickListener listener) {
		new AlertDialog.Builder(activity).setTitle("版本更新").setMessage("有新版本，是否更新？")
				.setNegativeButton("取消", null)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener receives null as its View, so it must not use that
						// argument.
						listener.onClick(null);
					}
				}).show();
	}
}
