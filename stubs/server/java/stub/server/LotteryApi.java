// The backend stand-in's nine-grid lottery: the user's grid and videos left, the draw after a reward video
// (a cell from the data's draw order, remembered, its money paid into the lottery balance) and its withdrawal,
// which takes the withdraw endpoints' checks (bound WeChat or Alipay, captcha, payments left).
package stub.server;

import static stub.server.StubServer.ROUTES;
import static stub.server.StubServer.obj;
import static stub.server.WithdrawApi.check;
import static stub.server.WithdrawApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class LotteryApi {
    static void register() {
        ROUTES.put("lottery/config", p -> config());
        // status 1: the grid was shown; 2: its reward video paid out, so the draw runs
        ROUTES.put("lottery/ad", p -> str(p, "status").equals("2") ? draw() : null);
        ROUTES.put("lottery/withdraw", LotteryApi::withdraw);
    }

    static JsonObject user() {
        return obj("lottery").getAsJsonObject("default");
    }

    static int num(String key) {
        return user().get(key).getAsInt();
    }

    static Object config() {
        JsonObject out = new JsonObject();
        JsonArray cells = obj("lottery").getAsJsonArray("prizes").deepCopy();
        out.add("cjData", cells);
        out.addProperty("jlspNum", String.valueOf(num("videos")));
        if (num("videos") == 0) out.add("redInfo", obj("lottery").get("red_info"));
        return out;
    }

    static Object draw() {
        JsonObject u = user(), w = WithdrawApi.user(), out = new JsonObject();
        check(num("videos") > 0, "今日抽奖次数已用完");
        JsonArray order = obj("lottery").getAsJsonArray("draw_order");
        int cell = order.get(num("draws") % order.size()).getAsInt();
        String money = obj("lottery").getAsJsonArray("prizes").get(cell).getAsJsonObject().get("money").getAsString();
        u.addProperty("draws", num("draws") + 1);
        u.addProperty("videos", num("videos") - 1);
        u.addProperty("won", cell);
        u.addProperty("balance", u.get("balance").getAsDouble() + Double.parseDouble(money));
        out.addProperty("index", cell);
        out.addProperty("money", money);
        out.add("balance", u.get("balance"));
        out.addProperty("withdrawId", "lottery-" + num("draws"));
        out.addProperty("type", "3");
        out.add("bindZfb", w.get("alipay_bound"));
        out.add("bindWx", w.get("wechat_bound"));
        out.addProperty("verifyCaptcha", w.get("verify_captcha").getAsBoolean() && !w.has("captcha_ok"));
        out.addProperty("captchaId", "cap-1");
        out.addProperty("verifyMode", "MODE_CAPTCHA");
        return out;
    }

    /** Pays "money" out of the lottery balance ("payway" 1 WeChat, 2 Alipay). */
    static Object withdraw(JsonObject p) {
        JsonObject u = user(), w = WithdrawApi.user(), paid = new JsonObject();
        double money = Double.parseDouble(str(p, "money"));
        check(money > 0 && money <= u.get("balance").getAsDouble(), "余额不足");
        check(w.get("pays_left").getAsInt() > 0, "今日付款次数超过限制，请明日再来！");
        check(!str(p, "payway").equals("1") || w.get("wechat_bound").getAsBoolean(), "请先绑定微信");
        check(!str(p, "payway").equals("2") || w.get("alipay_bound").getAsBoolean(), "请先绑定支付宝");
        check(!w.get("verify_captcha").getAsBoolean() || w.has("captcha_ok"), "请先完成安全验证");
        w.remove("captcha_ok");
        u.addProperty("balance", u.get("balance").getAsDouble() - money);
        w.addProperty("pays_left", w.get("pays_left").getAsInt() - 1);
        paid.addProperty("type", "lottery");
        paid.addProperty("money", money);
        paid.add("payway", p.get("payway"));
        w.getAsJsonArray("paid").add(paid);
        return paid;
    }
}
