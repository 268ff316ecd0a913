/*
 * Hosts a full-screen X5 web view that runs a web game and links it to the TY SDK. onCreate clears
 * cookies, sets up the web view, reads SDK keys from an assets JSON file and starts SDK init. Once
 * init succeeds, login runs. When login succeeds, the game URL gets the user token and member id,
 * a login cookie is set, and the page loads. The static handler and the static activity and mem_id
 * fields let pipe-delimited messages start a payment (what 1) or a role info upload (what 2).
 * Lifecycle callbacks show or remove the SDK float view, and destroy or the back key log out.
 */
package com.example.h5;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.sdk.tysdk.TYFactory;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.PaymentCallbackInfo;
import com.sdk.tysdk.bean.PaymentErrorMsg;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.InitSDKListener;
import com.sdk.tysdk.interfaces.NeedLogoutCallBack;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.interfaces.OnPaymentListener;
import com.sdk.tysdk.interfaces.UserLoginOutFinishCallBack;
import com.sdk.tysdk.utils.JsonUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.fentato.sdk.bean.TYRUploadInfo;
import com.fentato.sdk.constan.UserUploadType;
import com.fentato.sdk.net.TYR_KA;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    private String appid;

    private int height;
    private int width;

    /**
     * Messages with what 1 go to doPay and what 2 go to uploadInfo, with msg.obj converted to a
     * string. Other codes are dropped.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    doPay(msg.obj);
                    break;
                case 2:
                    uploadInfo(msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set in onCreate and read by the static doPay and uploadInfo, so those need onCreate to have
     * run first.
     */
    private static Activity activity;
    /**
     * Set on login success. Until then uploadInfo sends a null cp_id.
     */
    private static String mem_id;


    String config_file_name = "config_p.json";
    /**
     * onCreate appends TY_APPID to this URL, and doLogin then appends the token and mem_id.
     */
    String url = "https://m.gameportal.example/index/h5game_jump.html?game_id=";

    private JSONObject mJsonObject;
    private JSONObject mSdk_p;
    public X5WebView mWebView;
    private String mConfig;
    private TYParam mTyParam = new TYParam();
    String mUser_token = "";

    /**
     * The split uses an escaped "|" because split takes a regex and a bare | would match between
     * every character. The string needs at least 11 fields, for example
     * "a|s1|b|r9|c|d|e|f|o77|6.0|Gems" gives zone s1, role r9, order o77, money 6.0 and product
     * Gems. Fewer fields throw ArrayIndexOutOfBoundsException, and a non-numeric amount throws
     * NumberFormatException.
     */
    private static void doPay(Object obj) {

        Log.e("TYLOG", "pay begin" + obj);

        // split drops trailing empty strings, so an empty last field also shortens the array.
        String[] strings = obj.toString().split("\\|");
        String zone_id = strings[1];
        String role_id = strings[3];
        String order_id = strings[8];
        String amount = strings[9];
        String name = strings[10];

        TYPayParam p = new TYPayParam();

        p.roleid = role_id;
        p.money = Double.valueOf(amount);
        p.serverid = zone_id;
        p.productname = name;
        p.productdesc = name;
        p.attach = order_id;
        p.remark = order_id;

        TYFactory.getTYApi().Pay(activity, p, new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
                String msg = callbackInfo.msg;
                double v = callbackInfo.money;
            }

            @Override
            public void paymentError(PaymentErrorMsg errorMsg) {
                double money = errorMsg.money;
                String msg = errorMsg.msg;
                int code = errorMsg.code;
            }
        });
    }


    /**
     * Needs at least 9 pipe-separated fields in the order level, vip, balance, name, zone id, zone
     * name, role id and group after a leading integer. Field 0 must parse as an int or parseInt
     * throws. The raw string is sent as the attach value.
     */
    public static void uploadInfo(Object obj) {
        Log.e("TYLOG", "upload begin" + obj);

        String[] strings = obj.toString().split("\\|");
        int type = Integer.parseInt(strings[0]);
        String level = strings[1];
        String vip = strings[2];
        String balance = strings[3];
        String name = strings[4];
        String zone_id = strings[5];
        String zone_name = strings[6];
        String role_id = strings[7];
        String group = strings[8];


        Log.w("TYYSDK", "rolelevel : " + level);

        TYRUploadInfo info = new TYRUploadInfo();

        // The type is always UPGRADE here, whatever field 0 holds.
        info.setType(UserUploadType.UPGRADE);
        info.setRoleid(role_id);
        info.setRolename(name);
        info.setRolelevel(level);
        info.setZoneid(zone_id);
        info.setZonename(zone_name);
        info.setBalance(balance);
        info.setVip(vip);
        info.setPartyname(group);
        info.setAttach(obj.toString());

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("roleid", role_id);
        hashMap.put("rolename", name);
        hashMap.put("rolelevel", level);
        hashMap.put("zoneid", zone_id);
        hashMap.put("zonename", zone_name);
        hashMap.put("vip", vip);
        hashMap.put("balance", balance);
        hashMap.put("partyname", group);
        // Both time fields get the current epoch milliseconds as a string.
        hashMap.put("rolectime", System.currentTimeMillis() + "");
        hashMap.put("rolelevelimtime", System.currentTimeMillis() + "");
        hashMap.put("balance", balance);
        hashMap.put("cp_id", mem_id);
        TYFactory.getTYApi().setInfo(activity, hashMap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        height = this.getWindowManager().getDefaultDisplay().getHeight();
        width = this.getWindowManager().getDefaultDisplay().getWidth();

        setContentView(R.layout.main_webview);

        // Clears cookies from an earlier session before a new login sets its own.
        removeCookie(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            closeAndroidPDialog();
        }


        activity = this;
        mWebView = findViewById(R.id.webview);
        // This exposes JSInterface to page scripts as "android". It must be added before any page
        // loads to be visible there.
        mWebView.addJavascriptInterface(new JSInterface(MainActivity.this), "android");



        setWebView(mWebView);





        mConfig = readAssetsJson(MainActivity.this, config_file_name);
        try {
            mJsonObject = new JSONObject(mConfig);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Everything below needs config_p.json to parse. If it doesn't, mJsonObject stays null.
        mSdk_p = mJsonObject.optJSONObject("sdk_p");

        mTyParam.TY_APPID = mSdk_p.optString("TY_APPID");
        mTyParam.TY_CLIENTID = mSdk_p.optString("TY_CLIENTID");
        mTyParam.TY_CLIENTKEY = mSdk_p.optString("TY_CLIENTKEY");
        appid = mSdk_p.optString("AppId");
        // The key "a" from sdk_p is stored in the static TYR_KA.K before init, ahead of any SDK
        // upload that may read it.
        TYR_KA.K = mSdk_p.optString("a");

        url = url + mTyParam.TY_APPID;

        // Login and page load happen only later, through the init success callback.
        doInit();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.w("TYYSDK", "onResume");
        // onPause and onStop remove the float view that this adds back on each resume.
        TYFactory.getTYApi().showFloatView(this);
    }


    @Override
    protected void onStart() {
        Log.w("TYYSDK", "onStart");
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.w("TYYSDK", "onPause");
        TYFactory.getTYApi().removeFloatView(this);
    }


    @Override
    protected void onDestroy() {
        Log.w("TYYSDK", "onDestroy");

        // The callback hands this activity to the SDK for logout.
        TYFactory.getTYApi().LogOut(activity, new UserLoginOutFinishCallBack() {
            @Override
            public Activity LoginOut() {
                return MainActivity.this;
            }

        });

        super.onDestroy();
    }


    @Override
    protected void onStop() {
        super.onStop();
        TYFactory.getTYApi().removeFloatView(this);
    }


    /**
     * 读取assets json
     *
     * @param context      上下文
     * @param fileFullName 文件路径
     * @return 解析后的字符串
     */
    public static String readAssetsJson(Context context, String fileFullName) {
        // Returns "" for a null context, an empty name or any IOException, so callers get an empty
        // string instead of an exception.
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(fileFullName)) {
            return "";
        }
        try {
            //获得assets资源管理器
            AssetManager assetManager = context.getAssets();
            //使用IO流读取json文件内容
            InputStream inputStream = assetManager.open(fileFullName);
            // Sizes the buffer from available() and fills it with one read, then decodes the bytes
            // as UTF-8.
            int available = inputStream.available();
            byte[] bytes = new byte[available];
            inputStream.read(bytes);
            inputStream.close();
            String result = new String(bytes, "utf-8");
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }


    void setWebView(X5WebView webView) {

        webView.setSaveEnabled(false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);

        // The marker is appended with no separator, so it joins the end of the default agent
        // string.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() +
                "tyy_web_game");
        // initWebView runs later in this method and sets LOAD_DEFAULT, which replaces this mode.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        // 本地DOM存储
        webView.getSettings().setDomStorageEnabled(true);
        //适配移动端
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);


        }


        webView.setWebChromeClient(new WebChromeClient());


        WebView.setWebContentsDebuggingEnabled(true);


        webView.setWebViewClient(new WebViewClient() {
            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.w("TYYSDK", "shouldOverrideUrlLoading : " + url);

                // Returns false for any URL starting with "http" (this includes https), so the web
                // view loads it itself. Other schemes return true and are not loaded.
                return !url.startsWith("http");
            }
        });

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.requestFocus();

        // Runs after the settings above, so any value it sets again wins.
        initWebView(webView);

        TYJS tyjs = new TYJS(this, webView);
        // Gives the page a second bridge object, TYJS, under "tyy_web_game", next to "android"
        // from onCreate.
        webView.addJavascriptInterface(tyjs, "tyy_web_game");
    }

    private void initWebView(X5WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // 是否支持viewport属性
        // 页面通过`<meta name="viewport" ... />`自适应手机屏幕
        webSettings.setUseWideViewPort(true);
        // 是否使用overview mode加载页面
        //当页面宽度大于WebView宽度时，缩小使页面宽度等于WebView宽度
        webSettings.setLoadWithOverviewMode(true);


        // 是否支持缩放
        webSettings.setSupportZoom(true);

        // 是否使用内置缩放机制
        webSettings.setBuiltInZoomControls(true);

        // 控制内置缩放机制时,是否显示放大缩小控制器
        webSettings.setDisplayZoomControls(false);

        // 是否支持多窗口
        webSettings.supportMultipleWindows();

        // 使用默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 是否允许在WebView使用File协议
        webSettings.setAllowFileAccess(true);

        // 允许节点获取焦点
        webSettings.setNeedInitialFocus(true);

        //自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 开启图片加载功能
        webSettings.setLoadsImagesAutomatically(true);
    }

    /**
     * Session cookies are cleared before the login cookie is set, so the new cookie is not removed
     * with them. The cookie holds only the current mUser_token, so it must run after doLogin
     * stores the token.
     */
    public void synCookies(Context context, String url) {

        CookieSyncManager.createInstance(context);
        CookieManager cookieManager =
                CookieManager.getInstance();

        // API 21 and later use removeSessionCookies and flush. Older versions use the deprecated
        // remove and CookieSyncManager.sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();

            CookieSyncManager.getInstance().sync();
        }

        cookieManager.setAcceptCookie(true);

        cookieManager.setCookie(url, "tianyuyou_logininfo=" + mUser_token);

    }

    private void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.w("TYYSDK", "onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Logs out only on the first press, not on auto-repeat events. The event still goes on
            // to the default handling.
            if (event.getRepeatCount() == 0) {
                Log.w("TYYSDK", "LoginOut");
                TYFactory.getTYApi().LogOut(activity, new UserLoginOutFinishCallBack() {
                    @Override
                    public Activity LoginOut() {
                        return MainActivity.this;
                    }

                });
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The server response is cast to String and parsed into PayBean. Its amount and real_amount
     * must be numeric strings. Then PAct opens with the order.
     */
    public void checkorder(String order) {
        NetHandler.checkorder(order, new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T t) {
                PayBean payBean = JsonUtil.parseJsonToBean((String) t, PayBean.class);
                TYPayParam tyPayParam = new TYPayParam();
                tyPayParam.order_no = payBean.order_id;
                tyPayParam.money = Double.parseDouble(payBean.amount);
                tyPayParam.real_amount = payBean.real_amount;

                double real_amount = Double.parseDouble(payBean.real_amount);
                double amount = Double.parseDouble(payBean.amount);
                // Rate is real over nominal amount, for example real 90 and amount 100 give 0.9.
                tyPayParam.rate = (float) (real_amount / amount);
                PAct.newInstance(MainActivity.this, tyPayParam);
            }

            @Override
            public <T> void onInitFail(T t) {
                // The toast text means "payment failed".
                Toast.makeText(MainActivity.this, "失败支付", Toast.LENGTH_LONG).show();
            }
        });
    }


    private void doLogin() {
        TYFactory.getTYApi().Login(MainActivity.this, new OnLoginListener() {
            @Override
            public void loginSuccess(LoginSucParam logincallback, RealNameInfo
                    realNameInfo) {
                TYFactory.getTYApi().showFloatView(MainActivity.this);
                // The token and mem_id are stored before the cookie and URL are built, because
                // both use them.
                mUser_token = logincallback.user_token;
                mem_id = logincallback.mem_id;
                // Appends to the url field, so its value includes the game id from onCreate plus
                // these two parameters.
                url = url + "&user_token=" + mUser_token + "&mem_id=" + mem_id;
                synCookies(MainActivity.this, url);

                Log.w("TYYSDK", "url : loading game page");
                mWebView.loadUrl(url);
            }

            @Override
            public void loginError(ErrorMsg errorMsg) {
                int code = errorMsg.code;
                String msg = errorMsg.msg;
            }
        }, new NeedLogoutCallBack() {//登录完成之后回到的是否需要登出的回调
            @Override
            public void onLoginOut() {
                // Called when the SDK reports that a logout is needed after login, and exits
                // through the SDK.
                TYFactory.getTYApi().exit(MainActivity.this);
            }
        });
    }

    private void doH5Pager(String user) {
    }

    private void doInit() {
        // Login runs only in onSuccess, so it never starts before init has finished.
        TYFactory.getTYApi().initSDK(MainActivity.this, mTyParam, false,
                new InitSDKListener() {
                    @Override
                    public void onSuccess() {
                        //sdk初始化成功
                        doLogin();
                    }
                });
    }

    public void setViewGone() {
        // INVISIBLE hides the web view but keeps its space in the layout.
        mWebView.setVisibility(View.INVISIBLE);
    }

    // 通过反射屏蔽 Android P 的隐藏 API 警告弹窗
    private void closeAndroidPDialog() {
        try {
            // Gets the current ActivityThread through its static currentActivityThread method,
            // then sets its mHiddenApiWarningShown flag to true. Any reflection failure is printed
            // and ignored. onCreate calls this only on API 28 and up.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
