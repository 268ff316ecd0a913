/*
 * Client for the platform's HTTP API. Each public method starts from the sorted map of params()
 * (appid, clientid, token), adds its own fields and hands it to request, which on a pooled worker
 * signs the map, POSTs it as a form, checks the code field, converts the data with Gson and posts
 * onSuccess or onFail to the main thread. Keep stores a result in TYAppService before passing it
 * on, and wrap adapts the older NetCallBack. InitAllData also saves the init bean and sets the
 * new-notice flag.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.fentato.sdk.TYRUtils;
import com.fentato.sdk.net.TYR_KA;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 平台接口：POST 表单，应答 {"code":200,"msg":...,"data":...}，回调在主线程
 */
public class NetHandler {

	/** 平台服务器地址 */
	public static String BASE_URL = "https://sdk.tianyuyou.example/";

	/**
	 * Timestamp keys copied from the init reply into storage; a positive stored value for any of
	 * them marks a new notice.
	 */
	private static final String[] NEW_MSG_KEYS = {"newMsgMsgTime", "newMsgGiftTime", "newMsgDiscountTime", "newDiscountTradTime"};

	/**
	 * Cached pool: each request and each upload runs on its own worker, so replies can arrive in
	 * any order.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	/**
	 * Every callback, success or failure, is posted through this handler to the main thread.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final Gson GSON = new Gson();

	public static void InitAllData(Context context) {
		InitAllData(context, null);
	}

	/**
	 * callBack may be null; the init data is saved either way.
	 */
	public static void InitAllData(final Context context, final NewNetCallBack<NewInitSdkBean> callBack) {
		request("sdk/init", params(), JsonObject.class, false, new NewNetCallBack<JsonObject>() {
			@Override
			public void onSuccess(JsonObject data) {
				TYAppService.sNewInitSdkBean = GSON.fromJson(data, NewInitSdkBean.class);
				boolean hasNew = false;
				// Keys present in the reply overwrite the stored time and absent keys keep the
				// earlier one; the flag is true if the stored value TYRUtils returns for any of
				// the four keys is above 0, e.g. only newMsgGiftTime stored as 1 still gives true.
				for (String key : NEW_MSG_KEYS) {
					if (data.has(key)) {
						TYRUtils.setIsBlockNewMsgTime(context, key, data.get(key).getAsLong());
					}
					hasNew |= TYRUtils.getIsBlockNewMsgTime(context, key) > 0;
				}
				TYAppService.hasnewnotice = hasNew;
				if (callBack != null) {
					callBack.onSuccess(TYAppService.sNewInitSdkBean);
				}
			}

			@Override
			public void onFail(OnetError error) {
				if (callBack != null) {
					callBack.onFail(error);
				}
			}
		});
	}

	public static void login(String username, String password, NewNetCallBack<TYUserInfo> callBack) {
		Map<String, String> params = params();
		params.put("username", username);
		params.put("password", password);
		request("user/login", params, TYUserInfo.class, false, callBack);
	}

	public static void Logout(NetCallBack callBack) {
		request("user/logout", params(), String.class, false, wrap(callBack));
	}

	public static void uploadRole(Map<String, Object> role, NetCallBack callBack) {
		Map<String, String> params = params();
		for (Map.Entry<String, Object> entry : role.entrySet()) {
			params.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		request("user/setrole", params, String.class, false, wrap(callBack));
	}

	public static void checkorder(String order, NetCallBack callBack) {
		request("pay/checkorder", orderParams(order), String.class, false, wrap(callBack));
	}

	public static void getpayaccount(final NewNetCallBack<NewZJInfo> callBack) {
		// The coin balance from tyb_num is stored as a BigDecimal before the caller sees the info.
		request("pay/account", params(), NewZJInfo.class, false, new Keep<NewZJInfo>(callBack) {
			@Override
			void keep(NewZJInfo info) {
				TYAppService.usertyb = new BigDecimal(info.tyb_num);
			}
		});
	}

	public static void getRate(final NewNetCallBack<TYGameRateData> callBack) {
		// Each successful reply replaces the rate kept in TYAppService.
		request("pay/rate", params(), TYGameRateData.class, false, new Keep<TYGameRateData>(callBack) {
			@Override
			void keep(TYGameRateData data) {
				TYAppService.rate = data.rate;
			}
		});
	}

	/**
	 * 支付宝：服务器给出订单串，在工作线程调起 PayTask，结果以 1000 消息发给 handler
	 */
	public static void wd_Alipay(final Activity activity, String order_no, final Handler handler, final NetCallBack callBack) {
		request("pay/alipay", orderParams(order_no), String.class, false, new NewNetCallBack<String>() {
			@Override
			public void onSuccess(final String orderInfo) {
				// PayTask.pay blocks until payment ends, so it runs on a worker, and the handler
				// gets a message with what 1000 and the result string as obj; onInitSuccess is
				// called right after the task is queued, before payment finishes.
				EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						String result = new PayTask(activity).pay(orderInfo, true);
						Message msg = Message.obtain(handler, 1000, result);
						handler.sendMessage(msg);
					}
				});
				if (callBack != null) {
					callBack.onInitSuccess(orderInfo);
				}
			}

			@Override
			public void onFail(OnetError error) {
				if (callBack != null) {
					callBack.onInitFail(new ErrorMsg(error.code, error.msg));
				}
			}
		});
	}

	public static void wd_WXPay(String order_no, NewNetCallBack<WXGFBean> callBack) {
		request("pay/wxpay", orderParams(order_no), WXGFBean.class, false, callBack);
	}

	public static void wd_WFTpay(Activity activity, String order_no, String amount, NetCallBack callBack) {
		Map<String, String> params = orderParams(order_no);
		params.put("amount", amount);
		// The reply's data is parsed as WFTData and passed to onInitSuccess.
		request("pay/wftpay", params, WFTData.class, false, wrap(callBack));
	}

	public static void wd_TYBPay(String order_no, NetCallBack callBack) {
		request("pay/tybpay", orderParams(order_no), String.class, false, wrap(callBack));
	}

	/**
	 * 生成订单：服务器按折扣和优惠券定价，recharge 为宇币充值
	 */
	public static void createOrder(TYPayParam param, String coupon_id, boolean recharge, NewNetCallBack<TYPayParam> callBack) {
		Map<String, String> params = params();
		// Values are made text with "" + value, so a null field is sent as the text "null";
		// recharge is sent as "1" or "0".
		params.put("money", "" + param.money);
		params.put("productname", "" + param.productname);
		params.put("roleid", "" + param.roleid);
		params.put("serverid", "" + param.serverid);
		params.put("attach", "" + param.attach);
		params.put("coupon_id", coupon_id);
		params.put("recharge", recharge ? "1" : "0");
		request("pay/create", params, TYPayParam.class, false, callBack);
	}

	public static void getMyCouponList(String token, String appid, int page, NewNetCallBack<MyCouponListBean> callBack) {
		Map<String, String> params = params();
		params.put("token", token);
		params.put("appid", appid);
		params.put("page", "" + page);
		// true for whole gives Gson the full reply, code and msg included, instead of only its
		// data field.
		request("coupon/list", params, MyCouponListBean.class, true, callBack);
	}

	/**
	 * 上传图片，返回图片地址
	 */
	public static void uploadImage(final String path, final NewNetCallBack<String> callBack) {
		// The file is read on a worker and sent Base64 without line breaks in the image field; a
		// read failure reports code -1 on the main thread.
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, String> params = params();
					params.put("image", Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP));
					request("upload/image", params, String.class, false, callBack);
				} catch (Exception e) {
					fail(callBack, new OnetError(-1, "图片读取失败"));
				}
			}
		});
	}

	private static Map<String, String> params() {
		// TreeMap keeps keys in ascending order, which fixes the order sign concatenates them in;
		// a null token is sent as "".
		Map<String, String> params = new TreeMap<>();
		params.put("appid", "" + TYAppService.appid);
		params.put("clientid", "" + TYAppService.clientid);
		params.put("token", TYAppService.token == null ? "" : TYAppService.token);
		return params;
	}

	private static Map<String, String> orderParams(String order_no) {
		Map<String, String> params = params();
		params.put("order_no", order_no);
		return params;
	}

	/**
	 * 签名：参数按键排序拼接后加 clientkey 与 K 做 md5
	 */
	static String sign(Map<String, String> params) throws Exception {
		// For {appid=1, clientid=2, token=} the hashed text is "appid=1&clientid=2&token=&"
		// followed by clientkey and K, with values not URL-encoded; the 16-byte MD5 becomes 32
		// lowercase hex characters.
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		builder.append(TYAppService.clientkey).append(TYR_KA.K);
		byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	private static <T> void request(final String path, final Map<String, String> params, final Class<T> type,
									final boolean whole, final NewNetCallBack<T> callBack) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The sign covers the map before "sign" is added, and the map itself is
					// changed, so each call needs a fresh map.
					params.put("sign", sign(params));
					StringBuilder body = new StringBuilder();
					// Body is key=value pairs joined by &, with values URL-encoded in UTF-8 and
					// keys as they are, in TreeMap order with sign among them.
					for (Map.Entry<String, String> entry : params.entrySet()) {
						body.append(body.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
								.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream text = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					// Reads until read returns -1 or 0, keeping the whole reply in memory.
					for (int n; (n = in.read(buffer)) > 0; ) {
						text.write(buffer, 0, n);
					}
					in.close();
					JsonObject answer = JsonParser.parseString(text.toString("UTF-8")).getAsJsonObject();
					// A missing code field or a reply that is not a JSON object throws and becomes
					// the generic network error; a code other than 200 passes the server's msg, or
					// a default text when msg is absent.
					int code = answer.get("code").getAsInt();
					if (code != 200) {
						fail(callBack, new OnetError(code, answer.has("msg") ? answer.get("msg").getAsString() : "请求失败"));
						return;
					}
					JsonElement data = whole ? answer : answer.get("data");
					// For String results a JSON object or array comes back as its JSON text, e.g.
					// {"url":"x"} gives "{\"url\":\"x\"}"; a JSON string primitive goes through
					// Gson and comes back unquoted.
					final T result = type == String.class && data != null && !data.isJsonPrimitive()
							? type.cast(data.toString()) : GSON.fromJson(data, type);
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							if (callBack != null) {
								callBack.onSuccess(result);
							}
						}
					});
				} catch (Exception e) {
					// Any exception, whether network, timeout or parsing, is reported as code -1.
					fail(callBack, new OnetError(-1, "网络错误，请稍后再试"));
				}
			}
		});
	}

	private static void fail(final NewNetCallBack<?> callBack, final OnetError error) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					callBack.onFail(error);
				}
			}
		});
	}

	/**
	 * 先保存应答中的数据，再交给调用者
	 */
	private abstract static class Keep<T> implements NewNetCallBack<T> {
		private final NewNetCallBack<T> callBack;

		Keep(NewNetCallBack<T> callBack) {
			this.callBack = callBack;
		}

		abstract void keep(T t);

		@Override
		public void onSuccess(T t) {
			keep(t);
			if (callBack != null) {
				callBack.onSuccess(t);
			}
		}

		@Override
		public void onFail(OnetError error) {
			if (callBack != null) {
				callBack.onFail(error);
			}
		}
	}

	/**
	 * Success passes the parsed value to onInitSuccess; failure becomes an ErrorMsg with the same
	 * code and msg.
	 */
	private static <T> NewNetCallBack<T> wrap(final NetCallBack callBack) {
		return new NewNetCallBack<T>() {
			@Override
			public void onSuccess(T t) {
				if (callBack != null) {
					callBack.onInitSuccess(t);
				}
			}

			@Override
			public void onFail(OnetError error) {
				if (callBack != null) {
					callBack.onInitFail(new ErrorMsg(error.code, error.msg));
				}
			}
		};
	}
}
