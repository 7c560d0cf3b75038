/*
 * Stand-in for the app's own server (the one API_TV, API_User and API_AD call), which can't be had.
 * It answers those calls from the data files in stubs/stubserver/app-data (read relative to the
 * project folder) and keeps logins and ad reports in memory. "{server}" in the data is this
 * server's address; /img/NAME serves app-data/img/NAME.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.video.lizhi.server.api.API_Base;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * start() binds a loopback port that the system picks and sets API_Base.SERVER_PROPERTY to its
 * address. The query and the form body are merged into one map, and the body wins on a repeated
 * key. answer() runs under the server's lock, so logins, new users and stored reports never
 * interleave. Every JSON reply goes out with HTTP status 200: a Refusal puts its 400, 401 or 404
 * and its message in the code and msg fields, while a success puts 200, "ok" and the data there.
 * Users and tokens added at run time live only in memory and are never written back to the data
 * files.
 */
public class AppStubServer {

    public static final Path DATA = Paths.get("stubs", "stubserver", "app-data");
    private static final int PAGE = 20;

    private final HttpServer server;
    private final String address;
    private final JsonObject actors = read("actors.json").getAsJsonObject();
    private final JsonObject notVideo = read("not_video.json").getAsJsonObject();
    private final JsonArray users = read("users.json").getAsJsonArray();
    private final JsonObject readLists = read("read_list.json").getAsJsonObject();
    private final JsonObject catalogue = read("catalogue.json").getAsJsonObject();
    private final JsonObject ads = read("ads.json").getAsJsonObject();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<JsonObject> adReports = new ArrayList<>();

    /** An answer with the server's error code. */
    private static class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private AppStubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port and points the app at it (API_Base.SERVER_PROPERTY). */
    public static AppStubServer start() throws IOException {
        AppStubServer stub = new AppStubServer();
        System.setProperty(API_Base.SERVER_PROPERTY, stub.address);
        return stub;
    }

    /** The ad reports received so far, each with its "kind" (path, time, fx) and fields. */
    public synchronized List<JsonObject> adReports() {
        return new ArrayList<>(adReports);
    }

    private static JsonElement read(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("app stub server data: " + e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            Path file = DATA.resolve("img").resolve(Paths.get(path).getFileName().toString());
            byte[] bytes = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
            send(exchange, bytes.length > 0 ? 200 : 404, "image/png", bytes);
            return;
        }
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        JsonObject answer = new JsonObject();
        try {
            JsonElement data;
            synchronized (this) {
                data = answer(path, params);
            }
            answer.addProperty("code", 200);
            answer.addProperty("msg", "ok");
            answer.add("data", data);
        } catch (Refusal refusal) {
            answer.addProperty("code", refusal.code);
            answer.addProperty("msg", refusal.getMessage());
        }
        String text = answer.toString().replace("{server}", address);
        send(exchange, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement answer(String path, Map<String, String> p) throws Refusal {
        switch (path) {
            case "/tv/actor_detail":
                return found(actors, p.get("actor_id"), "演员不存在");
            case "/tv/not_video_detail": {
                JsonObject item = found(notVideo, p.get("news_id"), "内容不存在").deepCopy();
                item.add("comments", comments(item, 0));
                return item;
            }
            case "/tv/not_video_comments":
                return comments(found(notVideo, p.get("news_id"), "内容不存在"), number(p.get("index")));
            case "/tv/detail":
                return found(catalogue.getAsJsonObject("items"), p.get("news_id"), "内容不存在");
            case "/tv/column_list": {
                JsonArray columns = new JsonArray();
                for (JsonElement column : catalogue.getAsJsonArray("columns")) {
                    JsonObject entry = new JsonObject();
                    for (String key : new String[]{"column_id", "name", "grid"}) {
                        entry.add(key, column.getAsJsonObject().get(key));
                    }
                    columns.add(entry);
                }
                return columns;
            }
            case "/tv/column_detail":
                return column(required(p, "column_id"));
            case "/tv/all_video": {
                String type = p.get("news_type");
                return itemsWhere(item -> type == null || type.equals(item.get("news_type").getAsString()));
            }
            case "/tv/special_detail": {
                JsonObject special = found(catalogue.getAsJsonObject("specials"), p.get("special_id"), "专题不存在").deepCopy();
                special.add("tv_list", items(special.getAsJsonArray("tv_list")));
                return special;
            }
            case "/tv/search": {
                String keyword = required(p, "keyword");
                return itemsWhere(item -> item.get("title").getAsString().contains(keyword));
            }
            case "/user/read_list": {
                JsonObject lists = readLists.getAsJsonObject(user(p).get("uid").getAsString());
                JsonArray list = lists == null ? null : lists.getAsJsonArray(required(p, "type"));
                return slice(list == null ? new JsonArray() : list, (Math.max(1, number(p.get("page"))) - 1) * PAGE);
            }
            case "/user/third_login":
                return login(required(p, "from"), required(p, "union_id"));
            case "/user/info":
                return userInfo(user(p));
            case "/ad/list": {
                JsonElement list = ads.get(required(p, "placement"));
                return list == null ? new JsonArray() : list;
            }
            case "/ad/upload_path": {
                JsonObject report = new JsonObject();
                try {
                    report.add("ads", JsonParser.parseString(required(p, "ads")).getAsJsonObject());
                } catch (RuntimeException e) {
                    throw new Refusal(400, "ads 格式错误");
                }
                return store("path", report);
            }
            case "/ad/upload_time": {
                JsonObject report = new JsonObject();
                for (String key : new String[]{"ad_type", "ms", "type", "label"}) {
                    report.addProperty(key, required(p, key));
                }
                return store("time", report);
            }
            case "/ad/fx_upload": {
                JsonObject report = new JsonObject();
                report.addProperty("network", required(p, "network"));
                report.addProperty("status", number(required(p, "status")));
                report.addProperty("code_id", required(p, "code_id"));
                return store("fx", report);
            }
            default:
                throw new Refusal(404, "接口不存在");
        }
    }

    /** A column's sections and items, with each section's item ids (also in tabs) replaced by the items. */
    private JsonObject column(String id) throws Refusal {
        for (JsonElement row : catalogue.getAsJsonArray("columns")) {
            if (id.equals(row.getAsJsonObject().get("column_id").getAsString())) {
                JsonObject column = row.getAsJsonObject().deepCopy();
                for (JsonElement section : column.getAsJsonArray("section_list")) {
                    JsonObject s = section.getAsJsonObject();
                    s.addProperty("column_id", id);
                    for (String key : new String[]{"tv_list", "zhuifan_list", "section_custom_list"}) {
                        if (s.has(key)) {
                            s.add(key, items(s.getAsJsonArray(key)));
                        }
                    }
                }
                column.add("list", items(column.getAsJsonArray("list")));
                return column;
            }
        }
        throw new Refusal(404, "栏目不存在");
    }

    /** The catalogue's items that pass the test. */
    private JsonArray itemsWhere(Predicate<JsonObject> test) {
        JsonArray list = new JsonArray();
        for (JsonElement item : catalogue.getAsJsonObject("items").asMap().values()) {
            if (test.test(item.getAsJsonObject())) {
                list.add(item);
            }
        }
        return list;
    }

    /** The items of a list of item ids (a null id stays null), or of a list of such lists. */
    private JsonArray items(JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            list.add(id.isJsonArray() ? items(id.getAsJsonArray())
                    : id.isJsonNull() ? id : catalogue.getAsJsonObject("items").get(id.getAsString()));
        }
        return list;
    }

    private static JsonObject found(JsonObject table, String id, String missing) throws Refusal {
        JsonElement row = id == null ? null : table.get(id);
        if (row == null) {
            throw new Refusal(404, missing);
        }
        return row.isJsonNull() ? null : row.getAsJsonObject();
    }

    /** The item's comments after the cursor, PAGE at most; each comment's index is its place, from 1. */
    private static JsonArray comments(JsonObject item, int after) {
        JsonArray all = item.getAsJsonArray("comments");
        JsonArray indexed = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            JsonObject comment = all.get(i).getAsJsonObject().deepCopy();
            comment.addProperty("index", i + 1);
            indexed.add(comment);
        }
        return slice(indexed, Math.max(0, after));
    }

    private static JsonArray slice(JsonArray list, int from) {
        JsonArray page = new JsonArray();
        for (int i = from; i < list.size() && i < from + PAGE; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    /** Finds the user of this identity, or makes one; a new token for each login. */
    private JsonObject login(String from, String unionId) {
        JsonObject user = null;
        for (JsonElement row : users) {
            JsonObject candidate = row.getAsJsonObject();
            if (from.equals(candidate.get("from").getAsString()) && unionId.equals(candidate.get("union_id").getAsString())) {
                user = candidate;
            }
        }
        if (user == null) {
            user = new JsonObject();
            String uid = String.valueOf(10001 + users.size());
            user.addProperty("uid", uid);
            user.addProperty("from", from);
            user.addProperty("union_id", unionId);
            user.addProperty("nickname", "用户" + uid);
            user.addProperty("headpic", "");
            user.addProperty("firm_finish", 0);
            user.addProperty("idcard_finish", 0);
            user.addProperty("ad_free_until", 0);
            users.add(user);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("uid").getAsString());
        JsonObject answer = userInfo(user);
        answer.addProperty("token", token);
        return answer;
    }

    private static JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"uid", "nickname", "headpic", "firm_finish", "idcard_finish"}) {
            info.add(key, user.get(key));
        }
        long left = user.get("ad_free_until").getAsLong() - System.currentTimeMillis() / 1000;
        info.addProperty("remaining_time", Math.max(0, left));
        return info;
    }

    /** The logged-in user of the call (uid and token). */
    private JsonObject user(Map<String, String> p) throws Refusal {
        String uid = p.get("uid");
        if (uid == null || !uid.equals(tokens.get(p.get("token")))) {
            throw new Refusal(401, "请先登录");
        }
        for (JsonElement row : users) {
            if (uid.equals(row.getAsJsonObject().get("uid").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        throw new Refusal(401, "请先登录");
    }

    private JsonElement store(String kind, JsonObject report) {
        report.addProperty("kind", kind);
        adReports.add(report);
        return null;
    }

    private static String required(Map<String, String> p, String key) throws Refusal {
        String value = p.get(key);
        if (value == null || value.isEmpty()) {
            throw new Refusal(400, "缺少参数 " + key);
        }
        return value;
    }

    private static int number(String text) throws Refusal {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new Refusal(400, "参数错误 " + text);
        }
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
