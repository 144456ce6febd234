// Stands in for the ad SDK's (com.telmeno.core, not served) encoder: reversible URL-safe Base64 text, and the
// request signature (SHA-256 over the header's fields in key order, the signature field left out).
package com.telmeno.core.encode;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.TreeMap;

public final class EncodeUtils {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private EncodeUtils() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, FLAGS), StandardCharsets.UTF_8);
    }

    public static String sign(JSONObject json) {
        TreeMap<String, String> fields = new TreeMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!"sign".equals(key)) {
                fields.put(key, json.opt(key).toString());
            }
        }
        StringBuilder text = new StringBuilder();
        for (String key : fields.keySet()) {
            text.append(key).append('=').append(fields.get(key)).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
