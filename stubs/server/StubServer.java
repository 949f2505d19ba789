/*
 * Stand-in for the app's own server (which can't be had here): a small JDK HTTP server on 127.0.0.1 that answers
 * the AppApi endpoints the app's jobs call, in the ResponseResult envelope ({code, success, mess, data,
 * totalCount}; code 10000 with success true is a success). It starts from seed.json beside this file and keeps in
 * memory what it is sent. It also serves the files under "files" in the store (the seed's pictures, and what is
 * uploaded) at their paths; an address on http://127.0.0.1/ (no port) in what it answers names the stand-in itself,
 * and goes out with its port.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static final int OK = 10000;

    /** What one call hands to an endpoint: its query and form fields, and the raw body. */
    public static class Call {
        public final Map<String, String> params = new HashMap<>();
        public String body = "";
        /** The body as sent (an upload's file bytes are read from it). */
        public byte[] raw = new byte[0];
        /** The account whose issued token came in the userToken header, or null. */
        public JsonObject user;

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Function<Call, JsonObject>> endpoints = new HashMap<>();
    private final java.util.Set<String> open = new java.util.HashSet<>();
    public final JsonObject store;
    private HttpServer http;
    private int port;

    public StubServer(String seedFile) throws IOException {
        store = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        onOpen("api/user/getUpdate", call -> ok(store.get("appVersion")));
        onOpen("api/user/android/login", this::login);
        LoginApi.register(this);
        ProjectApi.register(this);
        CustomerApi.register(this);
        OrderApi.register(this);
        HomeApi.register(this);
        MineApi.register(this);
    }

    /** An endpoint that answers without a login (the others refuse a call without an issued token). */
    public void onOpen(String path, Function<Call, JsonObject> endpoint) {
        open.add(path);
        on(path, endpoint);
    }

    /** Adds an endpoint: the path as AppApi names it, and what it answers. Each module's file adds its own. */
    public void on(String path, Function<Call, JsonObject> endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Starts on 127.0.0.1 at the given port (0 takes a free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        this.port = http.getAddress().getPort();
        return this.port;
    }

    public void stop() {
        http.stop(0);
    }

    public JsonObject user(String field, String value) {
        for (JsonElement user : store.getAsJsonArray("users")) {
            JsonElement own = user.getAsJsonObject().get(field);
            if (own != null && value.equals(own.getAsString())) return user.getAsJsonObject();
        }
        return null;
    }

    private JsonObject login(Call call) {
        JsonObject user = user("phone", call.get("phone"));
        if (user == null) return fail(10001, "账号不存在");
        if (!user.get("loginPwd").getAsString().equals(call.get("loginPwd"))) return fail(10001, "密码错误");
        JsonObject info = user.deepCopy();
        String token = UUID.randomUUID().toString();
        info.addProperty("userToken", token);
        info.addProperty("deviceNo", call.get("deviceNo"));
        user.addProperty("userToken", token);
        return ok(info);
    }

    /**
     * Keeps the file part of a multipart upload under /upload/{folder}/{its name} and answers its address, or null
     * when the call carries no named file.
     */
    public String keep(Call call, String folder) {
        String text = new String(call.raw, StandardCharsets.ISO_8859_1);
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(text);
        if (!name.find() || name.group(1).isEmpty()) return null;
        int from = text.indexOf("\r\n\r\n", name.end()) + 4;
        int to = text.indexOf("\r\n" + text.substring(0, text.indexOf("\r\n")), from);
        String path = "/upload/" + folder + "/" + new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        store.getAsJsonObject("files").addProperty(path, Base64.getEncoder().encodeToString(Arrays.copyOfRange(call.raw, from, to)));
        return "http://127.0.0.1:" + port + path;
    }

    /** A stored item's field as text; "" where the item, the field or its value is missing. */
    public static String str(JsonObject item, String field) {
        JsonElement value = item == null ? null : item.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A sent number, 0 where it does not parse. */
    public static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", OK);
        result.addProperty("success", true);
        result.addProperty("mess", "操作成功");
        result.add("data", data);
        if (data instanceof JsonArray) result.addProperty("totalCount", ((JsonArray) data).size());
        return result;
    }

    public static JsonObject fail(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("success", false);
        result.addProperty("mess", message);
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        JsonElement file;
        synchronized (this) {
            file = store.getAsJsonObject("files").get("/" + path);
        }
        if (file != null) {
            send(exchange, 200, URLConnection.guessContentTypeFromName(path), Base64.getDecoder().decode(file.getAsString()));
            return;
        }
        Call call = new Call();
        String token = exchange.getRequestHeaders().getFirst("userToken");
        call.raw = exchange.getRequestBody().readAllBytes();
        call.body = new String(call.raw, StandardCharsets.UTF_8);
        parse(exchange.getRequestURI().getRawQuery(), call.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(call.body, call.params);
        Function<Call, JsonObject> endpoint = endpoints.get(path);
        byte[] answer;
        int status = 200;
        synchronized (this) {
            call.user = token == null || token.isEmpty() ? null : user("userToken", token);
            JsonObject result = endpoint == null ? new JsonObject()
                    : call.user == null && !open.contains(path) ? fail(10002, "登录已过期，请重新登录") : endpoint.apply(call);
            answer = gson.toJson(result).replace("http://127.0.0.1/", "http://127.0.0.1:" + port + "/")
                    .getBytes(StandardCharsets.UTF_8);
            if (endpoint == null) status = 404;
        }
        send(exchange, status, "application/json; charset=utf-8", answer);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
