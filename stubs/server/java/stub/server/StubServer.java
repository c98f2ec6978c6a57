// Stand-in for the app's backend, which can't be had: a small HTTP server on the loopback address.
// POST path with a JSON object of parameters; answers {code, msg, data} (code 200 = ok).
// State lives in memory, seeded from the JSON files in stubs/server/data at every start.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class StubServer {
    static final Gson GSON = new Gson();
    /** Endpoints: path (without the leading slash) to handler of the request's parameters. */
    static final Map<String, Function<JsonObject, Object>> ROUTES = new HashMap<>();
    /** The data files by name (file name without .json); handlers read and change them. */
    public static final Map<String, JsonElement> DB = new HashMap<>();
    private static final Map<String, Integer> COUNTERS = new HashMap<>();
    private static HttpServer server;

    static {
        ToolApi.register();
        WithdrawApi.register();
        LoginApi.register();
        DramaApi.register();
        FeedApi.register();
        AccountApi.register();
        LotteryApi.register();
    }

    /** A failure the app receives as {code, msg}. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Starts on the port (0: a free one) with fresh data; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        DB.clear();
        COUNTERS.clear();
        File[] files = new File(System.getProperty("stub.data", "stubs/server/data")).listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) throw new IOException("no data dir; run from the project root or set -Dstub.data");
        for (File f : files) DB.put(f.getName().replace(".json", ""), GSON.fromJson(Files.readString(f.toPath()), JsonElement.class));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::dispatch);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The base URL the app is pointed at. */
    public static String url() {
        InetSocketAddress a = server.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/";
    }

    /** Rotates through 0..size-1 per key (from 0 again after every start). */
    static synchronized int next(String key, int size) {
        return (COUNTERS.merge(key, 1, Integer::sum) - 1) % size;
    }

    static JsonObject obj(String name) {
        return DB.get(name).getAsJsonObject();
    }

    /** The element of the data array whose "key" field equals value, or an ApiError 404 with msg. */
    static JsonObject find(JsonArray list, String key, String value, String msg) {
        for (JsonElement e : list) if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        throw new ApiError(404, msg);
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        JsonObject out = new JsonObject();
        try {
            JsonObject params = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            Function<JsonObject, Object> route = ROUTES.get(ex.getRequestURI().getPath().substring(1));
            if (route == null) throw new ApiError(404, "接口不存在");
            out.add("data", GSON.toJsonTree(route.apply(params == null ? new JsonObject() : params)));
            out.addProperty("code", 200);
            out.addProperty("msg", "ok");
        } catch (ApiError e) {
            out.addProperty("code", e.code);
            out.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            out.addProperty("code", 500);
            out.addProperty("msg", "服务器错误");
        }
        byte[] body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Usage: StubServer [port]; the port also comes from -Dstub.port (default 8765). */
    public static void main(String[] args) throws IOException {
        int port = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8765")));
        System.out.println("backend stand-in on " + url() + " (port " + port + ")");
    }
}
