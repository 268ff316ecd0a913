/*
 * Uploads a list of image paths one at a time, recursing on the remaining sublist after each
 * callback, collects the returned URLs, notes whether any upload failed and calls OnLoad once the
 * list is used up.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次上传多张图片，全部结束后回调地址列表
 */
public class MultiPhotoUploadHandle {

	private OnLoad mOnLoad;
	private List<String> mUrls = new ArrayList<>();
	private boolean mError;

	public MultiPhotoUploadHandle(Activity activity, OnLoad onLoad) {
		mOnLoad = onLoad;
	}

	/**
	 * Failed images are skipped, so the URL list can be shorter than paths; an empty list reports
	 * at once. mUrls and mError are never reset, so each run needs a new instance.
	 */
	public void upload_DZ(final List<String> paths) {
		if (paths.isEmpty()) {
			mOnLoad.onLoaded(mUrls, mError);
			return;
		}
		NetHandler.uploadImage(paths.get(0), new NewNetCallBack<String>() {
			@Override
			public void onSuccess(String url) {
				mUrls.add(url);
				upload_DZ(paths.subList(1, paths.size()));
			}

			@Override
			public void onFail(OnetError error) {
				mError = true;
				upload_DZ(paths.subList(1, paths.size()));
			}
		});
	}
}
