/*
 * Entry point the game calls. initSDK copies the app credentials into TYAppService statics and
 * loads the server config. Login either replays the saved account or shows a login dialog; on
 * success it stores the token and user info in TYAppService and reports to the listener. Pay parks
 * the listener statically and hands the order to TYActivity. LogOut clears the session only when a
 * token is held. The TYAppService static fields are the state these methods share, so credentials
 * set by initSDK and the token set by login are what later calls rely on.
 */
package com.sdk.tysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fentato.sdk.core.TYRSDK;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.InitSDKListener;
import com.sdk.tysdk.interfaces.NeedLogoutCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.interfaces.OnPaymentListener;
import com.sdk.tysdk.interfaces.UserLoginOutFinishCallBack;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.buoy.FloatViewImpl;
import com.sdk.tysdk.utils.Ry;
import com.sdk.tysdk.utils.UserStatasUtils;

import java.util.HashMap;

/**
 * SDK 对游戏提供的接口
 */
public class TYApi {

	public void initSDK(final Activity activity, TYParam param, boolean isLand, final InitSDKListener listener) {
		// Ry is initialised before showLogin below uses any Ry.layout or Ry.id value.
		Ry.init(activity);
		TYAppService.appid = param.TY_APPID;
		TYAppService.clientid = param.TY_CLIENTID;
		TYAppService.clientkey = param.TY_CLIENTKEY;
		// A failure only shows a toast; the listener gets no call in that case.
		NetHandler.InitAllData(activity.getApplicationContext(), new NewNetCallBack<NewInitSdkBean>() {
			@Override
			public void onSuccess(NewInitSdkBean bean) {
				listener.onSuccess();
			}

			@Override
			public void onFail(OnetError error) {
				Toast.makeText(activity, "初始化失败：" + error.getMsg(), Toast.LENGTH_LONG).show();
			}
		});
	}

	public void Login(final Activity activity, final OnLoginListener listener, NeedLogoutCallBack needLogoutCallBack) {
		// Stored before any network call, so TYRSDK.setSubSDKLogout can reach it even if this
		// login fails.
		TYAppService.needLogoutCallBack = needLogoutCallBack;
		String username = PreferencesUtils.getUsername(activity);
		// Quick login runs when the flag is true (its default when never set) and a username was
		// saved. The saved password may be null and is passed on as it is. The null dialog marks
		// this path, so a failure falls back to the dialog.
		if (PreferencesUtils.isShowQuikLogin(activity) && !TextUtils.isEmpty(username)) {
			login(activity, username, PreferencesUtils.getPassword(activity), listener, null);
			return;
		}
		showLogin(activity, listener);
	}

	/**
	 * Builds a dialog the user cannot cancel. The positive button gets its click listener after
	 * show(), because a listener set through the builder would dismiss the dialog on every click,
	 * even when the fields are empty.
	 */
	private void showLogin(final Activity activity, final OnLoginListener listener) {
		View view = View.inflate(activity, Ry.layout.tysdkn_login, null);
		final EditText account = view.findViewById(Ry.id.tysdkn_login_account);
		final EditText password = view.findViewById(Ry.id.tysdkn_login_password);
		final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("登录").setView(view)
				.setCancelable(false).setPositiveButton("登录", null).show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The account is trimmed but the password is not, so spaces in a password count.
				String name = account.getText().toString().trim();
				String pass = password.getText().toString();
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pass)) {
					Toast.makeText(activity, "请输入账号和密码", Toast.LENGTH_SHORT).show();
					return;
				}
				login(activity, name, pass, listener, dialog);
			}
		});
	}

	/**
	 * Shared by the quick path (dialog null) and the dialog path. On success it closes the dialog,
	 * publishes the token and user info through TYAppService, saves the credentials for the next
	 * quick login, and calls loginSuccess with an empty RealNameInfo. On failure it shows a toast,
	 * reopens the dialog only when the quick login failed, and calls loginError in both cases.
	 */
	private void login(final Activity activity, final String username, final String password,
					   final OnLoginListener listener, final AlertDialog dialog) {
		NetHandler.login(username, password, new NewNetCallBack<TYUserInfo>() {
			@Override
			public void onSuccess(TYUserInfo info) {
				if (dialog != null) {
					dialog.dismiss();
				}
				TYAppService.token = info.user_token;
				TYAppService.tyuserinfo = info;
				// The account is saved only after a successful login, so a failed attempt leaves
				// the stored account as it was.
				PreferencesUtils.saveAccount(activity, username, password);
				LoginSucParam param = new LoginSucParam();
				param.user_token = info.user_token;
				param.mem_id = info.mem_id;
				listener.loginSuccess(param, new RealNameInfo());
			}

			@Override
			public void onFail(OnetError error) {
				Toast.makeText(activity, error.getMsg(), Toast.LENGTH_LONG).show();
				// On the dialog path the dialog is still open, so no new one is shown.
				if (dialog == null) {
					showLogin(activity, listener);
				}
				listener.loginError(new ErrorMsg(error.code, error.msg));
			}
		});
	}

	/**
	 * The listener is parked in a static field for TYActivity's flow; a second Pay call replaces
	 * it.
	 */
	public void Pay(Activity activity, TYPayParam param, OnPaymentListener listener) {
		TYAppService.paymentListener = listener;
		TYActivity.newInstance(activity, param);
	}

	/**
	 * 上传角色信息
	 */
	public void setInfo(Activity activity, HashMap<String, Object> info) {
		// The activity argument is unused; the map goes straight to NetHandler with no callback,
		// so the upload result is not reported back.
		NetHandler.uploadRole(info, null);
	}

	public void showFloatView(Activity activity) {
		FloatViewImpl.getInstance(activity).showFloat(activity);
	}

	public void removeFloatView(Activity activity) {
		FloatViewImpl.getInstance(activity).removeFloat();
	}

	public void LogOut(Activity activity, UserLoginOutFinishCallBack callBack) {
		// Server logout, local logout and float removal run only while a token is held; the
		// callback's activity is finished in either case. LoginOut() is called twice, so it has to
		// return the same activity both times.
		if (TYAppService.token != null) {
			NetHandler.Logout(null);
			UserStatasUtils.logout(activity);
			removeFloatView(activity);
		}
		if (callBack != null && callBack.LoginOut() != null) {
			callBack.LoginOut().finish();
		}
	}

	/**
	 * Delegates to TYRSDK, which finishes the activity if it is not null.
	 */
	public void exit(Activity activity) {
		TYRSDK.getInstance().exit(activity);
	}
}
