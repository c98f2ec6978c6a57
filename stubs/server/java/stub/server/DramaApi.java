// The backend stand-in's drama endpoints: detail-page data, reward report + unlock, circle red packet, watch record.
package stub.server;

import static stub.server.StubServer.ROUTES;
import static stub.server.StubServer.find;
import static stub.server.StubServer.next;
import static stub.server.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class DramaApi {
    static void register() {
        ROUTES.put("drama/home", DramaApi::home);
        ROUTES.put("drama/reward", DramaApi::reward);
        ROUTES.put("drama/unlock", DramaApi::unlock);
        ROUTES.put("drama/circle_red", p -> pay("circle_gold", "circle_yb"));
        ROUTES.put("drama/watch", DramaApi::watch);
    }

    static JsonObject drama(JsonObject p) {
        return find(obj("drama").getAsJsonArray("dramas"), "id", p.get("drama_id").getAsString(), "短剧不存在");
    }

    /** The user's one wallet, which the feed, detail and withdraw pages read and change; its rates are units per yuan. */
    static JsonObject wallet() {
        return obj("drama").getAsJsonObject("wallet");
    }

    /** Balances, the user's unlocked episodes (free ones apart) and the page settings. */
    static Object home(JsonObject p) {
        JsonObject d = drama(p);
        JsonObject out = obj("drama").getAsJsonObject("settings").deepCopy();
        out.addProperty("gold", wallet().get("gold").getAsString());
        out.add("ybgold", wallet().get("yb"));
        out.add("duanju_mianfei_num", d.get("free"));
        out.add("ji_shu", d.get("ji_shu").deepCopy());
        return out;
    }

    /** A watched reward video: a red id the unlock spends once. */
    static Object reward(JsonObject p) {
        String id = "r" + next("red_id", Integer.MAX_VALUE);
        obj("drama").getAsJsonObject("rewards").addProperty(id, false);
        JsonObject out = new JsonObject();
        out.addProperty("red_id", id);
        out.add("adEcpm", p.get("ad_ecpm"));
        return out;
    }

    /** Spends the red id: remembers the episodes and pays the unlock reward. */
    static Object unlock(JsonObject p) {
        JsonObject rewards = obj("drama").getAsJsonObject("rewards");
        String redId = p.get("red_id").getAsString();
        if (!rewards.has(redId) || rewards.get(redId).getAsBoolean()) throw new StubServer.ApiError(400, "奖励无效");
        JsonArray jiShu = drama(p).getAsJsonArray("ji_shu");
        for (String s : p.get("ji_shu").getAsString().split(",")) {
            JsonElement e = new com.google.gson.JsonPrimitive(Integer.parseInt(s.trim()));
            if (!jiShu.contains(e)) jiShu.add(e);
        }
        rewards.addProperty(redId, true);
        JsonObject out = pay("unlock_gold", "unlock_yb");
        out.add("jiShu", jiShu.deepCopy());
        return out;
    }

    /** Adds the configured gold and yuanbao to the wallet; answers what was paid. */
    static JsonObject pay(String goldKey, String ybKey) {
        JsonObject s = obj("drama").getAsJsonObject("settings");
        int gold = s.get(goldKey).getAsInt(), yb = s.get(ybKey).getAsInt();
        wallet().addProperty("gold", wallet().get("gold").getAsInt() + gold);
        wallet().addProperty("yb", wallet().get("yb").getAsInt() + yb);
        JsonObject out = new JsonObject();
        out.addProperty("gold", String.valueOf(gold));
        out.addProperty("yb", String.valueOf(yb));
        return out;
    }

    /** Last-watched list, newest first, one entry per drama. */
    static Object watch(JsonObject p) {
        JsonArray list = obj("drama").getAsJsonArray("watch");
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getAsJsonObject().get("drama_id").getAsString().equals(p.get("drama_id").getAsString())) list.remove(i);
        }
        JsonArray out = new JsonArray();
        out.add(p);
        out.addAll(list);
        obj("drama").add("watch", out);
        return p;
    }
}
