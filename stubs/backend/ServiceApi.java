/*
 * Stand-in backend (see Backend.java), written for this project: the service endpoints — VIN decoding and
 * history, traffic-violation query (cities, plate types, records, latest query, agency order), transfer limits
 * and the used-car valuation.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registers the service routes on Backend, each answering only from the in-memory Store
 * collections rather than from live data. VIN lookups decode against the seeded maker table and
 * record a per-user history. Violation queries check the plate format and the city's engine and
 * frame-number rules before filtering the stored records. Agency posts become "illegal" orders
 * whose points and fines are summed from the matched records. Valuations come from a fixed
 * depreciation formula over the model's new price, age and mileage, so register must run before
 * any of these routes can answer.
 */
class ServiceApi {
	/** VIN model-year characters (10th position), 30-year cycle: A=1980/2010 ... Y=2000/2030, 1=2001 ... 9=2009. */
	private static final String YEAR_CODES = "ABCDEFGHJKLMNPRSTVWXY123456789";

	static void register() {
		// ---- VIN ----
		Backend.get("vin/queryHistoryVIN", r -> {
			JsonObject u = r.needUser();
			List<JsonObject> rows = new ArrayList<>();
			List<JsonObject> h = Store.where("vinhistory", v -> Store.s(v, "userid").equals(Store.s(u, "id")));
			for (int i = h.size() - 1; i >= 0; i--) {
				JsonObject o = new JsonObject();
				for (String k : new String[] { "pp", "cjmc", "xsmc", "vin" }) {
					o.addProperty(k, Store.s(h.get(i), k));
				}
				rows.add(o);
			}
			return Backend.ok(Backend.array(Backend.page(rows, r)), Backend.pageAttrs(rows.size(), r));
		});
		// decoding: the manufacturer from the WMI (first 3 characters), the model year from the 10th; a bare array of VinBean
		Backend.get("vin/(\\w+)", r -> {
			String vin = r.g(1).toUpperCase();
			JsonArray out = new JsonArray();
			// Only makers whose first three characters appear in the seeded "vin" collection are
			// recognised, so any other well-formed VIN yields an empty array and no history entry.
			JsonObject maker = vin.matches("[A-HJ-NPR-Z0-9]{17}") ? Store.find("vin", "wmi", vin.substring(0, 3)) : null;
			int year = maker == null ? 0 : modelYear(vin.charAt(9));
			if (maker != null && year > 0) {
				for (JsonElement e : maker.getAsJsonArray("models")) {
					JsonObject m = e.getAsJsonObject();
					int from = (int) Store.d(m, "SCNF");
					int to = Store.s(m, "TCNF").isEmpty() ? 9999 : (int) Store.d(m, "TCNF");
					if (year < from || year > to + 1) {
						continue;
					}
					JsonObject o = new JsonObject();
					o.addProperty("CJMC", Store.s(maker, "CJMC"));
					o.addProperty("PP", Store.s(maker, "PP"));
					for (String k : new String[] { "CX", "XSMC", "SCNF", "SSYF", "TCNF", "ZDJG", "Carpic" }) {
						o.addProperty(k, Store.s(m, k));
					}
					o.addProperty("VINNF", String.valueOf(year));
					o.addProperty("SCZT", Store.s(m, "TCNF").isEmpty() ? "在产" : "停产");
					out.add(o);
				}
			}
			JsonObject u = r.user();
			if (u != null && out.size() > 0) {
				for (JsonObject v : Store.where("vinhistory", v -> Store.s(v, "userid").equals(Store.s(u, "id")) && Store.s(v, "vin").equals(vin))) {
					Store.remove("vinhistory", Store.s(v, "id"));
				}
				JsonObject first = out.get(0).getAsJsonObject();
				JsonObject h = new JsonObject();
				h.addProperty("userid", Store.s(u, "id"));
				h.addProperty("vin", vin);
				h.addProperty("pp", Store.s(first, "PP"));
				h.addProperty("cjmc", Store.s(first, "CJMC"));
				h.addProperty("xsmc", Store.s(first, "CX") + " " + Store.s(first, "XSMC"));
				h.addProperty("createtime", Store.now());
				Store.add("vinhistory", h);
			}
			return Backend.raw(out.toString());
		});

		// ---- traffic violations ----
		Backend.get("breakRules/hpzl", r -> Backend.ok(Store.all("hpzl")));
		Backend.get("breakRules/city", r -> Backend.ok(Store.all("breakcities")));
		// the query: answers WeiZhangOne {resultcode "200", reason, result {hphm, lists}} without the envelope
		Backend.get("breakRules/queryIllegal", r -> {
			JsonObject city = breakCity(r.p("city", ""));
			if (city == null) {
				return illegal("201", "暂不支持该城市查询", null);
			}
			JsonObject type = Store.find("hpzl", "id", r.p("hpzl", ""));
			if (type == null) {
				return illegal("202", "车辆类型错误", null);
			}
			String hphm = (r.p("cityJX", "") + r.p("carNo", "")).toUpperCase();
			if (!hphm.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
				return illegal("203", "车牌号码错误", null);
			}
			String engine = r.p("engineNo", "").toUpperCase();
			String frame = r.p("classNo", "").toUpperCase();
			if (Store.s(city, "engine").equals("1") && engine.isEmpty()) {
				return illegal("204", "请输入发动机号", null);
			}
			if (Store.s(city, "classa").equals("1") && frame.isEmpty()) {
				return illegal("204", "请输入车架号", null);
			}
			JsonObject rec = null;
			for (JsonObject v : Store.where("violations", v -> Store.s(v, "hphm").equals(hphm) && Store.s(v, "hpzl").equals(Store.s(type, "id")))) {
				rec = v;
			}
			if (rec != null && Store.s(city, "engine").equals("1") && !tailMatch(Store.s(rec, "engineno"), engine, Store.s(city, "engineno"))) {
				return illegal("205", "发动机号不正确", null);
			}
			if (rec != null && Store.s(city, "classa").equals("1") && !tailMatch(Store.s(rec, "classno"), frame, Store.s(city, "classno"))) {
				return illegal("205", "车架号不正确", null);
			}
			JsonArray lists = new JsonArray();
			if (rec != null) {
				for (JsonElement e : rec.getAsJsonArray("lists")) {
					if (Store.s(e.getAsJsonObject(), "city").isEmpty() || Store.s(e.getAsJsonObject(), "city").equals(Store.s(city, "city_code"))) {
						lists.add(e);
					}
				}
			}
			JsonObject u = r.user();
			if (u != null) {
				for (JsonObject q : Store.where("breakqueries", q -> Store.s(q, "userid").equals(Store.s(u, "id")))) {
					Store.remove("breakqueries", Store.s(q, "id"));
				}
				JsonObject q = new JsonObject();
				q.addProperty("userid", Store.s(u, "id"));
				q.addProperty("provcityname", r.p("provcityname", ""));
				q.addProperty("hpzlname", r.p("hpzlname", Store.s(type, "car")));
				q.addProperty("engineno", engine);
				q.addProperty("classno", frame);
				q.addProperty("city", Store.s(city, "city_code"));
				q.addProperty("hpzl", Store.s(type, "id"));
				q.addProperty("hphm", hphm);
				q.addProperty("createtime", Store.now());
				Store.add("breakqueries", q);
			}
			JsonObject res = new JsonObject();
			res.addProperty("hphm", hphm);
			res.add("lists", lists);
			return illegal("200", "查询成功", res);
		});
		Backend.get("breakRules/latestBreakRule", r -> {
			JsonObject u = r.needUser();
			List<JsonObject> q = Store.where("breakqueries", x -> Store.s(x, "userid").equals(Store.s(u, "id")));
			if (q.isEmpty()) {
				throw new Backend.Fail("1002", "暂无查询记录");
			}
			JsonObject o = q.get(q.size() - 1).deepCopy();
			o.remove("userid");
			return Backend.ok(o);
		});
		// agency for chosen violations: an order "illegal" of the user
		Backend.post("breakRules/agency", r -> {
			JsonObject u = r.needUser();
			String hphm = r.need("hphm").toUpperCase();
			JsonElement list = r.json.get("breakDetailList");
			if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
				throw new Backend.Fail("1001", "请选择代办违章");
			}
			// each chosen item must be an unprocessed record of this plate (dates come cut to the day)
			JsonObject rec = Store.find("violations", "hphm", hphm);
			int fen = 0;
			int money = 0;
			for (JsonElement e : list.getAsJsonArray()) {
				JsonObject v = e.getAsJsonObject();
				JsonObject found = null;
				for (JsonElement s : rec == null ? new JsonArray() : rec.getAsJsonArray("lists")) {
					JsonObject x = s.getAsJsonObject();
					if (Store.s(x, "date").startsWith(Store.s(v, "date")) && Store.s(x, "act").equals(Store.s(v, "act"))) {
						found = x;
					}
				}
				if (found == null) {
					throw new Backend.Fail("1002", "无此违章记录：" + Store.s(v, "act"));
				}
				if (!"0".equals(Store.s(found, "handled"))) {
					throw new Backend.Fail("1003", "违章已处理：" + Store.s(v, "act"));
				}
				fen += (int) Store.d(found, "fen");
				money += (int) Store.d(found, "money");
			}
			JsonObject o = new JsonObject();
			o.addProperty("userid", Store.s(u, "id"));
			o.addProperty("type", "illegal");
			o.addProperty("status", "5");
			o.addProperty("createtime", Store.now());
			o.addProperty("hphm", hphm);
			o.addProperty("engineno", r.p("engineno", ""));
			o.addProperty("classno", r.p("classno", ""));
			o.addProperty("fen", String.valueOf(fen));
			o.addProperty("money", String.valueOf(money));
			o.add("breakDetailList", list);
			Store.add("orders", o);
			o.addProperty("appointcode", "WZ" + Store.s(o, "id"));
			return Backend.ok(o);
		});

		// ---- transfer limits, by province (sorted by initial) with their cities ----
		Backend.get("limitmove", r -> {
			List<JsonObject> l = Store.where("limitmove", x -> true);
			l.sort((a, b) -> Store.s(a, "prov_PY").compareTo(Store.s(b, "prov_PY")));
			return Backend.ok(Backend.array(l));
		});

		// ---- valuation: from the model's new price, the car's age and mileage; the body is wrapped in [ ] ----
		Backend.get("pinggu/carprice", r -> Backend.raw("[" + valuation(r).toString() + "]"));
		Backend.get("pinggu/report", r -> {
			JsonObject v = valuation(r);
			if (!Store.s(v, "status").equals("1")) {
				return Backend.html("估值报告", Store.s(v, "error_msg"));
			}
			return Backend.html("估值报告", Store.s(v, "title") + "<br>上牌时间：" + r.p("regDate") + "<br>行驶里程："
					+ r.p("mile") + "万公里<br>新车指导价：" + Store.s(v, "price") + "万<br>估值：" + Store.s(v, "eval_price")
					+ "万<br>车商收购价：" + Store.s(v, "low_price") + "万<br>个人交易价：" + Store.s(v, "good_price")
					+ "万<br>车商零售价：" + Store.s(v, "high_price") + "万");
		});
	}

	/** The model year of a VIN year character, the latest one not after next year; 0 if not a year code. */
	static int modelYear(char c) {
		int i = YEAR_CODES.indexOf(c);
		if (i < 0) {
			return 0;
		}
		int max = Calendar.getInstance().get(Calendar.YEAR) + 1;
		int y = 1980 + i;
		while (y + 30 <= max) {
			y += 30;
		}
		return y;
	}

	private static Backend.Reply illegal(String code, String reason, JsonObject result) {
		JsonObject o = new JsonObject();
		o.addProperty("resultcode", code);
		o.addProperty("reason", reason);
		o.add("result", result == null ? new JsonObject() : result);
		return Backend.raw(o.toString());
	}

	private static JsonObject breakCity(String code) {
		for (JsonObject p : Store.where("breakcities", x -> true)) {
			for (JsonElement c : p.getAsJsonArray("citys")) {
				if (Store.s(c.getAsJsonObject(), "city_code").equals(code)) {
					return c.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** The entered number against the stored one: the whole number for rule "0", else its last N characters. */
	private static boolean tailMatch(String stored, String entered, String rule) {
		int n;
		try {
			n = Integer.parseInt(rule.trim());
		} catch (NumberFormatException e) {
			n = 0;
		}
		stored = stored.toUpperCase();
		if (n <= 0) {
			return stored.equals(entered);
		}
		return entered.length() == Math.min(n, stored.length()) && stored.endsWith(entered);
	}

	/** The CarSanBairesult of a valuation request (status "1", or "0" with error_msg). */
	static JsonObject valuation(Req r) {
		JsonObject o = new JsonObject();
		o.addProperty("status", "0");
		JsonObject m = Store.get("models", r.p("mid", ""));
		Date reg = Cars.date(r.p("regDate", ""));
		double mile;
		try {
			mile = Double.parseDouble(r.p("mile", "").trim());
		} catch (RuntimeException e) {
			mile = -1;
		}
		if (m == null) {
			o.addProperty("error_msg", "暂无该车型的估值数据");
			return o;
		}
		if (reg == null || reg.after(new Date())) {
			o.addProperty("error_msg", "请设置有效的日期");
			return o;
		}
		if (mile < 0 || mile > 50) {
			o.addProperty("error_msg", "请输入有效的行驶里程");
			return o;
		}
		double age = (System.currentTimeMillis() - reg.getTime()) / (365.25 * 24 * 3600 * 1000);
		double newPrice = Store.d(m, "sprice");
		// 15% off in the first year, then 12% a year; mileage above 2万公里 a year lowers it 2% per 万公里
		double rest = age <= 1 ? 1 - 0.15 * age : 0.85 * Math.pow(0.88, age - 1);
		double extra = mile - 2 * Math.max(age, 0.5);
		double factor = Math.max(0.7, Math.min(1.05, 1 - 0.02 * extra));
		double eval = newPrice * rest * factor;
		o.addProperty("status", "1");
		o.addProperty("error_msg", "");
		o.addProperty("eval_price", Cars.fmt(eval));
		o.addProperty("low_price", Cars.fmt(eval * 0.92));
		o.addProperty("good_price", Cars.fmt(eval));
		o.addProperty("high_price", Cars.fmt(eval * 1.08));
		String series = Store.s(m, "seriesname");
		o.addProperty("title", (series.contains(Store.s(m, "brandname")) ? "" : Store.s(m, "brandname")) + series + " " + Store.s(m, "modelname"));
		o.addProperty("price", Cars.fmt(newPrice));
		o.addProperty("url", Cars.BASE + "pinggu/report?mid=" + r.p("mid") + "&regDate=" + r.p("regDate") + "&mile=" + r.p("mile"));
		return o;
	}
}
