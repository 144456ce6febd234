/*
 * Keeps one ad worker per ad id for a feed display and reports each ad event to the caller as a
 * JSON string through an AdResultCallback. loadAd resets the id's loaded flag, reuses or creates
 * and caches the worker, attaches a listener whose callbacks write a numeric status, and returns
 * the worker. showAd displays only when onAdLoaded has set that flag since the last loadAd, while
 * trackGet and trackPrepare forward tracking calls to a cached worker. The workers map, the loaded
 * flags and the destroyed flag are shared state, so loadAd must run for an id before its show or
 * track calls can do anything.
 */
package com.syvetor.business.cocos.feed_display_support;

import android.app.Activity;
import android.text.TextUtils;

import com.syvetor.business.statistics.AdStatistics;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DelayedTask;

public class FeedAdManager {
    /**
     * Tag used by the debug logs in loadAd, trackGet and trackPrepare.
     */
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Used to build new workers in loadAd and passed to the worker in showAd's posted task.
     */
    private Activity activity;
    /**
     * One worker per ad id, reused on later loadAd calls for the same id; no entry is removed
     * anywhere in this class.
     */
    HashMap<String, AdWorker> workers = new HashMap<>();
    /**
     * Gate for showAd: set to false on every loadAd and set to true only in onAdLoaded.
     */
    HashMap<String, Boolean> adLoaded = new HashMap<>();
    /**
     * Set by destroy and read inside showAd's posted task, so a show queued before destroy is
     * dropped when it runs.
     */
    private boolean destroyed;

    public FeedAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns null for null params and otherwise the cached worker for the id. A missing id key
     * yields optString's default, which is then used as a key like any other id.
     */
    public AdWorker loadAd(JSONObject params, AdResultCallback callResult) throws JSONException {
        if (params == null || workers == null) {
            return null;
        }
        String adId = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A single object shared by every callback of this listener; each event overwrites the
        // same status key, so after load then show the caller gets status 1 and then status 4, and
        // the second string no longer holds 1.
        final JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
        AdWorker worker = workers.get(adId);
        // Reset before the listener is attached, so reloading an id that was shown earlier blocks
        // showAd until onAdLoaded fires again.
        adLoaded.put(adId, false);
        if (worker == null) {
            worker = new AdWorker(this.activity,
                    new SceneAdRequest(adId),
                    null);
            LogUtils.debug(logTag,
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
            workers.put(adId, worker);
        }
        // Each ad event is reported back to the caller as a numeric status
        worker.b(new IAdListener() {
            @Override
            public void onAdLoaded() {
                // Set before the callback so a caller that reacts to status 1 by calling showAd
                // passes the gate.
                adLoaded.put(adId, true);
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                    // A JSONException can only come from put; if it is thrown, the callback for
                    // that event is skipped and the trace is printed.
                    callResult.call(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                        + errorMsg);

                try {
                    // A failed load leaves the flag false from loadAd, so showAd does nothing for
                    // this id.
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                    callResult.call(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked() {
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                    callResult.call(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdShowed() {
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                    callResult.call(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the status callback and looks the worker up again by id; since the
                // map is never cleared, this is the same worker the listener was attached to.
                AdStatistics.Companion.getLazyInstance().onFinish(workers.get(adId));
                AdStatistics.Companion.getLazyInstance().onShow(workers.get(adId));
                AdStatistics.Companion.getLazyInstance().reportDelayed(workers.get(adId), adId);

            }

            @Override
            public void onAdShowFailed() {
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
                    callResult.call(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClosed() {
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                    callResult.call(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reward report is sent on close, not in onRewardFinish.
                AdStatistics.Companion.getLazyInstance().reportReward(workers.get(adId), adId);

            }

            @Override
            public void onSkippedVideo() {
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                try {
                    // Skipped video uses 10, while the events below use 7 to 9.
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
                    callResult.call(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoFinish() {
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
                    callResult.call(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStimulateSuccess() {
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 8);
                    callResult.call(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRewardFinish() {
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                    callResult.call(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The returned worker is the same instance kept in the map.
        worker.y();
        return worker;
    }


    /**
     * Does nothing unless a worker is cached for the id and its flag is true; a cached worker
     * means loadAd already stored a flag for that id.
     */
    public void showAd(JSONObject params) throws JSONException {
        if (workers == null) {
            return;
        }
        final String adId = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final AdWorker worker = workers.get(adId);
        if (worker != null && adLoaded.get(adId)) {
            // The show is deferred through DelayedTask, so destruction is checked when the task
            // runs rather than when it is posted.
            DelayedTask.post(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        return;
                    }
                    worker.a(activity);
                }
            }, false);

        }
    }

    /**
     * Returns true only when the id is non-empty and a worker is cached for it, after forwarding
     * trackMGet.
     */
    public boolean trackGet(JSONObject params) {

        if (params == null) {
            return false;
        }
        String adId = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(adId)) {
            AdWorker adWorker = workers.get(adId);
            if (adWorker != null) {
                adWorker.trackMGet();
                LogUtils.debug(logTag,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }

        }
        return false;
    }

    /**
     * Same checks as trackGet, but forwards trackMPrepare.
     */
    public boolean trackPrepare(JSONObject params) {

        if (params == null) {
            return false;
        }
        String adId = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(adId)) {
            AdWorker adWorker = workers.get(adId);
            if (adWorker != null) {
                adWorker.trackMPrepare();
                LogUtils.debug(logTag,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }

        }
        return false;
    }

    /**
     * Only sets the flag: cached workers, listeners and loaded flags stay in place, and loadAd and
     * the track methods still work afterwards.
     */
    public void destroy() {
        destroyed = true;
    }
}
