// The backend stand-in's drama-feed endpoints: header data, RTA check + withdrawal, 7-day sign-in,
// the new-user red packet (paid once) and the last-watched list (the watch records DramaApi keeps).
package stub.server;

import static stub.server.StubServer.ROUTES;
import static stub.server.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.LocalDate;

class FeedApi {
    static void register() {
        ROUTES.put("feed/home", FeedApi::home);
        ROUTES.put("feed/rta_check", p -> rta());
        ROUTES.put("feed/rta_withdraw", p -> once("rta_paid", "已提现", "rta_money"));
        ROUTES.put("feed/sign_in_data", p -> signInData());
        ROUTES.put("feed/sign_in", p -> signIn());
        ROUTES.put("feed/new_user_red", p -> newUserRed());
        ROUTES.put("feed/last_watch", p -> lastWatch());
    }

    static JsonObject feed() {
        return obj("feed");
    }

    static JsonObject settings() {
        return feed().getAsJsonObject("settings");
    }

    static boolean signedToday() {
        return feed().get("last_sign_date").getAsString().equals(LocalDate.now().toString());
    }

    static int signedDays() {
        return feed().get("signed_days").getAsInt();
    }

    static Object home(JsonObject p) {
        JsonObject s = settings(), out = new JsonObject();
        out.add("gold", DramaApi.wallet().get("gold"));
        out.addProperty("ybgold", DramaApi.wallet().get("yb").getAsString());
        for (String k : new String[]{"gold_dan_wei", "ybgold_dan_wei", "qidong_chaping_switch", "frequency_back_drama_play"}) out.add(k, s.get(k));
        JsonArray days = s.getAsJsonArray("sign_days");
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement d : days) total = total.add(d.getAsBigDecimal());
        out.addProperty("sign_total_money", total.toPlainString());
        boolean open = signedDays() < days.size();
        out.addProperty("sign_icon_switch", open);
        out.addProperty("sign_pop_switch", open && !signedToday());
        return out;
    }

    static Object rta() {
        JsonObject out = new JsonObject();
        out.addProperty("is_rta_target", settings().get("rta_target").getAsBoolean() && !feed().get("rta_paid").getAsBoolean());
        out.add("money", settings().get("rta_money"));
        return out;
    }

    /** Pays what settings[amountKey] names once: the flag remembers it. */
    static JsonObject once(String flag, String doneMsg, String amountKey) {
        if (feed().get(flag).getAsBoolean()) throw new StubServer.ApiError(400, doneMsg);
        feed().addProperty(flag, true);
        JsonObject out = new JsonObject();
        out.add("money", settings().get(amountKey));
        return out;
    }

    static Object signInData() {
        JsonObject out = new JsonObject();
        out.add("days", settings().get("sign_days"));
        out.addProperty("signed_days", signedDays());
        out.addProperty("signed_today", signedToday());
        return out;
    }

    /** Signs the next day, once a day; answers the day's money. */
    static Object signIn() {
        JsonArray days = settings().getAsJsonArray("sign_days");
        if (signedToday() || signedDays() >= days.size()) throw new StubServer.ApiError(400, "今日已签到");
        JsonObject out = new JsonObject();
        out.add("money", days.get(signedDays()));
        feed().addProperty("signed_days", signedDays() + 1);
        feed().addProperty("last_sign_date", LocalDate.now().toString());
        return out;
    }

    /** The new user's red packet: gold into the wallet, once. */
    static Object newUserRed() {
        String gold = once("red_paid", "已领取", "hongbao_gold").get("money").getAsString();
        DramaApi.wallet().addProperty("gold", DramaApi.wallet().get("gold").getAsInt() + Integer.parseInt(gold));
        JsonObject out = new JsonObject();
        out.addProperty("hongbao_gold", gold);
        return out;
    }

    /** The watch records as drama items, newest first. */
    static Object lastWatch() {
        JsonArray out = new JsonArray();
        for (JsonElement e : obj("drama").getAsJsonArray("watch")) {
            JsonObject w = e.getAsJsonObject(), d = new JsonObject();
            d.add("id", w.get("drama_id"));
            d.add("title", w.get("title"));
            d.add("coverImage", w.get("cover_image"));
            d.add("current", w.get("index"));
            d.add("total", w.get("total"));
            out.add(d);
        }
        return out;
    }
}
