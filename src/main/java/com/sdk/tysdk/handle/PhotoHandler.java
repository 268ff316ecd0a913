/*
 * Lets the user take a photo or pick an image, copies the result into a JPEG in the cache
 * directory, then either returns that path or uploads it with NetHandler.uploadImage and returns
 * the URL through OnUploadCallBack. The host activity must forward its onActivityResult here,
 * since both requests are started with startActivityForResult on that activity.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.Toast;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnUploadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图，上传后返回图片地址；localOnly 时返回本地路径
 */
public class PhotoHandler {

	/**
	 * Request codes that mark this class's results in onActivityResult.
	 */
	private static final int REQUEST_CAMERA = 5101;
	private static final int REQUEST_GALLERY = 5102;

	private Activity mActivity;
	private boolean mLocalOnly;
	private OnUploadCallBack mCallBack;

	public PhotoHandler(Activity activity, OnUploadCallBack callBack) {
		this(activity, false, callBack);
	}

	public PhotoHandler(Activity activity, boolean localOnly, OnUploadCallBack callBack) {
		mActivity = activity;
		mLocalOnly = localOnly;
		mCallBack = callBack;
	}

	public void showChosseItem(String title) {
		// Item 0 starts the camera, which returns a small bitmap in the result; any other item
		// opens the image picker with no title.
		new AlertDialog.Builder(mActivity).setTitle(title).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
				} else {
					seletePhoto(null);
				}
			}
		}).show();
	}

	public void seletePhoto(String title) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		mActivity.startActivityForResult(Intent.createChooser(intent, title), REQUEST_GALLERY);
	}

	/**
	 * @return 是本类的请求时返回 false
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes other than 5101 and 5102 return true at once; results of this class return false
		// whatever happens.
		if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
			return true;
		}
		// A cancelled pick or a result without data stops here, and the callback is not called.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return false;
		}
		try {
			// A millisecond timestamp in the name gives each photo its own cache file.
			File file = new File(mActivity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
			OutputStream out = new FileOutputStream(file);
			// A camera result is the bitmap in the "data" extra, written as JPEG at quality 90; a
			// gallery pick is copied byte for byte from its content URI.
			if (requestCode == REQUEST_CAMERA) {
				((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
			} else {
				InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
				in.transferTo(out);
				in.close();
			}
			out.close();
			handle(file.getAbsolutePath());
		} catch (Exception e) {
			// Any read or write error only shows a toast; the callback is not called.
			Toast.makeText(mActivity, "读取图片失败", Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	private void handle(String path) {
		if (mLocalOnly) {
			mCallBack.onSucc(path);
			return;
		}
		NetHandler.uploadImage(path, new NewNetCallBack<String>() {
			@Override
			public void onSuccess(String url) {
				mCallBack.onSucc(url);
			}

			@Override
			public void onFail(OnetError error) {
				// A failed upload only shows the error message; onSucc is never called for it.
				Toast.makeText(mActivity, error.getMsg(), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
