/*
 * Holds the minimum Android log level that CrashLog filters on, plus two fixed flags. The
 * constructor sets the minimum to 100, which no Android level reaches, then calls loadLevel.
 * loadLevel compares one StringDecoder string with six level names in turn and lowers the minimum
 * to the first one that matches.
 */
package com.syvetor.business.crashreport;

import com.syvetor.vipgift.StringDecoder;

class LogLevelConfig {

    private final int defaultLevel = 100;

    private final boolean debugFlag;

    private final boolean releaseFlag;

    private int minLevel;

    LogLevelConfig() {
        minLevel = defaultLevel;
        debugFlag = false;
        releaseFlag = true;

        loadLevel();
    }

    /**
     * Example: with minLevel at ERROR (6), ERROR and ASSERT pass while WARN (5) does not.
     */
    final boolean isLoggable(final int theLevel) {
        return theLevel >= minLevel;
    }

    private synchronized void loadLevel() {
        final String level = StringDecoder.decode(new byte[]{}, new byte[]{});
        // With a null string or no match, minLevel keeps its starting value of 100.
        if (level != null) {
            if (level.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                minLevel = CrashLog.ASSERT;
            } else if (level.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                minLevel = CrashLog.ERROR;
            } else if (level.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                minLevel = CrashLog.WARN;
            } else if (level.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                minLevel = CrashLog.INFO;
            } else if (level.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                minLevel = CrashLog.DEBUG;
            } else if (level.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                minLevel = CrashLog.VERBOSE;
            }
        }
    }

    final boolean isDebugFlag() {
        return debugFlag;
    }

    final boolean isReleaseFlag() {
        return releaseFlag;
    }
}
