package com.sdk.tysdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.tysdk.bean.MainItemBean;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心左侧菜单
 */
public class MainactAdapter extends BaseAdapter {

	private Context mContext;
	private List<MainItemBean> items = new ArrayList<>();
	private List redList = new ArrayList();

	/**
	 * Menu items come from the init response and stay empty until it succeeds. The list is shared,
	 * so selection flags land on those beans.
	 */
	public MainactAdapter(Context context) {
		mContext = context;
		if (TYAppService.sNewInitSdkBean != null && TYAppService.sNewInitSdkBean.mainitem != null) {
			items = TYAppService.sNewInitSdkBean.mainitem;
		}
	}

	public List<MainItemBean> getItems() {
		return items;
	}

	/**
	 * Items match on action and actionurl joined, so "a"+"bc" equals "ab"+"c"; null clears every
	 * selection.
	 */
	public void setSelect(MainItemBean itemBean) {
		for (MainItemBean item : items) {
			item.selected = itemBean != null && (item.action + item.actionurl).equals(itemBean.action + itemBean.actionurl);
		}
		notifyDataSetChanged();
	}

	/**
	 * 显示小红点的条目下标
	 */
	public void setRedMsgNotify(List redList) {
		this.redList = new ArrayList(redList);
		notifyDataSetChanged();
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
		View view = convertView != null ? convertView : View.inflate(mContext, Ry.layout.tysdkn_item_main, null);
		MainItemBean item = items.get(position);
		TextView title = view.findViewById(Ry.id.tysdkn_item_main_title);
		title.setText(item.title);
		title.setTextColor(item.isSelected() ? Color.parseColor("#FF8A00") : Color.DKGRAY);
		view.findViewById(Ry.id.tysdkn_item_main_red).setVisibility(redList.contains("" + position) ? View.VISIBLE : View.INVISIBLE);
		return view;
	}
}
