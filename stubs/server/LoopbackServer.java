// Stands in for the app's backend (and the ad SDK's servers): a loopback HTTP server that a test or the start
// command starts, with HostSettings pointed at start()'s base URL. It records each request (decoding the SDK's
// encoded bodies and AES fields it can read) and answers in the shape the caller parses, computed from the request:
// a sequence number, how many requests came to that path, the request's own content and what the previous request
// to that path carried, and a user named after that content; an image path (.png) gets a solid square. Paths are
// hidden in the app, so nothing here depends on them.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syvetor.base.utils.LzCodec;
import com.telmeno.core.encode.AESUtils;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class LoopbackServer {
    /** One request as the server received it. */
    public static final class Received {
        public final int seq;
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final String body;
        /** The body as JSON, after decoding what the SDK encodes (EncodeUtils text, AES fields, LZ payloads). */
        public final Object json;
        /** Fields of a form post. */
        public final Map<String, String> form;

        Received(int seq, String method, String path, String query, Map<String, String> headers, String body,
                 Object json, Map<String, String> form) {
            this.seq = seq;
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.json = json;
            this.form = form;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        @Override
        public String toString() {
            return seq + " " + method + " " + path + (query == null ? "" : "?" + query) + " " + (json != null ? json : body);
        }
    }

    private static HttpServer server;
    private static final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Object> lastByPath = new HashMap<>();
    private static final Map<String, Integer> countByPath = new HashMap<>();
    private static int bidQueries;
    private static Integer rejectCode;

    private LoopbackServer() {
    }

    /** Starts the server (once) and returns its base URL, ending with "/". */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", LoopbackServer::handle);
            server.createContext("/page/", LoopbackServer::page);
            server.start();
        }
        return baseUrl();
    }

    public static synchronized String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public static void stop() {
        HttpServer running;
        synchronized (LoopbackServer.class) {
            running = server;
            server = null;
        }
        if (running != null) {
            // outside the lock: stop waits for a request in hand, and that request waits for the lock
            running.stop(0);
        }
        synchronized (LoopbackServer.class) {
            received.clear();
            lastByPath.clear();
            countByPath.clear();
            bidQueries = 0;
            rejectCode = null;
        }
    }

    /** What the server received so far, oldest first. */
    public static List<Received> requests() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The next request is refused: its answer carries this error code instead of a success. */
    public static synchronized void rejectNext(int code) {
        rejectCode = code;
    }

    /** A web page (path /page/NAME) for the web screens: titled NAME, its body tells what the request carried. */
    private static void page(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), String.join(",", header.getValue()));
        }
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        synchronized (LoopbackServer.class) {
            received.add(new Received(received.size() + 1, exchange.getRequestMethod(), path,
                    exchange.getRequestURI().getRawQuery(), headers, body, parseJson(body), null));
        }
        byte[] bytes = ("<html><head><title>" + name + "</title></head><body>" + exchange.getRequestMethod() + " "
                + body.length() + " bytes, " + headers.size() + " headers</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), String.join(",", header.getValue()));
        }
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String contentType = headers.getOrDefault("content-type", "");
        boolean encoded = !body.isEmpty() && parseJson(body) == null && parseJson(decodeText(body)) != null;
        Object json = encoded ? parseJson(decodeText(body)) : parseJson(body);
        Map<String, String> form = contentType.startsWith("application/x-www-form-urlencoded") ? parseForm(body) : null;
        if (json != null) {
            json = unwrap(json);
        }

        String answer;
        synchronized (LoopbackServer.class) {
            int seq = received.size() + 1;
            received.add(new Received(seq, exchange.getRequestMethod(), path, query, headers, body, json, form));
            int count = countByPath.getOrDefault(path, 0) + 1;
            countByPath.put(path, count);
            Object previous = lastByPath.put(path, json != null ? json : (form != null ? new JSONObject(form) : body));
            Integer reject = rejectCode;
            rejectCode = null;
            answer = path.endsWith("/ad/csj/s2s") && reject == null && json instanceof JSONObject
                    ? csjBid((JSONObject) json, count) : answer(seq, count, json, form, previous, reject, encoded, headers.containsKey("phead"), path);
        }
        boolean image = path.endsWith(".png");
        byte[] bytes = image ? png(path) : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", image ? "image/png"
                : form != null ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An image (a path ending in .png, such as an icon a page names): a solid square, its colour taken from the path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(path.hashCode() & 0x7f7f7f));
        graphics.fillRect(0, 0, 48, 48);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String answer(int seq, int count, Object json, Map<String, String> form, Object previous,
                                 Integer reject, boolean encoded, boolean sdkRequest, String path) {
        try {
            if (form != null) {
                return reject != null ? "refused " + reject : "received report " + count + " (" + form.size() + " fields)";
            }
            if (reject != null) {
                // the app's clients read a status of 1 (or a code of 0) as success, anything else as an error
                JSONObject refused = new JSONObject().put("", encoded ? (Object) reject : new JSONObject().put("", reject));
                return encoded ? EncodeUtils.encode(refused.toString()) : refused.toString();
            }
            if (json instanceof JSONObject && ((JSONObject) json).has("imp")) {
                return openRtbBid((JSONObject) json).toString();
            }
            JSONObject inner = new JSONObject();
            inner.put("", 1);
            inner.put("seq", seq);
            inner.put("count", count);
            inner.put("echo", json == null ? JSONObject.NULL : json);
            inner.put("previous", previous == null ? JSONObject.NULL : previous);
            // the user (unnamed.LoginResult, VipGiftResponse): numbered after what the request carried, so the same
            // request gets the same user; the login's record is the sequence number, and its key names both
            String user = String.valueOf(String.valueOf(json).hashCode() & 0x7fffffff);
            inner.put("id", seq).put("userId", user).put("loginData", String.valueOf(json))
                    .put("encryptKey", String.format("%08x%08x", user.hashCode(), seq));
            JSONObject outer = new JSONObject().put("", inner);
            if (sdkRequest && json instanceof JSONObject && ((JSONObject) json).has("b")) {
                outer.put("data", bid((JSONObject) json));
            }
            if (sdkRequest && json == null) {
                hudongAd(inner, path.substring(path.lastIndexOf('/') + 1), count);
            }
            return encoded ? EncodeUtils.encode(outer.toString()) : outer.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /** The CSJ S2S bid (unnamed.S2SClient): ad markup naming the token, a price rising by 5 with each bid, win / loss notice URLs. */
    private static String csjBid(JSONObject query, int count) {
        try {
            String token = query.optString("token");
            String notice = "?token=" + java.net.URLEncoder.encode(token, "UTF-8") + "&position=" + query.optString("positionId");
            return new JSONObject().put("adm", "csj-adm:" + token).put("price", String.valueOf(95 + 5 * count))
                    .put("winNoticeUrl", new JSONArray().put(baseUrl() + "csj/win" + notice))
                    .put("lossNoticeUrl", new JSONArray().put(baseUrl() + "csj/loss" + notice))
                    .put("statusCode", "0").put("desc", "").toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /** A GET of the ad SDK (HdAdManager asks for the Hudong ad of a click code, the last part of the path) also
     *  carries a Hudong ad (common.HdAdBean): label and image name the code, the jump protocol (under the hidden, now
     *  empty keys AdJumpHelper reads) opens the code's page here, and its click callback comes back here. */
    private static void hudongAd(JSONObject ad, String code, int count) throws Exception {
        ad.put("label", "Hudong ad " + code + " #" + count).put("image", baseUrl() + "hd/" + code + ".png")
                .put("jumpProtocol", new JSONObject().put("", new JSONObject().put("", baseUrl() + "page/" + code)).toString())
                .put("clickCallbackUrl", baseUrl() + "hd/click?code=" + code);
    }

    /** A bid for each queried position: the price rises by 10 with each query served. */
    private static JSONObject bid(JSONObject query) throws Exception {
        JSONArray items = new JSONArray();
        JSONArray positions = query.optJSONArray("b");
        for (int i = 0; positions != null && i < positions.length(); i++) {
            String price = String.valueOf(100 + 10 * bidQueries++);
            String position = positions.optJSONObject(i) == null ? "" : positions.optJSONObject(i).optString("a");
            items.put(new JSONObject().put("price", price).put("winPrice", price)
                    .put("noticeUrl", baseUrl() + "notice?token=" + query.optString("a") + "&position=" + position));
        }
        return new JSONObject().put("items", items);
    }

    /** (H1) A server-side bid request of the GDT loaders (unnamed.BidRequest, OpenRTB style): one bid per impression,
     *  priced like bid(); its win and loss notice URLs point back here (unnamed.BidResponse: adToken, adExtra). */
    private static JSONObject openRtbBid(JSONObject request) throws Exception {
        JSONArray bids = new JSONArray();
        JSONArray imps = request.optJSONArray("imp");
        for (int i = 0; imps != null && i < imps.length(); i++) {
            String tag = imps.optJSONObject(i) == null ? "" : imps.optJSONObject(i).optString("tagid");
            String price = String.valueOf(100 + 10 * bidQueries++);
            bids.put(new JSONObject().put("price", price)
                    .put("adToken", baseUrl() + "win?tagid=" + tag + "&price=" + price)
                    .put("adExtra", baseUrl() + "loss?tagid=" + tag));
        }
        return new JSONObject().put("id", "bid-" + bidQueries).put("code", bids.length() > 0 ? "0" : "204")
                .put("seatbid", new JSONArray().put(new JSONObject().put("bid", bids)));
    }

    /** Replaces, inside the request JSON, each string field that is AES text or an LZ + Base64 payload by its content. */
    private static Object unwrap(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                try {
                    object.put(key, unwrap(object.get(key)));
                } catch (Exception ignored) {
                }
            }
            return object;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                try {
                    array.put(i, unwrap(array.get(i)));
                } catch (Exception ignored) {
                }
            }
            return array;
        }
        if (value instanceof String && !((String) value).isEmpty()) {
            String text = (String) value;
            try {
                Object decrypted = parseJson(AESUtils.decrypt(text));
                if (decrypted != null) {
                    return unwrap(decrypted);
                }
            } catch (Exception ignored) {
            }
            try {
                byte[] lz = LzCodec.decompress(android.util.Base64.decode(text, android.util.Base64.NO_WRAP));
                Object payload = lz == null ? null : parseJson(new String(lz, StandardCharsets.UTF_8));
                if (payload != null) {
                    return unwrap(payload);
                }
            } catch (Throwable ignored) {
            }
        }
        return value;
    }

    private static Object parseJson(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static String decodeText(String text) {
        try {
            return EncodeUtils.decode(text.trim());
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                form.put(key, value);
            } catch (Exception ignored) {
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
