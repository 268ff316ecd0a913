/*
 * Shows a full-screen checkout for one order passed in through an intent, lets the user pick one
 * of four payment type codes, and sends the order number to the matching NetHandler call. onCreate
 * copies the order's rate into the shared TYAppService.rate before initView runs, because initView
 * and setData read the discount from that static field. initView binds a landscape and a portrait
 * copy of every control, and the getRate callback reveals the allowed types and preselects one.
 * choosePayType records payType, and setData then recomputes the amount and the button text. toPay
 * dispatches on payType, and each payment path closes the activity from a callback, from
 * aliHandler or from onActivityResult.
 */
package com.example.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.PayResult;
import com.sdk.tysdk.utils.Ry;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import java.math.BigDecimal;

public class PAct extends Activity {


	/**
	 * Order being paid, read once from the "param" extra in onCreate; its money, order_no and
	 * real_amount feed the display and the payment requests.
	 */
	private TYPayParam mParam;

	/**
	 * Container shown in landscape; the portrait container below is its twin, and every marker,
	 * balance label and pay button exists once in each so both are always updated together.
	 */
	private View mLand_view;
	private View mNo_land_view;

	private TextView mLand_topay;
	private TextView mNo_land_topay;
	private TextView mGameName;
	private TextView mPrice;
	private TextView mCurrentZK;
	private TextView mNeedPay;
	/**
	 * Balance labels for type 3, filled from TYAppService.usertyb during setup and again from
	 * tyb_num when getpayaccount succeeds.
	 */
	private TextView mLand_yb_count;
	private TextView mNo_land_yb_count;
	private View mLand_yb_count_root;
	private View mNo_land_yb_count_root;

	/**
	 * Starts the checkout as a new task with no transition animation; a null activity makes this
	 * do nothing.
	 */
	public static void newInstance(Activity activity, TYPayParam param) {
		if (activity != null) {
			Intent intent = new Intent(activity, PAct.class);
			intent.putExtra("param", param);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.weiduan_pay);
		View root = findViewById(R.id.asdfasdfasd);
		mParam = (TYPayParam) getIntent().getSerializableExtra("param");
		// Must come before onCreateView, because initView hides the discount row when the static
		// rate is exactly 1.0 and setData multiplies the amount by it.
		TYAppService.rate = mParam.rate;
		onCreateView(root);
	}

	public void onCreateView(View view) {
		initView(view);
		// Only one layout is visible, but the hidden one is still bound and kept in step.
		boolean isLand = AppUtils.isLand(this);
		if (isLand) {
			mLand_view.setVisibility(View.VISIBLE);
			mNo_land_view.setVisibility(View.GONE);
		} else {
			mNo_land_view.setVisibility(View.VISIBLE);
			mLand_view.setVisibility(View.GONE);
		}
		view.setClickable(true);
		// Overwrites the balance only when the server returns a non-empty tyb_num; a failure keeps
		// the value set from usertyb.
		NetHandler.getpayaccount(new NewNetCallBack<NewZJInfo>() {
			@Override
			public void onSuccess(NewZJInfo account) {
				String tyb_num = account.tyb_num;
				if (!TextUtils.isEmpty(tyb_num)) {
					mLand_yb_count.setText(tyb_num);
					mNo_land_yb_count.setText(tyb_num);
				}
			}

			@Override
			public void onFail(OnetError error) {
			}
		});
	}

	private void initView(View view) {

		// Both info buttons show text from the shared init bean and do nothing if the bean or its
		// text is missing.
		view.findViewById(Ry.id.tysdkn_game_pay_jf_dialog).setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View v) {
				if (TYAppService.sNewInitSdkBean != null) {
					String jifenjieshao = TYAppService.sNewInitSdkBean.jifenjieshao;
					if (!TextUtils.isEmpty(jifenjieshao)) {
						Dialogs.showMessageDialog(PAct.this, "积分说明", jifenjieshao, "我知道了");
					}
				}
			}
		});
		view.findViewById(Ry.id.tysdkn_game_pay_vip_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TYAppService.sNewInitSdkBean != null) {
					String vipjieshao = TYAppService.sNewInitSdkBean.vipjieshao;
					if (!TextUtils.isEmpty(vipjieshao)) {
						Dialogs.showMessageDialog(PAct.this, "VIP说明", vipjieshao, "我知道了");
					}
				}
			}
		});
		mLand_yb_count_root = view.findViewById(Ry.id.tysdkn_game_pay_yb_count_land_root);
		mNo_land_yb_count_root = view.findViewById(Ry.id.tysdkn_game_pay_yb_count_noland_root);
		mLand_yb_count = view.findViewById(Ry.id.tysdkn_game_pay_yb_count_land);
		mNo_land_yb_count = view.findViewById(Ry.id.tysdkn_game_pay_yb_count_noland);
		BigDecimal usertyb = TYAppService.usertyb;
		if (usertyb != null) {
			mLand_yb_count.setText(usertyb.toString());
			mNo_land_yb_count.setText(usertyb.toString());
		}
		View zk_root = view.findViewById(Ry.id.tysdkn_pay_game_zk);
		// Only an exact 1.0 hides the discount row; any other rate, including 0, keeps it visible.
		if (TYAppService.rate == 1.0) {
			zk_root.setVisibility(View.GONE);
		}
		view.findViewById(Ry.id.tysdkn_game_pay_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back reports the payment as cancelled with the order amount through
				// AppUtils.onPayReqFail.
				AppUtils.onPayReqFail(PAct.this, "取消支付",mParam.money);
			}
		});

		// Points are money divided by 10 and rounded to the nearest whole number, VIP is money
		// rounded; for example, 68.0 gives 7 points and 68 VIP. money is unboxed here.
		Double money = mParam.money;
		TextView points = view.findViewById(Ry.id.tysdkn_game_pay_jf);
		points.setText(Math.round(money / 10) + "");
		TextView vip = view.findViewById(Ry.id.tysdkn_game_pay_vip);
		vip.setText(Math.round(money) + "");

		mLand_view = view.findViewById(Ry.id.tysdkn_game_pay_right);
		mNo_land_view = view.findViewById(Ry.id.tysdkn_game_pay_bottom);
		mGameName = view.findViewById(Ry.id.tysdkn_game_pay_gamename);
		mPrice = view.findViewById(Ry.id.tysdkn_game_pay_price);
		mCurrentZK = view.findViewById(Ry.id.tysdkn_game_pay_zk);
		mNeedPay = view.findViewById(Ry.id.tysdkn_game_pay_pay);


		// Each option has a tappable row and a separate selection marker (the _s view); the rows
		// carry the PayTypeClick listeners, while choosePayType and clearChosen toggle the
		// markers.
		View land_zfb = view.findViewById(Ry.id.tysdkn_game_pay_land_zfb);
		mLand_zfb_s = view.findViewById(Ry.id.tysdkn_game_pay_land_zfb_s);
		View land_wx = view.findViewById(Ry.id.tysdkn_game_pay_land_wx);
		mLand_wx_s = view.findViewById(Ry.id.tysdkn_game_pay_land_wx_s);
		View land_wxg = view.findViewById(Ry.id.tysdkn_game_pay_land_wxg);
		mLand_wxg_s = view.findViewById(Ry.id.tysdkn_game_pay_land_wxg_s);
		View land_yb = view.findViewById(Ry.id.tysdkn_game_pay_land_yb);
		mLand_yb_s = view.findViewById(Ry.id.tysdkn_game_pay_land_yb_s);
		mLand_topay = view.findViewById(Ry.id.tysdkn_game_pay_land_topay);
		View no_land_zfb = view.findViewById(Ry.id.tysdkn_game_pay_no_land_zfb);
		mNo_land_zfb_s = view.findViewById(Ry.id.tysdkn_game_pay_no_land_zfb_s);
		View no_land_wx = view.findViewById(Ry.id.tysdkn_game_pay_no_land_wx);
		mNo_land_wx_s = view.findViewById(Ry.id.tysdkn_game_pay_no_land_wx_s);
		View no_land_wxg = view.findViewById(Ry.id.tysdkn_game_pay_no_land_wxg);
		mNo_land_wxg_s = view.findViewById(Ry.id.tysdkn_game_pay_no_land_wxg_s);
		View no_land_yb = view.findViewById(Ry.id.tysdkn_game_pay_no_land_yb);
		mNo_land_yb_s = view.findViewById(Ry.id.tysdkn_game_pay_no_land_yb_s);
		mNo_land_topay = view.findViewById(Ry.id.tysdkn_game_pay_no_land_topay);

		// Each type code is wired to both the landscape and the portrait row, and the same codes
		// select the branches in choosePayType, setData and toPay.
		land_zfb.setOnClickListener(new PayTypeClick(1));
		land_wx.setOnClickListener(new PayTypeClick(2));
		land_yb.setOnClickListener(new PayTypeClick(3));
		land_wxg.setOnClickListener(new PayTypeClick(4));
		no_land_zfb.setOnClickListener(new PayTypeClick(1));
		no_land_wx.setOnClickListener(new PayTypeClick(2));
		no_land_yb.setOnClickListener(new PayTypeClick(3));
		no_land_wxg.setOnClickListener(new PayTypeClick(4));
		mLand_topay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toPay();
			}
		});
		mNo_land_topay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toPay();
			}
		});
		AppUtils.setTextViewBackground(mLand_topay);
		AppUtils.setTextViewBackground(mNo_land_topay);

		// Rows are made visible only here, so an option appears only after the server reports it
		// as allowed.
		NetHandler.getRate(new NewNetCallBack<TYGameRateData>() {
			@Override
			public void onSuccess(TYGameRateData rateData) {

				boolean canZFB = rateData.canZFB();
				boolean canWX = rateData.canWX();
				boolean canWFT = rateData.canWFT();
				boolean canYB = rateData.canYB();
				// Preselection priority is 1, then 4 (canWX), then 2 (canWFT), then 3; each later
				// check calls firstChoose only when every earlier flag is false. For example,
				// canZFB false, canWX false and canWFT true select 2.
				if (canZFB) {
					firstChoose(1);
					land_zfb.setVisibility(View.VISIBLE);
					no_land_zfb.setVisibility(View.VISIBLE);
				} // 支付宝
				if (canWX) {
					if (!canZFB) {
						firstChoose(4);
					}
					no_land_wxg.setVisibility(View.VISIBLE);
					land_wxg.setVisibility(View.VISIBLE);
				} // 微信官方支付
				if (canWFT) {
					if (!canZFB && !canWX) {
						firstChoose(2);
					}
					no_land_wx.setVisibility(View.VISIBLE);
					land_wx.setVisibility(View.VISIBLE);
				} // 微信第三方支付
				if (canYB) {
					if (!canZFB && !canWFT && !canWX) {
						firstChoose(3);
					}
					land_yb.setVisibility(View.VISIBLE);
					no_land_yb.setVisibility(View.VISIBLE);
				} // 宇币

				// With no allowed type, the activity closes without reporting any result.
				if (!canZFB && !canWX && !canWFT && !canYB) {
					finish();
					return;
				}
			}

			@Override
			public void onFail(OnetError error) {
				// A failure only shows a toast; the screen stays open with no type selected.
				if (error != null) {
					String msg = error.getMsg();
					show(msg);
				} else {
					show("onFail null");
				}
			}
		});
	}

	/**
	 * Selects the type at once, then selects it again after a second getRate request succeeds; a
	 * failure of that request keeps the first selection. Passing null works because PayTypeClick
	 * ignores the view.
	 */
	void firstChoose(final int type) {
		clearChosen();
		new PayTypeClick(type).onClick(null);
		NetHandler.getRate(new NewNetCallBack<TYGameRateData>() {
			@Override
			public void onSuccess(TYGameRateData rateData) {
				clearChosen();
				new PayTypeClick(type).onClick(null);
			}

			@Override
			public void onFail(OnetError error) {
			}
		});
	}

	void setData() {

		// The price is rounded half-up to two places, so 6.0 shows as 6.00; the BigDecimal is
		// built from the double, so the exact binary value is what gets rounded.
		BigDecimal setScale1 = new BigDecimal(this.mParam.money.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
		mPrice.setText(setScale1.toString());
		String applicationName = AppUtils.getApplicationName(this);
		mGameName.setText("" + applicationName);
		// The discount label is the rate times ten: rate 0.8 becomes about 8.0000001 as a float,
		// which rounds to 8.00 and shows as 8.0.
		if (TYAppService.rate > 0) {
			float brate = (float)TYAppService.rate * 10;
			double zkValue = new BigDecimal(brate).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			mCurrentZK.setText(String.valueOf(zkValue));
		} // 折扣
		// The amount passes through float. Type 3 shows the full money, and the other types show
		// rate times money, both rounded half-up to two places. For example, money 30 and rate 0.8
		// show 30.00 for type 3 and 24.00 otherwise.
		float moneyValue = Float.valueOf(String.valueOf(this.mParam.money));
		if (payType == 3) {
			String mmoney = String.valueOf(moneyValue);
			BigDecimal setScale = new BigDecimal(mmoney).setScale(2,
					BigDecimal.ROUND_HALF_UP);
			mNeedPay.setText(setScale.toString());
			price = setScale.toString();
		} else {
			String mmoney = String.valueOf(((float) TYAppService.rate * moneyValue));
			// With a rate of 0 or below, mNeedPay and price keep whatever the previous call set.
			if (TYAppService.rate > 0) {
				BigDecimal setScale = new BigDecimal(mmoney).setScale(2,
						BigDecimal.ROUND_HALF_UP);
				mNeedPay.setText(setScale.toString());
				price = setScale.toString();
			}
		}

		// The labels append price, so this switch must come after the amount calculation above.
		switch (payType) {
			case 1:
				setPayText("支付宝");
				break;
			case 2:
				setPayText("微信");
				break;
			case 3:
				setPayText("宇币");
				break;
			case 4:
				setPayText("微信官方");
				break;
		}
	}

	/**
	 * 点击支付按钮上显示的文字
	 *
	 * @param name 支付名字
	 */
	private void setPayText(String name) {
		mLand_topay.setText(name + "支付" + price);
		mNo_land_topay.setText(name + "支付" + price);
	}

	/**
	 * 选择支付方式
	 *
	 * @param type 1 : 支付宝支付 2 : 微信支付 3 : 宇币支付  4:微信官方
	 */
	void choosePayType(int type) {
		// Clearing first leaves at most one marker pair visible; an unknown type clears the
		// markers and keeps the previous payType.
		clearChosen();
		switch (type) {
			case 1:
				payType = 1;
				mLand_zfb_s.setVisibility(View.VISIBLE);
				mNo_land_zfb_s.setVisibility(View.VISIBLE);
				break;
			case 2:
				payType = 2;
				mLand_wx_s.setVisibility(View.VISIBLE);
				mNo_land_wx_s.setVisibility(View.VISIBLE);
				break;
			case 3:
				payType = 3;
				mLand_yb_s.setVisibility(View.VISIBLE);
				mNo_land_yb_s.setVisibility(View.VISIBLE);
				break;
			case 4:
				payType = 4;
				mNo_land_wxg_s.setVisibility(View.VISIBLE);
				mLand_wxg_s.setVisibility(View.VISIBLE);
				break;
		}
		// The balance row is shown only for type 3; INVISIBLE rather than GONE keeps its space, so
		// the layout does not shift between choices.
		if (payType == 3) {
			mLand_yb_count_root.setVisibility(View.VISIBLE);
			mNo_land_yb_count_root.setVisibility(View.VISIBLE);
		} else {
			mLand_yb_count_root.setVisibility(View.INVISIBLE);
			mNo_land_yb_count_root.setVisibility(View.INVISIBLE);
		}
		// Recomputes the amount and button text for the new payType.
		setData();
	}

	void clearChosen() {
		mLand_zfb_s.setVisibility(View.GONE);
		mLand_wx_s.setVisibility(View.GONE);
		mLand_yb_s.setVisibility(View.GONE);
		mNo_land_zfb_s.setVisibility(View.GONE);
		mNo_land_wx_s.setVisibility(View.GONE);
		mNo_land_yb_s.setVisibility(View.GONE);
		mNo_land_wxg_s.setVisibility(View.GONE);
		mLand_wxg_s.setVisibility(View.GONE);
	}

	/**
	 * 支付宝支付
	 */
	private void goAlipay() {
		showDialog();
		// The payment outcome arrives later as a message on aliHandler, which closes the activity;
		// this callback only toasts on failure.
		NetHandler.wd_Alipay(this, mParam.order_no, aliHandler, new NetCallBack() {
			@Override
			public <T> void onInitSuccess(T result) {

			}

			@Override
			public <T> void onInitFail(T result) {
				if (result != null) {
					// A non-null failure result is cast to ErrorMsg.
					ErrorMsg msg = (ErrorMsg) result;
					String mmsg = msg.msg;
					show("" + mmsg);
				} else {
					show("支付失败");
				}
			}
		});
	}

	/**
	 * Selected type code; it stays 0 until choosePayType runs, and toPay does nothing while it is
	 * 0.
	 */
	private int payType;

	/**
	 * Amount text from the last setData run, appended to both pay buttons.
	 */
	private String price;


	/**
	 * 微信支付
	 */
	private void goWXPay() {
		// The dialog is kept so both callbacks can dismiss it before finishing.
		final AlertDialog alertDialog = showDialog();
		NetHandler.wd_WXPay(mParam.order_no, new NewNetCallBack<WXGFBean>() {
			@Override
			public void onSuccess(WXGFBean wxPay) {
				alertDialog.dismiss();
				String officialweixinconfig = wxPay.officialweixinconfig;
				String order_no = wxPay.order_no;
				double payamount = wxPay.payamount;
				NewInitSdkBean newInitSdkBean = TYAppService.sNewInitSdkBean;
				if (newInitSdkBean != null) {
					// The config string is URL-encoded because it goes into the URL built by
					// getPayUrl; without the init bean no page opens, but the activity still
					// finishes.
					officialweixinconfig = Uri.encode(officialweixinconfig);
					AppUtils.openWebView(PAct.this, newInitSdkBean.getPayUrl(order_no, "" + payamount, officialweixinconfig));
				}
				finish();
			}

			@Override
			public void onFail(OnetError error) {
				if (error != null) {
					show("" + error.getMsg());
				}
				alertDialog.dismiss();
				finish();
			}
		});
	}


	/**
	 * Prefixing "" makes a null message display as the text "null".
	 */
	void show(String x) {
		Toast.makeText(this, "" + x, Toast.LENGTH_LONG).show();
	}


	/**
	 * 威富通支付
	 */
	private void gowftPay() {
		showDialog();
		// Sends real_amount rather than money; the success callback hands the returned amount,
		// token and order number to PayPlugin.unifiedH5Pay, and a null result does nothing.
		NetHandler.wd_WFTpay(this, this.mParam.order_no, this.mParam.real_amount + "", new NetCallBack() {
			@Override
			public <T> void onInitSuccess(T result) {
				if (result != null) {
					WFTData data = (WFTData) result;
					RequestMsg msg = new RequestMsg();
					msg.setMoney(Double.valueOf(data.getPayamount()));// 金额
					String token_id = data.getToken_id();
					msg.setTokenId(token_id);
					String order_no = data.getOrder_no();// 订单号
					msg.setOutTradeNo(order_no);
					msg.setTradeType(MainApplication.PAY_WX_WAP);
					PayPlugin.unifiedH5Pay(PAct.this, msg);
				}
			}

			@Override
			public <T> void onInitFail(T result) {
				String errorText = "";
				if (result != null) {
					ErrorMsg msg = (ErrorMsg) result;
					errorText = msg.msg;
				}
				show("支付失败 " + errorText);
				finish();
			}
		});
	}

	/**
	 * 宇币支付
	 */
	private void payYXB() {
		showDialog();
		// Both outcomes request the account again with no callback, show a toast and finish.
		NetHandler.wd_TYBPay(this.mParam.order_no, new NetCallBack() {
			@Override
			public <T> void onInitSuccess(T result) {
				NetHandler.getpayaccount(null);
				show("支付成功 ");
				finish();
			}

			@Override
			public <T> void onInitFail(T result) {
				NetHandler.getpayaccount(null);
				show("支付失败 ");
				finish();
			}
		});
	}

	/**
	 * Codes map as 1 goAlipay, 2 gowftPay, 3 payYXB and 4 goWXPay, the same order as the labels in
	 * setData.
	 */
	private void toPay() {
		switch (payType) {
			case 1:
				goAlipay();
				break;
			case 2:
				gowftPay();
				break;
			case 3:
				payYXB();
				break;
			case 4:
				goWXPay();
				break;
		}
	}

	/**
	 * Dismisses any earlier progress dialog first, so payingDialog tracks only the newest one,
	 * which onDestroy dismisses.
	 */
	public AlertDialog showDialog() {
		if (payingDialog != null) {
			payingDialog.dismiss();
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("支付中...");
		payingDialog = dialog.show();
		return payingDialog;
	}

	private View mLand_zfb_s;
	private View mLand_wxg_s;
	private View mLand_wx_s;
	private View mLand_yb_s;
	private View mNo_land_zfb_s;
	private View mNo_land_wxg_s;
	private View mNo_land_wx_s;
	private View mNo_land_yb_s;
	private AlertDialog payingDialog;

	/**
	 * Handles the message from wd_Alipay. For what 1000, status 9000 is shown as success, 8000 as
	 * awaiting confirmation and anything else as failure; any other what is shown as an
	 * interruption. Every branch then finishes.
	 */
	@SuppressLint("HandlerLeak")private Handler
	aliHandler = new Handler() {
		@Override public void
		handleMessage(Message msg) {
			switch (msg.what) {
				case 1000 : {
					PayResult payResult = new PayResult((String) msg.obj);
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					if (TextUtils.equals(resultStatus, "9000")) {
						show("支付成功");
					} else {
						if (TextUtils.equals(resultStatus, "8000")) {
							show("支付结果确认中");
						} else {
							show("支付失败");
						}
					}
					break;
				}
				default : {
					show("支付取消或者支付过程供遇到的问题,中断了支付");
					break;
				}
			} // switch end
			finish();
		}
	};


	@Override protected void onDestroy() {
		super.onDestroy();
		if (payingDialog != null) {
			payingDialog.dismiss();
		}
	}


	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		LG.e("tyactivity", "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = ["
				+ resultCode + "], data = [" + data + "]");
		// Code 1180 reads the boolean "issc" extra and leaves the activity open. Any other code
		// compares the "resultCode" extra with "success", ignoring case, then finishes; with null
		// data or extras it finishes without a toast.
		if (resultCode == 1180) {
			boolean issc = data.getBooleanExtra("issc", false);
			if (issc) {
				show("支付成功");
			} else {
				show("支付失败");
			}
		} else {
			if (data != null && data.getExtras() != null) {
				String resultCode1 = data.getExtras().getString("resultCode");
				if (!TextUtils.isEmpty(resultCode1) && resultCode1.equalsIgnoreCase("success")) {
					show("支付成功");
				} else {
					show("支付失败");
				}
			}
			finish();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Listener bound to one type code; it ignores the clicked view, which lets firstChoose call it
	 * with null.
	 */
	private class PayTypeClick implements View.OnClickListener {
		int type;

		PayTypeClick(int type) {
			this.type = type;
		}

		@Override public void onClick(View v) {
			choosePayType(this.type);
		}
	}
}
