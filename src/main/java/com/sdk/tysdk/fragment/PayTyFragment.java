/*
 * Recharge page built on the game payment screen of GamePayFragment: it shows the amount field,
 * takes the price from what the user types at a rate of 1.0, and turns off paying with coins. On a
 * result it shows the message and posts MoneyRefreshEvent on the TYEvent bus.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.event.MoneyRefreshEvent;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.Ry;

/**
 * 宇币充值：输入金额，可用宇币抵扣券（类型 5），不能用宇币支付
 */
@SuppressLint("ValidFragment")
public class PayTyFragment extends GamePayFragment {

	public static final String TAG = PayTyFragment.class.getSimpleName();

	private EditText mAmount;

	public PayTyFragment(OnFragJumpListener listener) {
		super(listener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		mAmount = view.findViewById(Ry.id.tysdkn_pay_ty_amount);
		mAmount.setVisibility(View.VISIBLE);
		// Every change to the amount text calls refresh() in the parent page.
		mAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				refresh();
			}
		});
		return view;
	}

	@Override
	protected boolean canPayWithCoins() {
		return false;
	}

	/**
	 * Empty or non-numeric text such as "" or "12a" gives 0 instead of throwing; "12.5" gives
	 * 12.5.
	 */
	@Override
	protected double money() {
		try {
			return Double.parseDouble(mAmount.getText().toString());
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	protected double rate() {
		return 1.0;
	}

	/**
	 * Reached from AppUtils.toTopUp when this page is the visible top page, in place of notifying
	 * the game.
	 */
	@Override
	public void onPayResult(boolean success, String msg) {
		show(msg);
		TYEvent.getDefault().post(new MoneyRefreshEvent());
	}
}
