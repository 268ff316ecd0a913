package com.sdk.tysdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sdk.tysdk.bean.MainItemBean;

import java.util.ArrayList;
import java.util.List;

public class MainactAdapter extends BaseAdapter {

	private List<MainItemBean> items = new ArrayList<>();

	public MainactAdapter(Context context) {
	}

	public List<MainItemBean> getItems() {
		return items;
	}

	public void setSelect(MainItemBean itemBean) {
	}

	public void setRedMsgNotify(List redList) {
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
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
