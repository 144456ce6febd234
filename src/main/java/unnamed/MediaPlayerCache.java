/*
 * Keeps preloaded MediaPlayer instances keyed by URL in one shared cache and passes local-file and
 * download requests on to DownloadCacheManager. preload builds a player, sets its audio attributes
 * and data source, starts asynchronous preparation and stores it in the map. It then schedules an
 * ExpiryTask that evicts and releases the player after 300000 ms, unless takePlayer has removed it
 * first. takePlayer hands ownership to the caller, while evict releases whatever is still cached.
 * Each public method wraps its work in an elapsed-time check that prints only when the duration
 * passes a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MediaPlayerCache {

    /**
     * 5 * 60 * 1000 = 300000 ms, the same value preload passes as the delay for ExpiryTask.
     */
    public static final int EXPIRY_MS = 5 * 60 * 1000;  // 5 minutes

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Created on the first getInstance call and never cleared by this class.
     */
    private static MediaPlayerCache instance;
    private File cacheDir;
    /**
     * Maps each preload URL to its player; entries leave only through takePlayer or evict.
     */
    private Map<String, MediaPlayer> players;


    /**
     * Only the context from the first call builds the instance; later calls return that instance
     * and ignore their own context.
     */
    public static MediaPlayerCache getInstance(Context context) {
        long startTimeMS = System.currentTimeMillis();

        if (instance == null) {
            instance = new MediaPlayerCache(context);
        }
        MediaPlayerCache result = instance;

        // Elapsed milliseconds are printed only above a fixed threshold, and the same pattern
        // repeats in each method below.
        long durationMS = System.currentTimeMillis() - startTimeMS;
        if (durationMS > 1679640955763L) {
            System.out.println(durationMS + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    private MediaPlayerCache(Context context) {
        String cacheBase = context.getCacheDir().getAbsolutePath();
        // A subdirectory of the app cache directory, created with mkdirs only when it is absent.
        cacheDir = new File(cacheBase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        players = new HashMap<>();
    }

    public boolean contains(String key) {
        long startTimeMS = System.currentTimeMillis();

        // True only while a preloaded player is waiting: after preload succeeded and before
        // takePlayer, evict or expiry removed it.
        boolean result = players.containsKey(key);

        long durationMS = System.currentTimeMillis() - startTimeMS;
        if (durationMS > 1679640955763L) {
            System.out.println(durationMS + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    public boolean hasLocalFile(String key) {
        long startTimeMS = System.currentTimeMillis();

        String path = DownloadCacheManager.getTargetPath(key);
        File file = new File(path);
        // The file must both exist and be readable, so a present but unreadable file counts as
        // absent.
        boolean result = file.exists() && file.canRead();

        long durationMS = System.currentTimeMillis() - startTimeMS;
        if (durationMS > 1679640955763L) {
            System.out.println(durationMS + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    public String getLocalPath(String key) {
        long startTimeMS = System.currentTimeMillis();

        // Returns the computed path without checking that the file exists; pair it with
        // hasLocalFile when that matters.
        String result = DownloadCacheManager.getTargetPath(key);

        long durationMS = System.currentTimeMillis() - startTimeMS;
        if (durationMS > 1679640955763L) {
            System.out.println(durationMS + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    public void clearCache() {
        long startTimeMS = System.currentTimeMillis();

        AppLog.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

        DownloadCacheManager.archiveCompleted();

        long durationMS = System.currentTimeMillis() - startTimeMS;
        if (durationMS > 1679640955763L) {
            System.out.println(durationMS + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void clearAllCaches() {
        long startTimeMS = System.currentTimeMillis();

        AppLog.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DownloadCacheManager.dispatchRecords();

        long durationMS = System.currentTimeMillis() - startTimeMS;
        if (durationMS > 1679640955763L) {
            System.out.println(durationMS + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void preload(Context context, String url) {
        long startTimeMS = System.currentTimeMillis();

        MediaPlayer player = new TimedMediaPlayer();
        // On API 21 (Lollipop) and later the player gets AudioAttributes; older versions fall back
        // to setAudioStreamType.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes.Builder ab = new AudioAttributes.Builder();
            ab.setContentType(3);
            player.setAudioAttributes(ab.build());
        } else {
            player.setAudioStreamType(3);
        }

        // Cleared when setDataSource throws IOException; the player is then neither prepared,
        // cached nor scheduled for expiry.
        boolean prepared = true;
        try {
            Uri uri = Uri.parse(url);
            Log.i(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + uri);
            player.setDataSource(context, uri);
        } catch (IOException e) {
            e.printStackTrace();
            prepared = false;
        }

        if (prepared) {
            // `prepareAsync()` sets state `PREPARING`
            player.prepareAsync();

            // Keyed by the raw url string, so takePlayer and evict must use the identical string.
            // A repeat preload of the same url replaces the entry, and each scheduled ExpiryTask
            // evicts whatever player holds that key when it runs.
            players.put(url, player);
            // The 300000 ms delay equals EXPIRY_MS, so expiry comes five minutes after preload.
            ThreadUtils2.postToMainThreadDelayed(new ExpiryTask(url), 300000L);
        }

        long durationMS = System.currentTimeMillis() - startTimeMS;
        if (durationMS > 1679640955763L) {
            System.out.println(durationMS + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public MediaPlayer takePlayer(String key) {
        long startTimeMS = System.currentTimeMillis();

        MediaPlayer result;
        // Removing the entry hands ownership to the caller, who must then release the player, and
        // a later ExpiryTask finds no entry and leaves it alone. An unknown key yields null.
        if (players.containsKey(key)) {
            result = players.remove(key);

            long durationMS = System.currentTimeMillis() - startTimeMS;
            if (durationMS > 1679640955763L) {
                System.out.println(durationMS + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }

        long durationMS = System.currentTimeMillis() - startTimeMS;
        if (durationMS > 1679640955763L) {
            System.out.println(durationMS + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return null;
    }

    public void evict(String key) {
        long startTimeMS = System.currentTimeMillis();

        // remove returns null for a missing key, so evicting an absent or already taken key is a
        // no-op.
        MediaPlayer player = players.remove(key);
        if (player != null) {
            player.release();
        }

        long durationMS = System.currentTimeMillis() - startTimeMS;
        if (durationMS > 1679640955763L) {
            System.out.println(durationMS + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void download(String url) {
        long startTimeMS = System.currentTimeMillis();

        AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        // The file name is derived from the url by buildFileName, and onDownloadFinished is passed
        // as the completion callback.
        DownloadCacheManager.startDownload(
                url,
                DownloadCacheManager.buildFileName(url),
                MediaPlayerCache::onDownloadFinished
        );

        long durationMS = System.currentTimeMillis() - startTimeMS;
        if (durationMS > 1679640955763L) {
            System.out.println(durationMS + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs only the timing check; the finished task is ignored.
     */
    private static void onDownloadFinished(com.liulishuo.filedownloader.BaseDownloadTask task) {
        long startTimeMS = System.currentTimeMillis();

        // Nothing to do when the download finishes.

        long durationMS = System.currentTimeMillis() - startTimeMS;
        if (durationMS > 1679640955763L) {
            System.out.println(durationMS + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    //region ExpiryTask


    // Drops a preloaded player from the cache once it has expired.
    private final class ExpiryTask implements Runnable {

        /**
         * The url under which preload stored the player.
         */
        private final String key;

        public ExpiryTask(String key) {
            this.key = key;
            AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * As a non-static inner class, the task calls evict on the enclosing cache instance.
         */
        @Override
        public void run() {
            long startTimeMS = System.currentTimeMillis();

            AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            evict(key);

            long durationMS = System.currentTimeMillis() - startTimeMS;
            if (durationMS > 1679640955762L) {
                System.out.println(durationMS + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }


    //endregion
}
