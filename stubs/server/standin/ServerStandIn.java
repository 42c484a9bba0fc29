/*
 * Stand-in for the app's own server, which can't be had. A small HTTP server on this machine (the
 * JDK's com.sun.net.httpserver) keeping its state in memory: accounts, email captchas, frames and
 * their bindings, the frames' files, storage codes and app versions. Frames, storage codes, the
 * app id/key of the signed storage request and the versions come from stubs/server/frames.json;
 * every answer is computed from the requests and this state. Answers are JSON
 * {code ("200" = ok), message, obj}. Email captchas go to this stand-in's log (System.out).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServerStandIn {

    private static final File DATA = new File("stubs/server/frames.json");
    private static final File APP_SETTINGS = new File("src/main/res/values/strings.xml");
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> frames = new LinkedHashMap<>();
    /** serial -> ids of the users the frame is bound to */
    private final Map<String, Set<String>> bindings = new HashMap<>();
    /** serial -> the frame's files, newest first */
    private final Map<String, List<JsonObject>> files = new HashMap<>();
    private final Map<String, Long> spaceCodes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    /** emails whose captcha was checked, good for one registration or password reset */
    private final Set<String> verified = new HashSet<>();
    private final Map<String, byte[]> stored = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1;

    private ServerStandIn(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("frames")) {
            JsonObject frame = e.getAsJsonObject().deepCopy();
            frames.put(frame.get("sn").getAsString(), frame);
        }
        for (JsonElement e : data.getAsJsonArray("storageCodes")) {
            spaceCodes.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject().get("space").getAsLong());
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on the port (0 = any free one). */
    public static ServerStandIn start(int port) throws IOException {
        return new ServerStandIn(port);
    }

    /** Starts it on the port of the app's default server_url setting. */
    public static void main(String[] args) throws IOException {
        Matcher m = Pattern.compile("name=\"server_url\">[^<]*:(\\d+)/").matcher(
                new String(Files.readAllBytes(APP_SETTINGS.toPath()), StandardCharsets.UTF_8));
        ServerStandIn s = start(m.find() ? Integer.parseInt(m.group(1)) : 8765);
        System.out.println("Server stand-in listening on " + s.getBaseUrl());
    }

    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last captcha sent to this email (the code its log shows). */
    public synchronized String getCaptcha(String email) {
        return captchas.get(email);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("files/")) {
            byte[] file;
            synchronized (this) {
                file = stored.get(path.substring(6));
            }
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, file == null ? 404 : 200, type == null ? "application/octet-stream" : type, file == null ? new byte[0] : file);
            return;
        }
        JsonObject answer;
        try {
            synchronized (this) {
                answer = answer(path, ex, body);
            }
        } catch (RuntimeException e) {
            answer = result("400", "Bad request: " + e, null);
        }
        if (answer == null) {
            send(ex, 404, "text/plain", ("No such call: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String path, HttpExchange ex, byte[] body) {
        if (path.equals("app/version")) {
            JsonObject version = result("200", "ok", null);
            version.add("data", data.getAsJsonArray("versions"));
            return version;
        }
        if (path.equals("user/update") || path.equals("file/upload")) {
            return upload(path, ex, multipart(ex.getRequestHeaders().getFirst("Content-Type"), body));
        }
        JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject user = users.get(str(req, "userId"));
        switch (path) {
            case "user/register":
                return register(req);
            case "space/exchange":
                return exchange(req);
            case "user/login": {
                JsonObject found = findUser("email", str(req, "account"));
                if (found == null) found = findUser("cellNumber", str(req, "account"));
                if (found == null) return result("404", "Account not found", null);
                if (!found.get("password").getAsString().equals(str(req, "password"))) {
                    return result("401", "Wrong password", null);
                }
                return result("200", "Logged in", userAnswer(found));
            }
            case "user/emailCaptcha": {
                String email = str(req, "email");
                if (email == null || !email.contains("@")) return result("400", "Not an email address", null);
                String code = String.format("%06d", random.nextInt(1000000));
                captchas.put(email, code);
                System.out.println("[server stand-in] captcha for " + email + ": " + code);
                return result("200", "The code was sent to " + email, null);
            }
            case "user/emailCaptchaCheck": {
                String email = str(req, "email");
                if (email == null || !str(req, "code").equals(captchas.get(email))) {
                    return result("400", "Wrong verification code", null);
                }
                captchas.remove(email);
                verified.add(email);
                return result("200", "Code verified", null);
            }
            case "user/resetPassByEmail":
            case "user/resetPassByCellNumber": {
                String field = path.endsWith("Email") ? "email" : "cellNumber";
                JsonObject found = findUser(field, str(req, field));
                if (found == null) return result("404", "Account not found", null);
                if (field.equals("email") && !verified.remove(str(req, field))) {
                    return result("403", "Verify the email first", null);
                }
                if (isEmpty(str(req, "password"))) return result("400", "Password is empty", null);
                found.addProperty("password", str(req, "password"));
                return result("200", "Password changed", null);
            }
        }
        if (user == null) return result("404", "User not found", null);
        String userId = user.get("id").getAsString();
        switch (path) {
            case "user/info":
                return result("200", "ok", userAnswer(user));
            case "user/jpush":
                user.addProperty("jpushId", str(req, "jpushId"));
                return result("200", "Push id stored", null);
            case "device/bind": {
                for (JsonObject frame : frames.values()) {
                    if (frame.get("code").getAsString().equals(str(req, "code"))) {
                        String sn = frame.get("sn").getAsString();
                        bindings.computeIfAbsent(sn, k -> new HashSet<>()).add(userId);
                        JsonObject pair = new JsonObject();
                        pair.addProperty("device_sn", sn);
                        pair.addProperty("user_id", userId);
                        return result("200", "Frame bound", pair);
                    }
                }
                return result("404", "No frame has the bind code " + str(req, "code"), null);
            }
            case "device/unbind": {
                Set<String> bound = bindings.get(str(req, "sn"));
                if (bound == null || !bound.remove(userId)) return result("404", "Frame not bound to this user", null);
                return result("200", "Frame removed", GSON.toJsonTree(1));
            }
        }
        String sn = str(req, "sn");
        if (!isBound(sn, userId)) return result("403", "Frame not bound to this user", null);
        switch (path) {
            case "file/list": {
                JsonArray list = new JsonArray();
                for (JsonObject f : files.getOrDefault(sn, new ArrayList<>())) list.add(f);
                return result("200", "ok", list);
            }
            case "file/delete": {
                int removed = 0;
                Set<String> addresses = new HashSet<>();
                for (JsonElement e : req.getAsJsonArray("addresses")) addresses.add(e.getAsString());
                for (Iterator<JsonObject> it = files.getOrDefault(sn, new ArrayList<>()).iterator(); it.hasNext(); ) {
                    String address = it.next().get("resourceAddress").getAsString();
                    if (addresses.contains(address)) {
                        it.remove();
                        stored.remove(address.substring(address.lastIndexOf('/') + 1));
                        removed++;
                    }
                }
                return result("200", removed + " files deleted", GSON.toJsonTree(removed));
            }
        }
        return null;
    }

    private JsonObject register(JsonObject req) {
        String email = str(req, "email"), cellNumber = str(req, "cellNumber");
        if (isEmpty(email) && isEmpty(cellNumber)) return result("400", "Email or phone number needed", null);
        if (isEmpty(str(req, "password"))) return result("400", "Password is empty", null);
        if ((!isEmpty(email) && findUser("email", email) != null)
                || (!isEmpty(cellNumber) && findUser("cellNumber", cellNumber) != null)) {
            return result("409", "The account already exists", null);
        }
        if (!isEmpty(email) && !verified.remove(email)) return result("403", "Verify the email first", null);
        JsonObject user = new JsonObject();
        for (String field : new String[]{"email", "cellNumber", "password", "nickName", "icon", "jpushId", "cellModel", "region"}) {
            if (req.has(field)) user.add(field, req.get(field));
        }
        user.addProperty("id", String.valueOf(nextId++));
        users.put(user.get("id").getAsString(), user);
        return result("200", "Registered", userAnswer(user));
    }

    private JsonObject upload(String path, HttpExchange ex, Map<String, Object[]> parts) {
        JsonObject user = users.get(text(parts, "userId"));
        if (user == null) return result("404", "User not found", null);
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/";
        if (path.equals("user/update")) {
            if (!isEmpty(text(parts, "nickName"))) user.addProperty("nickName", text(parts, "nickName"));
            if (parts.containsKey("avatar")) {
                String name = store(parts.get("avatar"));
                user.addProperty("icon", name + "##" + base + name);
            }
            return result("200", "Profile saved", userAnswer(user));
        }
        String sn = text(parts, "sn");
        if (!isBound(sn, user.get("id").getAsString())) return result("403", "Frame not bound to this user", null);
        if (!parts.containsKey("file")) return result("400", "No file", null);
        String name = store(parts.get("file"));
        String preview = parts.containsKey("thumbnail") ? base + store(parts.get("thumbnail")) : base + name;
        int type = Integer.parseInt(text(parts, "type"));
        JsonObject item = new JsonObject();
        item.addProperty("id", name);
        item.addProperty("type", type);
        item.addProperty("storageId", type == 1 ? name + "##" + preview : preview);
        item.addProperty("previewPic", preview);
        item.addProperty("resourceAddress", base + name);
        item.addProperty("tag", text(parts, "tag"));
        item.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        files.computeIfAbsent(sn, k -> new ArrayList<>()).add(0, item);
        return result("200", "File uploaded", item);
    }

    /** The signed storage-code request: sign = md5(appId + serialNo + timeStamp + appKey). */
    private JsonObject exchange(JsonObject req) {
        String sign = md5(str(req, "appId") + str(req, "serialNo") + str(req, "timeStamp") + data.get("appKey").getAsString());
        if (!data.get("appId").getAsString().equals(str(req, "appId")) || !sign.equals(str(req, "sign"))) {
            return result("401", "Bad sign", null);
        }
        if (!"activeSpaceCode".equals(str(req, "method"))) return result("400", "Unknown method", null);
        JsonObject d = req.getAsJsonObject("data");
        JsonObject frame = frames.get(str(d, "activeDevice"));
        if (frame == null || !isBound(str(d, "activeDevice"), str(d, "activeUser"))) {
            return result("403", "Frame not bound to this user", null);
        }
        Long space = spaceCodes.remove(str(d, "spaceCode"));
        if (space == null) return result("404", "Storage code unknown or already used", null);
        // usedSpace is the figure the app shows as the space still free, so it grows with the total.
        frame.addProperty("totalSpace", frame.get("totalSpace").getAsLong() + space);
        frame.addProperty("usedSpace", frame.get("usedSpace").getAsLong() + space);
        return result("200", "Storage added", frameAnswer(frame));
    }

    private boolean isBound(String sn, String userId) {
        return sn != null && bindings.getOrDefault(sn, new HashSet<>()).contains(userId);
    }

    private JsonObject findUser(String field, String value) {
        for (JsonObject user : users.values()) {
            if (value != null && user.has(field) && value.equals(user.get(field).getAsString())) return user;
        }
        return null;
    }

    private JsonObject userAnswer(JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        JsonArray devices = new JsonArray();
        for (JsonObject frame : frames.values()) {
            if (isBound(frame.get("sn").getAsString(), user.get("id").getAsString())) devices.add(frameAnswer(frame));
        }
        answer.add("devices", devices);
        return answer;
    }

    private JsonObject frameAnswer(JsonObject frame) {
        JsonObject answer = frame.deepCopy();
        answer.remove("code");
        return answer;
    }

    private String store(Object[] part) {
        String fileName = (String) part[0];
        String name = (nextId++) + (fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
        stored.put(name, (byte[]) part[1]);
        return name;
    }

    private static JsonObject result(String code, String message, JsonElement obj) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        if (obj != null) result.add("obj", obj);
        return result;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static String text(Map<String, Object[]> parts, String name) {
        return parts.containsKey(name) ? new String((byte[]) parts.get(name)[1], StandardCharsets.UTF_8) : null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** multipart/form-data: part name -> {file name or null, bytes} */
    private static Map<String, Object[]> multipart(String contentType, byte[] body) {
        Map<String, Object[]> parts = new HashMap<>();
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] content = new byte[next - 2 - (headersEnd + 4)];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            if (name.find()) parts.put(name.group(1), new Object[]{file.find() ? file.group(1) : null, content});
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
