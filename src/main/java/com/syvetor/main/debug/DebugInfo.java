/*
 * Stores one free-text debug value under a fixed key, in the default preferences of the
 * application that AppDialogHelper returns. Reads give an empty string until a value is set.
 */
package com.syvetor.main.debug;

import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.SharedPrefs;

/**
 * 调试面板里填写的调试值（调试奖励金额）
 */
public class DebugInfo {

    private static final String KEY_DEBUG_INFO = "debug_info";

    public static String getInfo() {
        return SharedPrefs.openDefaultPrefs(AppDialogHelper.getApplication()).getString(KEY_DEBUG_INFO, "");
    }

    public static void setInfo(String info) {
        SharedPrefs.openDefaultPrefs(AppDialogHelper.getApplication()).putString(KEY_DEBUG_INFO, info).commit();
    }
}
