// The backend stand-in's tool endpoints: couplet, user centre, version, idiom game, driving test, app config.
package stub.server;

import static stub.server.StubServer.ROUTES;
import static stub.server.StubServer.find;
import static stub.server.StubServer.next;
import static stub.server.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ToolApi {
    static void register() {
        ROUTES.put("tool/couplet", p -> couplet());
        ROUTES.put("tool/user", p -> StubServer.DB.get("user"));
        ROUTES.put("tool/version", p -> StubServer.DB.get("version"));
        ROUTES.put("idiom/question", p -> question());
        ROUTES.put("idiom/answer", ToolApi::answer);
        ROUTES.put("idiom/info", ToolApi::info);
        ROUTES.put("idiom/collect", ToolApi::collect);
        ROUTES.put("drive/kaoti", ToolApi::kaoTi);
        ROUTES.put("app/config", p -> StubServer.DB.get("config"));
    }

    /** The next couplet of the data: another one on every request. */
    static Object couplet() {
        JsonArray all = StubServer.DB.get("couplets").getAsJsonArray();
        JsonObject out = new JsonObject();
        out.add("dui_lian", all.get(next("couplet", all.size())));
        return out;
    }

    static JsonObject idiom(String id) {
        return find(obj("idioms").getAsJsonArray("idioms"), "id", id, "成语不存在");
    }

    static JsonObject questionById(String id) {
        return find(obj("idioms").getAsJsonArray("questions"), "id", id, "题目不存在");
    }

    /** The next question: its idioms as cells ("_" in "shown" is a blank) and the blanked characters as keys. */
    static Object question() {
        JsonArray all = obj("idioms").getAsJsonArray("questions");
        JsonObject q = all.get(next("question", all.size())).getAsJsonObject();
        JsonArray cells = new JsonArray();
        List<String> keys = new ArrayList<>();
        for (JsonElement e : q.getAsJsonArray("idioms")) {
            JsonObject i = e.getAsJsonObject();
            String name = idiom(i.get("idiom_id").getAsString()).get("name").getAsString();
            String shown = i.get("shown").getAsString();
            for (int k = 0; k < shown.length(); k++) {
                boolean blank = shown.charAt(k) == '_';
                if (blank) keys.add(name.substring(k, k + 1));
                JsonObject cell = new JsonObject();
                cell.add("idiom_id", i.get("idiom_id"));
                cell.addProperty("inputStr", blank ? "" : shown.substring(k, k + 1));
                cell.addProperty("status", blank ? 0 : 1);
                cells.add(cell);
            }
        }
        Collections.sort(keys);
        JsonObject data = new JsonObject();
        data.add("id", q.get("id"));
        data.add("question", cells);
        data.add("keys", StubServer.GSON.toJsonTree(keys));
        return wrap("data", data);
    }

    /** The idioms that answer a question. */
    static Object answer(JsonObject p) {
        JsonArray names = new JsonArray();
        for (JsonElement e : questionById(p.get("id").getAsString()).getAsJsonArray("idioms")) {
            JsonObject n = new JsonObject();
            n.add("idiom_id", e.getAsJsonObject().get("idiom_id"));
            n.add("name", idiom(n.get("idiom_id").getAsString()).get("name"));
            names.add(n);
        }
        return wrap("data", wrap("question", names));
    }

    static Object info(JsonObject p) {
        JsonObject info = idiom(p.get("id").getAsString()).deepCopy();
        String name = info.get("name").getAsString();
        for (int k = 0; k < 4; k++) info.addProperty("word" + (k + 1), name.substring(k, k + 1));
        return wrap("info", info);
    }

    /** Collects an idiom once; it stays collected. */
    static Object collect(JsonObject p) {
        JsonObject idiom = idiom(p.get("id").getAsString());
        if (idiom.get("is_collection").getAsInt() == 1) throw new StubServer.ApiError(400, "已经收藏过了");
        idiom.addProperty("is_collection", 1);
        JsonObject out = new JsonObject();
        out.add("idiom_id", idiom.get("id"));
        out.addProperty("is_collection", 1);
        return out;
    }

    /** Questions of a licence type ("subject", as the app sends it) and 科目 ("model"), by page; "rand" is a random paper. */
    static Object kaoTi(JsonObject p) {
        List<JsonElement> pool = new ArrayList<>();
        for (JsonElement e : StubServer.DB.get("drive").getAsJsonArray()) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("subject").equals(p.get("subject")) && q.get("model").equals(p.get("model"))) pool.add(q);
        }
        if (pool.isEmpty()) throw new StubServer.ApiError(404, "暂无题目");
        int size = p.get("page_size").getAsInt(), page = p.get("page").getAsInt();
        if ("rand".equals(p.get("test_type").getAsString())) {
            Collections.shuffle(pool);
            pool = pool.subList(0, Math.min(size, pool.size()));
            page = 1;
        }
        int from = Math.min((page - 1) * size, pool.size());
        JsonObject out = new JsonObject();
        out.addProperty("total_page", (pool.size() + size - 1) / size);
        out.add("kao_ti", StubServer.GSON.toJsonTree(pool.subList(from, Math.min(from + size, pool.size()))));
        return out;
    }

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }
}
