/*
 * Account screen. It shows the user held in TYAppService.tyuserinfo, loads the coin balance, and
 * turns its buttons into TYEvent posts for auto-login, account switching and recharge, leaving the
 * handling to subscribers. A click on the avatar calls photoSelect on the host activity, and
 * setAvart lets that host push a new image URL in afterwards.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.event.AutoLoginEvent;
import com.sdk.tysdk.event.MoneyRefreshEvent;
import com.sdk.tysdk.event.SwitchUserEvent;
import com.sdk.tysdk.event.ToTybEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.MineFragActionListener;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Ry;

/**
 * 我的：账号、昵称、头像、宇币余额，自动登录、切换账号、充值
 */
@SuppressLint("ValidFragment")
public class MineFragment extends NewBaseF {

	public static final String TAG = MineFragment.class.getSimpleName();

	private View mView;

	public MineFragment(OnFragJumpListener listener) {
		super(listener);
	}

	@Override
	void onScreenOrientationChange(boolean isLand) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(Ry.layout.tysdkn_fragment_mine, null, false);
		// Without a logged-in user, the labels keep their layout text.
		TYUserInfo info = TYAppService.tyuserinfo;
		if (info != null) {
			((TextView) mView.findViewById(Ry.id.tysdkn_mine_account)).setText("账号：" + info.username);
			((TextView) mView.findViewById(Ry.id.tysdkn_mine_nickname)).setText("昵称：" + info.nickname);
			setAvart(info.avatar);
		}
		// Casts the host activity, so a host that does not implement MineFragActionListener throws
		// ClassCastException on click.
		mView.findViewById(Ry.id.tysdkn_mine_avatar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MineFragActionListener) getActivity()).photoSelect();
			}
		});
		CheckBox autoLogin = mView.findViewById(Ry.id.tysdkn_mine_autologin);
		// Shows the stored flag, which defaults to true; a change only posts AutoLoginEvent and is
		// not saved here.
		autoLogin.setChecked(PreferencesUtils.isShowQuikLogin(getActivity()));
		autoLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				TYEvent.getDefault().post(new AutoLoginEvent(isChecked));
			}
		});
		// Each button posts the same event instance on every click.
		post(Ry.id.tysdkn_mine_switch, new SwitchUserEvent());
		post(Ry.id.tysdkn_mine_recharge, new ToTybEvent());
		// Called directly to load the balance once at creation, which is the same request a
		// MoneyRefreshEvent triggers.
		onEvent(new MoneyRefreshEvent());
		return mView;
	}

	private void post(int id, final Object event) {
		mView.findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TYEvent.getDefault().post(event);
			}
		});
	}

	public void setAvart(String url) {
		// Does nothing while the view is not built or the URL is null or empty, so a call that
		// comes too early is dropped, not queued.
		if (mView != null && url != null && !url.isEmpty()) {
			AppUtils.showImage((ImageView) mView.findViewById(Ry.id.tysdkn_mine_avatar), url);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MoneyRefreshEvent event) {
		// Failures are ignored, which leaves the old balance text in place.
		NetHandler.getpayaccount(new NewNetCallBack<NewZJInfo>() {
			@Override
			public void onSuccess(NewZJInfo info) {
				((TextView) mView.findViewById(Ry.id.tysdkn_mine_balance)).setText("宇币余额：" + info.tyb_num);
			}

			@Override
			public void onFail(OnetError error) {
			}
		});
	}
}
