// Stand-in for the guide web service that the app reads (R.string.webservice). It serves, on this
// machine, what the app calls, computed from seed.json beside it; changes stay in memory.
// Every reply is a JSON array whose first object holds "success" ("1" or "0").
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class GuideServer {

    /** The port that R.string.webservice and R.string.image_link name. */
    public static final int PORT = 8089;

    private static GuideServer running;

    private final HttpServer server;
    private JSONObject seed;
    private final Map<String, Map<String, String>> devices = new LinkedHashMap<>();

    private GuideServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the service on PORT, or returns the one already running. */
    public static synchronized GuideServer start() throws IOException {
        if (running == null) {
            running = new GuideServer(PORT);
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** Drops every change and reads seed.json again. */
    public synchronized void reset() {
        try (InputStream in = GuideServer.class.getResourceAsStream("seed.json")) {
            seed = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("seed.json", e);
        }
        devices.clear();
    }

    public synchronized void setAdStatus(String status) throws JSONException {
        seed.getJSONObject("ads").put("android", status);
    }

    /** Registered devices by device id, each with the fields that it sent. */
    public synchronized Map<String, Map<String, String>> devices() {
        return new LinkedHashMap<>(devices);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.startsWith("uploads/")) {
            InputStream in = GuideServer.class.getResourceAsStream(path);
            byte[] body = in == null ? new byte[0] : readAll(in);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            send(ex, in == null ? 404 : 200, body);
            return;
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        JSONObject reply;
        try {
            switch (path) {
                case "guidelist": reply = guideList(q.get("category")); break;
                case "guide_search": reply = search(q.get("string")); break;
                case "guidebyid": reply = guideById(q.get("guideid")); break;
                case "ad": reply = ok().put("status", seed.getJSONObject("ads").optString(q.get("device"), "0")); break;
                case "deviceregistration": reply = register(ex); break;
                case "category": reply = ok().put("category", seed.getJSONArray("categories")); break;
                case "login": reply = login(q.get("name"), q.get("email")); break;
                case "addcomment": reply = addComment(q.get("guideid"), q.get("userid"), q.get("comment")); break;
                case "otherapps": reply = ok().put("apps", seed.getJSONArray("apps")); break;
                default:
                    send(ex, 404, new byte[0]);
                    return;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, new JSONArray().put(reply).toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject guideList(String category) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray guides = seed.getJSONArray("guides");
        for (int i = 0; i < guides.length(); i++) {
            JSONObject g = guides.getJSONObject(i);
            if (category == null || category.equals(g.getString("category"))) {
                list.put(topic(g));
            }
        }
        if (list.length() == 0) {
            return fail("No guide found in this category.");
        }
        return ok().put("guidelist", list);
    }

    private JSONObject search(String text) throws JSONException {
        String needle = text == null ? "" : text.toLowerCase(Locale.ROOT);
        JSONArray list = new JSONArray();
        JSONArray guides = seed.getJSONArray("guides");
        for (int i = 0; i < guides.length(); i++) {
            JSONObject g = guides.getJSONObject(i);
            if (g.getString("topicTitle").toLowerCase(Locale.ROOT).contains(needle)
                    || g.getString("topicDesp").toLowerCase(Locale.ROOT).contains(needle)) {
                list.put(topic(g));
            }
        }
        if (list.length() == 0) {
            return fail("No guide matches your search.");
        }
        return ok().put("guidelist", list);
    }

    private JSONObject guideById(String id) throws JSONException {
        JSONObject g = find("guides", "topicId", id);
        if (g == null) {
            return fail("Guide not found.");
        }
        JSONObject t = topic(g);
        JSONArray comments = new JSONArray();
        JSONArray stored = g.getJSONArray("comments");
        for (int i = 0; i < stored.length(); i++) {
            JSONObject c = stored.getJSONObject(i);
            JSONObject user = find("users", "userid", c.getString("userid"));
            comments.put(new JSONObject()
                    .put("userid", c.getString("userid"))
                    .put("commentid", c.getString("commentid"))
                    .put("time", c.getString("time"))
                    .put("username", user == null ? "" : user.getString("username"))
                    .put("comment", c.getString("comment")));
        }
        t.put("comments", comments);
        return ok().put("guide", new JSONArray().put(t));
    }

    private JSONObject register(HttpExchange ex) throws IOException, JSONException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = multipart(type, readAll(ex.getRequestBody()));
        String id = fields.get("deviceid");
        if (id == null) {
            return fail("deviceid is missing.");
        }
        devices.put(id, fields);
        return ok();
    }

    private JSONObject login(String name, String email) throws JSONException {
        if (name == null || name.trim().isEmpty() || email == null || email.trim().isEmpty()) {
            return fail("Please enter your name and e-mail.");
        }
        JSONObject user = find("users", "email", email.trim());
        if (user == null) {
            JSONArray users = seed.getJSONArray("users");
            user = new JSONObject()
                    .put("userid", String.valueOf(nextId(users, "userid")))
                    .put("username", name.trim())
                    .put("email", email.trim());
            users.put(user);
        }
        return ok().put("userid", user.getString("userid")).put("username", user.getString("username"));
    }

    private JSONObject addComment(String guideId, String userId, String comment) throws JSONException {
        if (comment == null || comment.trim().isEmpty()) {
            return fail("Please write a comment.");
        }
        if (find("users", "userid", userId) == null) {
            return fail("Please log in again.");
        }
        JSONObject g = find("guides", "topicId", guideId);
        if (g == null) {
            return fail("Guide not found.");
        }
        int next = 1;
        JSONArray guides = seed.getJSONArray("guides");
        for (int i = 0; i < guides.length(); i++) {
            next = Math.max(next, nextId(guides.getJSONObject(i).getJSONArray("comments"), "commentid"));
        }
        g.getJSONArray("comments").put(new JSONObject()
                .put("commentid", String.valueOf(next))
                .put("userid", userId)
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()))
                .put("comment", comment.trim()));
        return ok().put("message", "Comment added.");
    }

    private static JSONObject topic(JSONObject g) throws JSONException {
        return new JSONObject()
                .put("topicId", g.getString("topicId"))
                .put("topicTitle", g.getString("topicTitle"))
                .put("topicDesp", g.getString("topicDesp"))
                .put("topicImg", g.getString("topicImg"))
                .put("videoUrl", g.getString("videoUrl"))
                .put("totalcomments", String.valueOf(g.getJSONArray("comments").length()));
    }

    private JSONObject find(String table, String key, String value) throws JSONException {
        JSONArray rows = seed.getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static int nextId(JSONArray rows, String key) throws JSONException {
        int max = 0;
        for (int i = 0; i < rows.length(); i++) {
            max = Math.max(max, Integer.parseInt(rows.getJSONObject(i).getString(key)));
        }
        return max + 1;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("success", "1");
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("success", "0").put("message", message);
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    /** The text fields of a multipart/form-data body. */
    private static Map<String, String> multipart(String contentType, byte[] body) {
        Map<String, String> fields = new LinkedHashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return fields;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        for (String part : new String(body, StandardCharsets.UTF_8).split(boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headEnd < 0 || name < 0 || name > headEnd) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(headEnd + 4);
            fields.put(key, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
