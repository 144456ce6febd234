// Stand-in for Kuaishou SDK's com.kwad.sdk.api.KsLoadManager: serves one ad per request on the main thread
// (posId <= 0 is answered with error 40003, no ad), and gives the bid request token for server-side bidding.
// The price of a bid answer set on the scene (items[0].price, in cents) becomes the ad's eCPM.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class KsLoadManager {
    public static final int ERROR_NO_AD = 40003;
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    KsLoadManager(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface DrawAdListener extends ErrorListener {
        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int adNum);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InterstitialAdListener extends ErrorListener {
        void onRequestResult(int adNum);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public String getBidRequestToken(KsScene scene) {
        try {
            JSONObject token = new JSONObject().put("posId", scene.getPosId()).put("adNum", scene.getAdNum())
                    .put("appId", KsAdSDK.getAppId()).put("pkg", context.getPackageName())
                    .put("requestId", UUID.randomUUID().toString());
            return Base64.encodeToString(token.toString().getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        MAIN.post(() -> {
            List<KsDrawAd> ads = new ArrayList<>();
            for (AdTemplate t : serve(scene, listener)) ads.add(new KsDrawAd(t));
            if (!ads.isEmpty()) listener.onDrawAdLoad(ads);
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        MAIN.post(() -> {
            List<KsNativeAd> ads = new ArrayList<>();
            for (AdTemplate t : serve(scene, listener)) ads.add(new KsNativeAd(t));
            if (!ads.isEmpty()) listener.onNativeAdLoad(ads);
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        MAIN.post(() -> {
            List<KsFeedAd> ads = new ArrayList<>();
            for (AdTemplate t : serve(scene, listener)) ads.add(new KsFeedAd(t, scene.getWidth()));
            if (!ads.isEmpty()) listener.onFeedAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        MAIN.post(() -> {
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            for (AdTemplate t : serve(scene, listener)) ads.add(new KsFullScreenVideoAd(t));
            if (ads.isEmpty()) return;
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            List<KsRewardVideoAd> ads = new ArrayList<>();
            for (AdTemplate t : serve(scene, listener)) ads.add(new KsRewardVideoAd(t, scene.getRewardCallbackExtraData()));
            if (ads.isEmpty()) return;
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        MAIN.post(() -> {
            List<AdTemplate> served = serve(scene, listener);
            if (served.isEmpty()) return;
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(served.get(0)));
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        MAIN.post(() -> {
            List<KsInterstitialAd> ads = new ArrayList<>();
            for (AdTemplate t : serve(scene, listener)) ads.add(new KsInterstitialAd(t));
            if (ads.isEmpty()) return;
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    /** The ads answering one request, or none after telling the listener why. */
    private List<AdTemplate> serve(KsScene scene, ErrorListener listener) {
        List<AdTemplate> ads = new ArrayList<>();
        if (scene == null || scene.getPosId() <= 0) {
            listener.onError(ERROR_NO_AD, "no ad for posId " + (scene == null ? null : scene.getPosId()));
            return ads;
        }
        // Every request with a posId above zero fills here: the ads are built in memory with fixed
        // text, URLs and a 15 s duration, and no network request is made, unlike the Kuaishou SDK,
        // which fetches its ads from the ad server and can come back empty.
        int price = bidPrice(scene.getBidResponse());
        for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
            AdTemplate template = new AdTemplate();
            template.posId = scene.getPosId();
            AdInfo info = new AdInfo();
            AdInfo.AdBaseInfo base = info.adBaseInfo;
            base.productName = "Kuaishou ad " + scene.getPosId() + "-" + (i + 1);
            base.adDescription = "Kuaishou ad for position " + scene.getPosId();
            base.adSourceDescription = "Kuaishou";
            base.actionDescription = "View";
            base.appIconUrl = "https://static.kuaishou.invalid/icon/" + scene.getPosId() + ".png";
            base.imageUrl = "https://static.kuaishou.invalid/image/" + scene.getPosId() + "-" + (i + 1) + ".jpg";
            base.adOperationType = 2;
            base.videoDuration = 15000L;
            base.ecpm = price;
            template.adInfoList.add(info);
            ads.add(template);
        }
        return ads;
    }

    private static int bidPrice(String bidResponse) {
        if (bidResponse == null) return 0;
        try {
            JSONArray items = new JSONObject(bidResponse).optJSONArray("items");
            return items == null || items.length() == 0 ? 0 : (int) Double.parseDouble(items.getJSONObject(0).optString("price", "0"));
        } catch (Exception e) {
            return 0;
        }
    }
}
