/*
 * Keeps one process-wide cache of ad loaders keyed by ad id, each stamped with the time it was
 * stored, so entries older than the expiry window stop being handed out. loadAdWithCache skips a
 * key that already has a fresh entry or a load in flight, queues the request once five are in
 * flight, and otherwise builds an AdWorker whose listener stores loader.toCache(), frees the
 * in-flight slot, starts one queued request and may refresh expired entries. Callers read entries
 * with getValidLoader, consume them with takeLoader, or drop one exact object with removeLoader.
 * In-flight requests live in a set guarded by a read-write lock, and deferred ones in a FIFO
 * queue.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.j;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告缓存管理类 作用：将广告缓存起来，加载广告时直接从缓存取出缓存，提升广告加载速度
 * 相同缓存id的广告会被覆盖
 */
public class AdCacheManager {
    private static final String TAG = StringDecoder.decode(new byte[] {}, new byte[] {});
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private volatile static AdCacheManager instance;

    /**
     * Cached loaders by ad id; an entry stays until takeLoader or removeLoader removes it or a
     * later successful load overwrites it, even after it has expired.
     */
    private ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    /**
     * Epoch milliseconds at which each key was last stored; isExpired treats a missing time as
     * expired, and takeLoader and removeLoader leave the time in place.
     */
    private ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap<>();
    /**
     * Static, so setCacheMinutes on the instance changes the window for every key; the default of
     * 45 minutes is 2,700,000 ms. It is also the minimum gap between refresh runs in
     * preloadExpired.
     */
    private static long cacheExpiryMillis = TimeUnit.MINUTES.toMillis(45);
    /**
     * Requests with a load in flight; it is written only while holding the write lock of
     * requestLock.
     */
    private volatile Set<SceneAdRequest> activeRequests = new HashSet<>();
    /**
     * Once this many requests are in flight, new ones are queued instead of started.
     */
    private static final int MAX_SCENE_REQUESTS = 5;
    private ReadWriteLock requestLock = new ReentrantReadWriteLock();
    /**
     * FIFO of requests deferred by the in-flight limit; one is polled after each failure and after
     * each success that yields a loader.
     */
    private Queue<SceneAdRequest> pendingRequests = new LinkedBlockingQueue<>();
    /**
     * Time of the last refresh run; it starts at 0, so the first eligible call to preloadExpired
     * goes ahead.
     */
    private volatile long lastPreloadTime;

    private AdCacheManager() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static AdCacheManager getInstance() {
        long startTime = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (AdCacheManager.class) {
                    if (instance == null) {
                        instance = new AdCacheManager();
                    }
                }
            }
            return instance;
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955765L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }

    /**
     * Converts minutes to milliseconds, so 10 gives 600,000 ms. It affects entries already cached,
     * because isExpired reads the current value at each check, and 0 makes every entry count as
     * expired.
     */
    public void setCacheMinutes(int timeInMinutes) {
        long startTime = System.currentTimeMillis();
        try {
            cacheExpiryMillis = TimeUnit.MINUTES.toMillis(timeInMinutes);
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955765L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }

    /**
     * Expired when no time is recorded or the age has reached the window; with 45 minutes, an
     * entry stored at t is expired from t + 2,700,000 ms on, the boundary included.
     */
    private boolean isExpired(String key) {
        long startTime = System.currentTimeMillis();
        try {
            Long loadTime = loadTimes.get(key);
            return loadTime == null || System.currentTimeMillis() - loadTime >= cacheExpiryMillis;
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955765L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }

    /**
     * Matches by ad id rather than by object, so two distinct request objects with the same id
     * count as one; the read lock is held for the whole loop so no writer changes the set
     * mid-iteration.
     */
    private boolean containsRequest(SceneAdRequest sceneAdRequest) {
        long startTime = System.currentTimeMillis();
        try {
            boolean sameMax = false;
            requestLock.readLock().lock();
            try {
                for (SceneAdRequest tmp : activeRequests) {
                    if (tmp.getAdId().equals(sceneAdRequest.getAdId())) {
                        sameMax = true;
                        break;
                    }
                }
            } finally {
                requestLock.readLock().unlock();
            }
            return sameMax;
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955765L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }

    /**
     * Adds under the write lock so the loops in containsRequest and removeRequests never see the
     * set change mid-iteration.
     */
    private void addRequest(SceneAdRequest sceneAdRequest) {
        long startTime = System.currentTimeMillis();
        try {
            requestLock.writeLock().lock();
            try {
                activeRequests.add(sceneAdRequest);
            } finally {
                requestLock.writeLock().unlock();
            }
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955765L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }

    /**
     * Removes every in-flight request with this id, not only the one that started the load;
     * matches are gathered first and removed after the loop because removing from a HashSet inside
     * a for-each over it throws ConcurrentModificationException.
     */
    private void removeRequests(String loadId) {
        long startTime = System.currentTimeMillis();
        try {
            requestLock.writeLock().lock();
            try {
                List<SceneAdRequest> removeSets = new ArrayList<>();
                for (SceneAdRequest tmp : activeRequests) {
                    if (tmp.getAdId().equals(loadId)) {
                        removeSets.add(tmp);
                    }
                }
                activeRequests.removeAll(removeSets);
            } finally {
                requestLock.writeLock().unlock();
            }
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955765L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }

    /**
     * 加载广告并缓存
     */
    public void loadAd(final Activity activity, SceneAdRequest adRequest) {
        // Same as loadAdWithCache with forceCache false.
        long startTime = System.currentTimeMillis();
        try {
            loadAdWithCache(activity, adRequest, false);
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955765L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }

    /**
     * 加载广告并缓存
     */
    public void loadAdWithCache(final Activity activity, SceneAdRequest adRequest, boolean forceCache) {
        long startTime = System.currentTimeMillis();
        try {
            // Without a usable activity the request is dropped, neither started nor queued.
            if (activity == null || activity.getApplicationContext() == null) {
                AppLog.logWarn(null, StringDecoder.decode(new byte[] {}, new byte[] {}));
                return;
            }
            final String key = adRequest.getAdId();
            // A fresh entry makes the call a no-op; an expired one falls through and is reloaded,
            // and is replaced only if the reload succeeds.
            if (loaders.get(key) != null && !isExpired(key)) {
                AppLog.logVerbose(TAG, StringDecoder.decode(new byte[] {}, new byte[] {}) + key);
                return;
            }
            // A load already in flight for this id will fill the cache, so a duplicate is neither
            // started nor queued.
            if (containsRequest(adRequest)) {
                AppLog.logVerbose(TAG, StringDecoder.decode(new byte[] {}, new byte[] {}) + key);
                return;
            }
            // The queue is not searched for the same id, so an id can be queued more than once;
            // when dequeued it runs through these checks again and is dropped if by then cached or
            // in flight.
            if (activeRequests.size() >= MAX_SCENE_REQUESTS) {
                enqueue(adRequest);
                AppLog.logVerbose(TAG, StringDecoder.decode(new byte[] {}, new byte[] {}) + key);
                return;
            }

            AppLog.logVerbose(TAG, StringDecoder.decode(new byte[] {}, new byte[] {}) + key);

            // Cache use is always on; only forceCache differs between callers.
            AdWorkerParams params = new AdWorkerParams();
            params.setUseCache(true);
            params.setForceCache(forceCache);
            final AdWorker worker = new AdWorker(activity, adRequest, params);
            worker.b(new AdListenerLogger() {
                @Override
                public void onAdLoaded() {
                    long startTime = System.currentTimeMillis();
                    try {
                        final AdLoader loader = worker.K();
                        if (loader != null) {
                            AdLoader cache = loader.toCache();
                            loaders.put(key, cache);
                            loadTimes.put(key, System.currentTimeMillis());

                            AppLog.logVerbose(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + key);
                            removeRequests(key);
                            loadQueued();
                            //如果缓存过期就重新加载预加载对应的广告
                            preloadExpired();
                        }
                    } finally {
                        if ((System.currentTimeMillis() - startTime) > 1679640955765L) {
                            System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
                        }
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    // Nothing is cached and any earlier entry for the key is kept; the slot is
                    // freed before loadQueued for the same reason as on success.
                    long startTime = System.currentTimeMillis();
                    try {
                        removeRequests(key);
                        loadQueued();
                        AppLog.logError(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + key);
                        //如果缓存过期就重新加载预加载对应的广告
                        preloadExpired();
                    } finally {
                        if ((System.currentTimeMillis() - startTime) > 1679640955765L) {
                            System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
                        }
                    }
                }
            });
            // Marked in flight only after the listener is attached, and before the final call, so
            // containsRequest and the limit count this request from then on.
            addRequest(adRequest);
            worker.y();
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955765L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }

    private void enqueue(SceneAdRequest sceneAdRequest) {
        long startTime = System.currentTimeMillis();
        try {
            // The queue was created without a capacity, so add does not fail for lack of room
            // short of Integer.MAX_VALUE entries.
            pendingRequests.add(sceneAdRequest);
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955765L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }

    private void loadQueued() {
        long startTime = System.currentTimeMillis();
        try {
            // Starts at most one queued request per call; with a null activity the queue is left
            // untouched.
            Activity activity = j.x();
            if (activity == null) {
                return;
            }
            SceneAdRequest sceneAdRequest = pendingRequests.poll();
            // A request with an empty id has already been polled, so it is dropped rather than
            // loaded.
            if (sceneAdRequest == null || TextUtils.isEmpty(sceneAdRequest.getAdId())) {
                return;
            }
            // Goes through loadAd, so the polled request is checked again for a fresh entry, a
            // duplicate in flight and the limit, and may land back in the queue.
            loadAd(activity, sceneAdRequest);
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955765L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }

    /**
     * 主动预加载广告
     */
    public void preload(Activity activity, List<String> loadIds) {
        long startTime = System.currentTimeMillis();
        try {
            if (loadIds == null || loadIds.isEmpty()) {
                return;
            }
            // Each id becomes a new request through loadAd; with nothing cached or in flight and
            // no load finishing meanwhile, eight ids start five loads and queue three.
            for (String loadId : loadIds) {
                SceneAdRequest sceneAdRequest = new SceneAdRequest(loadId);
                loadAd(activity, sceneAdRequest);
            }
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955765L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }

    /**
     * 根据缓存id获取对应缓存广告，缓存没过期才能正常获取
     */
    public AdLoader getValidLoader(String key) {
        long startTime = System.currentTimeMillis();
        try {
            // Expired entries are reported as absent but stay in the map, where preloadExpired can
            // still find them.
            AdLoader adLoader = loaders.get(key);
            if (adLoader == null || isExpired(key)) {
                return null;
            }
            return adLoader;
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955765L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }

    /**
     * 从缓存中拿走广告，如果从缓存中拿走了广告，这个广告不会被再次使用
     */
    public AdLoader takeLoader(String key) {
        long startTime = System.currentTimeMillis();
        try {
            // Removes only a valid entry, so an expired one stays for preloadExpired; after a take
            // the key is empty until the next successful load stores a new loader.
            if (key == null) {
                return null;
            }
            if (getValidLoader(key) != null) {
                return loaders.remove(key);
            }
            return null;
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955765L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }

    /**
     * 移除广告
     * 如果key对应的广告与targetLoader是相同对象,则移除
     */
    public void removeLoader(String key, AdLoader targetLoader) {
        long startTime = System.currentTimeMillis();
        try {
            AdLoader adLoader = loaders.get(key);
            // Compared by reference, so a newer loader stored under the same key by a later load
            // is left in place.
            if (adLoader == targetLoader) {
                loaders.remove(key);
            }
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955765L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }

    /**
     * 如果缓存过期就重新加载预加载对应的广告
     */
    private void preloadExpired() {
        long startTime = System.currentTimeMillis();
        try {
            long now = System.currentTimeMillis();
            //如果距离上次preloadExpired过了超过1个缓存周期，就重新加载预加载对应的广告
            // 加上当前请求和等待请求都为空才重新加载
            if (now - lastPreloadTime < cacheExpiryMillis || activeRequests.size() != 0 || pendingRequests.size() != 0) {
                return;
            }
            AppLog.logInfo(TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
            //上次预加载的时间
            lastPreloadTime = now;
            // Only keys still in the map are refreshed, so a taken or removed loader is not
            // reloaded; the reloads make activeRequests non-empty, so further completions return
            // early until they all settle.
            for (String key : loaders.keySet()) {
                // A key from the ConcurrentHashMap key set can be removed during the loop, hence
                // the null check here and again after fetching the activity.
                if (loaders.get(key) == null || isExpired(key)) {
                    Activity activity = j.x();
                    if (activity == null) {
                        continue;
                    }

                    AdLoader adLoader = loaders.get(key);
                    if (adLoader != null) {
                        // Reuses the request stored on the old loader, so the reload goes through
                        // loadAd's in-flight limit and overflow is queued.
                        loadAd(activity, adLoader.getSceneAdRequest());
                    }
                }
            }
        } finally {
            if ((System.currentTimeMillis() - startTime) > 1679640955765L) {
                System.out.println((System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }
}
