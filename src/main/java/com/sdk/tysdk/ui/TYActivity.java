/*
 * Hosts the SDK's in-game panel, a full-screen activity with a left menu list and a frame that
 * shows one fragment at a time. The static newInstance overloads start it with an intent "type": 0
 * opens the menu, 1 opens game pay, 2 opens a web page, and 3 opens a given action at a given menu
 * position. onCreate reads that type through handleIntent and picks the first fragment. Every
 * fragment switch goes through OnJump, which keeps fagmentMap as an insertion-ordered stack whose
 * last entry is the visible fragment; the back key and close events pop entries off that tail.
 * Event-bus subscribers registered in onCreate and unregistered in onDestroy handle requests
 * posted by fragments, while onActivityResult sends file-chooser, photo and payment results back
 * to the web view or to the pay callbacks.
 */
package com.sdk.tysdk.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.TYFactory;
import com.sdk.tysdk.adapter.MainactAdapter;
import com.sdk.tysdk.bean.ImageBrowseParam;
import com.sdk.tysdk.bean.MainItemBean;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.TYWebParam;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.event.AutoLoginEvent;
import com.sdk.tysdk.event.CallPhoneEvent;
import com.sdk.tysdk.event.ClosAllEvent;
import com.sdk.tysdk.event.DialogEvent;
import com.sdk.tysdk.event.ExitEvent;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.event.ForgetPassEvent;
import com.sdk.tysdk.event.GiftEvent;
import com.sdk.tysdk.event.MainItemEvent;
import com.sdk.tysdk.event.MoneyRefreshEvent;
import com.sdk.tysdk.event.NewMessageDialogEvent;
import com.sdk.tysdk.event.NewOpenApp;
import com.sdk.tysdk.event.NewWebEvent;
import com.sdk.tysdk.event.OpenAppEvent;
import com.sdk.tysdk.event.OpenImagsEvent;
import com.sdk.tysdk.event.OpenNewApp;
import com.sdk.tysdk.event.OpenWebView;
import com.sdk.tysdk.event.QQEvent;
import com.sdk.tysdk.event.QQGroupEvent;
import com.sdk.tysdk.event.ReadMessageEvent;
import com.sdk.tysdk.event.ReturnMainEvent;
import com.sdk.tysdk.event.SchemeOpenAppEvent;
import com.sdk.tysdk.event.SelectItemEvent;
import com.sdk.tysdk.event.SwitchUserEvent;
import com.sdk.tysdk.event.ToTybEvent;
import com.sdk.tysdk.event.ToastEvent;
import com.sdk.tysdk.event.VerEvent;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.fragment.GamePayFragment;
import com.sdk.tysdk.fragment.ImgeBrowseFragment;
import com.sdk.tysdk.fragment.MineFragment;
import com.sdk.tysdk.fragment.NewBaseF;
import com.sdk.tysdk.fragment.PayTyFragment;
import com.sdk.tysdk.fragment.WebViewFragment;
import com.sdk.tysdk.handle.MultiPhotoUploadHandle;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.handle.PhotoHandler;
import com.sdk.tysdk.interfaces.MineFragActionListener;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.interfaces.OnLoad;
import com.sdk.tysdk.interfaces.OnUploadCallBack;
import com.sdk.tysdk.ui.buoy.FloatViewImpl;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.DimensionUtil;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.PermissionUtil;
import com.sdk.tysdk.utils.Ry;
import com.sdk.tysdk.utils.SdkInfoUtil;
import com.sdk.tysdk.utils.TYLog;
import com.sdk.tysdk.utils.UserStatasUtils;
import com.fentato.sdk.TYRUtils;
import com.fentato.sdk.core.TYRSDK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the jump/back callbacks that fragments call to navigate, and the photo-select action
 * of the mine screen.
 */
public class TYActivity extends FragmentActivity implements OnFragJumpListener, MineFragActionListener {

	private static final String TAG = TYActivity.class.getSimpleName();

	// 请求权限ID
	private static int REQUESTCAMERA = 4545;
	/**
	 * The codes are consecutive (4545 camera, 4546 write, 4547 call phone), so
	 * onRequestPermissionsResult can tell them apart.
	 */
	private static int REQUESTWRITE = REQUESTCAMERA + 1;
	public static int REQUESTCALLPHONE = REQUESTWRITE + 1;

	private FrameLayout tysdkn_frame_contain;
	private ListView tysdkn_main_left_lisview;

	private FragmentManager mSupportFragmentManager;

	private MainactAdapter adapter;
	/**
	 * The fragment now visible. OnJump hides it before showing or adding the next one; it stays
	 * null until the first jump, which is why that first jump only adds.
	 */
	private NewBaseF currentFragment;

	//入口type
	private int mType;

	private TYPayParam mPayParam;
	private String mTitle;
	private String mUrl;
	private String actionParam;

	/**
	 * Set only in the type 1 (game pay) path. cancelPay checks it, so that backing out of the lone
	 * pay screen reports a cancelled payment.
	 */
	boolean game_tag;

	/**
	 * Request code for the web file chooser. onActivityResult matches it before any photo or
	 * payment handling.
	 */
	private int WEBGETFILE_142 = 142;
	/**
	 * File-chooser callbacks handed in by webGetFile. Both are cleared after one result, so each
	 * chooser request is answered at most once.
	 */
	ValueCallback<Uri> uploadMsg;
	ValueCallback<Uri[]> filePathCallback;

	private View tysdkn_ty_top_head;

	/**
	 * Red-dot markers for the menu: "0" for trade, "1" for offers, "3" for messages. The adapter
	 * gets the whole list each time it changes.
	 */
	public ArrayList redList = new ArrayList();

	Handler mHandler = new Handler();

	/**
	 * One-shot flag. When true, the next OnJump uses fragmenttag itself as the map key instead of
	 * running it through produceKey. iterator_main sets it because the tag it passes is already a
	 * produced key.
	 */
	private boolean iskey = false;
	/**
	 * Maps produced keys to fragments in insertion order, used as a stack. getTopEntry reads the
	 * last entry as the visible fragment, and OnJump re-inserts a reused fragment so that it moves
	 * to the tail.
	 */
	private LinkedHashMap<String, NewBaseF> fagmentMap = new LinkedHashMap<>();

	/**
	 * Opens the panel on the main menu (type 0). It returns quietly when there is no activity or
	 * no token. NEW_TASK is added because the caller is a game activity, and
	 * overridePendingTransition(0, 0) removes the animation.
	 */
	public static void newInstance(Activity activity) {
		if (activity == null) {
			return;
		}
		if(TYAppService.token==null){
			return;
		}
		Intent intent = new Intent(activity, TYActivity.class);
		intent.putExtra("type", 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);

		//去除 activity 跳转动画
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * Opens the game-pay flow (type 1). The pay parameters travel as a Serializable extra that
	 * handleIntent reads back as "param".
	 */
	public static void newInstance(Activity activity, TYPayParam payParam) {
		if (activity == null) {
			return;
		}
		if(TYAppService.token==null){
			return;
		}
		Intent intent = new Intent(activity, TYActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("param", payParam);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);

		//去除 activity 跳转动画
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * Opens the panel with a caller-chosen type and a raw action-parameter string. onCreate treats
	 * the string as a fallback when no bean or URL was given.
	 */
	public static void newInstance(Activity activity, int type, String actParam) {

		if (activity == null) {
			return;
		}
		if(TYAppService.token==null){
			return;
		}

		Intent intent = new Intent(activity, TYActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("actionparam", actParam);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);

		//去除 activity 跳转动画
		activity.overridePendingTransition(0, 0);
	}

	//是否展示新消息
	public void jumpNewMsg() {
		// Each stored time greater than zero means that category has unseen items. The times only
		// decide which markers to add and whether to push the list to the adapter.
		long newMsgTime = TYRUtils.getIsBlockNewMsgTime(getApplicationContext(), "newMsgMsgTime");//消息
		long newGiftTime = TYRUtils.getIsBlockNewMsgTime(getApplicationContext(), "newMsgGiftTime");//礼包
		long newDiscountTime = TYRUtils.getIsBlockNewMsgTime(getApplicationContext(), "newMsgDiscountTime");//折扣

		long newDiscountTradTime = TYRUtils.getIsBlockNewMsgTime(getApplicationContext(), "newDiscountTradTime");//交易
		if (newMsgTime > 0) {//有新消息  显示消息小红点
			redList.add("3");
		}
		if (newGiftTime > 0 || newDiscountTime > 0) {//有新礼包，新折扣  显示优惠活动小红点
			redList.add("1");
		}
		if (newDiscountTradTime > 0){
			//交易
			redList.add("0");
		}

		// newTime ends up as the largest of the message, gift and discount times. For example,
		// msg=3, gift=5, discount=4 fails the first test and takes gift=5. Together with the trade
		// check below, the adapter is refreshed whenever any of the four times is positive.
		long newTime = 0;//有新消息的最新时间
		if (newMsgTime > newGiftTime && newMsgTime > newDiscountTime) {
			newTime = newMsgTime;
		} else if (newGiftTime > newDiscountTime) {
			newTime = newGiftTime;
		} else {
			newTime = newDiscountTime;
		}

		if (newTime > 0) {//如果存在新消息
			adapter.setRedMsgNotify(redList);
		}else{
			if (newDiscountTradTime > 0){
				adapter.setRedMsgNotify(redList);
			}
		}
	}

	//当新消息读取完，刷新列表，清除标志
	public void clearRedMsg(int mode) {
		// Mode 0 clears the trade marker, mode 1 the offers marker and mode 2 the "3" message
		// marker. remove(Object) drops only the first matching entry. Any other mode changes
		// nothing and only re-syncs the floating-view dot below.
		switch (mode) {
			case 0://清除交易新消息
				if (redList.contains("0")) {
					redList.remove("0");
					adapter.setRedMsgNotify(redList);
				}
			break;
			case 1://清除优惠活动新消息小红点
				if (redList.contains("1")) {
					redList.remove("1");
					adapter.setRedMsgNotify(redList);
				}
				break;
			case 2://清除未读消息
				if (redList.contains("3")) {
					redList.remove("3");
					adapter.setRedMsgNotify(redList);
				}
				break;
		}
		// Keeps the global notice flag and the floating-view red dot in step with the list: the
		// dot is hidden only once no marker remains.
		if (redList == null || redList.isEmpty() || redList.size() <= 0) {
			TYAppService.hasnewnotice = false;
			FloatViewImpl.getInstance(this).showHidden(false);//消除红点提示
		}else{
			TYAppService.hasnewnotice = true;
			FloatViewImpl.getInstance(this).showHidden(true);//显示红点提示
		}
	}

	/**
	 * Opens a web page (type 2). An empty URL returns before any intent is built, so onCreate
	 * always receives a URL or an action parameter on this path.
	 */
	public static void newInstance(Activity activity, String url, String title) {
		if (activity == null || TextUtils.isEmpty(url)) {
			return;
		}
		if(TYAppService.token==null){
			return;
		}
		Intent intent = new Intent(activity, TYActivity.class);
		intent.putExtra("type", 2);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);

		//去除 activity 跳转动画
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * Opens a specific action (type 3). childfragment, when non-empty, becomes the action
	 * parameter, and postion picks which menu item to highlight.
	 */
	public static void newInstance(Activity activity, String childfragment, String action, String actionParam, int postion) {
		if (activity == null || action == null) {
			return;
		}
		if(TYAppService.token==null){
			return;
		}

		Intent intent = new Intent(activity, TYActivity.class);
		intent.putExtra("type", 3);
		intent.putExtra("action", action);
		intent.putExtra("actionparam", actionParam);
		intent.putExtra("childfragment", childfragment);
		intent.putExtra("postion", postion);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);

		//去除 activity 跳转动画
		activity.overridePendingTransition(0, 0);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ReadMessageEvent event) {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the event bus before the UI is built; onDestroy unregisters it.
		TYEvent.getDefault().register(this);
		//首页进来悬浮窗不显示toast
		FloatViewImpl.getInstance(this).disHiddenMsgTip(false);
		//不显示标题，全屏
		Ry.init(TYActivity.this);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(Ry.layout.tysdkn_ty_act);

		// Must run before the branch on mType below, because it fills mType, mPayParam, mUrl,
		// mTitle and actionParam. With no type it already calls finish(), and the final else below
		// then returns without the network and permission calls.
		handleIntent();

		tysdkn_frame_contain = findViewById(Ry.id.tysdkn_frame_contain);
		tysdkn_ty_top_head = findViewById(Ry.id.tysdkn_ty_top_head);

		tysdkn_main_left_lisview = findViewById(Ry.id.tysdkn_main_left_lisview);
		adapter = new MainactAdapter(this);

		tysdkn_main_left_lisview.setAdapter(adapter);
		mSupportFragmentManager = getSupportFragmentManager();
		// The list gets the width of its widest item, and the fragment frame gets the rest of the
		// screen minus 40dp. For example, base 1920 px, list 200 px and 40dp = 120 px leave a 1600
		// px frame. Landscape takes DimensionUtil.getHeight as the base instead of getWidth.
		int leftwid = setListViewBasedOnChildren(tysdkn_main_left_lisview);

		boolean land = AppUtils.isLand(this);
		int height = DimensionUtil.getHeight(this);
		int width = DimensionUtil.getWidth(this);
		if (land) {
			tysdkn_frame_contain.setLayoutParams(new LinearLayout.LayoutParams(height - leftwid - DimensionUtil.dip2px(this, 40), LinearLayout.LayoutParams.MATCH_PARENT));
		} else {
			tysdkn_frame_contain.setLayoutParams(new LinearLayout.LayoutParams(width - leftwid - DimensionUtil.dip2px(this, 40), LinearLayout.LayoutParams.MATCH_PARENT));
		}

		// Type 0: tapping the header closes the panel, returnMain opens the second menu item, and
		// list taps ignore the item that is already selected so the same fragment is not re-added.
		if (mType == 0) {
			tysdkn_ty_top_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TYActivity.this.finish();
				}
			});
			returnMain();
			tysdkn_main_left_lisview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
					MainItemBean itemBean = adapter.getItems().get(i);
					Log.w("TYYSDK", "i : " + i + "      itemBean :  " + new Gson().toJson(itemBean));
					if (itemBean.isSelected()) {
						return;
					}
					adapter.setSelect(itemBean);
					OnJump(null, itemBean.getAction(), itemBean.getActionurl());
				}
			});
		} else if (mType == 1) {
			// Type 1: the menu is hidden, so only the pay fragment shows. It needs either a pay
			// bean or an action parameter, or it toasts and closes.
			tysdkn_main_left_lisview.setVisibility(View.GONE);
			game_tag = true;
			if (null == mPayParam && TextUtils.isEmpty(actionParam)) {
				Toast.makeText(this, "支付参数为null", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			// The JSON of the pay bean wins over the raw actionParam; actionParam is used only
			// when there is no bean.
			String acparam = "";
			if (mPayParam != null) {
				acparam = JsonUtil.parseBeanToJson(mPayParam);
			}

			//游戏支付
			if (TextUtils.isEmpty(acparam) && !TextUtils.isEmpty(actionParam)) {
				acparam = actionParam;
			}
			adapter.setSelect(null);
			// Web pay is chosen only when the init config exists, has a non-empty paygame, and
			// payCanWeb() agrees. Otherwise the native GamePayFragment gets the same parameter.
			if (TYAppService.sNewInitSdkBean != null && !TextUtils.isEmpty(TYAppService.sNewInitSdkBean.paygame) && TYAppService.sNewInitSdkBean.payCanWeb()) {
				OnJump(null, WebViewFragment.TAG, acparam);
			} else {
				OnJump(null, GamePayFragment.TAG, acparam);
			}
		} else if (mType == 2) {
			tysdkn_ty_top_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TYActivity.this.finish();
				}
			});
			tysdkn_main_left_lisview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
					MainItemBean itemBean = adapter.getItems().get(i);
					if (itemBean.isSelected()) {
						return;
					}
					adapter.setSelect(itemBean);
					OnJump(null, itemBean.getAction(), itemBean.getActionurl());
				}
			});

			// Type 2: no menu item is highlighted. A URL is wrapped with its title in a TYWebParam
			// JSON string, and actionParam is the fallback when there is no URL.
			adapter.setSelect(null);
			if (TextUtils.isEmpty(mUrl) && TextUtils.isEmpty(actionParam)) {
				finish();
				return;
			}
			String acparam = "";
			if (!TextUtils.isEmpty(mUrl)) {
				TYWebParam webParam = new TYWebParam();
				webParam.url = mUrl;
				webParam.title = mTitle;
				acparam = JsonUtil.parseBeanToJson(webParam);
			}

			if (TextUtils.isEmpty(acparam) && !TextUtils.isEmpty(actionParam)) {
				acparam = actionParam;
			}

			OnJump(null, WebViewFragment.TAG, acparam);
		} else if (mType==3){
			tysdkn_ty_top_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TYActivity.this.finish();
				}
			});
			String childfragment = getIntent().getStringExtra("childfragment");
			String action = getIntent().getStringExtra("action");
			String actionparam = getIntent().getStringExtra("actionparam");
			// Type 3: postion defaults to 1 and indexes the adapter's items directly, so it must
			// be within the menu size.
			int postion = getIntent().getIntExtra("postion",1);

			adapter.setSelect(adapter.getItems().get(postion));

			tysdkn_main_left_lisview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
					MainItemBean itemBean = adapter.getItems().get(i);
					if (itemBean.isSelected()) {
						return;
					}
					adapter.setSelect(itemBean);
					OnJump(null, itemBean.getAction(), itemBean.getActionurl());
				}
			});

			// An empty action leaves the panel open with only the highlighted item and no
			// fragment. A non-empty childfragment takes priority over actionparam as the
			// parameter.
			if (action.isEmpty()){
				return;
			}
			if (!childfragment.isEmpty()){
				OnJump(null, action, childfragment);
			}else{
				OnJump(null, action, actionparam);
			}
		}
		else {
			finish();
			return;
		}

		// Runs only after one of the four type branches has started a fragment. jumpNewMsg comes
		// last because it needs the adapter created above.
		getAllMoneyInfo();

		NetHandler.getRate(null);

		SdkInfoUtil.requestPermissions_configAndSavaeData(this, REQUESTWRITE);

		jumpNewMsg();
	}

	/**
	 * Measures every menu item with measure(0, 0), that is unconstrained specs, and sets the list
	 * width to the widest. For example, items of 180, 220 and 200 px give 220. With no adapter, or
	 * when every width is 0, it returns 60dp, but in the zero case the list itself is still set to
	 * width 0.
	 */
	public int setListViewBasedOnChildren(ListView listView) {

		int width;
		if (adapter == null) {
			return width = DimensionUtil.dip2px(this, 60);
		}
		width = 0;
		// 取所有条目中的最大宽度
		for (int i = 0; i < adapter.getCount(); i++) {
			// 获取子条目
			View listItem = adapter.getView(i, null, listView);
			// 测量子条目
			listItem.measure(0, 0);
			int listItemWidth = listItem.getMeasuredWidth();
			if (listItemWidth > width) {
				width = listItemWidth;
			}
		}
		// 获取布局的属性，修改宽度
		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		layoutParams.width = width;
		listView.setLayoutParams(layoutParams);
		if (width == 0) {
			width = DimensionUtil.dip2px(this, 60);
		}
		return width;
	}



	/**
	 * The latest photo handler. photoSelect and the multi-photo dialog both replace it, and
	 * onActivityResult forwards non-chooser results to whichever one was set last.
	 */
	private PhotoHandler mPhotoHandler;

	@Override
	public void photoSelect() {
		initPhotoSelect();
		// initPhotoSelect must run first, so that the handler exists and carries the avatar
		// callback.
		mPhotoHandler.showChosseItem("选择头像");
	}

	private void initPhotoSelect() {
		mPhotoHandler = new PhotoHandler(this, new OnUploadCallBack() {
			@Override
			public void onSucc(String fileurl) {
				TYAppService.tyuserinfo.setAvatar(fileurl);
				// The key is built with a null parameter, which matches the key OnJump makes when
				// MineFragment is opened without one. Only a MineFragment already in the stack
				// receives the new avatar.
				String minekey = produceKey(MineFragment.TAG, null);
				if (fagmentMap.containsKey(minekey)) {
					MineFragment mineFragment = (MineFragment) fagmentMap.get(minekey);
					if (mineFragment != null) {
						mineFragment.setAvart(fileurl);
					}
				}
			}
		});
	}

	@Override
	public void finish() {
		// Before closing, shake is re-enabled and the floating view is shown again; onStart
		// removes that float while this panel is visible.
		TYAppService.iscanshake = true;
		FloatViewImpl.getInstance(this).showFloat(this);
		super.finish();
		this.overridePendingTransition(0, 0);
	}

	@Override
	protected void onDestroy() {
		// The map is cleared and set to null after unregistering. popFragment, cancelPay and
		// topIsWebViewFragment all check for null because of this.
		super.onDestroy();
		TYEvent.getDefault().unregister(this);
		fagmentMap.clear();
		fagmentMap = null;
	}

	private void checkUser() {
		// Asks for confirmation; only the positive button goes on to switchUser.
		new AlertDialog.Builder(TYActivity.this).setTitle("切换账号").setMessage("是否切换账号").setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				switchUser();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	void switchUser() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LG.e(TAG, "切换账号");
				// Turns off quick login, then logs out the sub-SDK and the user before closing.
				PreferencesUtils.saveisShowQuikLogin(TYActivity.this, false);
				TYRSDK.getInstance().setSubSDKLogout();
				UserStatasUtils.logout(TYActivity.this);

				// super.finish skips this class's finish override, so the floating view is not
				// shown again during the switch.
				TYActivity.super.finish();

				Toast.makeText(TYActivity.this, "切换账号成功!" + "游戏即将退出!请重新登录", Toast.LENGTH_LONG).show();
				// The toast stays up for 2 seconds before the process exits.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						System.exit(0);
						TYRSDK.getInstance().exit(TYActivity.this);
						TYActivity.super.finish();
					}
				}, 2000);
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AutoLoginEvent event) {
		// Saves the auto-login choice from the event as the quick-login preference.
		boolean isAutoLogin = event.isAutoLogin;
		PreferencesUtils.saveisShowQuikLogin(TYActivity.this, isAutoLogin);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SelectItemEvent event) {
		// Only highlights the item at event.postion and does not jump to its fragment. An item
		// that is already selected is left alone.
		MainItemBean itemBean = adapter.getItems().get(event.postion);
		if (itemBean.isSelected()) {
			return;
		}
		adapter.setSelect(itemBean);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(GiftEvent event) {
		// Passes the gift event's three parameters and its code straight to the code dialog.
		Dialogs.showDialog_code(this, event.param1, event.param2, event.param3, event.code);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final ToastEvent event) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The "" + prefix turns a null message into the text "null" instead of failing.
				Toast.makeText(TYActivity.this, "" + event.msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DialogEvent event) {
		Dialogs.showDialog(this, event.isSuc, event.p1, event.p2, event.p3);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(VerEvent event) {
		final String url = event.url;
		// Shows the update dialog; its button opens the event's URL in a browser view.
		Dialogs.showUpdata(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.openWebView(TYActivity.this, url);
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(NewWebEvent event) {
		// Wraps the URL and title in a TYWebParam so that the web fragment key changes with the
		// page; see produceKey.
		final String url = event.url;
		final String title = event.title;
		TYWebParam webParam = new TYWebParam();
		webParam.url = url;
		webParam.title = title;
		String acparam = JsonUtil.parseBeanToJson(webParam);
		OnJump(null, WebViewFragment.TAG, acparam);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ToTybEvent event) {
		// Uses the actionParam from the launching intent, not data from the event.
		OnJump(null, PayTyFragment.TAG, actionParam);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SchemeOpenAppEvent event) {
		// Passes the event's scheme action and URI straight to AppUtils.
		String action = event.action;
		String uri = event.uri;
		AppUtils.openAppWithScheme(this, action, uri);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ExitEvent event) {
		// Logs out locally and on the server, recycles app resources, sends the user to the home
		// screen, and then ends the process.
		UserStatasUtils.logout(this);
		NetHandler.Logout(null);
		AppUtils.recycle();
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
		System.exit(0);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(QQEvent event) {
		// Opens QQ customer service for the number carried by the event.
		String qq = event.qq;
		AppUtils.startQQCustomService(qq, this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(QQGroupEvent event) {
		// Joins the QQ group carried by the event.
		String qqGroup = event.qqGroup;
		AppUtils.joinQQGroup(this, qqGroup);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SwitchUserEvent event) {
		// Only shows the confirm dialog; the actual switch happens in switchUser.
		checkUser();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ClosAllEvent event) {
		// Pops a single fragment: the top one, or the whole activity when it is the last or a menu
		// root.
		popFragment();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MainItemEvent event) {
		// Events with an empty URL are ignored.
		String title = event.title;
		String httpurl = event.url;
		if (!TextUtils.isEmpty(httpurl)) {
			TYWebParam webParam = new TYWebParam();
			webParam.url = httpurl;
			webParam.title = title;
			String acparam = JsonUtil.parseBeanToJson(webParam);
			OnJump(null, WebViewFragment.TAG, acparam);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(OpenWebView event) {
		// Opens the URL through AppUtils instead of pushing a WebViewFragment.
		String url = event.url;
		AppUtils.openWebView(this, url);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ReturnMainEvent event) {
		// The balance refresh is posted to mHandler 200 ms later, so it runs after this handler
		// has returned.
		returnMain();
		//刷新余额数据
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TYEvent.getDefault().post(new MoneyRefreshEvent());
			}
		}, 200);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FinishSDkEvent event) {
		// Goes through the overridden finish, so the floating view is restored.
		this.finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CallPhoneEvent event) {
		String number = event.number;
		// Passes the event's number to AppUtils.toTel.
		AppUtils.toTel(this, number);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(OpenAppEvent event) {
		// Passes the event's data string to AppUtils.openApp.
		String data = event.data;
		AppUtils.openApp(this, data);
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(OpenImagsEvent event) {
		// Nothing opens when the image list is empty. Otherwise the list and start position are
		// serialized for ImgeBrowseFragment.
		int mposition = event.position;
		ArrayList<String> imags = event.getImags();
		if (imags.size() > 0) {
			ImageBrowseParam imgparam = new ImageBrowseParam();
			imgparam.imags = imags;
			imgparam.position = mposition;
			String acparam = JsonUtil.parseBeanToJson(imgparam);
			OnJump(null, ImgeBrowseFragment.TAG, acparam);
		}

	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(OpenNewApp event) {
		// Opens the named package, passing one key/value pair through AppUtils.
		String packageName = event.packageName;
		String key = event.key;
		String value = event.value;
		AppUtils.openApp(this, packageName, key, value);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(NewOpenApp event) {
		// Passes the raw parameter string to AppUtils.newOpenApp.
		String params = event.params;
		AppUtils.newOpenApp(this, params);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(NewMessageDialogEvent event) {
		// Shows a message dialog with the event's title, content and close text.
		Dialogs.showMessageDialog(this, event.title, event.content, event.closeText);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ForgetPassEvent event) {
		// Without the init config, or when it has no pay-password URL, nothing happens. Otherwise
		// that URL opens in the web fragment.
		NewInitSdkBean newInit = TYAppService.sNewInitSdkBean;
		if (newInit == null) {
			return;
		}
		String getpaypassword = newInit.getpaypassword;
		if (!TextUtils.isEmpty(getpaypassword)) {
			TYWebParam webParam = new TYWebParam();
			webParam.url = getpaypassword;
			webParam.title = "忘记密码";
			String acparam = JsonUtil.parseBeanToJson(webParam);
			OnJump(null, WebViewFragment.TAG, acparam);
		}
	}

	/**
	 * When camera or storage permission is missing, it toasts, requests the permission and
	 * returns, so the caller must call again once it is granted. After that it shows a
	 * three-column grid of picked photos in a dialog.
	 */
	public void showSeletePhotoDialog(final Activity activity, final int count, final OnLoad onLoad) {
		boolean hasCamera = PermissionUtil.canCAMERA(activity);
		if (!hasCamera) {
			Toast.makeText(activity, "请打开相机权限", Toast.LENGTH_SHORT).show();
			requestPermissions_CAMERA();
			return;
		}
		boolean hasReadWrite = PermissionUtil.canREAD_WRITE(activity);
		if (!hasReadWrite) {
			Toast.makeText(activity, "请打开SD卡读写权限", Toast.LENGTH_SHORT).show();
			requestPermissions_WRITE();
			return;
		}
		final List<String> paths = new ArrayList<>();
		// This local adapter hides the menu adapter field; the callback below refreshes only the
		// photo grid.
		SeletePhotAdapter adapter = new SeletePhotAdapter(paths, activity);
		GridView gridView = new GridView(activity);
		gridView.setNumColumns(3);
		gridView.setAdapter(adapter);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("总共能选择" + count + "张图片").setView(gridView).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setPositiveButton("选择照片", null).setNeutralButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming with no photos just closes the dialog. Otherwise every picked path is
				// uploaded together, and onLoad receives the URLs and the error flag.
				if (paths.size() == 0) {
					dialog.dismiss();
				} else {

					// A non-cancelable dialog blocks the screen until the upload callback
					// dismisses it.
					final AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle("图片上传中...").setCancelable(false).show();

					new MultiPhotoUploadHandle(activity, new OnLoad() {
						@Override
						public void onLoaded(List<String> url, boolean error) {
							alertDialog.dismiss();
							if (onLoad != null) {
								onLoad.onLoaded(url, error);
							}
						}
					}).upload_DZ(paths);
				}
			}
		}).show().getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			// The listener is set on the button after show(), replacing the dialog's own handling,
			// so picking a photo keeps the dialog open for more picks.
			@Override
			public void onClick(View v) {
				// With count=3, a fourth tap after three picks only toasts.
				if (paths.size() >= count) {
					Toast.makeText(activity, "最多只能选择" + count + "张图片", Toast.LENGTH_SHORT).show();
				} else {
					// Each pick replaces mPhotoHandler, so the selection result in
					// onActivityResult goes to this handler and adds to paths.
					mPhotoHandler = new PhotoHandler(TYActivity.this, true, new OnUploadCallBack() {
						@Override
						public void onSucc(String fileurl) {
							paths.add(fileurl);
							adapter.notifyDataSetChanged();
						}
					});
					mPhotoHandler.seletePhoto("选择照片");
				}
			}
		});
	}

	private void handleIntent() {
		Intent intent = getIntent();
		mTitle = intent.getStringExtra("title");
		mUrl = intent.getStringExtra("url");
		// -1 marks a missing type. The other extras are read only when a type is present.
		mType = intent.getIntExtra("type", -1);
		if (mType == -1) {
			finish();
		} else {
			mPayParam = (TYPayParam) intent.getSerializableExtra("param");
			actionParam = intent.getStringExtra("actionparam");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only calls super, so the activity handles configuration changes without extra work of
		// its own here.
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean suc = true;
		// A first back press with any fragment open is consumed (suc stays true), so the system
		// never finishes the activity directly; popFragment decides. Repeats, other keys and an
		// empty stack go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && fagmentMap.size() > 0) {
			Map.Entry<String, NewBaseF> topEntry = getTopEntry(fagmentMap);
			NewBaseF fragmentByTag = topEntry.getValue();
			// A web fragment first gets the chance to go back in its own history. Only when
			// webBack returns false does the fragment pop.
			if (fragmentByTag instanceof WebViewFragment) {
				boolean webBack = ((WebViewFragment) fragmentByTag).webBack();
				if (!webBack) {
					cancelPay();
					OnBack();
				}
			} else {
				cancelPay();
				OnBack();
			}
		} else {
			suc = super.onKeyDown(keyCode, event);
		}
		return suc;
	}

	private void cancelPay() {
		// Acts only in game-pay mode, and only when the single remaining fragment is
		// GamePayFragment. The startsWith test works because produceKey prefixes every key with
		// the tag.
		if (!game_tag || null == fagmentMap || fagmentMap.size() <= 0) {
			return;
		}
		boolean isGamePay = fagmentMap.size() == 1 && getTopEntry(fagmentMap).getKey().startsWith(GamePayFragment.TAG);
		if (isGamePay) {
			AppUtils.onPayReqFail(this, "取消支付", 0);
		}
	}

	/**
	 * Walks the whole entry set to reach the last insertion, which is the top of the stack.
	 * Returns null for an empty map.
	 */
	public <K, V> Map.Entry<K, V> getTopEntry(LinkedHashMap<K, V> map) {
		Iterator<Map.Entry<K, V>> iterator = map.entrySet().iterator();
		Map.Entry<K, V> tail = null;
		while (iterator.hasNext()) {
			tail = iterator.next();
		}
		return tail;
	}

	private void returnMain() {
		// Needs more than three configured menu items and opens index 1. The item comes from the
		// init config's list, not from the adapter's.
		if(TYAppService.sNewInitSdkBean==null||TYAppService.sNewInitSdkBean.mainitem==null||TYAppService.sNewInitSdkBean.mainitem.size()<=3){
			return;
		}
		MainItemBean itemBean = TYAppService.sNewInitSdkBean.mainitem.get(1);
		adapter.setSelect(itemBean);
		OnJump(null, itemBean.getAction(), itemBean.getActionurl());
	}

	/**
	 * Filled by WFTPayEvent before a payment. onActivityResult reports money to the pay callbacks
	 * and calls webviewFunc in the top web view with the result text.
	 */
	private String webviewFunc;
	private double money;

	@Subscribe
	public void onEvent(WFTPayEvent event) {
		money = event.money;
		webviewFunc = event.webviewFunc;
	}

	public void webGetFile(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> filePathCallback, int id, String bean) {
		// Only the two callbacks are kept; onActivityResult answers whichever is non-null.
		this.uploadMsg = uploadMsg;
		this.filePathCallback = filePathCallback;

		goToPhotos();
	}

	private void goToPhotos() {
		// Asks any openable content provider for an image through a chooser, with request code
		// 142.
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		startActivityForResult(Intent.createChooser(i, "File Chooser"), WEBGETFILE_142);
	}

	@TargetApi(16)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LG.e(TAG, "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
		if (requestCode == WEBGETFILE_142) {
			//android 5.0以下
			if (uploadMsg != null) {
				// The single-URI callback gets null on cancel or when there is no data.
				Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
				uploadMsg.onReceiveValue(result);
			}
			//android 5.0以上
			if (filePathCallback != null) {
				Uri[] results = null;
				if (resultCode == RESULT_OK && data != null) {
					String dataString = data.getDataString();
					ClipData clipData = data.getClipData();
					// Items from ClipData fill the array first, but a non-null data string then
					// replaces them with that single URI.
					if (clipData != null) {
						results = new Uri[clipData.getItemCount()];
						for (int i = 0; i < clipData.getItemCount(); i++) {
							ClipData.Item item = clipData.getItemAt(i);
							results[i] = item.getUri();
						}
					}
					if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
				}
				filePathCallback.onReceiveValue(results);
			}

			// Both callbacks are cleared even when the result was cancelled.
			filePathCallback = null;
			uploadMsg = null;
		} else {
			boolean suc = true;
			// The photo handler gets the first look at other results. When it returns false,
			// handling stops here.
			if (mPhotoHandler != null) {
				suc = mPhotoHandler.onActivityResult(requestCode, resultCode, data);
				if (!suc) return;
			}

			// A result with no data pops the top fragment through ClosAllEvent.
			if (null == data) {
				TYEvent.getDefault().post(new ClosAllEvent());
			} else {
				if (suc) {
					// 1180 is a custom result code whose "issc" and "msg" extras carry the
					// outcome. Any other code with extras is judged by a "resultCode" extra equal
					// to "success", ignoring case.
					if (resultCode == 1180) {
						boolean issc = data.getBooleanExtra("issc", false);
						String msg = data.getStringExtra("msg");
						LG.e(TAG, "-------------msg-------------" + msg);
						if (issc) {
							AppUtils.onPayReqSuc(this, "支付成功" + msg, money);
							topIsWebViewFragment("支付成功" + msg);
						} else {
							AppUtils.onPayReqFail(this, "支付失败" + msg, money);
							topIsWebViewFragment("支付失败" + msg);
						}
					} else {
						if (data.getExtras() != null) {
							String respCode = data.getExtras().getString("resultCode");
							LG.e(TAG, "-------------respCode-------------" + respCode);
							if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
								AppUtils.onPayReqSuc(this, "支付成功", money);
								topIsWebViewFragment("支付成功");
							} else {
								AppUtils.onPayReqFail(this, "支付失败", money);
								topIsWebViewFragment("支付失败");
							}
						}
					}
				}
			}
		}
	}

	private void topIsWebViewFragment(String s) {
		// Calls the stored JavaScript function only when the top fragment is a WebViewFragment
		// with a live WebView and a function name has been received.
		if (null == fagmentMap || fagmentMap.size() <= 0)
			return;
		Map.Entry<String, NewBaseF> topEntry = getTopEntry(fagmentMap);
		NewBaseF fragmentByTag = topEntry.getValue();
		if (fragmentByTag instanceof WebViewFragment) {
			WebViewFragment wvf = (WebViewFragment) fragmentByTag;
			if (wvf.mWebView != null && !TextUtils.isEmpty(webviewFunc)) {
				AppUtils.loadFunc(wvf.mWebView, webviewFunc, s);
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Refreshes SDK data and removes the floating view while the panel is in front; finish
		// shows the float again.
		NetHandler.InitAllData(this.getApplicationContext());
		TYAppService.iscanshake = true;
		FloatViewImpl.getInstance(this).removeFloat();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume as well, including the one right after onStart.
		NetHandler.InitAllData(this.getApplicationContext());
	}

	public void requestPermissions_CAMERA() {
		PermissionUtil.requestPermissions_CAMERA(this, REQUESTCAMERA);
	}

	public void requestPermissions_WRITE() {
		PermissionUtil.requestPermissions_EXTERNAL_STORAGE(this, REQUESTWRITE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// All three request codes are recognized, but none triggers extra work; callers check
		// permissions again themselves.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (REQUESTCAMERA == requestCode) {

		} else if (REQUESTWRITE == requestCode) {

		} else if (REQUESTCALLPHONE == requestCode) {

		}
	}

	private void popFragment() {
		if (null == fagmentMap)
			return;
		// With one fragment left, or none, the whole activity closes instead of showing an empty
		// frame.
		int i = fagmentMap.size() - 1;
		if (fagmentMap.size() > 0) {
			if (i == 0) {//最后一个Fragment
				//直接把activity关闭
				finish();
			} else {//否则移除栈顶的Fragment，添加下一个Fragment
				Map.Entry<String, NewBaseF> topEntry = getTopEntry(fagmentMap);
				String fragtag = topEntry.getKey();
				NewBaseF fragmentByTag = topEntry.getValue();
				iterator_main(fragtag, fragmentByTag);
			}
		} else {
			finish();
		}
	}

	private void iterator_main(String fragtag, NewBaseF fragmentByTag) {
		// A fragment whose key matches a menu item is a root, so backing out of it closes the
		// activity instead of revealing what lies beneath.
		Iterator<MainItemBean> iterator = adapter.getItems().iterator();
		while (iterator.hasNext()) {
			MainItemBean itemBean = iterator.next();
			String key = produceKey(itemBean.getAction(), itemBean.getActionurl());
			if (key.equals(fragtag)) {
				finish();
				return;
			}
		}
		// It is removed from the map before getTopEntry is read, so the entry read next is the
		// fragment beneath. The remove is committed with state loss allowed, and onDestroy is
		// called directly.
		fagmentMap.remove(fragtag);

		FragmentTransaction mTransaction = mSupportFragmentManager.beginTransaction();
		mTransaction.remove(fragmentByTag).commitAllowingStateLoss();
		fragmentByTag.onDestroy();
		Map.Entry<String, NewBaseF> es = getTopEntry(fagmentMap);
		String topfragtag = es.getKey();
		NewBaseF v = es.getValue();
		// If the revealed fragment is a menu item, it is reopened through that item and the item
		// is highlighted in the list.
		Iterator<MainItemBean> iteratornext = adapter.getItems().iterator();
		while (iteratornext.hasNext()) {
			MainItemBean itemBean = iteratornext.next();
			String key = produceKey(itemBean.getAction(), itemBean.getActionurl());
			if (key.equals(topfragtag)) {
				OnJump(v, itemBean.getAction(), itemBean.getActionurl());
				adapter.setSelect(itemBean);
				return;
			}
		}
		// Otherwise the stored key is reused as it is (iskey), so OnJump finds the existing
		// fragment instead of creating one from its saved actionParam.
		iskey = true;
		OnJump(v, topfragtag, v.actionParam);
	}

	@Override
	public void OnJump(NewBaseF fagment, String fragmenttag, String actionParam) {
		TYLog.e("OnJump!");
		if (mSupportFragmentManager == null) {
			TYLog.e("mSupportFragmentManager is null!");
			return;
		}
		if (TextUtils.isEmpty(fragmenttag)) {
			return;
		}
		FragmentTransaction mTransaction = mSupportFragmentManager.beginTransaction();
		String key;
		if (iskey) {
			key = fragmenttag;
			iskey = false;
		} else {
			// Keys combine tag and parameter, so the same fragment type opened with different
			// parameters stacks as separate entries.
			key = produceKey(fragmenttag, actionParam);
		}
		// An existing fragment is moved to the tail of the map and shown, and the previous one is
		// hidden; nothing is re-created, so its state is kept.
		if (fagmentMap.containsKey(key)) {
			NewBaseF fragmentByTag = fagmentMap.get(key);
			/**
			 * 重新放入，使该Fragment位于LinkedHashMap末尾（栈顶）
			 */
			fagmentMap.remove(key);
			fagmentMap.put(key, fragmentByTag);

			mTransaction.hide(currentFragment).show(fragmentByTag).commit();
			currentFragment = fragmentByTag;
		} else {
			// With no instance passed in, TYFactory builds one from the tag and parameter. A null
			// result leaves the stack and screen unchanged.
			if (fagment == null)
				fagment = TYFactory.getFragment(this, fragmenttag, actionParam, this);
			if (fagment != null) {
				fagmentMap.put(key, fagment);
				if (currentFragment == null) {
					currentFragment = fagment;
					// The key doubles as the FragmentManager tag.
					mTransaction.add(Ry.id.tysdkn_frame_contain, fagment, key).commit();
				} else {
					mTransaction.hide(currentFragment).add(Ry.id.tysdkn_frame_contain, fagment, key).commit();
					currentFragment = fagment;
				}
			}
		}
	}

	@Override
	public void OnBack() {
		popFragment();
	}

	private String produceKey(String fragTag, String actionParam) {
		// The result is the tag plus the hashCode of tag+param. A null or empty param gives the
		// same key, for example "Web" gives "Web" + "Web".hashCode() = "Web86836".
		String acparam = fragTag + (TextUtils.isEmpty(actionParam) ? "" : actionParam);
		String key = fragTag + acparam.hashCode();
		return key;
	}

	private void getAllMoneyInfo() {
		// Fires the account request; neither callback acts on the result here.
		NetHandler.getpayaccount(new NewNetCallBack<NewZJInfo>() {
			@Override
			public void onSuccess(NewZJInfo account) {

			}

			@Override
			public void onFail(OnetError error) {

			}
		});

	}

}
