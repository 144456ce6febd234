package com.syvetor.business.statistics;

import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.SharedPrefs;

/**
 * Keeps the statistics value the server hands back for third-party ad events, for the page to read.
 */
public final class StatisticsStore {

    private static final String KEY_VALUE = "statistics_value";

    private StatisticsStore() {
    }

    public static void saveValue(String value) {
        SharedPrefs prefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        prefs.putString(KEY_VALUE, value);
        prefs.commit();
    }

    public static String loadValue() {
        return SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication()).getString(KEY_VALUE, "");
    }
}
