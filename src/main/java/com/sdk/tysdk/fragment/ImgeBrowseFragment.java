/*
 * Image pager: parses an ImageBrowseParam from actionParam and builds a ViewPager in code, with
 * one ImageView per URL, starting at the given position.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sdk.tysdk.bean.ImageBrowseParam;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.JsonUtil;

/**
 * 图片浏览，左右滑动
 */
@SuppressLint("ValidFragment")
public class ImgeBrowseFragment extends NewBaseF {

	public static final String TAG = ImgeBrowseFragment.class.getSimpleName();

	public ImgeBrowseFragment(OnFragJumpListener listener) {
		super(listener);
	}

	@Override
	void onScreenOrientationChange(boolean isLand) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// If parsing yields null, getCount throws, so actionParam has to hold the image list.
		final ImageBrowseParam param = JsonUtil.parseJsonToBean(actionParam, ImageBrowseParam.class);
		ViewPager pager = new ViewPager(getActivity());
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return param.imags.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(getActivity());
				AppUtils.showImage(image, param.imags.get(position));
				// Each page is added to the container and returned as its own key;
				// isViewFromObject matches that key by identity, and destroyItem removes it.
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		// Called after setAdapter so the pager knows the item count; ViewPager clamps an index
		// that is out of range.
		pager.setCurrentItem(param.position);
		return pager;
	}
}
