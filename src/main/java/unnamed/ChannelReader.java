/*
 * Resolves an app channel string and caches it in static fields for the rest of the process.
 * getChannel returns any non-empty cached value first. Otherwise it asks ChannelUtils.readChannel,
 * and only if that is empty does it fall back to scanApkForChannel. That method opens the
 * installed APK as a zip and remembers the name of an entry starting with a fixed prefix. The
 * second part of that entry name becomes the channel only if it parses as an int.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.channel.library.ChannelUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {
    /**
     * Prefix an APK entry name must start with for scanApkForChannel to record it.
     */
    private static final String CHANNEL_ENTRY_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Null means no scan has run yet; an empty string means a scan found no matching entry or
     * failed.
     */
    private static String channelEntryName;
    /**
     * Only a non-empty value short-circuits getChannel, so an empty result makes every later call
     * ask ChannelUtils again, though the APK scan is not repeated.
     */
    public static String channel;

    public static String getChannel(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(channel)) {
            String cachedChannel = channel;
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1679640955949L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return cachedChannel;
        }
        channel = ChannelUtils.readChannel(context);
        if (TextUtils.isEmpty(channel)) {
            if (channelEntryName == null) {
                scanApkForChannel(context);
            }
            // Fall back to the second part of a matching APK entry name; it must be numeric
            String[] split = channelEntryName.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            channel = "";
            if (split.length >= 2) {
                channel = split[1];
            }
            try {
                // Only whether parsing succeeds matters. A second part of "1024" is kept as is,
                // while "abc" or an empty string throws and resets the channel to empty; a leading
                // minus sign still parses.
                Integer.parseInt(channel);
            } catch (Exception unused) {
                channel = "";
            }
        }
        String resolvedChannel = channel;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955949L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return resolvedChannel;
    }

    /**
     * Synchronized so first calls from several threads scan one at a time; every exit path,
     * including a rethrown Throwable, leaves channelEntryName non-null.
     */
    private static synchronized void scanApkForChannel(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            try {
                zipFile = new ZipFile(sourceDir);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Every entry is checked and each match overwrites the previous one, so when
                    // several entries match, the last in the zip's order wins.
                    if (name.startsWith(CHANNEL_ENTRY_PREFIX)) {
                        channelEntryName = name;
                    }
                }
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (channelEntryName == null) {
                    channelEntryName = "";
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640955949L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } catch (IOException e2) {
                // An unreadable APK is handled like one with no matching entry: the empty default
                // is recorded and getChannel gets an empty channel.
                e2.printStackTrace();
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                if (channelEntryName == null) {
                    channelEntryName = "";
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640955949L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Throwable th) {
            // Any other Throwable still closes the zip and records the empty default before it is
            // rethrown to getChannel's caller.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            if (channelEntryName == null) {
                channelEntryName = "";
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1679640955949L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw th;
        }
    }
}
