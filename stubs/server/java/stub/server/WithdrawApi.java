// The backend stand-in's withdraw endpoints: the wallet's balances (DramaApi's) and withdraw options, binding Alipay,
// the captcha and phone checks, reward videos watched today and the withdrawal itself.
package stub.server;

import static stub.server.StubServer.ROUTES;
import static stub.server.StubServer.find;
import static stub.server.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Locale;

class WithdrawApi {
    static void register() {
        ROUTES.put("withdraw/info", p -> info());
        ROUTES.put("withdraw/bind_alipay", p -> flag("alipay_bound", true));
        ROUTES.put("withdraw/captcha", p -> flag("captcha_ok", pass(p, "validate", "captcha_pass") && !str(p, "captcha_id").isEmpty()));
        ROUTES.put("withdraw/phone", p -> flag("phone_ok", pass(p, "token", "phone_pass") && !str(p, "access_token").isEmpty()));
        ROUTES.put("withdraw/video", p -> {
            user().addProperty("day_video", user().get("day_video").getAsInt() + 1);
            return user().get("day_video");
        });
        ROUTES.put("withdraw/pay", WithdrawApi::pay);
    }

    /** The one account's withdraw state (the stand-in serves a single signed-in user). */
    static JsonObject user() {
        return obj("withdraw").getAsJsonObject("default");
    }

    static String str(JsonObject p, String key) {
        return p.has(key) ? p.get(key).getAsString() : "";
    }

    static boolean pass(JsonObject p, String key, String passKey) {
        return str(p, key).equals(obj("withdraw").get(passKey).getAsString());
    }

    static JsonObject flag(String key, boolean value) {
        if (value) user().addProperty(key, true);
        JsonObject out = new JsonObject();
        out.addProperty("result", value);
        return out;
    }

    /** The wallet's "gold" or "yb" in yuan, at the wallet's rate. */
    static String yuan(String what) {
        JsonObject w = DramaApi.wallet();
        return String.format(Locale.ROOT, "%.2f", w.get(what).getAsDouble() / w.get(what + "_rate").getAsDouble());
    }

    static Object info() {
        JsonObject u = user(), out = new JsonObject(), list = new JsonObject();
        JsonArray gold = u.getAsJsonArray("gold_options").deepCopy();
        for (JsonElement e : gold) e.getAsJsonObject().add("dayVideo", u.get("day_video"));
        list.add("userGoldList", gold);
        list.add("userYbList", u.get("yb_options"));
        out.add("lList", list);
        out.add("isVerifyCaptcha", u.get("verify_captcha"));
        out.addProperty("goldToYuan", yuan("gold"));
        out.addProperty("userGoldNum", DramaApi.wallet().get("gold").getAsLong());
        out.addProperty("userYbNum", DramaApi.wallet().get("yb").getAsLong());
        out.addProperty("ybToYuan", yuan("yb"));
        out.addProperty("glGuiZeUrl", "https://example.com/withdraw/rules");
        out.addProperty("ybGuiZeUrl", "https://example.com/withdraw/yb-rules");
        out.addProperty("tiXianTaDayNum", 100 + u.getAsJsonArray("paid").size());
        out.addProperty("sjtxSwitch", 1);
        out.addProperty("sjtxToday", u.getAsJsonArray("paid").size() > 0);
        out.add("payNum1", u.get("pays_left"));
        out.add("payNum2", u.get("pays_left"));
        out.add("yzsm", obj("withdraw").get("yzsm"));
        return out;
    }

    static void check(boolean ok, String msg) {
        if (!ok) throw new StubServer.ApiError(400, msg);
    }

    /** Pays an option out of its balance ("type" 1 red packet, 2 yuanbao; "payway" 1 WeChat, 2 Alipay). */
    static Object pay(JsonObject p) {
        JsonObject u = user(), w = DramaApi.wallet();
        boolean gold = str(p, "type").equals("1");
        JsonObject option = gold ? find(u.getAsJsonArray("gold_options"), "withdrawId", str(p, "id"), "提现档位不存在")
                : find(u.getAsJsonArray("yb_options"), "id", str(p, "id"), "提现档位不存在");
        double money = option.get("money").getAsDouble();
        String what = gold ? "gold" : "yb";
        check(money <= Double.parseDouble(yuan(what)), gold ? "余额不足" : "元宝不足");
        check(u.get("pays_left").getAsInt() > 0, "今日付款次数超过限制，请明日再来！");
        if (gold) check(option.get("needVideo").getAsInt() <= u.get("day_video").getAsInt(), "请先观看视频");
        check(!str(p, "payway").equals("1") || u.has("wechat_bound") && u.get("wechat_bound").getAsBoolean(), "请先绑定微信");
        check(!str(p, "payway").equals("2") || u.has("alipay_bound") && u.get("alipay_bound").getAsBoolean(), "请先绑定支付宝");
        check(!u.get("verify_captcha").getAsBoolean() || u.has("captcha_ok"), "请先完成安全验证");
        check(option.get("isVerifyPhone").getAsInt() != 1 || u.has("phone_ok"), "请先完成手机验证");
        u.remove("captcha_ok");
        w.addProperty(what, w.get(what).getAsLong() - Math.round(money * w.get(what + "_rate").getAsDouble()));
        u.addProperty("pays_left", u.get("pays_left").getAsInt() - 1);
        JsonObject paid = new JsonObject();
        paid.addProperty("type", what);
        paid.addProperty("money", money);
        paid.add("payway", p.get("payway"));
        u.getAsJsonArray("paid").add(paid);
        return paid;
    }
}
