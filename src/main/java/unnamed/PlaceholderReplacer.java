/*
 * Puts channel and app-label values into text using regex patterns held in decoded constants, and
 * maps numeric channel codes to replacement labels. resolveChannelId computes the channel value
 * and stores it in cachedChannelId, and both replace methods go through it. replacePackageName
 * keeps the app label in cachedPackageId after its first lookup. Channel resolution prefers the
 * channel ID from the AdCoreConfig instance, then a substitute for one particular SDK channel,
 * then a decoded default. The code-range helpers parse channel strings as integers and fall back
 * when parsing fails.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;

public class PlaceholderReplacer {

    /**
     * Both patterns are passed to String.replaceAll, so they are treated as regular expressions,
     * and the value put in their place is treated as a replacement string in which $ and backslash
     * have special meaning.
     */
    public static final String placeholderPattern = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String packagePlaceholderPattern = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * These are the labels returned by mapCodeToReplacement, one for each code range named in the
     * field.
     */
    public static String replacement15100 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String replacement14000 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String replacement15000 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String replacement1499 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String replacement17400 = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The field is public and can be changed: any non-empty value assigned here is returned by
     * resolveChannelId without being resolved again.
     */
    public static String cachedChannelId;
    private static String cachedPackageId;

    /**
     * 替换TextView文本中的渠道占位符
     */
    public static void replacePlaceholdersInView(TextView textView) {
        if (textView == null) {
            return;
        }
        CharSequence text = textView.getText();

        // 检查文本是否为String类型
        if (text instanceof String) {
            String originalText = (String) text;
            String updatedText = originalText.replaceAll(placeholderPattern, resolveChannelId());
            textView.setText(updatedText);
        }

    }

    /**
     * 替换给定String中的渠道占位符
     *
     * @return 替换占位符后的字符串
     */
    public static String replacePlaceholders(String string) {
        // Null and empty input are returned unchanged.
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        return string.replaceAll(placeholderPattern, resolveChannelId());
    }

    /**
     * 获取渠道ID
     */
    public static String resolveChannelId() {
        // An empty result fails this check, so resolution runs again on every call until a
        // non-empty value has been stored.
        if (!TextUtils.isEmpty(cachedChannelId)) {
            return cachedChannelId;
        }
        String sdkChannel = AdCoreConfig.getChannel();
        String customChannel = StringDecoder.decode(new byte[]{}, new byte[]{});
        // A null AdCoreConfig instance is handled the same way as an empty channel ID.
        String channelId = AdCoreConfig.getInstance() != null ? AdCoreConfig.getInstance().getChannelId() : "";
        //优先使用自定义渠道和渠道ID
        if (!TextUtils.isEmpty(channelId)) {
            //使用自定义渠道
            customChannel = channelId;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sdkChannel)) {
            //替换为自定义渠道
            customChannel = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        cachedChannelId = customChannel;

        return customChannel;
    }

    /**
     * 替换包名
     */
    public static String replacePackageName(Context context, String string) {
        if (context == null || TextUtils.isEmpty(string)) {
            return string;
        }
        // Once a non-empty label is stored, it is reused on every later call, whatever context is
        // passed.
        if (TextUtils.isEmpty(cachedPackageId)) {
            cachedPackageId = AppUtils2.getAppLabel(context, context.getPackageName());
        }

        return string.replaceAll(packagePlaceholderPattern, cachedPackageId);
    }

    /**
     * 将渠道ID的code转化为对应的渠道标志
     *
     * @return placeholderReplacement 对应的渠道标志
     */
    public static String mapCodeToReplacement(String channelId) {
        // Input that is blank, cannot be parsed, or falls outside every range is returned
        // unchanged.
        String placeholderReplacement = channelId;
        if (!StringUtils.isTrimEmpty(channelId)) {
            try {
                int code = Integer.parseInt(channelId);
                // The ranges are tested in this order. For example, 15050 misses the 15100-15999
                // test and lands in 15000-15099, while -5 or 16000 match no range and keep the
                // input.
                if (code >= 14000 && code <= 14499) {
                    placeholderReplacement = replacement14000;
                } else if (code >= 15100 && code <= 15999) {
                    placeholderReplacement = replacement15100;
                } else if (code >= -1 && code <= 1499) {
                    placeholderReplacement = replacement1499;
                } else if (code >= 15000 && code <= 15099) {
                    placeholderReplacement = replacement15000;
                } else if (code >= 17400 && code <= 17499) {
                    placeholderReplacement = replacement17400;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return placeholderReplacement;

    }

    /**
     * Returns true only when AdCoreConfig.getChannel parses as an integer within 14000-14499; null
     * or non-numeric text throws NumberFormatException, which gives false.
     */
    public static boolean isCode14000Range() {
        int code;
        try {
            code = Integer.valueOf(AdCoreConfig.getChannel());
        } catch (NumberFormatException e) {
            return false;
        }
        return code >= 14000 && code <= 14499;
    }

}
