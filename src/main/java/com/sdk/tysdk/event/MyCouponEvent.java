package com.sdk.tysdk.event;

import com.sdk.tysdk.bean.MyCouponListBean;

/**
 * Carries the chosen coupon; only the GamePayFragment held in sChooser applies it.
 */
public class MyCouponEvent {
	public MyCouponListBean.DataBean dataBean;

	public MyCouponEvent(MyCouponListBean.DataBean dataBean) {
		this.dataBean = dataBean;
	}
}
