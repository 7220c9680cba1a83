/*
 * Stand-in backend (see Backend.java), written for this project: the car endpoints — buy-car list and search,
 * car details, dealer shop, dealer channel, favourites, browsing traces, guess-you-like, the home feed, the
 * welcome picture, wish cards and custom requests.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CarApi {
	/** Welcome picture size per screen type (WelcomeActivity). */
	private static final Map<String, String> WELCOME = new HashMap<>();

	static {
		WELCOME.put("3", "640x960");
		WELCOME.put("1", "720x1280");
		WELCOME.put("5", "900x1600");
		WELCOME.put("2", "1080x1920");
		WELCOME.put("6", "1440x2560");
	}

	static void register() {
		// buy-car list (BuycarMainActivity: BUYCAR; BuyCarListFragment: BUYCAR+"car"), filter map in the JSON body
		Backend.post("buycar/(car)?", r -> {
			boolean certifiedOnly = "1".equals(r.p("businesstype"));
			List<JsonObject> cars = Store.where("cars", c -> Cars.listed(c) && !"merch".equals(Store.s(c, "channel"))
					&& (!certifiedOnly || Cars.certified(c)) && Cars.matches(c, r.json));
			return list(cars, r);
		});
		// new-car configuration page (MerchCarDetailsBean.more / newcarconfig)
		Backend.get("buycar/config/(\\d+)", r -> {
			JsonObject c = Cars.need(r.g(1));
			return Backend.html(Store.s(c, "carname") + " 配置", "品牌车系：" + Store.s(c, "carname") + "<br>排量："
					+ Store.s(c, "displacement") + "<br>变速箱：" + Store.s(c, "gearbox") + "<br>驱动方式："
					+ Store.s(c, "drive") + "<br>新车指导价：" + Store.s(c, "sprice") + "万<br>"
					+ Store.s(c, "carconfigure"));
		});
		// car details: BUYCAR+carid (certified and ordinary cars), MERCH+carid (dealer-channel cars)
		Backend.get("(?:buycar|merch)/(\\d+)", r -> {
			JsonObject c = Cars.need(r.g(1));
			c.addProperty("viewcount", String.valueOf((int) Store.d(c, "viewcount") + 1));
			JsonObject u = r.user();
			if (u != null) {
				trace(u, c);
			}
			return Backend.ok(Cars.detail(c, u));
		});
		// a dealer's shop: cars by sale status and keyword, with the on-sale and sold counts
		Backend.get("merch/carDealerHome", r -> {
			String dealer = r.need("cardealeruserid");
			String status = r.p("salestatus");
			String kw = r.p("keywords", "");
			List<JsonObject> own = Store.where("cars", c -> Store.s(c, "userid").equals(dealer) && Cars.listed(c));
			List<JsonObject> hit = new ArrayList<>();
			int sale = 0;
			int sold = 0;
			for (JsonObject c : own) {
				String s = Store.s(c, "salestatus");
				sale += s.equals("2") ? 1 : 0;
				sold += s.equals("3") ? 1 : 0;
				if ((status == null || status.isEmpty() || status.equals(s)) && keywordMatch(c, kw)) {
					hit.add(c);
				}
			}
			Cars.sort(hit, "3");
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : Backend.page(hit, r)) {
				JsonObject o = new JsonObject();
				for (String k : new String[] { "businesstype", "salestatus", "carname", "price", "km", "publishdate" }) {
					o.addProperty(k, Store.s(c, k));
				}
				o.addProperty("carid", Store.s(c, "id"));
				o.addProperty("carpic", Cars.carPic(c));
				out.add(o);
			}
			JsonObject a = Backend.pageAttrs(hit.size(), r);
			a.addProperty("salecount", sale);
			a.addProperty("soldcount", sold);
			return Backend.ok(Backend.array(out), a);
		});
		// provinces that have dealer shops with cars (BuycarMainActivity picks its start tab with it)
		Backend.get("merch/provinces", r -> {
			Set<String> provs = new LinkedHashSet<>();
			for (JsonObject c : Store.where("cars", c -> Cars.listed(c) && Cars.certified(c))) {
				if (!Store.s(c, "provid").isEmpty()) {
					provs.add(Store.s(c, "provid"));
				}
			}
			return Backend.ok(new ArrayList<>(provs));
		});
		// keyword search (SearchCarActivity)
		Backend.post("car/search", r -> {
			String kw = r.p("keywords", "");
			List<JsonObject> cars = Store.where("cars", c -> Cars.listed(c) && !"merch".equals(Store.s(c, "channel")) && keywordMatch(c, kw));
			Cars.sort(cars, "3");
			return rows(cars, r);
		});
		// dealer channel (ForMerchantActivity): HAOHCEOKURL+"cardealer/car?" with the filter map
		Backend.post("cardealer/car", r -> {
			List<JsonObject> cars = Store.where("cars", c -> Cars.listed(c) && "merch".equals(Store.s(c, "channel")) && Cars.matches(c, r.json));
			return list(cars, r);
		});
		// call log of a car's seller phone
		Backend.get("cardealer/car/saveTelHistory", r -> {
			JsonObject c = Cars.need(r.need("carid"));
			JsonObject u = r.user();
			JsonObject o = new JsonObject();
			o.addProperty("userid", u != null ? Store.s(u, "id") : r.p("userid", ""));
			o.addProperty("carid", Store.s(c, "id"));
			o.addProperty("mobile", r.p("mobile", ""));
			o.addProperty("createtime", Store.now());
			Store.add("telhistory", o);
			return Backend.ok(o);
		});

		// ---- favourites ----
		Backend.get("collect/favorite", r -> {
			JsonObject u = r.needUser();
			JsonObject c = Cars.need(r.need("businessid"));
			JsonObject f = favorite(u, Store.s(c, "id"));
			if (f == null) {
				f = new JsonObject();
				f.addProperty("userid", Store.s(u, "id"));
				f.addProperty("carid", Store.s(c, "id"));
				f.addProperty("businesstype", r.p("businesstype", "0"));
				f.addProperty("createtime", Store.now());
				Store.add("favorites", f);
			}
			JsonObject o = new JsonObject();
			o.addProperty("favoriteStatus", "1");
			o.addProperty("pointid", Store.s(f, "id"));
			o.addProperty("carid", Store.s(c, "id"));
			return Backend.ok(o);
		});
		Backend.delete("favorite/deleteFavorite", r -> {
			JsonObject u = r.needUser();
			int n = 0;
			for (String id : r.need("ids").split(",")) {
				JsonObject f = Store.get("favorites", id.trim());
				if (f != null && Store.s(f, "userid").equals(Store.s(u, "id"))) {
					Store.remove("favorites", id.trim());
					n++;
				}
			}
			if (n == 0) {
				throw new Backend.Fail("1002", "收藏记录不存在");
			}
			JsonObject o = new JsonObject();
			o.addProperty("favoriteStatus", "0");
			return Backend.ok(o);
		});
		Backend.get("favorite/findFavorite", r -> {
			JsonObject u = r.needUser();
			List<JsonObject> rows = new ArrayList<>();
			List<JsonObject> favs = Store.where("favorites", f -> Store.s(f, "userid").equals(Store.s(u, "id")));
			for (int i = favs.size() - 1; i >= 0; i--) {
				JsonObject c = Cars.get(Store.s(favs.get(i), "carid"));
				if (c != null) {
					rows.add(Cars.row(c, Store.s(favs.get(i), "id")));
				}
			}
			return Backend.ok(Backend.array(Backend.page(rows, r)), Backend.pageAttrs(rows.size(), r));
		});

		// ---- browsing traces ----
		Backend.get("home/traces", r -> {
			JsonObject u = r.needUser();
			List<JsonObject> rows = new ArrayList<>();
			List<JsonObject> traces = Store.where("traces", t -> Store.s(t, "userid").equals(Store.s(u, "id")));
			for (int i = traces.size() - 1; i >= 0; i--) {
				JsonObject c = Cars.get(Store.s(traces.get(i), "carid"));
				if (c != null) {
					rows.add(Cars.row(c, Store.s(traces.get(i), "id")));
				}
			}
			return Backend.ok(Backend.array(Backend.page(rows, r)), Backend.pageAttrs(rows.size(), r));
		});
		Backend.delete("home/trace/([\\d,]+)", r -> {
			JsonObject u = r.needUser();
			int n = 0;
			for (String id : r.g(1).split(",")) {
				JsonObject t = Store.get("traces", id);
				if (t != null && Store.s(t, "userid").equals(Store.s(u, "id"))) {
					Store.remove("traces", id);
					n++;
				}
			}
			if (n == 0) {
				throw new Backend.Fail("1002", "浏览记录不存在");
			}
			return Backend.ok(String.valueOf(n));
		});
		// guess you like: cars like the ones the user viewed or kept (same series, brand, price band)
		Backend.get("home/guesslikes", r -> {
			JsonObject u = r.user();
			List<JsonObject> seen = new ArrayList<>();
			if (u != null) {
				for (String key : new String[] { "traces", "favorites" }) {
					for (JsonObject t : Store.where(key, t -> Store.s(t, "userid").equals(Store.s(u, "id")))) {
						JsonObject c = Cars.get(Store.s(t, "carid"));
						if (c != null) {
							seen.add(c);
						}
					}
				}
			}
			List<JsonObject> cars = Store.where("cars", c -> Cars.listed(c) && !"merch".equals(Store.s(c, "channel")) && !seen.contains(c));
			Map<JsonObject, Integer> score = new HashMap<>();
			for (JsonObject c : cars) {
				int s = 0;
				for (JsonObject v : seen) {
					s += Store.s(v, "CarSeriesId").equals(Store.s(c, "CarSeriesId")) ? 3 : 0;
					s += Store.s(v, "BrandId").equals(Store.s(c, "BrandId")) ? 2 : 0;
					s += Math.abs(Store.d(v, "price") - Store.d(c, "price")) <= Store.d(v, "price") * 0.3 ? 1 : 0;
				}
				score.put(c, s);
			}
			Cars.sort(cars, "3");
			cars.sort((a, b) -> score.get(b) - score.get(a));
			return rows(cars, r);
		});

		// ---- home ----
		Backend.get("home", r -> {
			JsonObject u = r.user();
			List<JsonObject> listed = Store.where("cars", c -> Cars.listed(c) && !"merch".equals(Store.s(c, "channel")));
			JsonArray banners = new JsonArray();
			for (JsonObject b : Store.where("banners", b -> true)) {
				String p = Store.s(b, "parameter");
				if (Store.s(b, "flag").equals("1") && (!p.contains(":") || Cars.get(p.substring(p.indexOf(':') + 1)) == null)) {
					continue; // the banner's car is gone
				}
				banners.add(b);
			}
			List<JsonObject> newest = new ArrayList<>(listed);
			newest.removeIf(c -> !Store.s(c, "salestatus").equals("2") || Store.s(c, "carpic").isEmpty());
			Cars.sort(newest, "3");
			JsonArray newcars = new JsonArray();
			for (JsonObject c : newest.subList(0, Math.min(6, newest.size()))) {
				JsonObject o = new JsonObject();
				o.addProperty("carid", Store.s(c, "id"));
				o.addProperty("carpic", Cars.carPic(c));
				o.addProperty("businesstype", Store.s(c, "businesstype"));
				newcars.add(o);
			}
			List<JsonObject> excellent = new ArrayList<>(listed);
			excellent.removeIf(c -> !Cars.certified(c) || !Store.s(c, "salestatus").equals("2"));
			Cars.sort(excellent, "3");
			excellent.sort((a, b) -> Store.s(a, "qilevel").compareTo(Store.s(b, "qilevel")));
			JsonObject a = new JsonObject();
			a.add("banner", banners);
			a.add("newcars", newcars);
			a.add("excellentcar", Backend.array(Cars.rows(excellent.subList(0, Math.min(10, excellent.size())))));
			JsonObject tag = new JsonObject();
			tag.addProperty("newtag", String.valueOf(wishCount(u)));
			a.add("wishcardtag", tag);
			return Backend.ok("", a);
		});
		Backend.get("home/welcome/(\\w+)", r -> {
			String size = WELCOME.get(r.g(1));
			if (size == null) {
				throw new Backend.Fail("1002", "无此尺寸的欢迎图片");
			}
			JsonObject o = new JsonObject();
			o.addProperty("picurl", "http://img.carapp.example/welcome/" + size + ".jpg");
			return Backend.ok(o);
		});

		// ---- custom requests and wish cards ----
		Backend.get("wishcard/customize", r -> {
			JsonObject u = r.needUser();
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : customizes(u)) {
				JsonObject o = new JsonObject();
				o.addProperty("id", Store.s(c, "id"));
				o.addProperty("custname", Store.s(c, "custname"));
				out.add(o);
			}
			return Backend.ok(Backend.array(out));
		});
		Backend.post("wishcard/customize", r -> {
			JsonObject u = r.needUser();
			JsonObject c = r.json.deepCopy();
			c.remove("id");
			c.addProperty("userid", Store.s(u, "id"));
			c.addProperty("custname", r.p("custname", "私人定制"));
			c.addProperty("createtime", Store.now());
			Store.add("customizes", c);
			return Backend.ok(c);
		});
		Backend.delete("wishcard/customize/(\\d+)", r -> {
			JsonObject u = r.needUser();
			JsonObject c = Store.get("customizes", r.g(1));
			if (c == null || !Store.s(c, "userid").equals(Store.s(u, "id"))) {
				throw new Backend.Fail("1002", "定制不存在");
			}
			Store.remove("customizes", r.g(1));
			return Backend.ok(r.g(1));
		});
		Backend.post("wishcard/interest", r -> {
			JsonObject u = r.needUser();
			String flag = r.need("interestflag");
			String[] id = r.need("id").split("_");
			if (id.length != 2 || (!flag.equals("1") && !flag.equals("2"))) {
				throw new Backend.Fail("1001", "参数错误");
			}
			JsonObject it = null;
			for (JsonObject i : Store.where("wishinterest", i -> Store.s(i, "userid").equals(Store.s(u, "id"))
					&& Store.s(i, "wishcardid").equals(id[0]) && Store.s(i, "carid").equals(id[1]))) {
				it = i;
			}
			if (it == null) {
				it = new JsonObject();
				it.addProperty("userid", Store.s(u, "id"));
				it.addProperty("wishcardid", id[0]);
				it.addProperty("carid", id[1]);
				Store.add("wishinterest", it);
			}
			it.addProperty("interestflag", flag);
			return Backend.ok(it);
		});
		// the user's wish cards: one per custom request that has matching cars
		Backend.get("wishcard/", r -> {
			JsonObject u = r.needUser();
			List<JsonObject> out = new ArrayList<>();
			List<JsonObject> cust = customizes(u);
			for (int i = cust.size() - 1; i >= 0; i--) {
				JsonObject w = cust.get(i);
				List<JsonObject> cars = wishCars(w);
				if (cars.isEmpty()) {
					continue;
				}
				JsonObject o = new JsonObject();
				o.addProperty("id", Store.s(w, "id"));
				o.addProperty("wishcardid", Store.s(w, "id"));
				o.addProperty("carname", Store.s(w, "custname"));
				o.addProperty("cardescribe", Store.s(w, "custname"));
				o.addProperty("carsize", String.valueOf(cars.size()));
				o.addProperty("backpic", Cars.carPic(cars.get(0)));
				o.addProperty("pushdate", String.valueOf(millis(Store.s(cars.get(0), "publishdate"), Store.s(w, "createtime"))));
				out.add(o);
			}
			return Backend.ok(Backend.array(Backend.page(out, r)), Backend.pageAttrs(out.size(), r));
		});
		// one wish card: its cars, with the user's like / dislike
		Backend.get("wishcard/(\\d+)", r -> {
			JsonObject u = r.needUser();
			JsonObject w = Store.get("customizes", r.g(1));
			if (w == null || !Store.s(w, "userid").equals(Store.s(u, "id"))) {
				throw new Backend.Fail("1002", "心愿卡不存在");
			}
			List<JsonObject> cars = wishCars(w);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : cars) {
				JsonObject o = new JsonObject();
				o.addProperty("id", Store.s(w, "id") + "_" + Store.s(c, "id"));
				o.addProperty("wishcardid", Store.s(w, "id"));
				o.addProperty("carid", Store.s(c, "id"));
				o.addProperty("carname", Store.s(c, "carname"));
				o.addProperty("cardescribe", Cars.row(c, "0").get("overview").getAsString());
				o.addProperty("carpic", Cars.carPic(c));
				o.addProperty("backpic", Cars.carPic(c));
				o.addProperty("price", Store.s(c, "price"));
				o.addProperty("originalprice", Store.s(c, "sprice"));
				o.addProperty("regdate", Store.s(c, "regdate"));
				o.addProperty("mile", Store.s(c, "km"));
				o.addProperty("level", Store.s(c, "qilevel").isEmpty() ? "B" : Store.s(c, "qilevel"));
				o.addProperty("carsize", String.valueOf(cars.size()));
				o.addProperty("pushdate", String.valueOf(millis(Store.s(c, "publishdate"), Store.s(w, "createtime"))));
				String flag = "0";
				for (JsonObject i : Store.where("wishinterest", i -> Store.s(i, "userid").equals(Store.s(u, "id"))
						&& Store.s(i, "wishcardid").equals(Store.s(w, "id")) && Store.s(i, "carid").equals(Store.s(c, "id")))) {
					flag = Store.s(i, "interestflag");
				}
				o.addProperty("interestflag", flag);
				out.add(o);
			}
			return Backend.ok(Backend.array(out));
		});
	}

	/** A filtered car list sorted by the filter's sort code, one page of rows. */
	private static Backend.Reply list(List<JsonObject> cars, Req r) {
		Cars.sort(cars, r.p("sort"));
		return rows(cars, r);
	}

	/** One page of list rows, with the paging attributes. */
	private static Backend.Reply rows(List<JsonObject> cars, Req r) {
		return Backend.ok(Backend.array(Cars.rows(Backend.page(cars, r))), Backend.pageAttrs(cars.size(), r));
	}

	/** Every word of the keyword appears in the car's name (or brand / series name). */
	static boolean keywordMatch(JsonObject c, String kw) {
		String text = (Store.s(c, "carname") + " " + Store.s(c, "brandname") + " " + Store.s(c, "seriesname")).toLowerCase();
		for (String w : kw.toLowerCase().trim().split("\\s+")) {
			if (!w.isEmpty() && !text.contains(w)) {
				return false;
			}
		}
		return true;
	}

	/** Records that the user viewed the car (latest first; one trace per car). */
	static void trace(JsonObject u, JsonObject c) {
		for (JsonObject t : Store.where("traces", t -> Store.s(t, "userid").equals(Store.s(u, "id")) && Store.s(t, "carid").equals(Store.s(c, "id")))) {
			Store.remove("traces", Store.s(t, "id"));
		}
		JsonObject t = new JsonObject();
		t.addProperty("userid", Store.s(u, "id"));
		t.addProperty("carid", Store.s(c, "id"));
		t.addProperty("createtime", Store.now());
		Store.add("traces", t);
	}

	static JsonObject favorite(JsonObject u, String carid) {
		List<JsonObject> f = Store.where("favorites", x -> Store.s(x, "userid").equals(Store.s(u, "id")) && Store.s(x, "carid").equals(carid));
		return f.isEmpty() ? null : f.get(0);
	}

	static List<JsonObject> customizes(JsonObject u) {
		return Store.where("customizes", c -> Store.s(c, "userid").equals(Store.s(u, "id")));
	}

	/** The on-sale cars matching a custom request, newest first. */
	static List<JsonObject> wishCars(JsonObject w) {
		List<JsonObject> cars = Store.where("cars", c -> Store.s(c, "salestatus").equals("2") && !"merch".equals(Store.s(c, "channel")) && Cars.matches(c, w));
		Cars.sort(cars, "3");
		return cars;
	}

	/** Recommended cars for the home badge: the user's distinct matching cars not yet liked or disliked; -1 without requests. */
	static int wishCount(JsonObject u) {
		if (u == null || customizes(u).isEmpty()) {
			return -1;
		}
		Set<String> ids = new LinkedHashSet<>();
		for (JsonObject w : customizes(u)) {
			for (JsonObject c : wishCars(w)) {
				ids.add(Store.s(c, "id"));
			}
		}
		for (JsonObject i : Store.where("wishinterest", i -> Store.s(i, "userid").equals(Store.s(u, "id")))) {
			ids.remove(Store.s(i, "carid"));
		}
		return ids.size();
	}

	private static long millis(String... dates) {
		for (String d : dates) {
			java.util.Date t = Cars.date(d);
			if (t != null) {
				return t.getTime();
			}
		}
		return System.currentTimeMillis();
	}
}
