/*
 * Every log call is gated on DEBUG, which is read once from AppConfig. Errors go to Android's Log
 * under TAG, and the debug, verbose and plain levels go through Logger.
 */
package com.syvetor.business.utils;

import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import unnamed.AppConfig;
import unnamed.Logger;

public class AppLog {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * This is read once when the class initialises, so a later change in AppConfig does not reach
     * any of these methods.
     */
    public static final boolean DEBUG = AppConfig.isDebug();

    public static void logError(String message) {
        if (DEBUG) {
            Log.e(TAG, message);
        }

    }

    public static void logDebug(String message) {
        if (DEBUG) {
            Logger.debug(message, new Object[0]);
        }

    }

    public static void logVerbose(String message) {
        if (DEBUG) {
            Logger.verbose(message, new Object[0]);
        }

    }

    public static void logPlain(String message) {
        if (DEBUG) {
            Logger.print(message);
        }

    }
}
