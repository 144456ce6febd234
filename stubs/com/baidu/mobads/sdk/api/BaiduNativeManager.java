// Stand-in for Baidu SDK's com.baidu.mobads.sdk.api.BaiduNativeManager: loads feed (self-rendered) and express ads
// for one ad place, answering on the main thread; with cacheVideo it serves video ads.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;
    private final boolean cacheVideo;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this(context, adPlaceId, false);
    }

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.cacheVideo = cacheVideo;
    }

    public interface LoadListener {
        void onNativeFail(int errorCode, String message);

        void onNoAd(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface FeedAdListener extends LoadListener {
        void onNativeLoad(List<NativeResponse> ads);
    }

    public interface ExpressAdListener extends LoadListener {
        void onNativeLoad(List<ExpressResponse> ads);
    }

    /**
     * The request parameters are ignored here, unlike Baidu's SDK, which sends them with its ad
     * request.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        BdAdBase.MAIN.post(() -> {
            XAdNativeResponse ad = new XAdNativeResponse(adPlaceId, 1, cacheVideo);
            if (!ad.fetch()) {
                listener.onNoAd(BaiduAdServer.ERROR_NO_AD, "no ad for place " + adPlaceId);
                return;
            }
            List<NativeResponse> ads = new ArrayList<>();
            ads.add(ad);
            listener.onNativeLoad(ads);
            if (cacheVideo) listener.onVideoDownloadSuccess();
        });
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        BdAdBase.MAIN.post(() -> {
            ExpressResponse ad = new ExpressResponse(context, adPlaceId);
            if (!ad.fetch()) {
                listener.onNoAd(BaiduAdServer.ERROR_NO_AD, "no ad for place " + adPlaceId);
                return;
            }
            List<ExpressResponse> ads = new ArrayList<>();
            ads.add(ad);
            listener.onNativeLoad(ads);
        });
    }
}
