package com.sdk.tysdk.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class SeletePhotAdapter extends BaseAdapter {

	private List<String> paths;

	public SeletePhotAdapter(List<String> paths, Activity activity) {
		this.paths = paths;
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
		return null;
	}
}
