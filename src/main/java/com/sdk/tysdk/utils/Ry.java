/*
 * Fills the public static int fields of the nested id, layout and drawable classes with resource
 * ids found at runtime. Each id is looked up by the field's name in the app's own package, so code
 * can refer to resources through these fields. init must run before any field is read; until then
 * every field is 0. A field whose name matches no resource of its type also stays 0, because
 * getIdentifier returns 0. To use a new resource, add a public static int field, named exactly
 * like the resource, to the matching nested class.
 */
package com.sdk.tysdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 按名字从应用资源中取 id、layout、drawable
 */
public class Ry {

	/**
	 * Each call looks up every field again, so calling it more than once only writes the same
	 * values again.
	 */
	public static void init(Context context) {
		fill(context, id.class, "id");
		fill(context, layout.class, "layout");
		fill(context, drawable.class, "drawable");
	}

	private static void fill(Context context, Class<?> cls, String type) {
		// getFields returns only public fields, so a field that is not public is silently skipped
		// and keeps 0.
		for (Field field : cls.getFields()) {
			try {
				// The fields are static, so setInt takes a null target; the resource type string
				// must match the nested class, e.g. "layout" for layout.
				field.setInt(null, context.getResources().getIdentifier(field.getName(), type, context.getPackageName()));
			} catch (IllegalAccessException e) {
				LG.e("Ry", e.toString());
			}
		}
	}

	/**
	 * View ids from the SDK layouts, looked up with type "id"; the names must match the android:id
	 * names exactly.
	 */
	public static class id {
		public static int tysdkn_cb_choose_choose_coupon;
		public static int tysdkn_cb_no_selection_discount;
		public static int tysdkn_choose_discount_back;
		public static int tysdkn_discount_img_bg;
		public static int tysdkn_frame_contain;
		public static int tysdkn_game_pay_amount;
		public static int tysdkn_game_pay_back;
		public static int tysdkn_game_pay_balance;
		public static int tysdkn_game_pay_bottom;
		public static int tysdkn_game_pay_by_wft;
		public static int tysdkn_game_pay_by_yb;
		public static int tysdkn_game_pay_by_zfb;
		public static int tysdkn_game_pay_coupon;
		public static int tysdkn_game_pay_gamename;
		public static int tysdkn_game_pay_jf;
		public static int tysdkn_game_pay_jf_dialog;
		public static int tysdkn_game_pay_land_topay;
		public static int tysdkn_game_pay_land_wx;
		public static int tysdkn_game_pay_land_wx_s;
		public static int tysdkn_game_pay_land_wxg;
		public static int tysdkn_game_pay_land_wxg_s;
		public static int tysdkn_game_pay_land_yb;
		public static int tysdkn_game_pay_land_yb_s;
		public static int tysdkn_game_pay_land_zfb;
		public static int tysdkn_game_pay_land_zfb_s;
		public static int tysdkn_game_pay_no_land_topay;
		public static int tysdkn_game_pay_no_land_wx;
		public static int tysdkn_game_pay_no_land_wx_s;
		public static int tysdkn_game_pay_no_land_wxg;
		public static int tysdkn_game_pay_no_land_wxg_s;
		public static int tysdkn_game_pay_no_land_yb;
		public static int tysdkn_game_pay_no_land_yb_s;
		public static int tysdkn_game_pay_no_land_zfb;
		public static int tysdkn_game_pay_no_land_zfb_s;
		public static int tysdkn_game_pay_pay;
		public static int tysdkn_game_pay_points;
		public static int tysdkn_game_pay_price;
		public static int tysdkn_game_pay_product;
		public static int tysdkn_game_pay_rate;
		public static int tysdkn_game_pay_right;
		public static int tysdkn_game_pay_topay;
		public static int tysdkn_game_pay_vip;
		public static int tysdkn_game_pay_vip_dialog;
		public static int tysdkn_game_pay_yb_count_land;
		public static int tysdkn_game_pay_yb_count_land_root;
		public static int tysdkn_game_pay_yb_count_noland;
		public static int tysdkn_game_pay_yb_count_noland_root;
		public static int tysdkn_game_pay_zk;
		public static int tysdkn_item_main_red;
		public static int tysdkn_item_main_title;
		public static int tysdkn_ll_choose_choose_coupon;
		public static int tysdkn_ll_no_selection_discount;
		public static int tysdkn_login_account;
		public static int tysdkn_login_password;
		public static int tysdkn_lv_choose_discount;
		public static int tysdkn_main_left_lisview;
		public static int tysdkn_mine_account;
		public static int tysdkn_mine_autologin;
		public static int tysdkn_mine_avatar;
		public static int tysdkn_mine_balance;
		public static int tysdkn_mine_nickname;
		public static int tysdkn_mine_recharge;
		public static int tysdkn_mine_switch;
		public static int tysdkn_pay_game_zk;
		public static int tysdkn_pay_ty_amount;
		public static int tysdkn_progressbar;
		public static int tysdkn_rl_choose_coupon_bg;
		public static int tysdkn_tv_choose_choose_coupon_desc;
		public static int tysdkn_tv_choose_choose_coupon_name;
		public static int tysdkn_tv_choose_choose_coupon_time;
		public static int tysdkn_tv_choose_coupon_condition;
		public static int tysdkn_tv_choose_coupon_title;
		public static int tysdkn_tv_choose_coupon_value;
		public static int tysdkn_tv_choose_coupon_value_left;
		public static int tysdkn_tv_choose_coupon_value_right;
		public static int tysdkn_ty_top_head;
		public static int tysdkn_web_title;
		public static int tysdkn_web_view;
	}

	/**
	 * Layout resource ids, looked up with type "layout".
	 */
	public static class layout {
		public static int tysdkn_fragment_choose_discount;
		public static int tysdkn_fragment_game_pay;
		public static int tysdkn_fragment_mine;
		public static int tysdkn_fragment_web;
		public static int tysdkn_item_choose_discount;
		public static int tysdkn_item_main;
		public static int tysdkn_item_no_selection_discount;
		public static int tysdkn_login;
		public static int tysdkn_ty_act;
	}

	/**
	 * Drawable resource ids, looked up with type "drawable".
	 */
	public static class drawable {
		public static int tysdkn_blue_discount_bg;
		public static int tysdkn_green_discount_bg;
		public static int tysdkn_recharge_icon_discount_unuse;
		public static int tysdkn_yellow_discount_bg;
	}
}
