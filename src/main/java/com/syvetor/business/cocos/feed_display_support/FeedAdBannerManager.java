/*
 * Manages feed banner ads keyed by an ad id string. loadAd creates or reuses one AdWorker per id,
 * each with its own FrameLayout banner container, and attaches a listener that reports each ad
 * event to the caller as a JSON string through AdResultCallback. Three maps share the id as key:
 * workers holds the AdWorker, loadedStates whether its ad has loaded, and visibleStates the last
 * visibility sent by updatePosition. Once an ad loads, its banner container is handed to the
 * FeedAdContainerView, and updatePosition, refreshAd and the close callback later move or remove
 * it there. destroy sets a flag that the load and fail callbacks, updatePosition and refreshAd
 * check before acting.
 */
package com.syvetor.business.cocos.feed_display_support;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdListenerLogger;
import unnamed.DensityUtils;

public class FeedAdBannerManager {

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * One AdWorker per ad id; entries are added only by loadAd and removed only all at once by
     * destroy.
     */
    private HashMap<String, AdWorker> workers = new HashMap<>();
    /**
     * Set to false at the start of every loadAd for an id and to true in onAdLoaded;
     * updatePosition reads it to ignore positions until that id's ad has loaded.
     */
    private HashMap<String, Boolean> loadedStates = new HashMap<>();
    /**
     * Last visible flag from updatePosition per id, stored even before a worker exists; onAdClosed
     * and refreshAd pass it to removeBanner, using false when no flag was sent.
     */
    private HashMap<String, Boolean> visibleStates = new HashMap<>();
    /**
     * The container's position in the window, filled once in the constructor and added to every
     * position updatePosition receives; it is not read again later.
     */
    private final int[] windowLocation;
    // 父容器视图
    private FeedAdContainerView container;
    private Activity activity;

    // 是否销毁
    private boolean destroyed;

    public FeedAdBannerManager(FeedAdContainerView container, Activity context) {
        this.container = container;
        this.activity = context;
        windowLocation = new int[]{0, 0};
        container.getLocationInWindow(windowLocation);
    }

    /**
     * Returns the worker for the id, or null when adParams or activity is null; a JSONException
     * from put is passed on. A second call with the same id reuses the stored worker and its
     * banner container, but builds a fresh listener and a fresh callbackJson and resets
     * loadedStates to false.
     */
    public AdWorker loadAd(JSONObject adParams, AdResultCallback callback) throws JSONException {
        if (adParams != null && activity != null) {
            final String adId = adParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 广告宽度
            int adWidth = DensityUtils.dpToPx((float) adParams.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // 单广告json回调
            JSONObject callbackJson = new JSONObject();
            // One callbackJson per call, captured by every callback below; each event adds its own
            // values and sends the whole object, so fields written earlier, such as the size from
            // reportBannerSize, stay in later event strings.
            callbackJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
            AdWorker adWorker = workers.get(adId);
            // Reset before the worker lookup, so positions sent while a reload is pending are
            // ignored until onAdLoaded sets it again.
            loadedStates.put(adId, false);
            if (adWorker == null) {
                FrameLayout bannerContainer = new FrameLayout(activity);
                // setLeft(0) and setRight(adWidth) give the new frame a width of adWidth pixels
                // before any layout pass sets its bounds, e.g. 300 px for an adWidth of 300; with
                // a non-positive width the bounds are left unset.
                if (adWidth > 0) {
                    bannerContainer.setLeft(0);
                    bannerContainer.setRight(adWidth);
                }
                AdWorkerParams params = new AdWorkerParams();
                params.setBannerContainer(bannerContainer);
                adWorker = new AdWorker(
                        activity,
                        new SceneAdRequest(adId),
                        params);
                workers.put(adId, adWorker);
                LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
            }

            adWorker.b(new AdListenerLogger() {
                @Override
                public void onAdLoaded() {
                    // Load events after destroy are dropped, so nothing is added to a container
                    // that has been cleared and released.
                    if (destroyed) return;
                    loadedStates.put(adId, true);
                    try {
                        callbackJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                    } catch (JSONException e) {
                    }
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                    if (callback != null) {
                        callback.call(callbackJson.toString());
                    }
                    // The worker is looked up again by id; each of the following checks returns
                    // silently, after the caller has already been told of the load.
                    AdWorker worker = workers.get(adId);
                    if (worker == null) {
                        return;
                    }
                    AdWorkerParams params = worker.M();
                    if (container == null) {
                        return;
                    }
                    if (params == null) {
                        return;
                    }
                    ViewGroup bannerContainer = params.getBannerContainer();
                    if (bannerContainer == null) {
                        return;
                    }


                    // The banner is handed to the container first, then its children are cleared
                    // and its width set: MATCH_PARENT when adWidth is zero or less, otherwise
                    // adWidth pixels, e.g. 300.
                    container.addBanner(adWidth, bannerContainer);
                    bannerContainer.removeAllViews();

                    ViewGroup.LayoutParams tempParams = bannerContainer.getLayoutParams();
                    tempParams.width = adWidth <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth;


                    bannerContainer.setLayoutParams(tempParams);
                    worker.a(activity);

                    // Posted to the view's queue so the height is read later than this callback,
                    // after the width change above was requested.
                    bannerContainer.post(() -> reportBannerSize(callbackJson, adWidth, bannerContainer, adId, callback));
                }

                // Adds the value 9 and the width in dp to callbackJson, then the height in dp, and
                // calls back once a height is known. A positive height is sent at once; otherwise
                // a one-shot global layout listener sends the height seen on the next layout,
                // which may still be zero.
                private void reportBannerSize(JSONObject callbackJson, int adWidth, ViewGroup bannerContainer,
                                              String adId, AdResultCallback callback) {
                    try {
                        callbackJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                        callbackJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtils.pxToDp(adWidth));
                        final int bannerHeight = bannerContainer.getHeight();
                        if (bannerHeight <= 0) {
                            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // 高度未知时等布局完成后再回调
                            ViewTreeObserver.OnGlobalLayoutListener onLayout = () -> {
                                // Runs on each global layout until removed; it removes the
                                // listener kept in the view's tag, normally itself, so it reports
                                // once and clears the tag.
                                final int height = bannerContainer.getHeight();
                                try {
                                    callbackJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtils.pxToDp(height));
                                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adWidth + StringDecoder.decode(new byte[]{}, new byte[]{}) + height);
                                    if (callback != null) {
                                        callback.call(callbackJson.toString());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Object tagObject = bannerContainer.getTag();
                                if (tagObject instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                    bannerContainer.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tagObject);
                                    bannerContainer.setTag(null);
                                }
                            };
                            // Keeps at most one pending listener per banner container: an older
                            // one stored in the tag is removed before this one is stored and
                            // added, so repeated loads of one id do not report twice.
                            Object tagObject = bannerContainer.getTag();
                            if (tagObject instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                bannerContainer.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tagObject);
                            }
                            bannerContainer.setTag(onLayout);
                            bannerContainer.getViewTreeObserver().addOnGlobalLayoutListener(onLayout);
                        } else {
                            callbackJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtils.pxToDp(bannerHeight));
                            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adWidth + StringDecoder.decode(new byte[]{}, new byte[]{}) + bannerHeight);
                            if (callback != null) {
                                callback.call(callbackJson.toString());
                            }
                        }
                    } catch (JSONException e) {
                    }
                }


                // Writes 2 and sends callbackJson; the worker stays in workers and loadedStates
                // stays false, so updatePosition keeps ignoring this id until a later load
                // succeeds.
                @Override
                public void onAdFailed(String errorMsg) {
                    if (destroyed) return;
                    try {
                        callbackJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        callback.call(callbackJson.toString());
                    }
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                }

                // Writes 3 into the shared callbackJson and sends it, along with any values
                // earlier events left there.
                @Override
                public void onAdClicked() {
                    try {
                        callbackJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        callback.call(callbackJson.toString());
                    }
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdShowed() {
                    try {
                        callbackJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        callback.call(callbackJson.toString());
                    }
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                }

                @Override
                public void onAdClosed() {
                    try {
                        callbackJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                    } catch (JSONException e) {

                    }
                    if (callback != null) {
                        callback.call(callbackJson.toString());
                    }
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Removes the banner from the container with the last visibility from
                    // updatePosition, or false if none was sent; the worker stays in workers, so a
                    // later loadAd for this id reuses it.
                    AdWorker worker = workers.get(adId);
                    if (worker != null) {
                        ViewGroup bannerContainer = worker.M().getBannerContainer();
                        Boolean visibleState = visibleStates.get(adId);
                        boolean visible = false;
                        if (visibleState != null) {
                            visible = visibleState;
                        }
                        container.removeBanner(bannerContainer, visible);
                    }
                }
            });
            adWorker.y();
            return adWorker;
        }
        return null;
    }

    /**
     * 更新广告位置
     *
     * @param positionParams 广告位置参数
     */
    public void updatePosition(JSONObject positionParams) {
        if (positionParams == null) return;
        // 广告位置x轴坐标
        final int x = DisplayUtils.dpToPx((float) positionParams.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // 广告位置y轴坐标
        final int y = DisplayUtils.dpToPx((float) positionParams.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // 广告ID 代表一个唯一的广告位
        final String adId = positionParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final boolean visible = positionParams.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final boolean isHidden = positionParams.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stored before the worker lookup, so the latest visibility is kept even for ids not yet
        // loaded and is used when the banner is later removed.
        visibleStates.put(adId, visible);
        AdWorker adWorker = workers.get(adId);
        if (adWorker == null) return;
        // Only banners whose ad has loaded are moved; a position sent earlier is dropped, not
        // queued, so the caller must send it again after the load event.
        if (loadedStates.get(adId)) {
            if (destroyed) return;
            AdWorkerParams params = adWorker.M();
            if (params == null) return;
            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer == null) return;
            // Positions arrive in dp, are converted to pixels and shifted by the container's
            // window offset; e.g. with dpToPx giving 30 and 60 and windowLocation {0, 120}, the
            // banner goes to 30, 180.
            container.updateBanner(
                    bannerContainer,
                    x + windowLocation[0],
                    y + windowLocation[1],
                    visible,
                    isHidden);
        }
    }

    /**
     * 刷新广告
     *
     * @param params 刷新参数
     */
    public void refreshAd(JSONObject params) {
        // Removes the id's current banner from the container with its last known visibility, then
        // calls S on the worker; loadedStates is left as it was.
        if (destroyed) return;
        if (null == workers) return;
        // 广告ID 代表一个唯一的广告位
        final String adId = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdWorker adWorker = workers.get(adId);
        if (adWorker == null) return;
        ViewGroup bannerContainer = adWorker.M().getBannerContainer();
        Boolean visibleState = visibleStates.get(adId);
        boolean visible = false;
        if (visibleState != null) {
            visible = visibleState;
        }
        container.removeBanner(bannerContainer, visible);
        adWorker.S();
    }

    /**
     * Returns true only when params holds a non-empty id that has a stored worker, then calls
     * trackMGet on it and logs; in every other case nothing is called.
     */
    public boolean trackGet(JSONObject params) {
        if (params == null) return false;
        final String adId = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(adId)) return false;
        AdWorker adWorker = workers.get(adId);
        if (adWorker == null) return false;
        adWorker.trackMGet();
        LogUtils.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    /**
     * Same checks and results as trackGet, but calls trackMPrepare.
     */
    public boolean trackPrepare(JSONObject params) {
        if (params == null) return false;
        final String adId = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(adId)) return false;
        AdWorker adWorker = workers.get(adId);
        if (adWorker == null) return false;
        adWorker.trackMPrepare();
        LogUtils.logInfo(LOG_TAG,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    /**
     * Sets destroyed first so later load and fail events return early, removes all views from the
     * container and drops the reference, and clears workers; loadedStates and visibleStates keep
     * their entries.
     */
    public void destroy() {
        this.destroyed = true;
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
        if (workers != null) {
            workers.clear();
        }
    }
}
