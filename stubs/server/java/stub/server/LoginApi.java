// The backend stand-in's sign-in endpoints: sessions for WeChat and Alipay accounts, the RTA
// user's automatic withdrawal. Users are kept by account, so signing in again finds the same one.
package stub.server;

import static stub.server.StubServer.ROUTES;
import static stub.server.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Map;

class LoginApi {
    static void register() {
        // the sign-in stand-ins' auth codes name the account: "wx-<openid>", "zfb-<user id>"
        ROUTES.put("login/code", p -> session("wx", code(p, "code", "wx-"), "微信用户"));
        ROUTES.put("login/wechat", p -> session("wx", p.get("openid").getAsString(), p.get("nickname").getAsString()));
        ROUTES.put("login/alipay", p -> session("zfb", code(p, "auth_code", "zfb-"), "支付宝用户"));
        ROUTES.put("login/rta_withdraw", LoginApi::rtaWithdraw);
    }

    static String code(JsonObject p, String key, String prefix) {
        String code = p.has(key) ? p.get(key).getAsString() : "";
        if (!code.startsWith(prefix) || code.length() == prefix.length()) throw new StubServer.ApiError(400, "授权码无效");
        return code.substring(prefix.length());
    }

    /** The account's user, made on its first sign-in, with its token and RTA flags. */
    static Object session(String type, String account, String nickname) {
        JsonObject users = obj("login").getAsJsonObject("users");
        String id = type + ":" + account;
        if (!users.has(id)) {
            JsonObject u = new JsonObject();
            u.addProperty("id", id);
            u.addProperty("nickname", nickname);
            u.addProperty("token", "tk-" + (users.size() + 1));
            u.addProperty("is_rta_target", type.equals("zfb") && obj("login").getAsJsonArray("rta_targets").contains(new JsonPrimitive(account)));
            u.addProperty("rta_is_tx", false);
            users.add(id, u);
        }
        // a WeChat sign-in binds WeChat for payouts (payway 1)
        if (type.equals("wx")) WithdrawApi.user().addProperty("wechat_bound", true);
        JsonObject u = users.getAsJsonObject(id), out = new JsonObject(), user = new JsonObject();
        user.add("id", u.get("id"));
        user.add("nickname", u.get("nickname"));
        out.add("token", u.get("token"));
        out.add("user", user);
        out.add("is_rta_target", u.get("is_rta_target"));
        out.add("rta_is_tx", u.get("rta_is_tx"));
        return out;
    }

    /** Pays the RTA user the amount of the data once; a second time is refused. */
    static Object rtaWithdraw(JsonObject p) {
        String token = p.has("token") ? p.get("token").getAsString() : "";
        for (Map.Entry<String, JsonElement> e : obj("login").getAsJsonObject("users").entrySet()) {
            JsonObject u = e.getValue().getAsJsonObject();
            if (!u.get("token").getAsString().equals(token)) continue;
            if (!u.get("is_rta_target").getAsBoolean()) throw new StubServer.ApiError(400, "不符合打款条件");
            if (u.get("rta_is_tx").getAsBoolean()) throw new StubServer.ApiError(400, "已经打款过了");
            u.addProperty("rta_is_tx", true);
            JsonObject out = new JsonObject();
            out.add("money", obj("login").get("rta_money"));
            return out;
        }
        throw new StubServer.ApiError(401, "请先登录");
    }
}
