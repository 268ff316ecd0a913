package com.sdk.tysdk.handle;

import android.app.Activity;

import com.sdk.tysdk.interfaces.OnLoad;

import java.util.List;

public class MultiPhotoUploadHandle {

	public MultiPhotoUploadHandle(Activity activity, OnLoad onLoad) {
	}

	public void upload_DZ(List<String> paths) {
	}
}
