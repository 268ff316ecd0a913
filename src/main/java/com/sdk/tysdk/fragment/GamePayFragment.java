/*
 * Payment screen. It parses a TYPayParam from actionParam, fetches the discount rate and the
 * allowed pay methods, lets the user pick a coupon through ChooseDiscountFragment, and shows the
 * amount, points and price to pay. Coupon choices come back over TYEvent, and only the instance
 * held in the static sChooser applies them. Paying first asks the server to create an order with
 * the coupon id, then runs the chosen method, whose result reaches onPayResult or a toast.
 * Subclasses can override canPayWithCoins, rate and money.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.sdk.constan.TYRCode;
import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.event.MoneyRefreshEvent;
import com.sdk.tysdk.event.MyCouponEvent;
import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.event.ToTybEvent;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.PayResult;
import com.sdk.tysdk.utils.Ry;

/**
 * 游戏支付：优惠券、支付方式，订单由服务器按折扣和优惠券生成
 */
@SuppressLint("ValidFragment")
public class GamePayFragment extends NewBaseF {

	public static final String TAG = GamePayFragment.class.getSimpleName();

	private View mView;
	/**
	 * Parsed from actionParam in onCreateView; its money field is also the amount reported in
	 * onPayResult.
	 */
	protected TYPayParam mParam;
	/**
	 * Starts at 1.0, meaning no discount, until getRate answers.
	 */
	private double mRate = 1.0;
	/**
	 * Null while no coupon is chosen.
	 */
	private MyCouponListBean.DataBean mCoupon;
	/** 打开选券页的页面，只有它接收选券结果 */
	private static GamePayFragment sChooser;

	public GamePayFragment(OnFragJumpListener listener) {
		super(listener);
	}

	@Override
	void onScreenOrientationChange(boolean isLand) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(Ry.layout.tysdkn_fragment_game_pay, null, false);
		mParam = JsonUtil.parseJsonToBean(actionParam, TYPayParam.class);
		// An empty or unparseable actionParam falls back to an empty order with amount 0, which
		// pay() rejects.
		if (mParam == null) {
			mParam = new TYPayParam();
			mParam.money = 0.0;
		}
		setText(Ry.id.tysdkn_game_pay_product, mParam.productname);
		payButton(Ry.id.tysdkn_game_pay_by_zfb, 1);
		payButton(Ry.id.tysdkn_game_pay_by_wft, 2);
		payButton(Ry.id.tysdkn_game_pay_by_yb, 3);
		mView.findViewById(Ry.id.tysdkn_game_pay_coupon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The amount is published statically for the chooser to read, and sChooser marks
				// this instance as the one that receives the choice.
				TYRCode.money = money();
				sChooser = GamePayFragment.this;
				listener.OnJump(null, ChooseDiscountFragment.TAG, GamePayFragment.this.getClass().getSimpleName());
			}
		});
		// The rate arrives asynchronously, and refresh shows rate 1.0 until then. Each pay button
		// is shown only when its flag is 1; the coin button also needs canPayWithCoins.
		NetHandler.getRate(new NewNetCallBack<TYGameRateData>() {
			@Override
			public void onSuccess(TYGameRateData data) {
				mRate = data.rate;
				TYRCode.scene = data.scene;
				mView.findViewById(Ry.id.tysdkn_game_pay_by_zfb).setVisibility(data.canZFB() ? View.VISIBLE : View.GONE);
				mView.findViewById(Ry.id.tysdkn_game_pay_by_wft).setVisibility(data.canWFT() ? View.VISIBLE : View.GONE);
				mView.findViewById(Ry.id.tysdkn_game_pay_by_yb).setVisibility(data.canYB() && canPayWithCoins() ? View.VISIBLE : View.GONE);
				refresh();
			}

			@Override
			public void onFail(OnetError error) {
				show(error.getMsg());
			}
		});
		// The balance and the initial text are filled in right away, and refresh runs again once
		// the rate arrives.
		refreshBalance();
		refresh();
		return mView;
	}

	protected boolean canPayWithCoins() {
		return true;
	}

	protected double rate() {
		return mRate;
	}

	protected double money() {
		return mParam.money;
	}

	/** 按 rate 折扣后减去满足条件的抵扣券（类型 1、5、6）；宇币按原价（rate 1） */
	protected double price(double rate) {
		// Example: money 100, rate 0.8 and a type 1 coupon of value 10 with condition 50 give 80 -
		// 10 = 70. A coupon whose condition exceeds money is ignored, a type 4 coupon never lowers
		// the price, and a negative result becomes 0. The result is rounded to cents, so 33.333
		// becomes 33.33.
		double price = money() * rate;
		if (mCoupon != null && mCoupon.getType() != 4 && Double.parseDouble(mCoupon.getCondition()) <= money()) {
			price -= mCoupon.getValue();
		}
		return Math.max(0, Math.round(price * 100) / 100.0);
	}

	protected void refresh() {
		setText(Ry.id.tysdkn_game_pay_amount, String.format("金额：%.2f", money()));
		// The rate is shown times ten, so 0.8 appears as 8.0.
		setText(Ry.id.tysdkn_game_pay_rate, String.format("折扣：%.1f", rate() * 10));
		// Points are money/10 rounded, multiplied by a type 4 coupon's value cut to a long, or by
		// 1 otherwise; money 95 with a type 4 coupon of value 2 gives round(9.5) = 10, times 2, so
		// 20.
		long points = Math.round(money() / 10) * (mCoupon != null && mCoupon.getType() == 4 ? (long) mCoupon.getValue() : 1);
		setText(Ry.id.tysdkn_game_pay_points, "积分：" + points);
		setText(Ry.id.tysdkn_game_pay_coupon, mCoupon == null ? "选择优惠券" : mCoupon.getTitle());
		setText(Ry.id.tysdkn_game_pay_topay, String.format("应付：%.2f", price(rate())));
		// The coin price uses rate 1.0, so only a coupon lowers it.
		setText(Ry.id.tysdkn_game_pay_by_yb, String.format("宇币支付%.2f", price(1.0)));
	}

	protected void refreshBalance() {
		// Failures are ignored, which leaves the previous balance text in place.
		NetHandler.getpayaccount(new NewNetCallBack<NewZJInfo>() {
			@Override
			public void onSuccess(NewZJInfo info) {
				setText(Ry.id.tysdkn_game_pay_balance, "宇币余额：" + info.tyb_num);
			}

			@Override
			public void onFail(OnetError error) {
			}
		});
	}

	/**
	 * Delivered on the main thread because the handler touches views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MoneyRefreshEvent event) {
		refreshBalance();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MyCouponEvent event) {
		// Coupon events are broadcast to every subscriber; the sChooser check keeps any other pay
		// screen from taking the coupon.
		if (sChooser != this) {
			return;
		}
		mCoupon = event.dataBean;
		refresh();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(NoSelectEvent event) {
		if (sChooser != this) {
			return;
		}
		// Clearing the coupon puts the prices back to the rate alone.
		mCoupon = null;
		refresh();
	}

	private void setText(int id, String text) {
		((TextView) mView.findViewById(id)).setText(text);
	}

	private void payButton(int id, final int type) {
		mView.findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay(type);
			}
		});
	}

	/**
	 * @param type 1：支付宝 2：威富通 3：宇币
	 */
	private void pay(final int type) {
		// Rejects a zero or negative amount before any network call.
		if (money() <= 0) {
			show("请输入金额");
			return;
		}
		// Writes the effective amount back, so an overriding money() is the value that gets sent
		// and reported.
		mParam.money = money();
		// An empty coupon id means no coupon, and the third argument is true when coin pay is
		// disabled. The server builds the order, so the price shown on screen is a preview.
		NetHandler.createOrder(mParam, mCoupon == null ? "" : mCoupon.getId(), !canPayWithCoins(), new NewNetCallBack<TYPayParam>() {
			@Override
			public void onSuccess(TYPayParam order) {
				if (type == 1) {
					// The Alipay result comes back as a Message on aliHandler.
					NetHandler.wd_Alipay(getActivity(), order.order_no, aliHandler, failCallBack);
				} else if (type == 2) {
					// Posted before the WFT order details are requested, with the amount before
					// any discount.
					TYEvent.getDefault().post(new WFTPayEvent(mParam.money, null));
					NetHandler.wd_WFTpay(getActivity(), order.order_no, order.real_amount, new NetCallBack() {
						@Override
						public <T> void onInitSuccess(T t) {
							WFTData data = (WFTData) t;
							AppUtils.wftPay(getActivity(), Double.valueOf(data.getPayamount()), data.getToken_id(), data.getOrder_no());
						}

						@Override
						public <T> void onInitFail(T t) {
							failCallBack.onInitFail(t);
						}
					});
				} else {
					NetHandler.wd_TYBPay(order.order_no, new NetCallBack() {
						@Override
						public <T> void onInitSuccess(T t) {
							onPayResult(true, "支付成功");
						}

						@Override
						public <T> void onInitFail(T t) {
							// Code 402 shows the server message and posts ToTybEvent instead of
							// reporting a failure; any other code goes to failCallBack.
							if (((ErrorMsg) t).code == 402) {
								show(((ErrorMsg) t).msg);
								TYEvent.getDefault().post(new ToTybEvent());
							} else {
								failCallBack.onInitFail(t);
							}
						}
					});
				}
			}

			@Override
			public void onFail(OnetError error) {
				show(error.getMsg());
			}
		});
	}

	/**
	 * Shared failure path; it casts the payload to ErrorMsg, so every failure passed in must be an
	 * ErrorMsg.
	 */
	private final NetCallBack failCallBack = new NetCallBack() {
		@Override
		public <T> void onInitSuccess(T t) {
		}

		@Override
		public <T> void onInitFail(T t) {
			onPayResult(false, "支付失败 " + ((ErrorMsg) t).msg);
		}
	};

	/**
	 * Bound to the looper of the thread that creates the fragment. A status equal to "9000" counts
	 * as success; any other value, null included, counts as failure.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler aliHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String status = new PayResult((String) msg.obj).getResultStatus();
			onPayResult(TextUtils.equals(status, "9000"), TextUtils.equals(status, "9000") ? "支付成功" : "支付失败");
		}
	};

	/**
	 * Reports mParam.money, the amount before discount and coupon, not the price actually paid.
	 */
	public void onPayResult(boolean success, String msg) {
		if (success) {
			AppUtils.onPayReqSuc(getActivity(), msg, mParam.money);
		} else {
			AppUtils.onPayReqFail(getActivity(), msg, mParam.money);
		}
	}
}
