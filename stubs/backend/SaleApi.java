/*
 * Stand-in backend (see Backend.java), written for this project: the selling endpoints (8-minute sale and
 * showroom form, network sale with photos, quality report, damage photos, HID look-up)
 * and the buyer's requests (loan, loan plans, mortgage, trade-in, viewing appointment), which become orders.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.Map;

class SaleApi {
	static void register() {
		// 8-minute sale (sendtype 1) and showroom consignment (sendtype 2): a call-back request
		Backend.post("sellcar/sellCar", r -> {
			String type = r.need("sendtype");
			if (!type.equals("1") && !type.equals("2")) {
				throw new Backend.Fail("1001", "参数错误 sendtype");
			}
			for (String k : new String[] { "carname", "province", "city", "registrationtime", "km", "sellername" }) {
				r.need(k);
			}
			phone(r.need("sellertel"));
			if (num(r.p("km")) > 50) {
				throw new Backend.Fail("1001", "里程数不能超过50万公里");
			}
			JsonObject o = r.json.deepCopy();
			JsonObject u = r.user();
			o.addProperty("userid", u == null ? "" : Store.s(u, "id"));
			o.addProperty("status", "5");
			o.addProperty("createtime", Store.now());
			Store.add("sellrequests", o);
			return Backend.ok(o);
		});
		// network sale: multipart form of the car's data and photos; answers obj.carid
		Backend.post("sellcar/netSell", r -> {
			for (String k : new String[] { "brandid", "carname", "regdate", "provid", "cityid", "km", "price", "sellername" }) {
				r.need(k);
			}
			String mob = r.need("sellermob");
			if (r.p("hid") == null) {
				phone(mob);
			}
			if (num(r.p("km")) > 50) {
				throw new Backend.Fail("1001", "里程数不能超过50万公里");
			}
			Date reg = Cars.date(r.p("regdate"));
			if (reg == null || reg.after(new Date())) {
				throw new Backend.Fail("1001", "无效的上牌时间");
			}
			JsonObject u = r.user();
			JsonObject car = null;
			String carid = r.p("carid");
			if (carid != null && !carid.isEmpty()) {
				car = Cars.need(carid);
				if (u == null || !Store.s(car, "userid").equals(Store.s(u, "id"))) {
					throw new Backend.Fail("1003", "不能修改他人的车辆");
				}
			}
			String hid = r.p("hid");
			if (hid != null && !hid.isEmpty() && car == null && !Store.where("cars", c -> hid.equals(Store.s(c, "hid"))
					&& !Store.s(c, "salestatus").equals("1")).isEmpty()) {
				throw new Backend.Fail("1003", "该HID车辆已发布");
			}
			if (car == null) {
				car = new JsonObject();
				car.addProperty("channel", "buy");
				car.addProperty("viewcount", "0");
				car.addProperty("createtime", Store.now());
				Store.add("cars", car);
				car.addProperty("carid", Store.s(car, "id"));
			}
			boolean dealer = u != null && Store.s(u, "iscardealer").equals("0");
			String shop = Store.s(u, "cardealertype");
			car.addProperty("userid", u == null ? "" : Store.s(u, "id"));
			car.addProperty("businesstype", !dealer ? "2" : shop.matches("[456]") ? shop : "3");
			car.addProperty("BrandId", r.p("brandid"));
			car.addProperty("CarSeriesId", r.p("carseriesid", "0"));
			car.addProperty("CarModelsId", r.p("carmodelsid", "0"));
			for (Map.Entry<String, String> e : r.form.entrySet()) {
				if (e.getKey().matches("carname|regdate|mvidate|aidate|provid|cityid|km|istransferfee|color|price|cardescription|purpose|qatype|qadate|sellername|sellersex|sellermob|hid")) {
					car.addProperty(e.getKey(), e.getValue());
				}
			}
			// the model's data (guide price, engine, gearbox ...) from the model table
			JsonObject m = Store.get("models", r.p("carmodelsid", ""));
			if (m != null) {
				for (String k : new String[] { "sprice", "displacement", "gearbox", "drive", "carlevel", "country", "devproperty", "structure", "brandname", "seriesname" }) {
					if (m.has(k)) {
						car.add(k, m.get(k));
					}
				}
			}
			// photos: every file part becomes a picture URL of the car
			StringBuilder pics = new StringBuilder(r.files.isEmpty() ? Store.s(car, "carpic") : "");
			int n = 0;
			for (String name : r.files.keySet()) {
				pics.append(pics.length() > 0 ? "#" : "").append("http://img.carapp.example/upload/").append(Store.s(car, "id")).append('/').append(++n).append(".jpg");
			}
			car.addProperty("carpic", pics.toString());
			String reg4 = r.p("regdate").substring(0, 4);
			car.addProperty("overview", reg4 + "年上牌 / " + r.p("km") + "万公里");
			car.addProperty("salestatus", "0");
			car.addProperty("publishdate", Store.now());
			car.addProperty("updatetime", Store.now());
			JsonObject o = new JsonObject();
			o.addProperty("carid", Store.s(car, "id"));
			return Backend.ok(o);
		});
		// quality report of a dealer's car: POST adds a part (N1..N4), PUT changes a sent one
		Backend.route("POST|PUT", "sellcar/evaluate", r -> {
			JsonObject u = r.needUser();
			JsonObject car = Cars.need(r.need("carid"));
			if (!Store.s(car, "userid").equals(Store.s(u, "id"))) {
				throw new Backend.Fail("1003", "不能提交他人车辆的报告");
			}
			JsonElement ev = r.json.get("evaluate");
			if (ev == null || !ev.isJsonArray() || ev.getAsJsonArray().size() == 0) {
				throw new Backend.Fail("1001", "缺少参数 evaluate");
			}
			if (!car.has("evaluate")) {
				car.add("evaluate", new JsonObject());
			}
			JsonObject report = car.getAsJsonObject("evaluate");
			for (JsonElement e : ev.getAsJsonArray()) {
				JsonObject root = e.getAsJsonObject();
				String num = Store.s(root, "num");
				if (!num.matches("N[1-4]")) {
					throw new Backend.Fail("1001", "报告节点错误 " + num);
				}
				if (r.method.equals("PUT") && !report.has(num)) {
					throw new Backend.Fail("1002", "报告未提交 " + num);
				}
				report.add(num, root);
			}
			if (report.size() == 4) {
				car.addProperty("checkstatus", "1");
			}
			car.addProperty("updatetime", Store.now());
			JsonObject o = new JsonObject();
			o.addProperty("carid", Store.s(car, "id"));
			o.addProperty("parts", report.size());
			return Backend.ok(o);
		});
		// the report page (qcurl of the car details)
		Backend.get("sellcar/report/(\\d+)", r -> {
			JsonObject car = Cars.need(r.g(1));
			StringBuilder b = new StringBuilder();
			if (car.has("evaluate")) {
				for (Map.Entry<String, JsonElement> e : car.getAsJsonObject("evaluate").entrySet()) {
					node(b, e.getValue().getAsJsonObject());
				}
			}
			if (car.has("breakpics")) {
				for (JsonElement p : car.getAsJsonArray("breakpics")) {
					b.append("<img width=\"100%\" src=\"").append(p.getAsString()).append("\"><br>");
				}
			}
			return Backend.html(Store.s(car, "carname") + " 检测报告", b.length() == 0 ? "暂无检测报告" : b.toString());
		});
		// photos of the damaged items (multipart: carid + files)
		Backend.post("sellcar/breakImg", r -> {
			JsonObject car = Cars.need(r.need("carid"));
			JsonObject u = r.user();
			if (u != null && !Store.s(car, "userid").equals(Store.s(u, "id"))) {
				throw new Backend.Fail("1003", "不能上传他人车辆的图片");
			}
			if (r.files.isEmpty()) {
				throw new Backend.Fail("1001", "请选择图片");
			}
			if (!car.has("breakpics")) {
				car.add("breakpics", new JsonArray());
			}
			JsonArray pics = car.getAsJsonArray("breakpics");
			for (String name : r.files.keySet()) {
				pics.add("http://img.carapp.example/upload/" + Store.s(car, "id") + "/break" + (pics.size() + 1) + ".jpg");
			}
			return Backend.ok(pics);
		});
		// HID look-up for dealers: the car's data from the dealer system
		Backend.get("sellcar/hid", r -> {
			String hid = r.need("HID").trim();
			JsonObject h = Store.find("hidcars", "hid", hid);
			if (h == null) {
				throw new Backend.Fail("1002", "无匹配车辆信息");
			}
			JsonObject o = h.deepCopy();
			int color = (int) Store.d(h, "color");
			o.addProperty("color", color >= 2 && color <= 12 ? Cars.COLORS[color - 2] : "其他");
			o.addProperty("purpose", Store.s(h, "purpose").equals("1") ? "运营" : "家用");
			JsonObject m = Store.get("models", Store.s(h, "CarModelsId"));
			if (Store.s(o, "carname").isEmpty() && m != null) {
				o.addProperty("carname", Store.s(m, "seriesname") + " " + Store.s(m, "modelname"));
			}
			return Backend.ok(o);
		});
		// ---- requests ----
		// three instalment plans (12/24/36 months, 30% down) for a car price in 万
		Backend.get("carloan/calculate", r -> {
			double price = num(r.need("oldprice"));
			if (price <= 0) {
				throw new Backend.Fail("1001", "价格错误");
			}
			JsonArray plans = new JsonArray();
			for (int period : new int[] { 12, 24, 36 }) {
				JsonObject p = new JsonObject();
				p.addProperty("period", String.valueOf(period));
				p.addProperty("first", String.valueOf(Math.round(price * 10000 * 0.3)));
				p.addProperty("monthly", String.valueOf(Math.round(Cars.monthly(price * 10000 * 0.7, period))));
				plans.add(p);
			}
			return Backend.ok(plans);
		});
		// loan request (LoanCarActivity, ApplyCarLoanActivity)
		Backend.post("carloan", r -> {
			String name = r.need("username");
			phone(r.need("usermob"));
			JsonObject o = order(r, "loan");
			o.addProperty("loanprice", r.p("loanprice", ""));
			o.addProperty("comment", ("1".equals(r.p("loantype")) ? "车抵押贷款" : "买车贷款") + "，" + name + "：" + r.p("comment", ""));
			o.addProperty("cardealername", r.p("carname", "车贷服务"));
			return Backend.ok(o);
		});
		// mortgage request (CarPledgeActivity), listed with the loans
		Backend.post("mortgage", r -> {
			for (String k : new String[] { "carname", "regdate", "km", "username" }) {
				r.need(k);
			}
			phone(r.need("tel"));
			JsonObject o = order(r, "loan");
			o.addProperty("loanprice", "");
			o.addProperty("comment", "车辆抵押：" + r.p("carname") + "，" + r.p("regdate") + "上牌，" + r.p("km") + "万公里。" + r.p("comment", ""));
			o.addProperty("cardealername", r.p("carname"));
			return Backend.ok(o);
		});
		// trade-in of the user's car for a listed car
		Backend.post("tradein", r -> {
			JsonObject car = Cars.need(r.need("carid"));
			for (String k : new String[] { "carname", "km", "username", "regdate" }) {
				r.need(k);
			}
			phone(r.need("tel"));
			if (Store.s(car, "salestatus").equals("3")) {
				throw new Backend.Fail("1003", "该车已售");
			}
			JsonObject o = order(r, "tradein");
			o.addProperty("price", Store.s(car, "price"));
			o.addProperty("cardealername", Store.s(car, "carname"));
			return Backend.ok(o);
		});
		// appointment to view a car
		Backend.post("orderseecar", r -> {
			JsonObject car = Cars.need(r.need("carid"));
			r.need("username");
			phone(r.need("tel"));
			String day = r.need("ordertime");
			if (day.compareTo(Cars.today()) < 0) {
				throw new Backend.Fail("1001", "请设置有效的日期");
			}
			if (!Store.s(car, "salestatus").equals("2")) {
				throw new Backend.Fail("1003", "该车不在售");
			}
			JsonObject o = order(r, "seecar");
			o.addProperty("carname", Store.s(car, "carname"));
			return Backend.ok(o);
		});
	}

	/** An order of the caller (or an anonymous lead) holding the request's fields; status "5" 未处理. */
	static JsonObject order(Req r, String type) {
		JsonObject o = r.json.deepCopy();
		o.remove("id");
		JsonObject u = r.user();
		o.addProperty("userid", u == null ? "" : Store.s(u, "id"));
		o.addProperty("type", type);
		o.addProperty("status", "5");
		o.addProperty("createtime", Store.now());
		return Store.add("orders", o);
	}

	/** A mobile number: 11 digits starting with 1. */
	static void phone(String p) {
		if (!p.trim().matches("1\\d{10}")) {
			throw new Backend.Fail("1001", "手机号码格式不正确");
		}
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			throw new Backend.Fail("1001", "请输入有效的数字");
		}
	}

	/** One report node and its children as HTML. */
	private static void node(StringBuilder b, JsonObject n) {
		String name = Store.s(n, "name");
		b.append("<div style=\"margin-left:12px\">").append(name.isEmpty() ? Store.s(n, "num") : name);
		if (!n.has("children") || !n.get("children").isJsonArray()) {
			b.append("：").append(Store.s(n, "value"));
		}
		if (n.has("children") && n.get("children").isJsonArray()) {
			for (JsonElement c : n.getAsJsonArray("children")) {
				node(b, c.getAsJsonObject());
			}
		}
		b.append("</div>");
	}
}
