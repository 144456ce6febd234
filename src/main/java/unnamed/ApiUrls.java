/*
 * Builds the addresses that other code sends requests to or opens, mostly as a decoded prefix
 * followed by a URL-encoded target made of the current host string and one of the decoded path
 * constants. Each call fetches the host again from RequestParams.getFixedMinusOne with the context
 * from DebugFlags.getContext(), so the result follows whatever that returns at the time. The path
 * constants are decoded once, when the class initializes, and the getters share them. A few
 * methods put a second encoded copy of the address after the first, fill a template, or skip
 * encoding. The two void methods open ARouter routes instead of returning a string.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.net.RequestParams;
import com.syvetor.vipgift.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Every member is static and every field is final, so no call depends on an earlier one once the
 * class has loaded.
 */
public class ApiUrls
{
    /**
     * Its own initializer runs before the static block below. Only getTimedUrl reads it, as the
     * second argument to its format template.
     */
    private static final String timedPath = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Each field from here down is declared without a value and gets exactly one assignment in the
     * static block. The public ones can also be read from outside this class.
     */
    public static final String helpPath;
    private static final String logPath;
    private static final String policyPath;
    public static final String itemParam;
    private static final String tokenPath;
    public static final String indexPath;
    /**
     * Two getters read this field, getVersionUrlPath and getCouponUrl, and both build the same
     * target from it.
     */
    private static final String ordersPath;
    private static final String agreementPath;
    private static final String addressPath;
    public static final String queryPath;
    public static final String downloadPath;
    private static final String walletPath;
    private static final String sessionPath;
    private static final String feedbackPath;
    public static final String feedPath;
    private static final String loginPath;
    /**
     * Starts the targets of both getQueryUrl and getGeoUrl, just after the host.
     */
    private static final String filterParam;
    public static final String keywordPath;
    private static final String accountPath;
    public static final String bannerPath;
    private static final String rankPath;
    public static final String searchPath;
    public static final String homePath;
    public static final String noticePath;
    public static final String logoutPath;
    private static final String profilePath;
    public static final String sharePath;
    private static final String rewardPath;
    public static final String versionPath;
    private static final String baseParam;
    public static final String formatPath;
    public static final String flagParam;
    /**
     * Read by getSettingsUrl to build its target and by containsMarker as the substring it looks
     * for.
     */
    public static final String settingsPath;
    public static final String tagPath;
    /**
     * Read by both getDetailUrl and getSignedUrl.
     */
    private static final String detailPath;
    public static final String regionPath;
    public static final String avatarPath;
    public static final String updatePath;
    private static final String reportPath;
    private static final String appPath;
    private static final String pricePath;
    
    static {
        // The assignments run in a different order from the declarations. That has no effect,
        // because no assignment reads another field.
        sessionPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        logPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        reportPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        ordersPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        profilePath = StringDecoder.decode(new byte[]{}, new byte[]{});
        addressPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        rewardPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        feedbackPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        detailPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        itemParam = StringDecoder.decode(new byte[]{}, new byte[]{});
        baseParam = StringDecoder.decode(new byte[]{}, new byte[]{});
        loginPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        appPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        filterParam = StringDecoder.decode(new byte[]{}, new byte[]{});
        walletPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        pricePath = StringDecoder.decode(new byte[]{}, new byte[]{});
        sharePath = StringDecoder.decode(new byte[]{}, new byte[]{});
        regionPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        tagPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        searchPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        homePath = StringDecoder.decode(new byte[]{}, new byte[]{});
        indexPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        versionPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        updatePath = StringDecoder.decode(new byte[]{}, new byte[]{});
        avatarPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        bannerPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        downloadPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        flagParam = StringDecoder.decode(new byte[]{}, new byte[]{});
        feedPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        logoutPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        keywordPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        queryPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        noticePath = StringDecoder.decode(new byte[]{}, new byte[]{});
        formatPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        settingsPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        rankPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        helpPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        agreementPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        tokenPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        policyPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        accountPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    
    /**
     * Compares the current host with a decoded constant through equals and returns one of two
     * decoded labels. Any host that differs at all, even by case or a trailing slash, gets the
     * second label. A null host throws NullPointerException.
     */
    public static String getNetType() {
        return (RequestParams.getFixedMinusOne(DebugFlags.getContext()).equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    /**
     * Makes the same kind of two-way choice, but it is keyed on RequestParams.isTestServer()
     * rather than on the host text.
     */
    public static String getConnectStatus() {
        return RequestParams.isTestServer() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    
    /**
     * Most getters below use this shape: a decoded prefix, then host plus path run through the
     * one-argument URLEncoder.encode. That overload uses the platform default charset and escapes
     * reserved characters, so "a b/c" becomes "a+b%2Fc" and separators in the target cannot split
     * it away from the prefix.
     */
    public static String getFeedbackUrl() {
        final String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String host = RequestParams.getFixedMinusOne(DebugFlags.getContext());
        final String path = ApiUrls.feedPath;
        return prefix + URLEncoder.encode(host + path);
    }
    
    /**
     * Same shape as getFeedbackUrl, except that the encoded target ends with sharePath.
     */
    public static String getShareUrl() {
        final String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String host = RequestParams.getFixedMinusOne(DebugFlags.getContext());
        final String sharePath = ApiUrls.sharePath;
        return prefix + URLEncoder.encode(host + sharePath);
    }
    
    /**
     * Builds the URL like getFeedbackUrl, using logPath, and writes it to the error-level log
     * under a decoded tag before returning it. The logged text is a decoded message followed by
     * the exact returned string.
     */
    public static String getLoggedUrl() {
        final String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String logPath = ApiUrls.logPath;
        final String encoded = URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + logPath);
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + prefix + encoded);
        return prefix + encoded;
    }
    
    /**
     * Encodes host plus feedbackPath. This is a different field from feedPath, which
     * getFeedbackUrl uses.
     */
    public static String getOrderUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.feedbackPath);
    }
    
    /**
     * The id is written in decimal after itemParam and a decoded separator, so 42 gives "42" and
     * -1 gives "-1". URLEncoder leaves the minus sign unescaped.
     */
    public static String getItemUrl(final int id) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.itemParam + StringDecoder.decode(new byte[]{}, new byte[]{}) + id);
    }
    
    /**
     * Returns the prefix, the encoded target, then a decoded separator S followed by the encoding
     * of prefix plus target. With prefix P and target T ending in the id, the result is P + enc(T)
     * + S + enc(P + T). The second copy encodes the raw text, not the first encoded copy, so
     * nothing is escaped twice.
     */
    public static String getDetailUrl(final int id) {
        final String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String target = RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.detailPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + id;
        final String suffix = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + target);
        return prefix + URLEncoder.encode(target) + suffix;
    }
    
    /**
     * For the same id this builds exactly the same string as getDetailUrl, from the same fields
     * and decoded pieces.
     */
    public static String getSignedUrl(final int id) {
        final String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String target = RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.detailPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + id;
        final String suffix = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + target);
        return prefix + URLEncoder.encode(target) + suffix;
    }
    
    /**
     * Encodes host plus ordersPath, the same target getCouponUrl builds. The two results can
     * differ at most in their decoded prefix.
     */
    public static String getVersionUrlPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.ordersPath);
    }
    
    /**
     * Puts getBaseUrl's plain host-plus-baseParam address into the usual prefix-and-encode shape.
     */
    public static String getEncodedBaseUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(getBaseUrl());
    }
    
    /**
     * Returns host plus baseParam with no prefix and no encoding, for callers that need the plain
     * address.
     */
    public static String getBaseUrl() {
        return RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.baseParam;
    }
    
    /**
     * Unlike its neighbours, this uses the two-argument encode with a decoded charset name, which
     * can throw UnsupportedEncodingException. On that exception the stack trace is printed and
     * encoded stays null, so the concatenation returns the prefix followed by the text "null"
     * rather than failing.
     */
    public static String getEncodedUrl() {
        final String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        String encoded;
        try {
            encoded = URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.loginPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            encoded = null;
        }
        return prefix + encoded;
    }
    
    /**
     * Appends AppConstants2.keyNN to host plus appPath, all inside the encoded target.
     */
    public static String getAppUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.appPath + AppConstants2.keyNN);
    }
    
    /**
     * Builds its target without the host: keyNN sits between two decoded strings, and that whole
     * text is encoded after the prefix.
     */
    public static String getAppVersionUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}) + AppConstants2.keyNN + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    public static String getUserInfoUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.profilePath);
    }
    
    /**
     * The double goes through string concatenation, so 12.5 gives "12.5", 10 gives "10.0" and
     * 1.0E7 keeps its exponent form. The trailing ".0" or the "E" reaches the encoded target
     * unchanged.
     */
    public static String getPriceUrl(final double amount) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.pricePath + amount);
    }
    
    public static String getCartUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.walletPath);
    }
    
    public static String getNoticeUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.addressPath);
    }
    
    /**
     * value is added right after the first decoded string with no encoding, so any reserved
     * characters in it stay as they are, and StringBuffer.append turns a null value into "null".
     * Two decoded strings follow, then the encoded host, rewardPath and page number.
     */
    public static String getPagedUrl(final String value, final int page) {
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(value).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.rewardPath + page)).toString();
    }
    
    /**
     * The target is host, filterParam, then value, first, second and flag, each after a decoded
     * separator. The flag is written as "true" or "false", whereas getFlaggedUrl writes 1 or 0.
     * The whole target, value included, is encoded once.
     */
    public static String getQueryUrl(final String value, final int first, final int second, final boolean flag) {
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(RequestParams.getFixedMinusOne(DebugFlags.getContext())).append(ApiUrls.filterParam).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(value).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(first).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(second).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(flag).toString())).toString();
    }
    
    /**
     * Same layout as getQueryUrl, but first and second are doubles printed as Java double text, so
     * 30.5 stays "30.5" and 120 becomes "120.0".
     */
    public static String getGeoUrl(final String value, final double first, final double second, final boolean flag) {
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(RequestParams.getFixedMinusOne(DebugFlags.getContext())).append(ApiUrls.filterParam).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(value).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(first).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(second).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(flag).toString())).toString();
    }
    
    public static String getRegionUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.regionPath);
    }
    
    public static String getTagUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.tagPath);
    }
    
    public static String getSearchUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.searchPath);
    }
    
    public static String getHomeUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.homePath);
    }
    
    /**
     * Extends getHomeUrl's target with a decoded separator and the filter text, all inside the
     * encoded part. A null filter becomes "null".
     */
    public static String getFilterUrl(final String filter) {
        final String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String host = RequestParams.getFixedMinusOne(DebugFlags.getContext());
        final String homePath = ApiUrls.homePath;
        return prefix + URLEncoder.encode(host + homePath + StringDecoder.decode(new byte[]{}, new byte[]{}) + filter);
    }
    
    public static String getDownloadUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.downloadPath);
    }
    
    /**
     * Extends getDownloadUrl's target the same way: a decoded separator, then the suffix, encoded
     * together with the rest.
     */
    public static String getDownloadUrlWith(final String suffix) {
        final String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String host = RequestParams.getFixedMinusOne(DebugFlags.getContext());
        final String downloadPath = ApiUrls.downloadPath;
        return prefix + URLEncoder.encode(host + downloadPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + suffix);
    }
    
    public static String getVersionUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.versionPath);
    }
    
    public static String getUpdateUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.updatePath);
    }
    
    public static String getAvatarUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.avatarPath);
    }
    
    public static String getBannerUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.bannerPath);
    }
    
    /**
     * Writes the flag as 1 for true and 0 for false, after value and a decoded separator. So (5,
     * true) ends the target with 5, a separator, then 1.
     */
    public static String getFlaggedUrl(final int value, final boolean flag) {
        final String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String host = RequestParams.getFixedMinusOne(DebugFlags.getContext());
        final String flagParam = ApiUrls.flagParam;
        return prefix + URLEncoder.encode(host + flagParam + StringDecoder.decode(new byte[]{}, new byte[]{}) + value + StringDecoder.decode(new byte[]{}, new byte[]{}) + (flag ? 1 : 0));
    }
    
    public static String getLogoutUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.logoutPath);
    }
    
    /**
     * The index is added right after indexPath with no separator, so 3 gives indexPath followed by
     * "3".
     */
    public static String getIndexedUrl(final int index) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.indexPath + index);
    }
    
    /**
     * The query text goes straight after queryPath and is encoded with it. An empty query leaves
     * just host plus queryPath.
     */
    public static String getQueryUrlFor(final String query) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.queryPath + query);
    }
    
    /**
     * Same as getQueryUrlFor but built on keywordPath.
     */
    public static String getKeywordUrl(final String keyword) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.keywordPath + keyword);
    }
    
    /**
     * Picks one of two decoded full targets by RequestParams.isTestServer() and encodes it after
     * the prefix. The host is not used, so this result never depends on it.
     */
    public static String getConditionalUrl() {
        final String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (RequestParams.isTestServer()) {
            return prefix + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return prefix + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    /**
     * Passes null, which TextUtils.isEmpty treats as empty, so the result is getFormattedUrl's
     * plain form with no separator and no extra text.
     */
    public static String getDefaultUrl() {
        return getFormattedUrl(null);
    }
    
    /**
     * An empty or null extra gives host plus formatPath; otherwise a decoded separator and the
     * extra follow. The encoded target is put into a decoded template. The result is that
     * formatted string, a decoded separator and an encoded copy of the formatted string. In that
     * copy each '%' from the first pass becomes "%25".
     */
    public static String getFormattedUrl(final String extra) {
        String target;
        if (TextUtils.isEmpty(extra)) {
            target = RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.formatPath;
        }
        else {
            final StringBuilder sb = new StringBuilder();
            sb.append(RequestParams.getFixedMinusOne(DebugFlags.getContext()));
            sb.append(ApiUrls.formatPath);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(extra);
            target = sb.toString();
        }
        final String encoded = URLEncoder.encode(target);
        final String format = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), encoded);
        return format + StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(format);
    }
    
    public static String getSettingsUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.settingsPath);
    }
    
    /**
     * Opens the ARouter route at a decoded path, with first and second as int extras under decoded
     * keys. navigation() is called without a context or callback.
     */
    public static void navigateToPage(final int first, final int second) {
        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), first).withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), second).navigation();
    }
    
    public static String getRankUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.rankPath);
    }
    
    /**
     * Same two-copy layout as getDetailUrl, built on helpPath and with no id.
     */
    public static String getHelpUrl() {
        final String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String target = RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.helpPath;
        final String suffix = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + target);
        return prefix + URLEncoder.encode(target) + suffix;
    }
    
    /**
     * Same two-copy layout as getHelpUrl, built on agreementPath.
     */
    public static String getAgreementUrl() {
        final String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String target = RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.agreementPath;
        final String suffix = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + target);
        return prefix + URLEncoder.encode(target) + suffix;
    }
    
    /**
     * The key is appended before the value, even though value is the first parameter, and each
     * follows its own decoded string. Both end up inside the single encoded target, after host and
     * tokenPath.
     */
    public static String getTokenUrl(final String value, final String key) {
        final String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String host = RequestParams.getFixedMinusOne(DebugFlags.getContext());
        final String tokenPath = ApiUrls.tokenPath;
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(key);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(value);
        return prefix + URLEncoder.encode(host + tokenPath + sb.toString());
    }
    
    public static String getPolicyUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.policyPath);
    }
    
    /**
     * Opens a decoded ARouter route with three boolean extras set to true, false and true, and
     * value as a string extra, all under decoded keys.
     */
    public static void openLoginPage(final String value) {
        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), value).navigation();
    }
    
    /**
     * Plain substring test for settingsPath anywhere in the given text. A null url throws
     * NullPointerException.
     */
    public static boolean containsMarker(final String url) {
        return url.contains(ApiUrls.settingsPath);
    }
    
    /**
     * Returns host, accountPath and suffix with no prefix and no encoding, so the suffix lands in
     * the address exactly as given.
     */
    public static String getAccountUrl(final String suffix) {
        return RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.accountPath + suffix;
    }
    
    /**
     * Fills a decoded template with host, timedPath, first, second and time, in that order. The
     * result is escaped with Uri.encode rather than URLEncoder, so a space becomes "%20" instead
     * of "+", and '~' and '*' stay unescaped.
     */
    public static String getTimedUrl(final String first, final String second, final long time) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + Uri.encode(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParams.getFixedMinusOne(DebugFlags.getContext()), ApiUrls.timedPath, first, second, time));
    }
    
    /**
     * Builds the same target as getVersionUrlPath, host plus ordersPath.
     */
    public static String getCouponUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + ApiUrls.ordersPath);
    }
    
    /**
     * Appends a decoded literal to the host rather than one of the path fields.
     */
    public static String getAgentUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParams.getFixedMinusOne(DebugFlags.getContext()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
