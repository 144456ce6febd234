/*
 * Ties a user preference to crash reporting. init reads an enable flag from the default shared
 * preferences, treating an absent flag as true, and either configures and enables
 * CrashReportManager or logs that reporting is off. The object stays registered as a preference
 * listener, so later changes to that key enable or disable the manager. Configuration is a report
 * Uri built around getAuthority(), the NOTIFICATION interaction mode and a Bundle of notification
 * and dialog resource ids.
 */
package com.syvetor.business.crashreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;

public class CrashReportSettings implements OnSharedPreferenceChangeListener {
    protected static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Bundle keys under which getNotificationResources stores resource ids; public so whoever
     * reads the bundle can use the same names.
     */
    public static final String iconKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String tickerTextKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String titleKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String textKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String dialogIconKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String dialogTitleKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String dialogTextKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraKeyA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraKeyB = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraKeyC = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String enableKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private Context appContext = null;
    /**
     * Set by init; onSharedPreferenceChanged reads through this field, so init must run before any
     * change callback arrives.
     */
    SharedPreferences prefs = null;

    /**
     * Keeps the context as given but reads preferences through its application context. The
     * listener is registered before the first read.
     */
    public void init(Context context) {
        appContext = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        boolean shouldEnable = false;
        try {
            // An absent key yields the default true. A stored non-boolean value makes getBoolean
            // throw ClassCastException, which is caught here and leaves reporting off.
            shouldEnable = prefs.getBoolean(enableKey, true);
        } catch (Exception ex) {
            // preference is missing, but that's OK. We won't start monitoring in
            // this case.
        }
        if (shouldEnable) {
            startReporting();
        } else {
            CrashLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + appContext.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sets the Uri, mode, resources and context on the manager and calls enable() last. It runs
     * again on each later switch back to true, reapplying the same configuration.
     */
    private void startReporting() {
        CrashLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{})
                + appContext.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        CrashReportManager crashProvider = CrashReportManager.getInstance();
        crashProvider.setReportUri(getReportUri());
        crashProvider.setInteractionMode(getInteractionMode());
        crashProvider.setResources(getNotificationResources());
        crashProvider.setContext(appContext.getApplicationContext());
        crashProvider.enable();
    }

    /**
     * The Uri is a fixed prefix, the authority and a fixed suffix joined together. getAuthority is
     * public and not final, so a subclass can change the target host part.
     */
    public Uri getReportUri() {
        return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + getAuthority()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public String getAuthority() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    ReportingInteractionMode getInteractionMode() {
        return ReportingInteractionMode.NOTIFICATION;
    }

    /**
     * Builds a new Bundle on each call, holding platform icons for the notification and dialog and
     * app string ids for the ticker, titles and texts.
     */
    public Bundle getNotificationResources() {
        final Bundle result = new Bundle();
        result.putInt(iconKey, android.R.drawable.stat_notify_error);
        result.putInt(tickerTextKey, R.string.crash_notif_ticker_text);
        result.putInt(titleKey, R.string.crash_notif_title);
        result.putInt(textKey, R.string.crash_notif_text);
        result.putInt(dialogIconKey, android.R.drawable.ic_dialog_info);
        result.putInt(dialogTitleKey, R.string.crash_dialog_title);
        result.putInt(dialogTextKey, R.string.crash_dialog_text);
        return result;
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Only the enable key is acted on and other keys are ignored. The value is read through
        // prefs, not the callback argument.
        if (enableKey.equals(key)) {
            Boolean shouldEnable = false;
            try {
                shouldEnable = prefs.getBoolean(key, true);
            } catch (Exception ex) {
            }
            // shouldEnable starts as false and is assigned a primitive boolean, so unboxing here
            // cannot meet null; a non-boolean stored value therefore disables the manager.
            if (shouldEnable) {
                startReporting();
            } else {
                CrashReportManager.getInstance().disable();
            }
        }
    }
}
