/*
 * Loads the signed-in user's coupons from the network and shows them in a list where the user
 * picks one coupon or none. The "tag" argument names the payment page that opened this fragment,
 * and it decides which coupon types are kept and how they are grouped. Coupons are split into
 * selectable and greyed buckets by comparing each coupon's condition with TYRCode.money. Each
 * bucket is sorted by value and joined into dataBeans, which the adapter shows under a leading "no
 * coupon" row. A tap on a row updates checkList, posts a MyCouponEvent or NoSelectEvent on
 * TYEvent, and leaves through onBack().
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.event.MyCouponEvent;
import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Ry;
import com.fentato.sdk.constan.TYRCode;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 选择优惠券
 *
 */
@SuppressLint("ValidFragment")
public class ChooseDiscountFragment extends NewBaseF {

    public static final String TAG = ChooseDiscountFragment.class.getSimpleName();

    private ImageView tysdkn_choose_discount_back;
    private TextView tysdkn_tv_choose_coupon_title;
    private ProgressBar tysdkn_pb_choose_coupon;
    private ListView listView;


    /**
     * Final list the adapter renders, where list row i (i ≥ 1) shows dataBeans.get(i - 1); after
     * loading, it is replaced by a reference to one of the bucket lists below.
     */
    List<MyCouponListBean.DataBean> dataBeans = new ArrayList<>();

    /**
     * Coupons shown greyed with no checkbox and no click action; getView checks membership here
     * with contains, so a coupon that meets its condition can still be greyed by being in this
     * list.
     */
    List<MyCouponListBean.DataBean> unusedataBeans = new ArrayList<>();

    /**
     * Selectable coupons; on the game-pay path other buckets are chained onto this list with
     * addAll.
     */
    List<MyCouponListBean.DataBean> usedataBeans = new ArrayList<>();

    /**
     * Game-pay buckets: type 1 coupons when TYRCode.scene is 1, type 4 coupons, and any other kept
     * type, in that display order.
     */
    List<MyCouponListBean.DataBean> fisrtUseBeans = new ArrayList<>();
    List<MyCouponListBean.DataBean> dikouBeans = new ArrayList<>();
    List<MyCouponListBean.DataBean> jifenBean = new ArrayList<>();

    private String tag;//来源页面的 TAG（PayTyFragment 或 GamePayFragment）
    private static final int DEFAULT_TYPE = 1;

    /**
     * One Boolean per list row, with index 0 for the "no coupon" row; it is a raw list, so getView
     * casts each entry to Boolean.
     */
    private ArrayList checkList = new ArrayList<>();

    /**
     * Passes the jump listener to NewBaseF; newInstance is the path that also supplies the
     * required "tag" argument.
     */
    public ChooseDiscountFragment(OnFragJumpListener listener) {
        super(listener);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    /**
     * Stores the caller's TAG under "tag"; initView compares it with PayTyFragment.TAG and
     * GamePayFragment.TAG to choose the filtering rules.
     */
    public static ChooseDiscountFragment newInstance(String string, OnFragJumpListener listener) {
        Bundle args = new Bundle();
        args.putString("tag", string);
        ChooseDiscountFragment fragment = new ChooseDiscountFragment(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root is not attached here; the returned view is
        // attached by the fragment system.
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_choose_discount, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // With no tag, no views are bound and no request is made, so the screen stays as inflated,
        // with no adapter and no data.
        if (getArguments() == null || getArguments().getString("tag") == null) {
            return;
        }
        tag = getArguments().getString("tag");
        tysdkn_tv_choose_coupon_title = view.findViewById(Ry.id.tysdkn_tv_choose_coupon_title);
        listView = view.findViewById(Ry.id.tysdkn_lv_choose_discount);
        tysdkn_pb_choose_coupon = view.findViewById(Ry.id.tysdkn_progressbar);
        tysdkn_choose_discount_back = view.findViewById(Ry.id.tysdkn_choose_discount_back);

        tysdkn_choose_discount_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        // The adapter is set before loading; getCount returns 0 while dataBeans is empty, so the
        // list starts with no rows.
        listView.setAdapter(baseAdapter);
        getCouponList();
    }

    /**
     * 按面值从大到小对集合进行排序
     */
    private ArrayList<MyCouponListBean.DataBean> sortDataBean(List<MyCouponListBean.DataBean> sortdataBeans) {
        // Sorts in place in descending value order, e.g. values 5, 20, 10 become 20, 10, 5.
        Collections.sort(sortdataBeans, new Comparator<MyCouponListBean.DataBean>() {
            @Override
            public int compare(MyCouponListBean.DataBean o1, MyCouponListBean.DataBean o2) {
                return Double.compare(o2.getValue(), o1.getValue());
            }
        });
        // Returns the same list object cast to ArrayList; every caller passes one of the ArrayList
        // fields of this class, so the cast holds.
        return (ArrayList<MyCouponListBean.DataBean>) sortdataBeans;
    }

    /**
     * 获取优惠券
     */
    private void getCouponList() {
        // The progress bar shows and the list is hidden until the request ends in either callback.
        tysdkn_pb_choose_coupon.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        // The request uses the shared token and appid from TYAppService and a constant argument of
        // 1; the buckets are filled inside the callback.
        NetHandler.getMyCouponList(TYAppService.token, TYAppService.appid, 1, new NewNetCallBack<MyCouponListBean>() {
            @Override
            public void onSuccess(MyCouponListBean couponList) {
                tysdkn_pb_choose_coupon.setVisibility(View.GONE);
                // A null response or an empty data list only sets the "no coupon" title; in that
                // branch the list stays hidden.
                if (couponList != null && couponList.getData().size() > 0) {
                    List<MyCouponListBean.DataBean> couponDataBeans = couponList.getData();

                    for (MyCouponListBean.DataBean couponDataBean : couponDataBeans) {
                        // From the platform-pay page only type 5 coupons are kept. The condition
                        // string is parsed as a float and compared with TYRCode.money, e.g.
                        // condition "50" with money 30 makes the coupon unusable.
                        if (tag.equals(PayTyFragment.TAG) && couponDataBean.getType() == 5) {
                            if (Float.parseFloat(couponDataBean.getCondition()) <= TYRCode.money) {
                                usedataBeans.add(couponDataBean);
                            } else {
                                unusedataBeans.add(couponDataBean);
                            }
                        } else if (tag.equals(GamePayFragment.TAG) && couponDataBean.getType() != 5 && couponDataBean.getType() != 2 && couponDataBean.getType() != 3) {
                            //游戏支付页不显示类型 2、3、5 的优惠券
                            if (Float.parseFloat(couponDataBean.getCondition()) <= TYRCode.money) {
                                // Type 1 coupons that meet their condition are selectable only
                                // when TYRCode.scene is 1; otherwise they go to the greyed list.
                                // Coupons matching neither page branch are dropped.
                                if (couponDataBean.getType() == 1) {
                                    if (TYRCode.scene == 1) {
                                        fisrtUseBeans.add(couponDataBean);
                                    } else {
                                        unusedataBeans.add(couponDataBean);
                                    }
                                } else if (couponDataBean.getType() == 4) {
                                    // Type 4 coupons are kept in their own bucket so they are
                                    // listed after the other selectable groups.
                                    jifenBean.add(couponDataBean);
                                } else {
                                    dikouBeans.add(couponDataBean);
                                }
                            } else {
                                unusedataBeans.add(couponDataBean);
                            }
                        }
                    }

                    // Platform-pay order: selectable coupons sorted by value, then unusable ones
                    // sorted by value. E.g. usable [5, 20] and unusable [50] give [20, 5, 50].
                    if (tag.equals(PayTyFragment.TAG)) {

                        if (unusedataBeans != null && unusedataBeans.size() > 0)
                            unusedataBeans = sortDataBean(unusedataBeans);
                        if (usedataBeans != null && usedataBeans.size() > 0)
                            usedataBeans = sortDataBean(usedataBeans);

                        if (usedataBeans != null && usedataBeans.size() > 0) {
                            if (unusedataBeans != null && unusedataBeans.size() > 0) {
                                usedataBeans.addAll(unusedataBeans);
                                dataBeans = usedataBeans;
                            } else {
                                dataBeans = usedataBeans;
                            }
                        } else {
                            dataBeans = unusedataBeans;
                        }

                    } else {

                        //非 PayTyFragment 来源
                        if (fisrtUseBeans != null && fisrtUseBeans.size() > 0) {
                            // usedataBeans now refers to the same list object as fisrtUseBeans, so
                            // the addAll calls below grow that list.
                            usedataBeans = fisrtUseBeans;
                            usedataBeans = sortDataBean(usedataBeans);
                        }

                        // Each group is sorted on its own and appended group by group, so the
                        // order is not by value overall. E.g. first-use [10] and others [30, 5]
                        // give [10, 30, 5].
                        if (dikouBeans != null && dikouBeans.size() > 0) {
                            if (usedataBeans != null & usedataBeans.size() > 0) {
                                dikouBeans = sortDataBean(dikouBeans);
                                usedataBeans.addAll(dikouBeans);
                            } else {
                                usedataBeans = dikouBeans;
                                usedataBeans = sortDataBean(usedataBeans);
                            }
                        }

                        // Type 4 coupons come after the first-use and other selectable groups,
                        // with the same append-or-replace logic.
                        if (jifenBean != null && jifenBean.size() > 0) {
                            if (usedataBeans != null & usedataBeans.size() > 0) {
                                jifenBean = sortDataBean(jifenBean);
                                usedataBeans.addAll(jifenBean);
                            } else {
                                usedataBeans = jifenBean;
                                usedataBeans = sortDataBean(usedataBeans);
                            }
                        }
                        // Greyed coupons always come last, sorted by value.
                        if (unusedataBeans != null && unusedataBeans.size() > 0) {
                            unusedataBeans = sortDataBean(unusedataBeans);
                            usedataBeans.addAll(unusedataBeans);
                        }

                        // On this path the full list is first-use, then other selectable types,
                        // then type 4, then unusable.
                        dataBeans = usedataBeans;
                    }

                    // checkList is built only when at least one coupon survived filtering;
                    // otherwise the title shows the "no coupon" text and getCount stays 0.
                    if (dataBeans.size() > 0) {
                        notifyData();
                    } else {
                        tysdkn_tv_choose_coupon_title.setText("没有可用优惠券");
                    }
                    listView.setVisibility(View.VISIBLE);
                } else {
                    tysdkn_tv_choose_coupon_title.setText("没有可用优惠券");
                }
            }

            @Override
            public void onFail(OnetError error) {
                // On failure the error text is shown through show() from the base class, and the
                // list is made visible with whatever rows it already had.
                tysdkn_pb_choose_coupon.setVisibility(View.GONE);
                show(error.toString());
                listView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void notifyData() {

        // Adds dataBeans.size() + 1 entries so the "no coupon" row has a slot; index 0 starts
        // checked, e.g. 3 coupons give [true, false, false, false].
        for (int i = 0; i < dataBeans.size() + 1; i++) {
            if (i == 0) {
                checkList.add(true);
            } else {
                checkList.add(false);
            }
        }
        baseAdapter.notifyDataSetChanged();
    }


    /**
     * Row 0 is the "no coupon" row and rows 1 to n are coupons; all click handling lives in
     * listeners on views inside each row.
     */
    BaseAdapter baseAdapter = new BaseAdapter() {
        private boolean hasUnUse = false;

        @Override
        public int getItemViewType(int position) {
            // Row 0 gets view type Integer.MIN_VALUE and every other row gets type 1; the switches
            // in getView branch on these two values.
            return position == 0 ? Integer.MIN_VALUE : 1;
        }

        @Override
        public int getCount() {
            // The extra row is the "no coupon" row, and it appears only when there is at least one
            // coupon.
            return dataBeans.size() > 0 ? dataBeans.size() + 1 : 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Because every row is disabled, ListView item clicks are not used; selection works
            // only through the inner click listeners set in getView.
            return false;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            int type = getItemViewType(position);
            //每次都重新创建条目视图，不复用 convertView
            View rootView = null;
            if (rootView == null) {
                switch (type) {
                    case 1:
                        viewHolder = new ViewHolder();
                        rootView = View.inflate(getActivity(), Ry.layout.tysdkn_item_choose_discount, null);
                        viewHolder.tysdkn_rl_choose_coupon_bg = rootView.findViewById(Ry.id.tysdkn_rl_choose_coupon_bg);
                        viewHolder.tysdkn_tv_choose_coupon_value = rootView.findViewById(Ry.id.tysdkn_tv_choose_coupon_value);
                        viewHolder.tysdkn_tv_choose_coupon_value_left = rootView.findViewById(Ry.id.tysdkn_tv_choose_coupon_value_left);
                        viewHolder.tysdkn_tv_choose_coupon_condition = rootView.findViewById(Ry.id.tysdkn_tv_choose_coupon_condition);
                        viewHolder.tysdkn_tv_choose_choose_coupon_name = rootView.findViewById(Ry.id.tysdkn_tv_choose_choose_coupon_name);
                        viewHolder.tysdkn_tv_choose_choose_coupon_desc = rootView.findViewById(Ry.id.tysdkn_tv_choose_choose_coupon_desc);
                        viewHolder.tysdkn_cb_choose_choose_coupon = rootView.findViewById(Ry.id.tysdkn_cb_choose_choose_coupon);
                        viewHolder.tysdkn_ll_choose_choose_coupon = rootView.findViewById(Ry.id.tysdkn_ll_choose_choose_coupon);
                        viewHolder.tysdkn_tv_choose_coupon_value_right = rootView.findViewById(Ry.id.tysdkn_tv_choose_coupon_value_right);
                        viewHolder.tysdkn_tv_choose_choose_coupon_time = rootView.findViewById(Ry.id.tysdkn_tv_choose_choose_coupon_time);
                        viewHolder.tysdkn_discount_img_bg = rootView.findViewById(Ry.id.tysdkn_discount_img_bg);

                        // The holder is stored on the row view so it can be found again with
                        // getTag.
                        rootView.setTag(viewHolder);
                        break;
                    case Integer.MIN_VALUE:
                        rootView = View.inflate(getActivity(), Ry.layout.tysdkn_item_no_selection_discount, null);
                        break;
                }
            } else {
                switch (type) {
                    case 1:
                        viewHolder = (ViewHolder) rootView.getTag();
                        break;
                }
            }
            switch (type) {
                case 1:
                    // Offset by one because list row 0 is the "no coupon" row.
                    MyCouponListBean.DataBean dataBean = dataBeans.get(position - 1);
                    //按优惠券类型设置背景和标签
                    viewHolder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.GONE);
                    // Both side labels are hidden first, and each type case below turns on only
                    // the one it needs; a type outside 1 to 6 keeps both hidden and the inflated
                    // background.
                    viewHolder.tysdkn_tv_choose_coupon_value_right.setVisibility(View.GONE);
                    switch (dataBean.getType()) {
                        case 1:
                            viewHolder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_yellow_discount_bg);
                            viewHolder.tysdkn_tv_choose_coupon_condition.setText("游戏首充券");

                            viewHolder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            viewHolder.tysdkn_tv_choose_coupon_value.setText(dataBean.getValue() + "");
                            break;
                        case 2:
                            viewHolder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            viewHolder.tysdkn_tv_choose_coupon_condition.setText("交易补贴券");

                            viewHolder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            viewHolder.tysdkn_tv_choose_coupon_value.setText(dataBean.getValue() + "");
                            break;

                        case 3:
                            viewHolder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            viewHolder.tysdkn_tv_choose_coupon_condition.setText("交易补贴券");

                            viewHolder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            viewHolder.tysdkn_tv_choose_coupon_value.setText(dataBean.getValue() + "");
                            break;
                        case 4:
                            viewHolder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_green_discount_bg);
                            viewHolder.tysdkn_tv_choose_coupon_condition.setText("充值积分券");

                            viewHolder.tysdkn_tv_choose_coupon_value_right.setVisibility(View.VISIBLE);
                            viewHolder.tysdkn_tv_choose_coupon_value_right.setText("倍");

                            // Type 4 values are shown as a truncated integer with the "倍" suffix,
                            // e.g. 2.0 shows as "2"; the other types print the double as is, e.g.
                            // 5.0 shows as "5.0".
                            viewHolder.tysdkn_tv_choose_coupon_value.setText((int) dataBean.getValue() + "");
                            break;
                        case 5:
                            viewHolder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            viewHolder.tysdkn_tv_choose_coupon_condition.setText("宇币抵扣券");

                            viewHolder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            viewHolder.tysdkn_tv_choose_coupon_value.setText(dataBean.getValue() + "");
                            break;
                        case 6:
                            viewHolder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            viewHolder.tysdkn_tv_choose_coupon_condition.setText("充值抵扣券");

                            viewHolder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            viewHolder.tysdkn_tv_choose_coupon_value.setText(dataBean.getValue() + "");
                            break;
                    }
                    //勾选状态
                    viewHolder.tysdkn_cb_choose_choose_coupon.setChecked((Boolean) checkList.get(position));

                    viewHolder.tysdkn_tv_choose_choose_coupon_name.setText(dataBean.getTitle());
                    viewHolder.tysdkn_tv_choose_choose_coupon_desc.setText(dataBean.getContent());
                    //过期时间判断，剩余不足 3 天时显示提示图
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // end_time must match "yyyy-MM-dd HH:mm:ss"; on a parse failure the
                        // exception is ignored, so the date text and the expiry image stay as
                        // inflated.
                        Date d1 = df.parse(dataBean.getEnd_time());
                        DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
                        viewHolder.tysdkn_tv_choose_choose_coupon_time.setText("有效期至: " + df2.format(d1));
                        long systemTime = System.currentTimeMillis();
                        // Whole days left, truncated toward zero: 2 days 23 hours gives 2, so the
                        // image shows; 3 days 1 hour gives 3, so it is hidden; an expired coupon
                        // gives 0 or less, so it shows.
                        long afterTime = (d1.getTime() - systemTime) / (1000 * 60 * 60 * 24);
                        if (afterTime >= 3) {
                            viewHolder.tysdkn_discount_img_bg.setVisibility(View.INVISIBLE);
                        } else {
                            viewHolder.tysdkn_discount_img_bg.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                    }

                    // Checked again at render time against the current TYRCode.money; a greyed row
                    // hides its checkbox and gets no click listener.
                    if (Float.parseFloat(dataBean.getCondition()) > TYRCode.money) {
                        viewHolder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                        viewHolder.tysdkn_cb_choose_choose_coupon.setVisibility(View.GONE);
                    } else {
                        // This catches coupons that meet the amount but were bucketed as unusable,
                        // such as type 1 coupons when TYRCode.scene is not 1; contains relies on
                        // DataBean's equals.
                        if (unusedataBeans.contains(dataBean)) {
                            viewHolder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                            viewHolder.tysdkn_cb_choose_choose_coupon.setVisibility(View.GONE);
                        } else {
                            //可以使用的优惠券，点击条目时选中并返回
                            viewHolder.tysdkn_ll_choose_choose_coupon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkPostion(position);
                                    // position - 1 maps the list row back to the same bean
                                    // rendered in this row.
                                    TYEvent.getDefault().post(new MyCouponEvent(dataBeans.get(position - 1)));

                                    onBack();
                                }
                            });
                        }
                    }
                    break;
                case Integer.MIN_VALUE:
                    //不使用优惠券
                    LinearLayout tysdkn_ll_no_selection_discount = rootView.findViewById(Ry.id.tysdkn_ll_no_selection_discount);
                    CheckBox tysdkn_cb_no_selection_discount = rootView.findViewById(Ry.id.tysdkn_cb_no_selection_discount);
                    tysdkn_cb_no_selection_discount.setChecked((Boolean) checkList.get(position));
                    tysdkn_ll_no_selection_discount.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            checkPostion(position);
                            // Listeners get a NoSelectEvent, meaning the user chose to use no
                            // coupon, before the page closes.
                            TYEvent.getDefault().post(new NoSelectEvent());
                            onBack();
                        }
                    });
                    break;
            }
            return rootView;
        }

        // Cached child views of a coupon row; only type 1 rows create one.
        class ViewHolder {
            RelativeLayout tysdkn_rl_choose_coupon_bg;
            TextView tysdkn_tv_choose_coupon_value;
            TextView tysdkn_tv_choose_coupon_value_left;
            TextView tysdkn_tv_choose_coupon_value_right;

            TextView tysdkn_tv_choose_coupon_condition;
            TextView tysdkn_tv_choose_choose_coupon_name;
            TextView tysdkn_tv_choose_choose_coupon_desc;
            CheckBox tysdkn_cb_choose_choose_coupon;
            LinearLayout tysdkn_ll_choose_choose_coupon;
            TextView tysdkn_tv_choose_choose_coupon_time;
            ImageView tysdkn_discount_img_bg;
        }
    };

    /**
     * Sets exactly one entry to true, at position, and all others to false; e.g. position 2 with 3
     * coupons gives [false, false, true, false]. checkList needs at least dataBeans.size() + 1
     * entries, which notifyData provides.
     */
    private void checkPostion(int position) {
        for (int i = 0; i < dataBeans.size() + 1; i++) {
            if (position == i) {
                checkList.set(i, true);
            } else {
                checkList.set(i, false);
            }
        }
        // Redraws the checkboxes with the new state; both callers call onBack right after.
        baseAdapter.notifyDataSetChanged();
    }
}
