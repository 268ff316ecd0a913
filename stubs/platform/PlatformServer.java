/*
 * Stand-in for the platform server (sign-in, billing, coupons, uploads): a small HTTP server on
 * loopback keeping accounts, orders, coins, coupons, roles and uploads in memory, and answering
 * each NetHandler call from that state and the request's own values. Accounts, coin balances,
 * orders made by the game's server, coupons and new-message times are put in by the caller.
 * Nothing pays here: coin pay (at the amount without the discount, less the coupon) fails unless a
 * caller gave coins; other pay types stay unpaid.
 */
package platform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlatformServer {

	static class Account {
		String username, password, memId;
		BigDecimal coins = BigDecimal.ZERO;
		JsonArray coupons = new JsonArray();
	}

	public static class Order {
		String orderNo, memId;
		/** realAmount: the order's price; coins: what coin pay takes (the amount without the discount, less the coupon) */
		public BigDecimal amount, realAmount, coins;
		public boolean paid;
	}

	private final HttpServer server;
	private final Map<String, Account> accounts = new ConcurrentHashMap<>();
	/** token → member id of each open session */
	public final Map<String, String> sessions = new ConcurrentHashMap<>();
	/** member id → the role the game last uploaded */
	public final Map<String, Map<String, String>> roles = new ConcurrentHashMap<>();
	public final Map<String, Order> orders = new ConcurrentHashMap<>();
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	private final Map<String, Long> newMsgTimes = new ConcurrentHashMap<>();
	/** the path of every call, in order */
	public final List<String> calls = new CopyOnWriteArrayList<>();
	private final JsonObject rate = new JsonObject();

	public PlatformServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		setRate(1.0, true, true, true, true);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public String addAccount(String username, String password) {
		Account account = new Account();
		account.username = username;
		account.password = password;
		account.memId = "" + (10000 + accounts.size() + 1);
		accounts.put(username, account);
		return account.memId;
	}

	public void setCoins(String username, String coins) {
		accounts.get(username).coins = new BigDecimal(coins);
	}

	public void addCoupon(String username, int type, double value, String condition, String title, String endTime) {
		JsonObject coupon = new JsonObject();
		coupon.addProperty("id", UUID.randomUUID().toString());
		coupon.addProperty("type", type);
		coupon.addProperty("value", value);
		coupon.addProperty("condition", condition);
		coupon.addProperty("title", title);
		coupon.addProperty("content", "满" + condition + "可用");
		coupon.addProperty("end_time", endTime);
		accounts.get(username).coupons.add(coupon);
	}

	/** the game's discount and the pay types it allows */
	public void setRate(double value, boolean zfb, boolean wx, boolean wft, boolean yb) {
		rate.addProperty("rate", value);
		rate.addProperty("zfb", zfb ? 1 : 0);
		rate.addProperty("wx", wx ? 1 : 0);
		rate.addProperty("wft", wft ? 1 : 0);
		rate.addProperty("yb", yb ? 1 : 0);
	}

	/** an order made by the game's server, priced at the game's discount */
	public void addOrder(String orderNo, String amount) {
		Order order = new Order();
		order.orderNo = orderNo;
		order.amount = new BigDecimal(amount);
		order.realAmount = order.amount.multiply(rate.get("rate").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
		order.coins = order.amount.setScale(2);
		orders.put(orderNo, order);
	}

	/** key: newMsgMsgTime, newMsgGiftTime, newMsgDiscountTime or newDiscountTradTime */
	public void setNewMsgTime(String key, long time) {
		newMsgTimes.put(key, time);
	}

	private void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			calls.add(path);
			byte[] upload = uploads.get(path);
			if (upload != null) {
				reply(exchange, upload);
				return;
			}
			Map<String, String> p = form(exchange.getRequestBody());
			JsonObject answer = answer(path, p, accountOf(p.get("token")));
			reply(exchange, answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	private JsonObject answer(String path, Map<String, String> p, Account me) throws Exception {
		switch (path) {
			case "sdk/init": {
				String text = new String(Files.readAllBytes(Paths.get("stubs/platform/init.json")), StandardCharsets.UTF_8);
				JsonObject data = JsonParser.parseString(text.replace("BASE/", url())).getAsJsonObject();
				for (Map.Entry<String, Long> time : newMsgTimes.entrySet()) {
					data.addProperty(time.getKey(), time.getValue());
				}
				return ok(data);
			}
			case "user/login": {
				Account account = accounts.get(p.get("username"));
				if (account == null || !account.password.equals(p.get("password"))) {
					return error(201, "账号或密码错误");
				}
				String token = UUID.randomUUID().toString().replace("-", "");
				sessions.put(token, account.memId);
				JsonObject data = new JsonObject();
				data.addProperty("mem_id", account.memId);
				data.addProperty("username", account.username);
				data.addProperty("nickname", account.username);
				data.addProperty("avatar", "");
				data.addProperty("user_token", token);
				return ok(data);
			}
			case "pay/checkorder": {
				Order order = orders.get(p.get("order_no"));
				if (order == null) {
					return error(404, "订单不存在");
				}
				JsonObject data = new JsonObject();
				data.addProperty("order_id", order.orderNo);
				data.addProperty("amount", order.amount.toPlainString());
				data.addProperty("real_amount", order.realAmount.toPlainString());
				return ok(data);
			}
		}
		if (me == null) {
			return error(401, "请先登录");
		}
		switch (path) {
			case "user/logout":
				sessions.remove(p.get("token"));
				return ok(null);
			case "user/setrole":
				roles.put(me.memId, p);
				return ok(null);
			case "pay/account": {
				JsonObject data = new JsonObject();
				data.addProperty("tyb_num", me.coins.toPlainString());
				return ok(data);
			}
			case "pay/rate": {
				JsonObject data = rate.deepCopy();
				boolean paidBefore = false;
				for (Order order : orders.values()) {
					paidBefore |= order.paid && me.memId.equals(order.memId);
				}
				data.addProperty("scene", paidBefore ? 0 : 1);
				return ok(data);
			}
			case "pay/create": {
				Order order = new Order();
				order.orderNo = "ty" + (orders.size() + 1) + System.nanoTime() % 100000;
				order.memId = me.memId;
				order.amount = new BigDecimal(p.get("money"));
				BigDecimal off = BigDecimal.ZERO;
				for (JsonElement c : me.coupons) {
					JsonObject coupon = c.getAsJsonObject();
					if (coupon.get("id").getAsString().equals(p.get("coupon_id")) && coupon.get("type").getAsInt() != 4
							&& coupon.get("condition").getAsBigDecimal().compareTo(order.amount) <= 0) {
						off = coupon.get("value").getAsBigDecimal();
					}
				}
				BigDecimal price = order.amount.multiply("1".equals(p.get("recharge")) ? BigDecimal.ONE : rate.get("rate").getAsBigDecimal());
				order.realAmount = price.subtract(off).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
				order.coins = order.amount.subtract(off).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
				orders.put(order.orderNo, order);
				JsonObject data = new JsonObject();
				data.addProperty("order_no", order.orderNo);
				data.addProperty("real_amount", order.realAmount.toPlainString());
				return ok(data);
			}
			case "coupon/list": {
				return ok(me.coupons);
			}
			case "upload/image": {
				String name = "upload/" + UUID.randomUUID() + ".jpg";
				uploads.put(name, Base64.getDecoder().decode(p.get("image")));
				return ok(new Gson().toJsonTree(url() + name));
			}
		}
		Order order = orders.get("" + p.get("order_no"));
		if (order == null || order.paid) {
			return error(404, "订单不存在或已支付");
		}
		switch (path) {
			case "pay/alipay":
				return ok(new Gson().toJsonTree("out_trade_no=" + order.orderNo + "&total_fee=" + order.realAmount + "&subject=" + order.orderNo));
			case "pay/wxpay": {
				JsonObject data = new JsonObject();
				data.addProperty("officialweixinconfig", "{\"appid\":\"wx" + p.get("appid") + "\"}");
				data.addProperty("order_no", order.orderNo);
				data.addProperty("payamount", order.realAmount);
				return ok(data);
			}
			case "pay/wftpay": {
				JsonObject data = new JsonObject();
				data.addProperty("payamount", order.realAmount.toPlainString());
				data.addProperty("token_id", UUID.randomUUID().toString());
				data.addProperty("order_no", order.orderNo);
				return ok(data);
			}
			case "pay/tybpay":
				if (me.coins.compareTo(order.coins) < 0) {
					return error(402, "宇币余额不足");
				}
				me.coins = me.coins.subtract(order.coins);
				order.paid = true;
				order.memId = me.memId;
				return ok(null);
		}
		return error(404, "未知接口");
	}

	private Account accountOf(String token) {
		String memId = token == null ? null : sessions.get(token);
		for (Account account : accounts.values()) {
			if (account.memId.equals(memId)) {
				return account;
			}
		}
		return null;
	}

	private static JsonObject ok(JsonElement data) {
		JsonObject answer = error(200, "成功");
		answer.add("data", data);
		return answer;
	}

	private static JsonObject error(int code, String msg) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", code);
		answer.addProperty("msg", msg);
		return answer;
	}

	private static Map<String, String> form(InputStream in) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		Map<String, String> params = new HashMap<>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static void reply(HttpExchange exchange, byte[] body) throws Exception {
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
