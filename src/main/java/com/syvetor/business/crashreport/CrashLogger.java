/*
 * Writes tagged log messages to dated folders under external storage on background threads.
 * logJsonIfSevere and logJson pull a tag from between two markers in the caller's tag and drop any
 * message whose tag is in a fixed ignore set. They proceed only while AppConfig.isEnabled() is
 * true, then format a message and pass it to logError or logWarning, which each hand a fixed
 * prefix to writeLogAsync. The worker picks a folder named from the server-time date, prunes the
 * external root down to its three newest entries, and writes the message under a name built from
 * the formatted entry and the device time.
 */
package com.syvetor.business.crashreport;

import android.os.Environment;

import com.syvetor.base.utils.ServerTimeManager;
import com.syvetor.base.utils.FileIoUtils;
import com.syvetor.base.utils.date.DateFormatUtils;
import com.syvetor.base.utils.date.DateStyle;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.AppConfig;

public class CrashLogger {
    /**
     * Same threshold that logJsonIfSevere compares against, but that method uses the literal 500,
     * so changing this field alone does not change its filtering.
     */
    public static final int minLevel = 500;
    /**
     * Filled once in the static block and checked against extractTag's result, which is null for
     * tags without markers; a HashSet lookup of null is allowed and returns false unless null was
     * added.
     */
    private static final Set<String> ignoredTags;

    static {
        ignoredTags = new HashSet<String>();
        ignoredTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private CrashLogger() {
    }

    public static CrashLogger getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * optInt yields 0 when the level key is missing or not numeric, so such JSON never reaches the
     * threshold; for example level 499 is dropped and 500 is logged as an error.
     */
    public void logJsonIfSevere(final String mTag, final String text, final JSONObject json) {
        final String extractedTag = this.extractTag(mTag);
        if (ignoredTags.contains(extractedTag)) {
            return;
        }
        final int level = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (level >= 500 && AppConfig.isEnabled()) {
            this.logError(mTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), mTag, text, level));
        }
    }

    /**
     * Logs every non-ignored message as a warning whatever its level, embedding the whole JSON
     * text.
     */
    public void logJson(final String mTag, final String text, final JSONObject json) {
        final String extractedTag = this.extractTag(mTag);
        if (ignoredTags.contains(extractedTag)) {
            return;
        }
        if (AppConfig.isEnabled()) {
            this.logWarning(mTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), mTag, text, json.toString()));
        }
    }

    /**
     * logError and logWarning differ only in the prefix they pass; both return at once without
     * reporting whether the write later succeeds.
     */
    public void logError(final String mTag, final String text) {
        writeLogAsync(StringDecoder.decode(new byte[]{}, new byte[]{}), mTag, text);
    }

    public void logWarning(final String mTag, final String text) {
        writeLogAsync(StringDecoder.decode(new byte[]{}, new byte[]{}), mTag, text);
    }

    /**
     * Skips 6 characters from where the start marker begins and returns text up to the first end
     * marker; null when there is no start marker or the end marker falls before that point. A null
     * text throws NullPointerException here, before any filtering.
     */
    private String extractTag(final String text) {
        final int startOffset = text.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Hidden markers that read empty mark no tag (the end would fall before the tag's start).
        if (startOffset == -1 || text.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) < startOffset + 6) {
            return null;
        }
        return text.substring(startOffset + 6, text.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Same marker search but skipping 5 characters; when no valid pair is found the whole text is
     * kept, and the result is joined to mTag with a separator.
     */
    private String formatLogEntry(final String mTag, final String text) {
        final int startOffset = text.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final String permTemp = (startOffset != -1 && text.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) >= startOffset + 5) ? text.substring(startOffset + 5, text.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}))) : text;
        return mTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + permTemp;
    }

    private void writeLogAsync(final String prefix, final String mTag, final String message) {
        // Each call builds a new cached thread pool, so calls run concurrently and writes need not
        // land in call order.
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final String text = CrashLogger.this.formatLogEntry(prefix, mTag);
                // The folder date comes from ServerTimeManager, while the time of day in the name
                // below comes from the device clock, so the two can come from different clocks.
                final String time = DateFormatUtils.format(new Date(ServerTimeManager.getInstance().getTime()), DateStyle.YYYY_MM_DD);
                final String realFileName = CrashLogger.this.prepareLogDirectory(time);
                // prepareLogDirectory returns null only when listing the root fails; in that case
                // nothing is written.
                if (realFileName != null) {
                    final String data = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), text, DateFormatUtils.format(new Date(System.currentTimeMillis()), DateStyle.HH_MM_SS_MERGE));
                    FileIoUtils.writeText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), realFileName, CrashLogger.this.sanitizeText(data)), message, false);
                }
            }
        });
    }

    /**
     * Runs a regular-expression replacement over the name segment before it becomes part of a file
     * path.
     */
    private String sanitizeText(final String text) {
        return text.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Creates the root if needed and deletes the oldest entries before adding today's folder. It
     * then returns the dated folder's absolute path whether or not mkdirs succeeded.
     */
    private String prepareLogDirectory(final String fileName) {
        final String parentDir = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Environment.getExternalStorageDirectory());
        final File rootPath = new File(parentDir);
        if (!rootPath.exists()) {
            rootPath.mkdirs();
        }
        final File[] files = rootPath.listFiles();
        if (files == null) {
            return null;
        }
        // Sorts ascending by lastModified, oldest first, so the deletion loop below removes
        // entries from the front.
        Arrays.sort(files, new Comparator() {
            public int compareFiles(final File a, final File b) {
                final long diff = a.lastModified() - b.lastModified();
                if (diff > 0L) {
                    return 1;
                }
                if (diff == 0L) {
                    return 0;
                }
                return -1;
            }

            @Override
            public int compare(final Object lhs, final Object rhs) {
                return this.compareFiles((File) lhs, (File) rhs);
            }
        });
        int nFiles;
        // With 5 entries, nRemoved is 5 - 3 = 2, so indexes 0 and 1 are deleted; pruning happens
        // before today's folder is created, so four entries can exist afterwards.
        if ((nFiles = files.length) > 3) {
            for (int nRemoved = nFiles - 3, i = 0; i < nRemoved; ++i) {
                FileIoUtils.deleteFile(files[i].getAbsolutePath());
            }
        }
        final File path = new File(parentDir + StringDecoder.decode(new byte[]{}, new byte[]{}) + fileName);
        if (!path.exists()) {
            if (path.mkdirs()) {
                return path.getAbsolutePath();
            }
        }
        return path.getAbsolutePath();
    }

    /**
     * The JVM initializes this holder on the first getInstance call, giving one instance without
     * explicit locking.
     */
    private static class SingletonHolder {
        private static final CrashLogger INSTANCE;

        static {
            INSTANCE = new CrashLogger();
        }
    }
}
