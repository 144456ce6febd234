/*
 * Holds a single process-wide map from ad source name to AdSourceIDConfig, filled from
 * AdSourceCache.getCachedConfigs(). Callers must run init or initDefault before getInstance,
 * because getInstance throws an IllegalStateException while no instance exists. Each init call
 * replaces the map with whatever the cache returns. reset clears the current map and then reloads
 * it through initDefault. getConfigs and getConfig both treat a null map as empty.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.cache.AdSourceCache;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

public class AdSourceConfigManager {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Created on the first init call; the shown code never sets it back to null, so later init
     * calls reuse the same object.
     */
    private static AdSourceConfigManager instance;

    /**
     * init replaces this map as a whole rather than merging into it. The null checks in getConfigs
     * and getConfig cover the case where the cache hands back null.
     */
    private Map<String, AdSourceIDConfig> configs = new HashMap<>();

    /**
     * Never creates the instance itself; it throws instead, so init or initDefault must come
     * first.
     */
    public static AdSourceConfigManager getInstance() {
        long timeStart = System.currentTimeMillis();
        if (instance == null) {
            IllegalStateException exception = new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long dTime = System.currentTimeMillis() - timeStart;
            if (dTime > 1679640955786L) {
                System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw exception;
        }
        long dTime = System.currentTimeMillis() - timeStart;
        if (dTime > 1679640955786L) {
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * Passes a null Context to init, which never reads its argument, so this behaves the same as
     * init with any Context.
     */
    public static void initDefault() {
        long timeStart = System.currentTimeMillis();
        init((Context) null);
        long dTime = System.currentTimeMillis() - timeStart;
        if (dTime > 1679640955786L) {
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Creates the singleton if it is missing, then on every call reloads configs from the cache,
     * dropping any earlier contents.
     */
    @Deprecated
    public static void init(Context context) {
        long timeStart = System.currentTimeMillis();
        if (instance == null) {
            instance = new AdSourceConfigManager();
        }
        // The field takes the returned map without copying it, so a later reset's clear() empties
        // that same object.
        instance.configs = AdSourceCache.getCachedConfigs();
        AppLog.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + instance.configs.toString());
        long dTime = System.currentTimeMillis() - timeStart;
        if (dTime > 1679640955786L) {
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Clears the existing map in place and then reloads it. Anyone else holding that map reference
     * also sees it emptied. If no instance exists yet, this just performs the first
     * initialization.
     */
    public static void reset() {
        long timeStart = System.currentTimeMillis();
        if (instance != null) {
            instance.configs.clear();
        }
        initDefault();
        long dTime = System.currentTimeMillis() - timeStart;
        if (dTime > 1679640955786L) {
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private AdSourceConfigManager() {
    }

    /**
     * Returns the live map, so changes a caller makes show up in later getConfig lookups. When the
     * map is null, the caller gets a new empty HashMap, which is not stored.
     */
    public Map<String, AdSourceIDConfig> getConfigs() {
        long timeStart = System.currentTimeMillis();
        if (configs == null) {
            Map<String, AdSourceIDConfig> emptyConfigs = new HashMap<>();
            long dTime = System.currentTimeMillis() - timeStart;
            if (dTime > 1679640955786L) {
                System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return emptyConfigs;
        }
        long dTime = System.currentTimeMillis() - timeStart;
        if (dTime > 1679640955786L) {
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return configs;
    }

    /**
     * Returns null both when the map is null and when the key is absent. For example, with configs
     * holding only "x", getConfig("y") stops at the containsKey check.
     */
    public AdSourceIDConfig getConfig(String adApiSource) {
        long timeStart = System.currentTimeMillis();
        if(configs == null){
            long dTime = System.currentTimeMillis() - timeStart;
            if (dTime > 1679640955786L) {
                System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        if (!configs.containsKey(adApiSource)) {
            long dTime = System.currentTimeMillis() - timeStart;
            if (dTime > 1679640955786L) {
                System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        AdSourceIDConfig config = configs.get(adApiSource);
        long dTime = System.currentTimeMillis() - timeStart;
        if (dTime > 1679640955786L) {
            System.out.println(dTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return config;
    }
}
