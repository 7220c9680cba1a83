/*
 * Stand-in backend (see Backend.java), written for this project: the "my" tab — home counts, my cars, the
 * inspector's audit, orders (buyer and dealer), consumption and points history, points shop, marketing push
 * and source ranking, the statistics page, activities and coupons, agency and insurance requests.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class MyApi {
	/** MyOrderActivity / MerOrderActivity list url -> order type. */
	private static final Map<String, String> ORDER_LISTS = new HashMap<>();

	static {
		ORDER_LISTS.put("preBuyCar", "prebuy");
		ORDER_LISTS.put("buyPhone", "buyphone");
		ORDER_LISTS.put("loans", "loan");
		ORDER_LISTS.put("authorizeInsurance", "insurance");
		ORDER_LISTS.put("illegalAgency", "illegal");
		ORDER_LISTS.put("authorize", "agency");
	}

	static void register() {
		// 我的首页 counts and flags
		Backend.get("my/home", r -> {
			JsonObject u = r.needUser();
			String me = Store.s(u, "id");
			JsonObject o = new JsonObject();
			o.addProperty("favoriteCount", String.valueOf(Store.where("favorites", f -> me.equals(Store.s(f, "userid"))).size()));
			o.addProperty("userTraceCount", String.valueOf(Store.where("traces", t -> me.equals(Store.s(t, "userid"))).size()));
			for (String k : new String[] { "points", "ispush", "iscardealer", "cardealertype", "remainmoney", "companyname",
					"nickname", "ico", "ischecker" }) {
				o.addProperty(k, Store.s(u, k));
			}
			o.addProperty("userid", me);
			return Backend.ok(o);
		});

		// 数据统计 (TongJiActivity's page web/accounting/<userid>): that dealer's cars, orders and balance
		Backend.get("web/accounting/([^/]*)", r -> {
			JsonObject u = Store.get("users", r.g(1));
			if (u == null || !"0".equals(Store.s(u, "iscardealer"))) {
				return Backend.html("数据统计", "暂无数据");
			}
			String me = Store.s(u, "id");
			List<JsonObject> cars = Store.where("cars", c -> me.equals(Store.s(c, "userid")));
			long onSale = cars.stream().filter(c -> Arrays.asList("2", "4").contains(Store.s(c, "salestatus"))).count();
			long sold = cars.stream().filter(c -> "3".equals(Store.s(c, "salestatus"))).count();
			List<JsonObject> sales = Store.where("orders", o -> "prebuy".equals(Store.s(o, "type")) && me.equals(Store.s(o, "sellerid")));
			long done = sales.stream().filter(o -> "1".equals(status(o))).count();
			int buys = Store.where("orders", o -> me.equals(Store.s(o, "userid"))).size();
			return Backend.html("数据统计", "在售车辆：" + onSale + "辆<br>已售车辆：" + sold + "辆<br>销售订单：" + sales.size() + "个（已完成"
					+ done + "个）<br>我的订单：" + buys + "个<br>账户余额：" + Store.s(u, "remainmoney") + "元");
		});

		// ---- 我的车辆 ----
		Backend.get("my/(inSale|sold|auditing)", r -> {
			String me = Store.s(r.needUser(), "id");
			String tab = r.g(1);
			List<String> states = tab.equals("inSale") ? Arrays.asList("2", "4")
					: tab.equals("sold") ? Arrays.asList("3") : Arrays.asList("0", "1");
			List<JsonObject> cars = Store.where("cars",
					c -> me.equals(Store.s(c, "userid")) && states.contains(Store.s(c, "salestatus")));
			cars.sort((a, b) -> Store.s(b, "publishdate").compareTo(Store.s(a, "publishdate")));
			JsonArray rows = new JsonArray();
			for (JsonObject c : Backend.page(cars, r)) {
				rows.add(carRow(c));
			}
			JsonObject a = Backend.pageAttrs(cars.size(), r);
			a.addProperty("count", String.valueOf(cars.size()));
			return Backend.ok(rows, a);
		});
		// 已售 (3) / 下架 (6): only a car of mine that is on sale
		Backend.get("my/updateCarStatus", r -> {
			JsonObject c = myCar(r, r.need("carid"));
			String to = r.need("salestatus");
			if (!to.equals("3") && !to.equals("6")) {
				return Backend.fail("1001", "状态错误");
			}
			if (!"2".equals(Store.s(c, "salestatus"))) {
				return Backend.fail("1003", "此车不在售");
			}
			c.addProperty("salestatus", to);
			c.addProperty("updatetime", Store.now());
			return Backend.ok("");
		});
		Backend.delete("carmanager/auth/delete/([^/]+)", r -> {
			JsonObject c = myCar(r, r.g(1));
			String s = Store.s(c, "salestatus");
			if (s.equals("0") || s.equals("4")) {
				return Backend.fail("1003", s.equals("0") ? "审核中的车辆不能删除" : "交易中的车辆不能删除");
			}
			Store.remove("cars", Store.s(c, "id"));
			return Backend.ok("");
		});

		// ---- 审核 (inspectors only) ----
		Backend.get("audit/list", r -> {
			checker(r);
			String status = r.p("status", "0");
			List<JsonObject> cars = Store.where("cars", c -> status.equals(Store.s(c, "salestatus")));
			cars.sort((a, b) -> Store.s(a, "assigndate").compareTo(Store.s(b, "assigndate")));
			JsonArray rows = new JsonArray();
			for (JsonObject c : Backend.page(cars, r)) {
				rows.add(carRow(c));
			}
			return Backend.ok(rows, Backend.pageAttrs(cars.size(), r));
		});
		Backend.get("audit/car/([^/]+)", r -> {
			checker(r);
			JsonObject c = car(r.g(1));
			JsonObject o = c.deepCopy();
			o.addProperty("carid", Store.s(c, "id"));
			JsonObject owner = Store.get("users", Store.s(c, "userid"));
			if (!o.has("telephone")) {
				o.addProperty("telephone", Store.s(owner, "mobile"));
			}
			return Backend.ok(o, new JsonObject());
		});
		// 不通过 (operatestatus "0") / 通过 ("1")
		Backend.post("audit/nopass/([^/]+)", r -> audit(r, r.g(1), "1".equals(r.p("operatestatus")), r.p("operateopinion", "")));
		Backend.post("audit/pass/([^/]+)", r -> audit(r, r.g(1), true, r.p("opinion", "")));

		// ---- 订单 ----
		Backend.get("my/(preBuyCar|buyPhone|loans|authorizeInsurance|illegalAgency|authorize|dealerSaleOrder)", r -> {
			String me = Store.s(r.needUser(), "id");
			String list = r.g(1);
			Predicate<JsonObject> test = list.equals("dealerSaleOrder")
					? o -> "prebuy".equals(Store.s(o, "type")) && me.equals(Store.s(o, "sellerid"))
					: o -> ORDER_LISTS.get(list).equals(Store.s(o, "type")) && me.equals(Store.s(o, "userid"));
			List<JsonObject> orders = Store.where("orders", test);
			orders.sort((a, b) -> Store.s(b, "createtime").compareTo(Store.s(a, "createtime")));
			JsonArray rows = new JsonArray();
			for (JsonObject o : Backend.page(orders, r)) {
				rows.add(orderRow(o));
			}
			return Backend.ok(rows, Backend.pageAttrs(orders.size(), r));
		});
		// 取消订单: unpaid -> 取消 (2); paid -> 取消中 (3, refund pending)
		Backend.get("my/cancelOrder", r -> {
			JsonObject o = myOrder(r, r.need("id"));
			String s = status(o);
			if (s.equals("6")) {
				setStatus(o, "2", "订单已取消");
			} else if (s.equals("0")) {
				setStatus(o, "3", "申请取消订单，等待退款");
			} else {
				return Backend.fail("1003", "订单不能取消");
			}
			return Backend.ok("");
		});
		// 确认收购 (buyer): a paid order completes and the car is sold
		Backend.get("my/comfirmPurchase", r -> {
			JsonObject o = myOrder(r, r.need("id"));
			if (!status(o).equals("0")) {
				return Backend.fail("1003", "订单未支付或已完成");
			}
			setStatus(o, "1", "买家确认收购，交易完成");
			carSold(o);
			return Backend.ok("");
		});
		// 确认销售 (seller of a reserved car)
		Backend.get("my/comfirmSale", r -> {
			String me = Store.s(r.needUser(), "id");
			JsonObject o = Store.get("orders", r.need("id"));
			if (o == null || !me.equals(Store.s(o, "sellerid"))) {
				return Backend.fail("1002", "订单不存在");
			}
			if (!status(o).equals("0")) {
				return Backend.fail("1003", "订单未支付或已完成");
			}
			setStatus(o, "1", "卖家确认销售，交易完成");
			carSold(o);
			return Backend.ok("");
		});
		// 申请质保: only a completed order
		Backend.get("my/updateQualityAssure", r -> {
			JsonObject o = myOrder(r, r.need("id"));
			if (!status(o).equals("1")) {
				return Backend.fail("1003", "交易成功后才可申请消保金");
			}
			o.addProperty("qualityassurestatus", "1");
			setStatus(o, "5", "已提交质保申请");
			return Backend.ok("");
		});
		// 订单详情: the timeline, newest first
		Backend.get("my/orderDetail", r -> {
			String me = Store.s(r.needUser(), "id");
			JsonObject o = Store.get("orders", r.need("businessid"));
			if (o == null || !(me.equals(Store.s(o, "userid")) || me.equals(Store.s(o, "sellerid")))) {
				return Backend.fail("1002", "订单不存在");
			}
			List<JsonElement> h = new ArrayList<>();
			history(o).forEach(h::add);
			JsonArray rows = new JsonArray();
			for (int i = h.size() - 1; i >= 0; i--) {
				rows.add(h.get(i));
			}
			return Backend.ok(rows);
		});

		// ---- 交易明细 / 积分 ----
		Backend.get("my/consumeDetail", r -> {
			String me = Store.s(r.needUser(), "id");
			List<JsonObject> rows = Store.where("payments", p -> me.equals(Store.s(p, "userid")));
			rows.sort((a, b) -> Store.s(b, "createtime").compareTo(Store.s(a, "createtime")));
			return Backend.ok(Backend.array(Backend.page(rows, r)), Backend.pageAttrs(rows.size(), r));
		});
		Backend.get("my/scoreDetail", r -> {
			String me = Store.s(r.needUser(), "id");
			List<JsonObject> rows = Store.where("points", p -> me.equals(Store.s(p, "userid")));
			rows.sort((a, b) -> Store.s(b, "createtime").compareTo(Store.s(a, "createtime")));
			String today = Store.now().substring(0, 10);
			long todaySum = 0;
			long totalSum = 0;
			for (JsonObject p : rows) {
				long n = (long) Store.d(p, "actionscore");
				if (n > 0) {
					totalSum += n;
					if (Store.s(p, "createtime").startsWith(today)) {
						todaySum += n;
					}
				}
			}
			JsonObject a = Backend.pageAttrs(rows.size(), r);
			a.addProperty("todaySum", String.valueOf(todaySum));
			a.addProperty("totalSum", String.valueOf(totalSum));
			return Backend.ok(Backend.array(Backend.page(rows, r)), a);
		});
		Backend.get("my/pointsExchangeHome", r -> {
			JsonObject u = r.needUser();
			JsonObject a = new JsonObject();
			a.addProperty("totalScore", String.valueOf((long) Store.d(u, "points")));
			return Backend.ok(Backend.array(Store.where("gifts", g -> true)), a);
		});

		// ---- 精准营销推送 / 车源排名 (dealers) ----
		Backend.get("market/(push|rank)", r -> {
			String me = Store.s(dealer(r), "id");
			String kind = r.g(1);
			List<JsonObject> cars = Store.where("cars", c -> me.equals(Store.s(c, "userid")) && "2".equals(Store.s(c, "salestatus")));
			cars.sort((a, b) -> Store.s(b, "publishdate").compareTo(Store.s(a, "publishdate")));
			JsonArray rows = new JsonArray();
			for (JsonObject c : Backend.page(cars, r)) {
				JsonObject row = carRow(c);
				row.addProperty("id", Store.s(c, "id"));
				row.addProperty("traceid", Store.s(c, "id"));
				row.addProperty("status", marked(me, Store.s(c, "id"), kind) ? "1" : "0");
				rows.add(row);
			}
			return Backend.ok(rows, Backend.pageAttrs(cars.size(), r));
		});
		Backend.post("market/(push|rank)/submit/([^/]+)", r -> {
			String me = Store.s(dealer(r), "id");
			String kind = r.g(1);
			List<String> ids = new ArrayList<>();
			for (String id : r.g(2).split(",")) {
				if (!id.trim().isEmpty() && !ids.contains(id.trim())) {
					ids.add(id.trim());
				}
			}
			if (ids.isEmpty()) {
				return Backend.fail("1001", "请选择车辆");
			}
			if (kind.equals("push") && ids.size() > 5) {
				return Backend.fail("1001", "最多推送5条");
			}
			for (String id : ids) {
				JsonObject c = Store.get("cars", id);
				if (c == null || !me.equals(Store.s(c, "userid")) || !"2".equals(Store.s(c, "salestatus"))) {
					return Backend.fail("1003", "车辆不在售: " + id);
				}
				if (marked(me, id, kind)) {
					return Backend.fail("1003", kind.equals("push") ? "已推送: " + id : "排名中: " + id);
				}
			}
			for (String id : ids) {
				JsonObject m = new JsonObject();
				m.addProperty("userid", me);
				m.addProperty("carid", id);
				m.addProperty("kind", kind);
				m.addProperty("createtime", Store.now());
				Store.add("marketing", m);
			}
			return Backend.ok("");
		});

		// ---- 代办 / 车险: requests listed in my/authorize and my/authorizeInsurance ----
		Backend.post("agency", r -> {
			String type = r.need("type");
			if (!type.equals("1") && !type.equals("2")) {
				return Backend.fail("1001", "请选择代办类型");
			}
			JsonObject o = request(r, "agency");
			o.addProperty("businesstype", type);
			o.addProperty("carname", type.equals("1") ? "代办过户" : "年检委托");
			o.addProperty("appointcode", String.valueOf(100000 + Math.abs(Store.s(o, "id").hashCode()) % 900000));
			return Backend.ok("");
		});
		Backend.post("insurance", r -> {
			JsonObject o = request(r, "insurance", "carno");
			for (String k : new String[] { "regdate", "aidate", "bidate" }) {
				o.addProperty(k, "");
			}
			return Backend.ok("");
		});

		// ---- 活动 / 礼券 ----
		Backend.get("my/activities", r -> {
			r.needUser();
			String today = Store.now().substring(0, 10);
			return Backend.ok(Backend.array(Store.where("activities", a -> Store.s(a, "enddate").compareTo(today) >= 0)));
		});
		Backend.get("my/coupons", r -> {
			String me = Store.s(r.needUser(), "id");
			return Backend.ok(Backend.array(Store.where("coupons", c -> me.equals(Store.s(c, "userid")))));
		});
	}

	// ---- helpers ----

	/** A new service request (order of this type, status 5 未处理) from the caller (logged in or not). */
	private static JsonObject request(Req r, String type, String... needed) {
		String phone = r.need("phone");
		if (!phone.matches("1\\d{10}")) {
			throw new Backend.Fail("1001", "请输入有效的手机号");
		}
		JsonObject u = r.user();
		JsonObject o = new JsonObject();
		o.addProperty("userid", Store.s(u, "id"));
		o.addProperty("type", type);
		o.addProperty("status", "5");
		o.addProperty("name", r.need("name"));
		o.addProperty("phone", phone);
		o.addProperty("remark", r.p("remark", ""));
		o.addProperty("cardealername", "优选车行");
		o.addProperty("createtime", Store.now());
		for (String k : needed) {
			o.addProperty(k, r.need(k));
		}
		return Store.add("orders", o);
	}

	static JsonObject car(String id) {
		JsonObject c = Store.get("cars", id);
		if (c == null) {
			throw new Backend.Fail("1002", "车辆不存在");
		}
		return c;
	}

	private static JsonObject myCar(Req r, String id) {
		String me = Store.s(r.needUser(), "id");
		JsonObject c = car(id);
		if (!me.equals(Store.s(c, "userid"))) {
			throw new Backend.Fail("1002", "车辆不存在");
		}
		return c;
	}

	private static JsonObject checker(Req r) {
		JsonObject u = r.needUser();
		if (!"1".equals(Store.s(u, "ischecker"))) {
			throw new Backend.Fail("1003", "没有审核权限");
		}
		return u;
	}

	static JsonObject dealer(Req r) {
		JsonObject u = r.needUser();
		if (!"0".equals(Store.s(u, "iscardealer"))) {
			throw new Backend.Fail("1003", "仅车商可用");
		}
		return u;
	}

	private static Backend.Reply audit(Req r, String id, boolean pass, String opinion) {
		JsonObject u = checker(r);
		JsonObject c = car(id);
		if (!"0".equals(Store.s(c, "salestatus"))) {
			return Backend.fail("1003", "此车不在待审核状态");
		}
		if (!pass && opinion.trim().isEmpty()) {
			opinion = "审核未通过";
		}
		c.addProperty("salestatus", pass ? "2" : "1");
		c.addProperty("auditInfo", opinion);
		c.addProperty("checkerid", Store.s(u, "id"));
		c.addProperty("updatetime", Store.now());
		if (pass) {
			c.addProperty("publishdate", Store.now().substring(0, 10));
		}
		return Backend.ok("");
	}

	/** A list row of a car (MyCarManageBean / HomeExcellentBean fields). */
	static JsonObject carRow(JsonObject c) {
		JsonObject o = new JsonObject();
		o.addProperty("carid", Store.s(c, "id"));
		String pic = Store.s(c, "carpic");
		o.addProperty("carpic", pic.contains("#") ? pic.substring(0, pic.indexOf('#')) : pic);
		for (String k : new String[] { "carname", "price", "km", "regdate", "publishdate", "businesstype", "salestatus",
				"auditInfo", "overview", "assigndate", "updatetime", "userid", "checkstatus", "cardealername" }) {
			o.addProperty(k, Store.s(c, k));
		}
		return o;
	}

	private static boolean marked(String me, String carid, String kind) {
		return !Store.where("marketing", m -> me.equals(Store.s(m, "userid")) && carid.equals(Store.s(m, "carid"))
				&& kind.equals(Store.s(m, "kind"))).isEmpty();
	}

	/** The order's status; an unpaid order past its expiry time becomes 已失效 (7). */
	static String status(JsonObject o) {
		String s = Store.s(o, "status");
		if (s.equals("6") && o.has("expiretime") && (long) Store.d(o, "expiretime") < System.currentTimeMillis()) {
			setStatus(o, "7", "订单超时未支付，已失效");
			s = "7";
		}
		return s;
	}

	static void setStatus(JsonObject o, String s, String opinion) {
		o.addProperty("status", s);
		JsonObject h = new JsonObject();
		h.addProperty("createtime", Store.now());
		h.addProperty("operateopinion", opinion);
		history(o).add(h);
	}

	static JsonArray history(JsonObject o) {
		if (!o.has("history") || !o.get("history").isJsonArray()) {
			JsonArray h = new JsonArray();
			JsonObject first = new JsonObject();
			first.addProperty("createtime", Store.s(o, "createtime"));
			first.addProperty("operateopinion", "订单已提交");
			h.add(first);
			o.add("history", h);
		}
		return o.getAsJsonArray("history");
	}

	private static JsonObject myOrder(Req r, String id) {
		String me = Store.s(r.needUser(), "id");
		JsonObject o = Store.get("orders", id);
		if (o == null || !me.equals(Store.s(o, "userid"))) {
			throw new Backend.Fail("1002", "订单不存在");
		}
		return o;
	}

	private static void carSold(JsonObject o) {
		JsonObject c = Store.get("cars", Store.s(o, "carid"));
		if (c != null && ("2".equals(Store.s(c, "salestatus")) || "4".equals(Store.s(c, "salestatus")))) {
			c.addProperty("salestatus", "3");
		}
	}

	/** An order as the list screens read it (MerchCarDetailsBean): both status and orderstatus. */
	private static JsonObject orderRow(JsonObject o) {
		JsonObject row = o.deepCopy();
		row.remove("history");
		String s = status(o);
		row.addProperty("status", s);
		row.addProperty("orderstatus", s);
		if (o.has("paymobileno") && !Arrays.asList("0", "1", "3", "5").contains(s)) {
			// the seller's phone is shown only once paid
			row.addProperty("paymobileno", PayApi.mask(Store.s(o, "paymobileno")));
		}
		if (o.has("sellercardealername")) {
			// the seller's shop, shown on the order detail (OrderInfoActivity)
			row.addProperty("companyname", Store.s(o, "sellercardealername"));
		}
		JsonObject buyer = Store.get("users", Store.s(o, "userid"));
		row.addProperty("nickname", Store.s(buyer, "nickname"));
		row.addProperty("buyermobile", Store.s(buyer, "mobile"));
		row.addProperty("expiretime", (long) Store.d(o, "expiretime"));
		return row;
	}
}
