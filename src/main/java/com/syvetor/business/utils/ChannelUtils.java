/*
 * Decides which channel-, ROM- and device-specific behaviour applies, using the build channel from
 * ChannelReader, the ROM key in AppConstants2.keyNN, Build.MANUFACTURER and the signed-in account
 * id. Comparison strings come from StringDecoder at call time, except defaultChannel and the
 * whitelist, which are decoded once when the class loads. Checks that need the channel read it
 * again on every call, so nothing else is cached. Preference state from AppPrefs enters only
 * isVipEligible, isPromoEnabled and isFeatureEnabled. Composite checks such as
 * isWhitelistedChannel, isVipEligible and getChannelType combine the simpler group predicates in a
 * fixed order.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import com.syvetor.vipgift.StringDecoder;
import unnamed.AppConstants2;
import unnamed.ChannelReader;
import unnamed.ServiceRouter;

/**
 * Only static members, so every call works on the same two static values and on whatever the
 * readers return at that moment.
 */
public class ChannelUtils {
    /**
     * Decoded once during class initialisation. It is public and is compared against both the
     * channel and the account id in isVerifiedChannelUser.
     */
    public static final String defaultChannel = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Filled only by the static block below. contains uses String.equals, so matching is exact and
     * case-sensitive, unlike the equalsIgnoreCase store checks near the end.
     */
    private static final List<String> whitelistChannels = new ArrayList<>();

    static {
        // Twelve entries are added. Order is irrelevant because the list is only searched with
        // contains, and a duplicate entry would only be redundant.
        whitelistChannels.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        whitelistChannels.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        whitelistChannels.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        whitelistChannels.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        whitelistChannels.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        whitelistChannels.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        whitelistChannels.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        whitelistChannels.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        whitelistChannels.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        whitelistChannels.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        whitelistChannels.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        whitelistChannels.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    /**
     * equals is called on the channel itself, so getChannel must not return null here or a
     * NullPointerException follows.
     */
    public static boolean isDefaultChannel(Context context) {
        return ChannelReader.getChannel(context).equals(defaultChannel);
    }

    /**
     * Returns true on the first match. The static list is checked first, then the groups in the
     * order one, two, three, five, four.
     */
    public static boolean isWhitelistedChannel(Context context) {
        if (whitelistChannels.contains(ChannelReader.getChannel(context))) {
            return true;
        } else if (isChannelGroupOne(context)) {
            return true;
        } else if (isChannelGroupTwo(context)) {
            return true;
        } else if (isChannelGroupThree(context)) {
            return true;
        } else if (isChannelGroupFive(context)) {
            return true;
        } else if (isChannelGroupFour(context)) {
            return true;
        }
        return false;
    }

    /**
     * Makes eight exact comparisons against decoded values and returns true if any one of them
     * matches.
     */
    public static boolean isChannelGroupOne(Context context) {
        String channelId = ChannelReader.getChannel(context);

        if (channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            // The log line has a decoded tag and a decoded prefix followed by the raw channel id.
            // It is written only on a match.
            LogUtils.log(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + channelId);
            return true;
        }
        return false;
    }

    /**
     * Has the same shape as group one with its own eight values. isVipEligible also uses it,
     * besides the whitelist chain.
     */
    public static boolean isChannelGroupTwo(Context context) {
        String channelId = ChannelReader.getChannel(context);

        if (channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            LogUtils.log(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + channelId);
            return true;
        }
        return false;
    }

    /**
     * Has the same eight-way match as the other groups. Unlike them, it also logs when nothing
     * matches.
     */
    public static boolean isChannelGroupThree(Context context) {
        String channelId = ChannelReader.getChannel(context);

        if (channelId.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
            LogUtils.log(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + channelId);
            return true;
        }
        // Reached only on a miss, so the channel id is logged whether or not it belongs to this
        // group.
        LogUtils.log(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + channelId);
        return false;
    }

    /**
     * Is evaluated last in isWhitelistedChannel, after group five.
     */
    public static boolean isChannelGroupFour(Context context) {
        String channelId = ChannelReader.getChannel(context);

        if (channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            LogUtils.log(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + channelId);
            return true;
        }
        return false;
    }

    /**
     * Has the same eight-way exact match as the other groups.
     */
    public static boolean isChannelGroupFive(Context context) {
        String channelId = ChannelReader.getChannel(context);

        if (channelId.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                || channelId.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
            LogUtils.log(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + channelId);
            return true;
        }
        return false;
    }

    /**
     * The result depends only on AppConstants2.keyNN, and the first matching branch wins. Because
     * equals is called on the decoded strings, a null keyNN matches nothing and falls through to
     * the final default tag.
     */
    public static String getChannelTag(Context context) {
        String manufacturer = AppConstants2.keyNN;

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)) {
            return StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Uses the same pattern as getChannelTag with its own table of seven values plus a default.
     * getChannelInfo combines the two results.
     */
    public static String getRomName() {
        String manufacturer = AppConstants2.keyNN;

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public static boolean isVipEligible(Context context) {
        // Read once, so the log line and the return value use the same flag.
        boolean isFlagFalseStoredCheck = AppPrefs.getInstance().isFlagFalseStoredCheck();

        // The log is built before the return, which evaluates each predicate a second time. On a
        // matching channel, isChannelGroupTwo therefore writes its own log line twice per call.
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + isRomGroupOne() +
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}) + isFlagFalseStoredCheck +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + isChannelGroupTwo(context) +
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}) + isVendorDevice());

        // The && chain short-circuits, so if the ROM is not in group one the channel and
        // manufacturer checks are skipped on this line.
        return isRomGroupOne() && isFlagFalseStoredCheck && isChannelGroupTwo(context) && isVendorDevice();
    }

    public static boolean isPromoEnabled() {
        // Runs on every call, before and regardless of the ROM check, so any effect it has on
        // stored state happens even when the result is false.
        boolean isFlagTrueStored = AppPrefs.getInstance().consumeFlagOnce();
        return isRomGroupTwo() && isFlagTrueStored;
    }

    /**
     * Uses six manufacturer values. A null keyNN gives false because equals is called on the
     * decoded strings.
     */
    public static boolean isRomGroupOne() {
        String manufacturer = AppConstants2.keyNN;

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)
                || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)
                || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)
                || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)
                || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)
                || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)) {
            return true;
        }
        return false;
    }

    /**
     * Uses four values. A value listed in both groups is reported as group one by getChannelType,
     * which tests group one first.
     */
    public static boolean isRomGroupTwo() {
        String manufacturer = AppConstants2.keyNN;

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)
                || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)
                || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)
                || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)) {
            return true;
        }
        return false;
    }

    public static boolean isVendorDevice() {
        // Reads Build.MANUFACTURER directly rather than keyNN and compares it exactly, so letter
        // case must match.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MANUFACTURER);
    }

    /**
     * Always returns a new single-element list. The tag is computed with the application from
     * AppDialogHelper, not a caller's context.
     */
    public static List<String> getChannelList() {
        List<String> channelList = new ArrayList<>();
        channelList.add(getChannelTag(AppDialogHelper.getApplication()));
        return channelList;
    }

    /**
     * Only the one matching keyNN value depends on the preference. Any other value, including
     * null, returns true.
     */
    public static boolean isFeatureEnabled() {
        String manufacturer = AppConstants2.keyNN;

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer)) {
            if (AppPrefs.getInstance().isVipOnlyAndNotUsed()) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    public static boolean isVerifiedChannelUser(Context context) {
        String channelId = ChannelReader.getChannel(context);
        // The account id is fetched before any branch, even when the channel alone would already
        // decide the result.
        String accountId = ServiceRouter.getInstance().getAccountService().getAccountId();

        // For example, a channel and an account id both equal to defaultChannel return true here
        // without consulting keyNN.
        if (ChannelUtils.defaultChannel.equals(channelId) && ChannelUtils.defaultChannel.equals(accountId)) {
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        } else if (AppConstants2.keyNN.equals(StringDecoder.decode(new byte[]{},
                new byte[]{})) ||
                AppConstants2.keyNN.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
            // Each branch requires both the channel and the account to match a known pair
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channelId)
                    && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(accountId)) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{})
                    .equals(channelId) &&
                    StringDecoder.decode(new byte[]{}, new byte[]{}).equals(accountId)) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channelId)
                    &&
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                            .equals(accountId)) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channelId)
                    &&
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                            .equals(accountId)) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{})
                    .equals(channelId) &&
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                            .equals(accountId)) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }
        // Reached when keyNN matches neither of the two decoded values, or when none of the five
        // channel/account pairs matches both fields.
        return false;
    }

    /**
     * Works like isVerifiedChannelUser but checks the channel only: the default channel always
     * passes, and the five listed channels pass only under the two keyNN values.
     */
    public static boolean isTrustedChannel(Context context) {
        String channelId = ChannelReader.getChannel(context);

        // defaultChannel is the receiver, so a null channel returns false here rather than
        // throwing.
        if (defaultChannel.equals(channelId)) {
            return true;
        } else if (AppConstants2.keyNN.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                AppConstants2.keyNN.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
            if (StringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(channelId)) {
                return true;
            } else if (StringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(channelId)) {
                return true;
            } else if (StringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(channelId)) {
                return true;
            } else if (StringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(channelId)) {
                return true;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{})
                    .equals(channelId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts as the negation of the five pair checks in isVerifiedChannelUser and ignores the
     * default-channel pair. A default channel with a default account therefore returns true here,
     * while isVerifiedChannelUser also returns true for it.
     */
    public static boolean isNotRestricted(Context context) {
        String channelId = ChannelReader.getChannel(context);
        String accountId = ServiceRouter.getInstance().getAccountService().getAccountId();

        if (AppConstants2.keyNN.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                AppConstants2.keyNN.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
            // Returns false only when both the channel and the account match the same listed pair.
            // A listed channel with some other account falls through to true.
            if (StringDecoder.decode(new byte[]{}, new byte[]{})
                    .equals(channelId) &&
                    StringDecoder.decode(new byte[]{}, new byte[]{}).equals(accountId)) {
                return false;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{})
                    .equals(channelId) &&
                    StringDecoder.decode(new byte[]{}, new byte[]{}).equals(accountId)) {
                return false;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channelId)
                    &&
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                            .equals(accountId)) {
                return false;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channelId)
                    &&
                    StringDecoder.decode(new byte[]{}, new byte[]{}).equals(accountId)) {
                return false;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{})
                    .equals(channelId) &&
                    StringDecoder.decode(new byte[]{}, new byte[]{}).equals
                            (accountId)) {
                return false;
            }
        }
        // Also covers every keyNN value outside the two checked ones, for which no channel or
        // account restricts.
        return true;
    }

    // App-store channels, named in the channel the APK carries.
    private static final String YINGYONGBAO_CHANNEL = "yingyongbao";
    /**
     * Like the other store names here, it is matched ignoring case, so a differently cased channel
     * still matches.
     */
    private static final String VIVO_CHANNEL = "vivo";
    private static final String GOOGLE_PLAY_CHANNEL = "googleplay";
    private static final String HUAWEI_CHANNEL = "huawei";

    /** Stores whose review forbids asking for permissions at launch. */
    public static boolean isNoPermissionChannel(Context context) {
        // Checks only one store. The constant is the receiver, so a null channel gives false.
        return HUAWEI_CHANNEL.equalsIgnoreCase(ChannelReader.getChannel(context));
    }

    public static boolean isYingyongbaoChannel(Context context) {
        return YINGYONGBAO_CHANNEL.equalsIgnoreCase(ChannelReader.getChannel(context));
    }

    public static boolean isVivoChannel(Context context) {
        return VIVO_CHANNEL.equalsIgnoreCase(ChannelReader.getChannel(context));
    }

    public static boolean isGooglePlayChannel(Context context) {
        return GOOGLE_PLAY_CHANNEL.equalsIgnoreCase(ChannelReader.getChannel(context));
    }

    /** The channel, its tag and the ROM, for the ad SDK. */
    public static String getChannelInfo(Context context) {
        // Joins three fields with pipes, for example channel c, tag t and ROM r give c|t|r. A null
        // channel appears as the text null.
        return ChannelReader.getChannel(context) + "|" + getChannelTag(context) + "|" + getRomName();
    }

    /** 1 on a vendor device whose ROM the app treats apart, else 0. */
    public static int getChannelFlag() {
        // Delegates to isVendorDevice, so it follows Build.MANUFACTURER rather than keyNN.
        return isVendorDevice() ? 1 : 0;
    }

    /** The ROM group the channel rules use. */
    public static String getChannelType() {
        // Group one is tested first, so a ROM in both groups yields "1". A ROM in neither group
        // yields "0".
        return isRomGroupOne() ? "1" : isRomGroupTwo() ? "2" : "0";
    }
}
