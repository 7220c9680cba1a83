/*
 * Stand-in backend (see Backend.java), written for this project: the car records of the "cars" collection and
 * what the car endpoints compute from them (filter map, sort, list rows, detail bean).
 * A car: id, channel ("buy" = buy-car tab, "merch" = owner-direct channel for dealers), userid (owner),
 * businesstype ("1" certified, "2" personal, "3" merchant, "4"/"5"/"6" dealer shops), salestatus ("0" in audit,
 * "1" audit refused, "2" on sale, "3" sold, "4" in trade, "6" withdrawn), and the
 * MerchCarDetailsBean fields (carname, BrandId, CarSeriesId, CarModelsId, carpic '#'-joined, price/sprice in 万,
 * regdate, km in 万公里, provid, cityid, color code 2..12, gearbox, displacement, drive, ...).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class Cars {
	static final String BASE = "http://api.carapp.example/api/v2.0/";
	static final String[] COLORS = { "黑色", "白色", "银灰色", "深灰色", "红色", "蓝色", "绿色", "黄色", "香槟色", "紫色", "其他" };

	static JsonObject get(String id) {
		return Store.get("cars", id);
	}

	static JsonObject need(String id) {
		JsonObject c = get(id);
		if (c == null) {
			throw new Backend.Fail("1002", "车辆不存在");
		}
		return c;
	}

	/** Listed to buyers: on sale, sold or in trade (salestatus "0" waiting for audit, "1" refused, "6" withdrawn are not). */
	static boolean listed(JsonObject c) {
		String s = Store.s(c, "salestatus");
		return s.equals("2") || s.equals("3") || s.equals("4");
	}

	static boolean certified(JsonObject c) {
		String b = Store.s(c, "businesstype");
		return b.equals("1") || b.equals("4") || b.equals("5") || b.equals("6");
	}

	/** Car age in years from regdate (yyyy-MM-dd or yyyy-MM). */
	static double age(JsonObject c) {
		Date d = date(Store.s(c, "regdate"));
		if (d == null) {
			return 0;
		}
		return (System.currentTimeMillis() - d.getTime()) / (365.25 * 24 * 3600 * 1000);
	}

	static Date date(String s) {
		for (String f : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MM" }) {
			try {
				return new SimpleDateFormat(f, Locale.US).parse(s);
			} catch (Exception e) {
				// next format
			}
		}
		return null;
	}

	static String carPic(JsonObject c) {
		String p = Store.s(c, "carpic");
		return p.isEmpty() ? "" : p.split("#")[0];
	}

	// ---- the filter map of the buy-car list, the dealer channel and the custom requests ----

	/** Whether the car matches the filter (brand "b:s:m", region "p:c", price/mile/age ranges, attribute codes; "0"/"1"/absent = any). */
	static boolean matches(JsonObject c, JsonObject f) {
		String brand = str(f, "brand");
		if (!brand.isEmpty() && !brand.equals("0")) {
			String[] b = brand.split(":");
			String[] own = { Store.s(c, "BrandId"), Store.s(c, "CarSeriesId"), Store.s(c, "CarModelsId") };
			for (int i = 0; i < b.length && i < 3; i++) {
				if (!b[i].isEmpty() && !b[i].equals("0") && !b[i].equals(own[i])) {
					return false;
				}
			}
		}
		String region = str(f, "region");
		if (!region.isEmpty() && !region.equals("0")) {
			String[] g = region.split(":");
			if (!g[0].equals("0") && !g[0].equals(Store.s(c, "provid"))) {
				return false;
			}
			if (g.length > 1 && !g[1].equals("0") && !g[1].isEmpty() && !g[1].equals(Store.s(c, "cityid"))) {
				return false;
			}
		}
		if (!inRange(Store.d(c, "price"), num(f, "pricemin"), num(f, "pricemax"), 100)) {
			return false;
		}
		if (!inRange(Store.d(c, "km"), num(f, "milemin"), num(f, "milemax"), 10)) {
			return false;
		}
		if (!inRange(age(c), num(f, "caragemin"), num(f, "caragemax"), 10)) {
			return false;
		}
		if (!code(f, "carlevel", Store.s(c, "carlevel")) || !code(f, "gearbox", gearboxCode(c))
				|| !code(f, "color", Store.s(c, "color")) || !code(f, "displacement", displacementCode(c))
				|| !code(f, "country", Store.s(c, "country")) || !code(f, "devproperty", Store.s(c, "devproperty"))
				|| !code(f, "drive", driveCode(c)) || !code(f, "structure", Store.s(c, "structure"))
				|| !code(f, "origin", originCode(c)) || !code(f, "qatype", Store.s(c, "qatype"))) {
			return false;
		}
		switch (str(f, "other")) {
		case "2": // 准新车
			return age(c) <= 1 && Store.d(c, "km") <= 2;
		case "3": // 只看在售
			return Store.s(c, "salestatus").equals("2");
		case "4": // 只看有图
			return !Store.s(c, "carpic").isEmpty();
		default:
			return true;
		}
	}

	/** A range test; max 0 or a max at or above the open end means no upper limit. */
	private static boolean inRange(double v, double min, double max, double openEnd) {
		if (min > 0 && v < min) {
			return false;
		}
		return max <= 0 || max >= openEnd || v <= max;
	}

	/** An attribute code: "", "0" and "1" (the app's "not picked") match anything. */
	private static boolean code(JsonObject f, String key, String own) {
		String v = str(f, key);
		return v.isEmpty() || v.equals("0") || v.equals("1") || v.equals(own);
	}

	static String gearboxCode(JsonObject c) {
		return Store.s(c, "gearbox").contains("手动") ? "2" : "3";
	}

	static String driveCode(JsonObject c) {
		String d = Store.s(c, "drive");
		return d.contains("后") ? "3" : d.contains("四") ? "4" : "2";
	}

	static String displacementCode(JsonObject c) {
		double l;
		try {
			l = Double.parseDouble(Store.s(c, "displacement").replaceAll("[^0-9.]", ""));
		} catch (NumberFormatException e) {
			return "";
		}
		return l <= 1.0 ? "2" : l <= 1.6 ? "3" : l <= 2.0 ? "4" : l <= 2.5 ? "5" : l <= 3.0 ? "6" : l <= 4.0 ? "7" : "8";
	}

	static String originCode(JsonObject c) {
		String b = Store.s(c, "businesstype");
		return certified(c) ? "2" : b.equals("3") ? "3" : "4";
	}

	/** Sort codes of the filter panel: 0 default, 1 price low, 2 price high, 3 newest, 4 youngest, 5 least mileage, 6 most complete. */
	static void sort(List<JsonObject> cars, String sort) {
		Comparator<JsonObject> byPublish = Comparator.comparing(c -> Store.s(c, "publishdate"));
		Comparator<JsonObject> cmp;
		switch (sort == null ? "0" : sort) {
		case "1":
			cmp = Comparator.comparingDouble(c -> Store.d(c, "price"));
			break;
		case "2":
			cmp = Comparator.comparingDouble((JsonObject c) -> Store.d(c, "price")).reversed();
			break;
		case "4":
			cmp = Comparator.comparingDouble(Cars::age);
			break;
		case "5":
			cmp = Comparator.comparingDouble(c -> Store.d(c, "km"));
			break;
		case "6":
			cmp = Comparator.comparingInt((JsonObject c) -> c.entrySet().size() + Store.s(c, "carpic").split("#").length).reversed();
			break;
		case "3":
			cmp = byPublish.reversed();
			break;
		default: // on sale first, then newest
			cmp = Comparator.comparing((JsonObject c) -> Store.s(c, "salestatus").equals("2") ? 0 : 1).thenComparing(byPublish.reversed());
		}
		cars.sort(cmp);
	}

	private static String str(JsonObject f, String key) {
		JsonElement e = f == null ? null : f.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
	}

	private static double num(JsonObject f, String key) {
		try {
			return Double.parseDouble(str(f, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---- answers ----

	/** A list row (HomeExcellentBean); its "id" is rowId (the car id, or the favourite / trace id). */
	static JsonObject row(JsonObject c, String rowId) {
		JsonObject o = new JsonObject();
		o.addProperty("id", rowId);
		o.addProperty("carid", Store.s(c, "id"));
		o.addProperty("carname", Store.s(c, "carname"));
		o.addProperty("carpic", carPic(c));
		o.addProperty("price", Store.s(c, "price"));
		String reg = Store.s(c, "regdate");
		o.addProperty("overview", (reg.length() >= 4 ? reg.substring(0, 4) + "年上牌 / " : "") + Store.s(c, "km") + "万公里");
		o.addProperty("updatetime", Store.s(c, "publishdate"));
		o.addProperty("updatetimestr", ago(Store.s(c, "publishdate")));
		o.addProperty("businesstype", Store.s(c, "businesstype"));
		JsonObject owner = Store.get("users", Store.s(c, "userid"));
		String dealer = Store.s(owner, "companyname");
		o.addProperty("cardealername", dealer.isEmpty() ? Store.s(c, "cardealername") : dealer);
		o.addProperty("qilevel", Store.s(c, "qilevel").isEmpty() ? "B" : Store.s(c, "qilevel"));
		o.addProperty("provid", Store.s(c, "provid").isEmpty() ? "0" : Store.s(c, "provid"));
		o.addProperty("cityid", Store.s(c, "cityid").isEmpty() ? "0" : Store.s(c, "cityid"));
		o.addProperty("salestatus", Store.s(c, "salestatus"));
		o.addProperty("checkstatus", reportDone(c) ? "1" : "0");
		return o;
	}

	static List<JsonObject> rows(List<JsonObject> cars) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : cars) {
			out.add(row(c, Store.s(c, "id")));
		}
		return out;
	}

	/** "今天", "N天前", or the date for older ones. */
	static String ago(String when) {
		Date d = date(when);
		if (d == null) {
			return "";
		}
		long days = (System.currentTimeMillis() - d.getTime()) / (24L * 3600 * 1000);
		if (days <= 0) {
			return "今天";
		}
		return days <= 30 ? days + "天前" : when.substring(0, Math.min(10, when.length()));
	}

	/** Whether the car has a quality report (the dealer's evaluate submission or a seeded one). */
	static boolean reportDone(JsonObject c) {
		return Store.s(c, "checkstatus").equals("1") || (c.has("evaluate") && c.getAsJsonObject("evaluate").size() > 0);
	}

	/** The detail bean (MerchCarDetailsBean) of a car for the user u (may be null). */
	static JsonObject detail(JsonObject c, JsonObject u) {
		JsonObject o = c.deepCopy();
		o.remove("evaluate");
		o.remove("breakpics");
		String id = Store.s(c, "id");
		o.addProperty("carid", id);
		o.addProperty("num", "CY" + id);
		o.addProperty("viewcount", Store.s(c, "viewcount").isEmpty() ? "0" : Store.s(c, "viewcount"));
		o.addProperty("mile", Store.s(c, "km"));
		if (Store.s(c, "regate").isEmpty()) {
			o.addProperty("regate", Store.s(c, "regdate"));
		}
		for (String k : new String[] { "provid", "cityid" }) {
			if (Store.s(c, k).isEmpty()) {
				o.addProperty(k, "0");
			}
		}
		double price = Store.d(c, "price");
		double sprice = Store.d(c, "sprice");
		o.addProperty("purchasetax", fmt(sprice / 1.17 * 0.1));
		o.addProperty("shoufu", fmt(price * 0.3));
		o.addProperty("yuegong", String.valueOf(Math.round(monthly(price * 0.7 * 10000, 36))));
		if (Store.s(c, "guaranteegold").isEmpty()) {
			o.addProperty("guaranteegold", String.valueOf(Math.round(price * 10000 * 0.1)));
		}
		if (Store.s(c, "originalprice").isEmpty()) {
			o.addProperty("originalprice", Store.s(c, "sprice"));
		}
		o.addProperty("qcurl", BASE + "sellcar/report/" + id);
		o.addProperty("more", BASE + "buycar/config/" + id);
		o.addProperty("newcarconfig", BASE + "buycar/config/" + id);
		o.addProperty("checkstatus", reportDone(c) ? "1" : "0");
		// the seller's shop, from the owner's account
		JsonObject owner = Store.get("users", Store.s(c, "userid"));
		if (owner != null) {
			copy(owner, o, "companyname", "companyname");
			copy(owner, o, "cardealertype", "cardealertype");
			copy(owner, o, "companyaddress", "companyaddress");
			copy(owner, o, "telephone", "telephone");
			copy(owner, o, "mobile", "telephone");
			copy(owner, o, "companyname", "cardealername");
			copy(owner, o, "id", "cardealerid");
			for (String k : new String[] { "longitude", "latitude" }) {
				if (owner.has(k) && !Store.s(owner, k).isEmpty()) {
					o.addProperty(k, Store.d(owner, k));
				}
			}
		}
		for (String k : new String[] { "longitude", "latitude" }) {
			o.addProperty(k, Store.d(o, k));
		}
		// the user's order on this car ("6" unpaid: the detail pages let him go on paying a car in trade), else ""
		o.addProperty("orderstatus", "");
		if (u != null) {
			for (JsonObject x : Store.where("orders", x -> id.equals(Store.s(x, "carid")) && Store.s(u, "id").equals(Store.s(x, "userid")))) {
				o.addProperty("orderstatus", MyApi.status(x));
			}
		}
		// the user's favourite of this car
		o.addProperty("favoriteStatus", "0");
		o.addProperty("pointid", "");
		if (u != null) {
			for (JsonObject f : Store.where("favorites", f -> Store.s(f, "userid").equals(Store.s(u, "id")) && Store.s(f, "carid").equals(id))) {
				o.addProperty("favoriteStatus", "1");
				o.addProperty("pointid", Store.s(f, "id"));
			}
		}
		return o;
	}

	private static void copy(JsonObject from, JsonObject to, String fk, String tk) {
		if (!Store.s(from, fk).isEmpty() && Store.s(to, tk).isEmpty()) {
			to.addProperty(tk, Store.s(from, fk));
		}
	}

	static String fmt(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	/** Equal monthly instalment (元) of a loan at 6.5% a year. */
	static double monthly(double principal, int periods) {
		double r = 0.065 / 12;
		return principal * r * Math.pow(1 + r, periods) / (Math.pow(1 + r, periods) - 1);
	}

	/** Today as yyyy-MM-dd. */
	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
	}
}
