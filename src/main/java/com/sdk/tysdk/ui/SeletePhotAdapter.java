/*
 * List adapter that shows each selected path as a centre-cropped image 80dp high, loaded in the
 * background by AppUtils.showImage from a URL or a local path.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.DimensionUtil;

import java.util.List;

/**
 * 已选照片的缩略图
 */
public class SeletePhotAdapter extends BaseAdapter {

	private List<String> paths;
	private Activity mActivity;

	public SeletePhotAdapter(List<String> paths, Activity activity) {
		// The list is kept, not copied, so later changes to it show after notifyDataSetChanged.
		this.paths = paths;
		mActivity = activity;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so each call builds a new ImageView and starts a new load.
		ImageView image = new ImageView(mActivity);
		image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mActivity, 80)));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		AppUtils.showImage(image, paths.get(position));
		return image;
	}
}
