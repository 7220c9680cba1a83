/*
 * Stand-in backend (see Backend.java), written for this project: payment orders. It makes the order numbers
 * and the parameters handed to the pay SDKs (UnionPay tn, Alipay order string, WeChat PayReq); those SDK
 * stand-ins never report a payment, so only the balance payment really pays. Balance top-up likewise only
 * makes its order number and SDK parameters.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

class PayApi {
	/** Minutes an unpaid order stays payable. */
	private static final long PAY_MINUTES = 30;

	static void register() {
		// 购买车主电话 (dealer MerchantBuy and personal PersonageBuy tag 0)
		Backend.get("cardealer/auth/car/([^/]+)/buyPhoneNum", r -> Backend.ok(orderInfo(r, r.g(1), "buyphone")));
		// 预定此车 (PersonageBuy tag 1)
		Backend.get("buycar/auth/getGoodOrderNo", r -> Backend.ok(orderInfo(r, r.need("carid"), "prebuy")));
		// 银联 tn
		Backend.post("cardealer/auth/car/payTelephone", r -> Backend.ok(payParams(r, "buyphone", "tn")));
		Backend.post("buycar/auth/getTn", r -> Backend.ok(payParams(r, "prebuy", "tn")));
		// 支付宝 / 微信
		Backend.post("cardealer/auth/getAlipayInfo", r -> Backend.ok(payParams(r, "buyphone", "alipay")));
		Backend.post("buycar/auth/getAlipayInfo", r -> Backend.ok(payParams(r, "prebuy", "alipay")));
		Backend.post("cardealer/auth/getWechatInfo", r -> Backend.ok(payParams(r, "buyphone", "wechat")));
		Backend.post("buycar/auth/getWechatInfo", r -> Backend.ok(payParams(r, "prebuy", "wechat")));
		// 余额支付: checks and lowers the stored balance
		Backend.post("cardealer/auth/car/payTelByRemainMoney", r -> {
			JsonObject u = r.needUser();
			JsonObject o = payable(r, u, "buyphone");
			double money = Store.d(o, "money");
			double balance = Store.d(u, "remainmoney");
			if (balance < money) {
				return Backend.fail("1004", "余额不足，请充值");
			}
			u.addProperty("remainmoney", num(balance - money));
			MyApi.setStatus(o, "0", "余额支付成功");
			o.addProperty("payflag", "4");
			JsonObject p = new JsonObject();
			p.addProperty("userid", Store.s(u, "id"));
			p.addProperty("ordertype", "0");
			p.addProperty("payflag", "4");
			p.addProperty("paystatus", "0");
			p.addProperty("money", Store.s(o, "money"));
			p.addProperty("goodorderno", Store.s(o, "goodorderno"));
			p.addProperty("carid", Store.s(o, "carid"));
			p.addProperty("carname", Store.s(o, "carname"));
			p.addProperty("carpic", Store.s(o, "carpic"));
			p.addProperty("createtime", Store.now());
			Store.add("payments", p);
			JsonObject res = new JsonObject();
			res.addProperty("remainmoney", Store.s(u, "remainmoney"));
			res.addProperty("paymobileno", Store.s(o, "paymobileno"));
			return Backend.ok(res);
		});
		// 充值 (dealers)
		Backend.post("cardealer/auth/car/getRechargeOrderNo", r -> {
			JsonObject u = MyApi.dealer(r);
			JsonObject o = new JsonObject();
			o.addProperty("userid", Store.s(u, "id"));
			o.addProperty("type", "recharge");
			o.addProperty("ordertype", "2");
			o.addProperty("status", "6");
			o.addProperty("money", "0");
			o.addProperty("createtime", Store.now());
			Store.add("orders", o);
			o.addProperty("goodorderno", orderNo("R", o));
			JsonObject res = new JsonObject();
			res.addProperty("goodorderno", Store.s(o, "goodorderno"));
			res.addProperty("cardealerid", Store.s(u, "id"));
			res.addProperty("remainmoney", Store.s(u, "remainmoney"));
			return Backend.ok(res);
		});
		Backend.post("cardealer/auth/car/getRechargeAlipayInfo", r -> Backend.ok(recharge(r, "alipay")));
		Backend.post("cardealer/auth/car/getRechargeTn", r -> Backend.ok(Store.s(recharge(r, "tn"), "tn")));
	}

	/** The unpaid order of the caller for this car and kind (made if there is none), as the pay screens read it. */
	private static JsonObject orderInfo(Req r, String carid, String type) {
		JsonObject u = r.needUser();
		String me = Store.s(u, "id");
		JsonObject c = MyApi.car(carid);
		if (me.equals(Store.s(c, "userid"))) {
			throw new Backend.Fail("1003", "不能购买自己的车辆");
		}
		JsonObject o = null;
		for (JsonObject x : Store.where("orders", x -> type.equals(Store.s(x, "type")) && me.equals(Store.s(x, "userid"))
				&& carid.equals(Store.s(x, "carid")))) {
			String s = MyApi.status(x);
			if (s.equals("6") || s.equals("0") || s.equals("1") || s.equals("5")) {
				o = x;
			}
		}
		if (o == null) {
			if (!"2".equals(Store.s(c, "salestatus"))) {
				throw new Backend.Fail("1003", "此车交易中,请稍后再试");
			}
			JsonObject seller = Store.get("users", Store.s(c, "userid"));
			o = new JsonObject();
			o.addProperty("userid", me);
			o.addProperty("type", type);
			o.addProperty("ordertype", type.equals("buyphone") ? "0" : "1");
			o.addProperty("status", "6");
			o.addProperty("carid", carid);
			for (String k : new String[] { "carname", "price", "km", "regdate", "publishdate", "businesstype" }) {
				o.addProperty(k, Store.s(c, k));
			}
			String pic = Store.s(c, "carpic");
			o.addProperty("carpic", pic.contains("#") ? pic.substring(0, pic.indexOf('#')) : pic);
			String fee = Store.s(c, type.equals("buyphone") ? "phoneprice" : "deposit");
			o.addProperty("money", fee.isEmpty() ? (type.equals("buyphone") ? "20" : "500") : fee);
			o.addProperty("sellerid", Store.s(c, "userid"));
			o.addProperty("sellercardealerid", Store.s(c, "userid"));
			String shop = Store.s(seller, "companyname");
			o.addProperty("sellercardealername", shop.isEmpty() ? Store.s(seller, "nickname") : shop);
			String mob = Store.s(c, "sellermob");
			o.addProperty("paymobileno", mob.isEmpty() ? Store.s(seller, "mobile") : mob);
			o.addProperty("createtime", Store.now());
			o.addProperty("expiretime", System.currentTimeMillis() + PAY_MINUTES * 60000);
			Store.add("orders", o);
			o.addProperty("goodorderno", orderNo(type.equals("buyphone") ? "P" : "D", o));
		}
		String s = MyApi.status(o);
		JsonObject res = new JsonObject();
		res.addProperty("id", Store.s(o, "id"));
		res.addProperty("carid", carid);
		res.addProperty("salestatus", Store.s(c, "salestatus"));
		res.addProperty("orderstatus", s);
		res.addProperty("goodorderno", Store.s(o, "goodorderno"));
		// the whole number: the pay screens hide its last four digits themselves and hand it on to
		// PayCompleteActivity, which shows and dials it once paid
		res.addProperty("sellermob", Store.s(o, "paymobileno"));
		res.addProperty("money", Store.s(o, "money"));
		res.addProperty("carname", Store.s(c, "carname"));
		res.addProperty("km", Store.s(c, "km"));
		res.addProperty("publishdate", Store.s(c, "publishdate"));
		res.addProperty("remainmoney", Store.s(u, "remainmoney").isEmpty() ? "0" : Store.s(u, "remainmoney"));
		res.addProperty("expiretime", (long) Store.d(o, "expiretime"));
		return res;
	}

	/** The caller's order named by goodorderno in the body, of this type, still to be paid, for the money asked. */
	private static JsonObject payable(Req r, JsonObject u, String type) {
		JsonObject o = Store.find("orders", "goodorderno", r.need("goodorderno"));
		if (o == null || !Store.s(u, "id").equals(Store.s(o, "userid")) || !type.equals(Store.s(o, "type"))) {
			throw new Backend.Fail("1002", "订单不存在");
		}
		String carid = r.p("carid");
		if (carid != null && !carid.equals(Store.s(o, "carid"))) {
			throw new Backend.Fail("1002", "订单与车辆不符");
		}
		if (!"6".equals(MyApi.status(o))) {
			throw new Backend.Fail("1003", "订单已支付或已失效");
		}
		String money = r.p("money");
		if (money != null && Math.abs(Store.d(o, "money") - parse(money)) > 0.001) {
			throw new Backend.Fail("1001", "支付金额不符");
		}
		return o;
	}

	/** The parameters for a pay SDK: "tn" (UnionPay), "alipay" (content/sign) or "wechat" (PayReq fields). */
	private static JsonObject payParams(Req r, String type, String channel) {
		JsonObject u = r.needUser();
		JsonObject o = payable(r, u, type);
		JsonObject c = Store.get("cars", Store.s(o, "carid"));
		JsonObject res = new JsonObject();
		res.addProperty("salestatus", Store.s(c, "salestatus"));
		res.addProperty("orderstatus", MyApi.status(o));
		sdkParams(res, o, channel, (type.equals("buyphone") ? "购买车主电话-" : "预定金-") + Store.s(o, "carname"));
		return res;
	}

	private static JsonObject recharge(Req r, String channel) {
		JsonObject u = MyApi.dealer(r);
		JsonObject o = Store.find("orders", "goodorderno", r.need("goodorderno"));
		if (o == null || !Store.s(u, "id").equals(Store.s(o, "userid")) || !"recharge".equals(Store.s(o, "type"))
				|| !"6".equals(Store.s(o, "status"))) {
			throw new Backend.Fail("1002", "订单不存在");
		}
		double money = parse(r.need("money"));
		if (money <= 0) {
			throw new Backend.Fail("1001", "请输入要充值的金额");
		}
		o.addProperty("money", num(money));
		JsonObject res = new JsonObject();
		sdkParams(res, o, channel, "账户充值");
		return res;
	}

	private static void sdkParams(JsonObject res, JsonObject o, String channel, String subject) {
		String no = Store.s(o, "goodorderno");
		if (channel.equals("tn")) {
			String tn = Store.s(o, "tn");
			if (tn.isEmpty()) {
				// The tn is made here from the time and the order id; in UnionPay a tn is issued
				// by UnionPay's server for each trade.
				tn = String.valueOf(System.currentTimeMillis()) + Store.s(o, "id");
				o.addProperty("tn", tn);
			}
			res.addProperty("tn", tn);
		} else if (channel.equals("alipay")) {
			String content = "partner=\"YOUR_ALIPAY_PARTNER\"&seller_id=\"YOUR_ALIPAY_SELLER\"&out_trade_no=\"" + no
					+ "\"&subject=\"" + subject + "\"&body=\"" + subject + "\"&total_fee=\"" + Store.s(o, "money")
					+ "\"&notify_url=\"http://api.carapp.example/api/v2.0/pay/alipay/notify\"&service=\"mobile.securitypay.pay\""
					+ "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
			res.addProperty("content", content);
			// The sign is a SHA-256 hex digest of the content, not the RSA signature made with the
			// merchant's private key that sign_type names and that Alipay's mobile pay checks.
			res.addProperty("sign", sha256(content));
			res.addProperty("sign_type", "RSA");
		} else {
			String nonce = UUID.randomUUID().toString().replace("-", "");
			String ts = String.valueOf(System.currentTimeMillis() / 1000);
			// The prepayid is made here from the order number; in WeChat Pay it comes back from
			// WeChat's unified order call.
			String prepay = "wx" + sha256(no).substring(0, 28);
			res.addProperty("appid", "YOUR_WECHAT_APP_ID");
			res.addProperty("partnerid", "YOUR_WECHAT_PARTNER_ID");
			res.addProperty("prepayid", prepay);
			res.addProperty("packageValue", "Sign=WXPay");
			res.addProperty("package", "Sign=WXPay");
			res.addProperty("noncestr", nonce);
			res.addProperty("timestamp", ts);
			// The sign is cut from a SHA-256 of three fields only; WeChat Pay signs the sorted
			// key=value pairs of every PayReq field together with the merchant's API key.
			res.addProperty("sign", sha256(prepay + nonce + ts).substring(0, 32).toUpperCase());
		}
	}

	/** A phone number with its last four digits hidden. */
	static String mask(String phone) {
		return phone.length() > 4 ? phone.substring(0, phone.length() - 4) + "****" : phone;
	}

	private static String orderNo(String prefix, JsonObject o) {
		return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Store.s(o, "id");
	}

	private static double parse(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			throw new Backend.Fail("1001", "金额格式错误");
		}
	}

	private static String num(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 100) / 100.0);
	}

	private static String sha256(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
