/*
 * Merges a map of query parameters into a URL. addMissingQueryParams checks each key against the
 * parsed URL. Keys that already have a non-empty value are rewritten in place by
 * replaceQueryParamValue's regex. Keys that are absent or empty are collected and appended with
 * Uri.Builder at the end.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class UrlParamMerger {
    /**
     * 补充缺失字段
     * 1. 若原来不存在，则新增
     * 2. 若原来存在字段则替换原值
     *
     * @param httpUrl url
     * @param params  字段map
     * @return 生成的最终url
     */
    public static String addMissingQueryParams(String httpUrl, Map<String, String> params) {
        Uri uri = Uri.parse(httpUrl);
        //最终要追加到url字符串尾部的字段
        Map<String, String> missingParams = new HashMap<>();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String paramName = entry.getKey();
            // A key that is present with an empty value counts as missing, so the new value is
            // appended rather than replaced, and the old empty entry stays in the URL.
            String existingValue = uri.getQueryParameter(paramName);

            // 判断 URL 是否已包含该参数，未包含则追加
            if (TextUtils.isEmpty(existingValue)) {
                missingParams.put(paramName, entry.getValue());
            } else {
                //存在则替换原值
                httpUrl = replaceQueryParamValue(httpUrl, paramName, entry.getValue());
            }
        }

        //追加缺失字段
        if (missingParams.size() > 0) {
            // Appending happens after all replacements are done; because the collected keys come
            // from a HashMap, the appended parameters have no fixed order.
            Uri.Builder uriBuilder = Uri.parse(httpUrl).buildUpon();
            for (Map.Entry<String, String> entry : missingParams.entrySet()) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            return uriBuilder.toString();
        }
        return httpUrl;
    }

    /**
     * 替换 URL 中指定参数名对应的参数值
     *
     * @param httpUrl       原始 URL
     * @param queryParamKey 需要替换的参数名
     * @param valueToSet    要设置的新值
     * @return 替换后的 URL
     */
    private static String replaceQueryParamValue(String httpUrl, String queryParamKey, String valueToSet) {

        // A null or empty URL or key returns the URL unchanged.
        if (!TextUtils.isEmpty(httpUrl) && !TextUtils.isEmpty(queryParamKey)) {
            // 使用正则表达式匹配参数名对应的值
            String regex = StringDecoder.decode(new byte[]{}, new byte[]{}) + queryParamKey + StringDecoder.decode(new byte[]{}, new byte[]{});
            return httpUrl.replaceAll(regex, queryParamKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + valueToSet);
        }

        return httpUrl;

    }
}
