package com.sdk.tysdk.handle;

import android.app.Activity;
import android.content.Intent;

import com.sdk.tysdk.interfaces.OnUploadCallBack;

public class PhotoHandler {

	public PhotoHandler(Activity activity, OnUploadCallBack callBack) {
		this(activity, false, callBack);
	}

	public PhotoHandler(Activity activity, boolean localOnly, OnUploadCallBack callBack) {
	}

	public void showChosseItem(String title) {
	}

	public void seletePhoto(String title) {
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return true;
	}
}
