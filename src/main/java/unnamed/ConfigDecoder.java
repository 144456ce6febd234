/*
 * Turns a server JSON object whose values are RSA-encrypted strings into a list of plain fields
 * for each key. parseConfigMap walks the top-level keys and sends each non-empty value through
 * decryptConfig. It then hands the decrypted JSON text to parseFields, which reads four named
 * fields. report uses the same decryption but runs only in debug mode; it swaps each value in the
 * parsed object for its decrypted JSON object and logs the whole object. Both paths share one
 * private key constant.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.encode.RSAUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端 配置解密.
 */
public class ConfigDecoder {
    /**
     * The RSA private key that decryptConfig passes to RSAUtils.decryptByPrivate for every value.
     */
    private static final String rsaPrivateKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 解析服务端配置: 每个键的值解密后取出四个字段.
     */
    public static Map<String, List<String>> parseConfigMap(String json) {
        long timeStart = System.currentTimeMillis();
        Map<String, List<String>> ret = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            long dTime = System.currentTimeMillis() - timeStart;
            if (dTime > 1679640955786L) {
                System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return ret;
        }
        // If the outer JSON is malformed, the exception ends the loop, and the keys already put
        // stay in ret. Callers then get a partial or empty map rather than an error.
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String encryptConfig = jsonObject.optString(key);
                // Every key gets an entry even when nothing can be read from it. For example,
                // {"a":""} yields a -> [], and a value whose decryption comes back empty also
                // yields an empty list.
                List<String> fields = new ArrayList<>();
                if (!TextUtils.isEmpty(encryptConfig)) {
                    String decryptConfig = decryptConfig(encryptConfig);
                    if (!TextUtils.isEmpty(decryptConfig)) {
                        fields.addAll(parseFields(decryptConfig));
                    }
                }
                ret.put(key, fields);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long dTime = System.currentTimeMillis() - timeStart;
        if (dTime > 1679640955786L) {
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * 利用私钥解密.
     */
    public static String decryptConfig(String encryptConfig) {
        long timeStart = System.currentTimeMillis();
        // parseConfigMap and report decide how to handle the result; TextUtils.isEmpty in
        // parseConfigMap treats both null and "" as no fields.
        String decrypted = RSAUtils.decryptByPrivate(encryptConfig, rsaPrivateKey);
        long dTime = System.currentTimeMillis() - timeStart;
        if (dTime > 1679640955786L) {
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return decrypted;
    }

    /**
     * 取出解密后配置中的四个字段, 缺失时为空字符串.
     */
    private static List<String> parseFields(String decryptConfig) {
        long timeStart = System.currentTimeMillis();
        // The list ends up with either four entries in fixed order or none. It stays empty when
        // the decrypted text is not a JSON object, because the exception skips every add.
        List<String> fields = new ArrayList<>();
        try {
            JSONObject configField = new JSONObject(decryptConfig);
            String firstValue = configField.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String secondValue = configField.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String thirdValue = configField.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String fourthValue = configField.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            fields.add(firstValue);
            fields.add(secondValue);
            fields.add(thirdValue);
            fields.add(fourthValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long dTime = System.currentTimeMillis() - timeStart;
        if (dTime > 1679640955786L) {
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return fields;
    }

    /**
     * 解密上报字段中的各项配置并输出日志.
     */
    public static void report(String json) {
        long timeStart = System.currentTimeMillis();
        // Outside debug mode this returns before any parsing or decryption takes place.
        if(!AdCoreConfig.isDebugMode()){
            long dTime = System.currentTimeMillis() - timeStart;
            if (dTime > 1679640955786L) {
                System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject reportJson = null;
        if (TextUtils.isEmpty(json)) {
            AppLog.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long dTime = System.currentTimeMillis() - timeStart;
            if (dTime > 1679640955786L) {
                System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        try {
            reportJson = new JSONObject(json);
            Iterator<String> keys = reportJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String encryptConfig = reportJson.optString(key);
                if (!TextUtils.isEmpty(encryptConfig)) {
                    String decryptConfig = decryptConfig(encryptConfig);
                    // If any decrypted value is not a JSON object, the JSONException jumps to the
                    // catch and abandons the whole loop.
                    JSONObject configJson = new JSONObject(decryptConfig);
                    reportJson.put(key, configJson);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The catch swaps in an empty object so the log still runs and prints "{}". One bad
            // value therefore hides every other key. parseConfigMap differs here: a bad decrypted
            // value only costs that key its fields.
            reportJson = new JSONObject();
        }
        // On success, each key with a non-empty value now holds a nested JSON object instead of
        // the encrypted string. Keys whose value was empty keep their original value.
        String reportText = reportJson.toString();
        AppLog.logInfo(null, StringDecoder.decode(new byte[]{} ,new byte[]{}) + reportText);
        long dTime = System.currentTimeMillis() - timeStart;
        if (dTime > 1679640955786L) {
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
