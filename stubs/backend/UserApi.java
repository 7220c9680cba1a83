/*
 * Stand-in backend (see Backend.java), written for this project: accounts (captcha, register, login, password
 * reset, logout, profile, dealer application), version check, IM token and info, news, settings pages and the
 * lottery API (form posts answered without the envelope).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Registers the account, IM, news, settings-page and lottery routes on Backend, all reading and
 * changing the in-memory Store records, chiefly "users". A captcha issued by the first route is
 * kept in captchas by phone until smsregist or resetpwd consumes it. Login hands out the user's
 * authtoken, which logout and resetpwd clear. The lottery and gift-bag posts build their replies
 * directly, and award both fills a reply and adds the prize to the user's "giftbag" items.
 */
public class UserApi {
	/** Captcha codes sent, by phone number (what the SMS / voice call would tell the user). */
	public static final Map<String, String> captchas = new HashMap<>();
	private static final Random random = new Random();

	static void register() {
		// 验证码: register ones need a new phone, reset ones a known phone
		Backend.get("(captcha|voiceCaptcha|resetpwd|resetpwdVoice)/(\\d+)", r -> {
			String phone = r.g(2);
			boolean reset = r.g(1).startsWith("resetpwd");
			checkPhone(phone);
			JsonObject u = Store.find("users", "mobile", phone);
			if (reset && u == null) {
				return Backend.fail("1002", "该手机号未注册");
			}
			if (!reset && u != null) {
				return Backend.fail("1002", "该手机号已注册");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			captchas.put(phone, code);
			// No SMS or voice call is made here: the code is only printed to standard output and
			// kept in captchas, so during testing it has to be read from the console.
			System.out.println("backend: captcha for " + phone + " is " + code);
			return Backend.ok("");
		});
		Backend.post("smsregist", r -> {
			String phone = r.need("mobile");
			checkPhone(phone);
			checkCaptcha(phone, r.p("smsrandom"));
			String pw = checkPasswords(r);
			if (Store.find("users", "mobile", phone) != null) {
				return Backend.fail("1002", "该手机号已注册");
			}
			captchas.remove(phone);
			JsonObject u = new JsonObject();
			u.addProperty("mobile", phone);
			u.addProperty("password", pw);
			u.addProperty("nickname", r.p("nickname", phone));
			u.addProperty("ico", "");
			u.addProperty("iscardealer", "1");
			u.addProperty("cardealertype", "");
			u.addProperty("ischecker", "0");
			u.addProperty("companyname", "");
			u.addProperty("businesstype", "1");
			u.addProperty("shuoshuo", "");
			u.addProperty("sign", "");
			u.addProperty("remainmoney", "0");
			u.addProperty("points", "0");
			u.addProperty("ispush", "1");
			u.addProperty("createtime", Store.now());
			u.addProperty("authtoken", UUID.randomUUID().toString().replace("-", ""));
			Store.add("users", u);
			return Backend.ok(info(u));
		});
		Backend.post("resetpwd", r -> {
			String phone = r.need("mobile");
			checkCaptcha(phone, r.p("smsrandom"));
			String pw = checkPasswords(r);
			JsonObject u = Store.find("users", "mobile", phone);
			if (u == null) {
				return Backend.fail("1002", "该手机号未注册");
			}
			captchas.remove(phone);
			u.addProperty("password", pw);
			// the old login ends
			u.addProperty("authtoken", "");
			JsonObject o = new JsonObject();
			o.addProperty("mobile", phone);
			return Backend.ok(o);
		});
		// 登录 (also the silent re-login of GetUserId): the token stays until logout
		Backend.post("user/login", r -> {
			JsonObject u = Store.find("users", "mobile", r.need("phone"));
			if (u == null || !Store.s(u, "password").equals(r.p("password"))) {
				return Backend.fail("1002", "手机号或密码错误");
			}
			if (Store.s(u, "authtoken").isEmpty()) {
				u.addProperty("authtoken", UUID.randomUUID().toString().replace("-", ""));
			}
			return Backend.ok(info(u));
		});
		// 注销: ends the caller's login (the app does not wait for the answer)
		Backend.post("user/logout", r -> {
			JsonObject u = r.user();
			if (u != null) {
				u.addProperty("authtoken", "");
			}
			return Backend.ok("");
		});
		// 个人设置: multipart nickname and optional file "icon"
		Backend.post("user/update", r -> {
			JsonObject u = r.needUser();
			String nickname = r.p("nickname", "").trim();
			if (nickname.isEmpty()) {
				return Backend.fail("1001", "请输入昵称");
			}
			u.addProperty("nickname", nickname);
			byte[] icon = r.files.get("icon");
			if (icon != null && icon.length > 0) {
				// The uploaded bytes are not kept anywhere; only a fresh URL built from the user
				// id and a new id is recorded, so nothing is actually served at that address.
				u.addProperty("ico", "http://img.carapp.example/icon/" + Store.s(u, "id") + "_" + Store.newId() + ".jpg");
			}
			JsonObject o = new JsonObject();
			o.addProperty("nickname", nickname);
			o.addProperty("icon", Store.s(u, "ico"));
			return Backend.ok(o);
		});
		// 申请开通车商: the user's state becomes "2" (under review)
		Backend.post("cardealer/apply", r -> {
			JsonObject u = r.needUser();
			String state = Store.s(u, "iscardealer");
			if ("0".equals(state)) {
				return Backend.fail("1003", "您已是车商");
			}
			if ("2".equals(state)) {
				return Backend.fail("1003", "申请审核中");
			}
			JsonObject a = new JsonObject();
			a.addProperty("userid", Store.s(u, "id"));
			for (String k : new String[] { "companyname", "name", "phone", "address" }) {
				a.addProperty(k, r.need(k));
			}
			a.addProperty("createtime", Store.now());
			Store.add("dealerapplications", a);
			u.addProperty("iscardealer", "2");
			return Backend.ok("");
		});
		// 版本检查
		Backend.get("common/checkVersion", r -> {
			JsonObject v = Store.get("appversion", "android");
			JsonObject o = new JsonObject();
			o.addProperty("version", Store.s(v, "version"));
			o.addProperty("url", Store.s(v, "url"));
			return Backend.ok(o);
		});
		// IM (融云) token: obj.result is the token JSON as a string
		Backend.get("rongcloud/token", r -> {
			JsonObject u = r.needUser();
			JsonObject t = new JsonObject();
			t.addProperty("code", 200);
			t.addProperty("userId", Store.s(u, "id"));
			// The token is made locally from the user's signature instead of being requested from
			// the RongCloud server API, so it cannot authenticate against the real RongCloud
			// service.
			t.addProperty("token", "im-" + Req.signature(u).substring(0, 24) + "-" + Store.s(u, "id"));
			JsonObject o = new JsonObject();
			o.addProperty("result", t.toString());
			return Backend.ok(o);
		});
		// IM user info (name and avatar shown in chats)
		Backend.get("imInfo/([^/]+)", r -> {
			JsonObject u = Store.get("users", r.g(1));
			if (u == null) {
				return Backend.fail("1002", "用户不存在");
			}
			JsonObject o = new JsonObject();
			o.addProperty("userid", Store.s(u, "id"));
			o.addProperty("nickname", Store.s(u, "nickname"));
			o.addProperty("ico", Store.s(u, "ico"));
			return Backend.ok(o);
		});
		// a chat between a customer and an inspector/dealer is recorded
		Backend.get("rongcloud/rongcloudChatInfo", r -> {
			JsonObject c = new JsonObject();
			c.addProperty("customerid", r.need("customerid"));
			c.addProperty("inspectorid", r.p("inspectorid", ""));
			c.addProperty("createtime", Store.now());
			Store.add("chats", c);
			return Backend.ok(c);
		});
		Backend.get("rongcloud/chats", r -> {
			String me = Store.s(r.needUser(), "id");
			return Backend.ok(Backend.array(Store.where("chats",
					c -> me.equals(Store.s(c, "customerid")) || me.equals(Store.s(c, "inspectorid")))));
		});
		// 资讯: newest first, paged
		Backend.get("news", r -> {
			List<JsonObject> all = Store.where("news", n -> true);
			all.sort((a, b) -> Store.s(b, "createtime").compareTo(Store.s(a, "createtime")));
			return Backend.ok(Backend.array(Backend.page(all, r)), Backend.pageAttrs(all.size(), r));
		});
		// 设置里的网页
		Backend.get("page/(usehelp|aboutme|jifenrule|userregister)", r -> {
			JsonObject p = Store.get("pages", r.g(1));
			return Backend.html(Store.s(p, "title"), Store.s(p, "text"));
		});
		Backend.get("page/suggestion/([^/]*)", r -> {
			JsonObject u = Store.get("users", r.g(1));
			return Backend.html("意见反馈", (u == null ? "" : Store.s(u, "nickname") + "，") + "欢迎提出您的意见和建议。");
		});
		Backend.post("page/suggestion/([^/]*)", r -> {
			JsonObject s = new JsonObject();
			s.addProperty("userid", r.g(1));
			s.addProperty("content", r.p("content", ""));
			s.addProperty("createtime", Store.now());
			Store.add("suggestions", s);
			return Backend.html("意见反馈", "感谢您的反馈！");
		});
		// 抽奖 API (form posts, replies without the envelope)
		Backend.post("v1/?", UserApi::lottery);
		// 首页悬浮礼包 (my.service.example/api/floatico/?usermob=): shown while the user's gift bag holds unused prizes, up to two listed; no envelope
		Backend.post("api/floatico/?", r -> {
			JsonObject u = Store.find("users", "mobile", r.p("usermob", ""));
			List<JsonObject> bag = Store.where("giftbag", g -> u != null && Store.s(u, "id").equals(Store.s(g, "userid")) && "0".equals(Store.s(g, "TrophyState")));
			JsonObject o = new JsonObject();
			o.addProperty("Result", "0");
			o.addProperty("Description", "");
			o.addProperty("FloatMenu", bag.isEmpty() ? "hide" : "show");
			o.addProperty("floatimg", "http://img.carapp.example/float/gift.png");
			o.addProperty("Descriptiontop", "您有" + bag.size() + "份奖品待领取");
			o.addProperty("Descriptionbottom", "点击礼包查看");
			JsonArray gifts = new JsonArray();
			for (JsonObject g : bag.subList(0, Math.min(2, bag.size()))) {
				JsonObject x = new JsonObject();
				x.addProperty("money", Store.s(g, "TrophyName"));
				x.addProperty("txt1", "兑奖码：" + Store.s(g, "DJCode"));
				x.addProperty("txt2", "中奖时间：" + Store.s(g, "TrophyTime"));
				x.addProperty("txt3", "未领取");
				gifts.add(x);
			}
			o.add("Gift", gifts);
			return Backend.raw(o.toString());
		});
	}

	private static Backend.Reply lottery(Req r) {
		String user = r.p("UerId", "");
		if (user.isEmpty()) {
			user = r.header("X-USERID") == null ? "" : r.header("X-USERID");
		}
		final String uid = user;
		JsonObject o = new JsonObject();
		if ("7-2-1".equals(r.p("ModuleId"))) {
			// 中奖名单
			JsonArray winners = new JsonArray();
			for (JsonObject g : Store.where("giftbag", g -> true)) {
				JsonObject w = new JsonObject();
				JsonObject u = Store.get("users", Store.s(g, "userid"));
				String phone = Store.s(u, "mobile");
				String shown = phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
				w.addProperty("WinnersInfo", shown + "#" + Store.s(g, "TrophyName") + "#" + Store.s(g, "TrophyTime"));
				winners.add(w);
			}
			o.addProperty("Result", "0");
			o.add("Winners", winners);
			return Backend.raw(o.toString());
		}
		String type = r.p("PostType", "");
		if ("1".equals(type)) {
			// 兑奖码
			String code = r.p("DJCode", "").trim();
			JsonObject c = Store.find("lotterycodes", "DJCode", code);
			int wins = Store.where("giftbag", g -> uid.equals(Store.s(g, "userid"))).size();
			o.addProperty("Result", "0");
			o.addProperty("Description", "");
			o.addProperty("DJCode", code);
			o.addProperty("Winnersnumber", String.valueOf(wins));
			if (c == null) {
				o.addProperty("Message", "2");
				return Backend.raw(o.toString());
			}
			if ("1".equals(Store.s(c, "used"))) {
				o.addProperty("Result", "1");
				o.addProperty("Description", "此兑奖码已使用");
				return Backend.raw(o.toString());
			}
			if (wins >= 3) {
				return Backend.raw(o.toString());
			}
			c.addProperty("used", "1");
			award(o, c, uid);
			return Backend.raw(o.toString());
		}
		if ("2".equals(type)) {
			// 刮刮乐: one card per user a day, prizes drawn from the scratch pool
			String today = Store.now().substring(0, 10);
			if (!Store.where("scratches", s -> uid.equals(Store.s(s, "userid")) && Store.s(s, "createtime").startsWith(today)).isEmpty()) {
				o.addProperty("Result", "1");
				o.addProperty("Description", "今天已刮过奖，明天再来");
				return Backend.raw(o.toString());
			}
			JsonObject s = new JsonObject();
			s.addProperty("userid", uid);
			s.addProperty("createtime", Store.now());
			Store.add("scratches", s);
			List<JsonObject> pool = Store.where("scratchprizes", p -> true);
			JsonObject prize = pool.isEmpty() ? null : pool.get(random.nextInt(pool.size()));
			o.addProperty("Result", "0");
			o.addProperty("Description", "");
			o.addProperty("DJCode", "");
			o.addProperty("Winnersnumber", "0");
			award(o, prize, uid);
			return Backend.raw(o.toString());
		}
		// 我的礼券包
		JsonArray bages = new JsonArray();
		for (JsonObject g : Store.where("giftbag", g -> uid.equals(Store.s(g, "userid")))) {
			bages.add(g.deepCopy());
		}
		o.addProperty("Result", "0");
		o.add("Bages", bages);
		return Backend.raw(o.toString());
	}

	/** Fills the award reply from a prize (null or no TrophyName: no prize) and puts a prize in the user's bag. */
	private static void award(JsonObject o, JsonObject prize, String uid) {
		String name = Store.s(prize, "TrophyName");
		o.addProperty("Message", name.isEmpty() ? "0" : "1");
		o.addProperty("TrophyName", name);
		o.addProperty("TrophyPIC", Store.s(prize, "TrophyPIC"));
		o.addProperty("TrophyTypeId", Store.s(prize, "TrophyTypeId"));
		o.addProperty("TrophyId", Store.s(prize, "TrophyId"));
		o.addProperty("ShareTrophyUrl", "http://share.app.example/share/share.html");
		o.addProperty("ShareTrophyTxt", name.isEmpty() ? "快来试试手气" : "我抽中了" + name);
		o.addProperty("ShareTrophyPic", "http://share.app.example/images/sharejiangpin/0.jpg");
		if (!name.isEmpty()) {
			JsonObject g = new JsonObject();
			g.addProperty("userid", uid);
			g.addProperty("DJCode", Store.s(o, "DJCode"));
			g.addProperty("TrophyName", name);
			g.addProperty("TrophyPic", Store.s(prize, "TrophyPIC"));
			g.addProperty("TrophyState", "0");
			g.addProperty("TrophyTime", Store.now());
			g.addProperty("TrophyTel", "");
			g.addProperty("TrophyAddres1", "");
			g.addProperty("TrophyAddres2", "");
			Store.add("giftbag", g);
		}
	}

	/** What the app keeps after login or registration (MyInfoBean). */
	static JsonObject info(JsonObject u) {
		JsonObject o = new JsonObject();
		o.addProperty("userid", Store.s(u, "id"));
		for (String k : new String[] { "nickname", "iscardealer", "shuoshuo", "businesstype", "sign", "authtoken",
				"mobile", "ico", "ischecker", "companyname", "cardealertype" }) {
			o.addProperty(k, Store.s(u, k));
		}
		return o;
	}

	private static void checkPhone(String phone) {
		if (!phone.matches("1\\d{10}")) {
			throw new Backend.Fail("1001", "请输入有效的手机号");
		}
	}

	private static void checkCaptcha(String phone, String code) {
		if (code == null || !code.equals(captchas.get(phone))) {
			throw new Backend.Fail("1001", "验证码错误");
		}
	}

	private static String checkPasswords(Req r) {
		String pw = r.need("plainPassword");
		if (pw.length() < 6) {
			throw new Backend.Fail("1001", "请输入至少6位数密码");
		}
		if (!pw.equals(r.p("replainPassword"))) {
			throw new Backend.Fail("1001", "两次输入的密码不一致");
		}
		return pw;
	}
}
