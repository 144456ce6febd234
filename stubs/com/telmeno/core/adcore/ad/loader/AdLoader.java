// Stand-in for the ad SDK's loader of one ad source (com.telmeno ad core). The networks' loaders in the tree extend it:
// AdWorker calls load(); the loader's hook loadAfterInit() asks the network, which answers through adListener.onAdLoaded()
// or through loadNext() (the source failed: AdWorker goes on down the waterfall). show(activity) calls doShow().
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.view.style.AdViewStyle;
import com.telmeno.core.adcore.ad.view.style.BannerAdStyle;
import com.telmeno.core.adcore.ad.view.style.InteractionAdStyle;
import com.telmeno.core.adcore.ad.view.style.f;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdViewBase;

public abstract class AdLoader {
    protected static final String AD_LOG_TAG = "AdLoader";

    protected Context context;
    protected Application application;
    private final AdSource source;
    protected PositionConfigBean.PositionConfigItem positionConfigItem;
    protected IAdListener adListener;
    protected AdWorkerParams params;
    protected String sceneAdId;
    protected String positionId;
    protected int property;
    protected int adStyle;
    protected AdViewBase<?> nativeAdData;
    protected int mutedConfig;
    protected boolean isTimeOut;
    protected boolean loadSucceed;
    protected boolean mIsClick;
    protected boolean mIsNotifyShowEvent;
    protected String winNoticeUrl;
    protected StatisticsAdBean mStatisticsAdBean = new StatisticsAdBean();

    private SceneAdRequest sceneAdRequest;
    private Runnable onLoadFailed;
    private boolean failed;
    private double ecpm;
    private String lastError;
    private final List<String> failStats = new ArrayList<>();

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.application = context != null ? (Application) context.getApplicationContext() : AdCoreConfig.getApplication();
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        if (positionConfigItem != null) {
            positionId = positionConfigItem.getAdId();
            property = positionConfigItem.getProperty();
            adStyle = positionConfigItem.getAdStyle();
        }
        mStatisticsAdBean.setPlacementId(positionId);
        mStatisticsAdBean.setAdPosId(sceneAdId);
        mStatisticsAdBean.setSourceId(source != null ? source.getSourceType() : null);
    }

    /** Called by AdWorker: whom to tell when this source fails (loadNext), and for which request. */
    public void attach(SceneAdRequest request, Runnable onLoadFailed) {
        this.sceneAdRequest = request;
        this.onLoadFailed = onLoadFailed;
    }

    /** Called by AdWorker: the network is initialised, ask it for an ad. */
    public void load() {
        mStatisticsAdBean.setStartRequestTime(System.currentTimeMillis());
        loadAfterInit();
    }

    protected abstract void loadAfterInit();

    /** The network's load hook of the loaders that bid first (Kuaishou): asks the network for the ad. */
    protected void startLoad() {
    }

    /** No server-side bidding: ask the network straight away. */
    protected void loadWithoutBidding() {
        startLoad();
    }

    /** The bid server answered: keep its price (yuan) and win-notice URL, then load the ad the answer names. */
    protected void handleBidResult(String adm, Double price, String winNoticeUrl, String lossNoticeUrl) {
        this.winNoticeUrl = winNoticeUrl;
        setCurADSourceEcpmPrice(price);
        startLoad();
    }

    protected abstract void doShow(Activity activity);

    public void show(Activity activity) {
        doShow(activity);
    }

    /** This source got no ad: go on with the next source of the position (once). */
    protected void loadNext() {
        if (failed) {
            return;
        }
        failed = true;
        afterLoadFailure();
        if (onLoadFailed != null) {
            onLoadFailed.run();
        }
    }

    protected void afterLoadFailure() {
    }

    protected void loadFailStat(String msg) {
        lastError = msg;
        failStats.add("load:" + msg);
    }

    protected void loadFailStat(int code, String msg) {
        loadFailStat(code + "-" + msg);
    }

    protected void showFailStat(String msg) {
        lastError = msg;
        failStats.add("show:" + msg);
    }

    public String getLastError() {
        return lastError;
    }

    public List<String> getFailStats() {
        return failStats;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isLoadSucceed() {
        return loadSucceed;
    }

    protected void setCurADSourceEcpmPrice(double price) {
        ecpm = price;
        mStatisticsAdBean.setAdEcpm(price);
    }

    protected void setCurADSourceEcpmPrice(Double price) {
        if (price != null) {
            setCurADSourceEcpmPrice(price.doubleValue());
        }
    }

    public double getEcpm() {
        return ecpm;
    }

    public double getEcpmByProperty() {
        return ecpm;
    }

    public AdSource getSource() {
        return source;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public int getAdType() {
        return positionConfigItem != null ? positionConfigItem.getAdType() : -1;
    }

    public int getPositionType() {
        return getAdSourceType().getType();
    }

    public SceneAdRequest getSceneAdRequest() {
        return sceneAdRequest;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public IAdListener getAdListener() {
        return adListener;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    protected AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    public AdSourceType getSourceAdType() {
        return getAdSourceType();
    }

    public boolean isSupportCache() {
        return false;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    /** A bidding source (property 5) takes part in the price comparison before the waterfall. */
    public boolean isBiddingMode() {
        return property == 5;
    }

    protected boolean isVideo() {
        return false;
    }

    public boolean isShow() {
        return false;
    }

    /** The core's cache hands out the loaded loader itself. */
    public AdLoader toCache() {
        return this;
    }

    /** This source won the price comparison. */
    protected void biddingECPMWin(AdLoader root) {
    }

    /** Another source (root) won the price comparison. */
    protected void biddingECPMLoss(AdLoader root) {
    }

    public void notifyBiddingWin(AdLoader root) {
        biddingECPMWin(root);
        reportEcpm();
    }

    public void notifyBiddingLoss(AdLoader root) {
        biddingECPMLoss(root);
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    protected void setAdvertisersEvent() {
    }

    /** Called by AdWorker on a click: a download ad (its advertiser's app is named) is kept until that app is installed. */
    public void recordClick() {
        setAdvertisersEvent();
        unnamed.AdClickCache.getInstance().recordClick(unnamed.AdClickInfo.create(mStatisticsAdBean));
    }

    /** Tells the network's bid server that this source won (its win notice); called on a won price comparison. */
    protected void reportEcpm() {
    }

    protected String makeRewardCallbackUserid() {
        return AdCoreConfig.getUserId();
    }

    protected String makeRewardCallbackExtraData() {
        return sceneAdId + "|" + positionId;
    }

    protected AdViewStyle wrapperRender(AdViewStyle style) {
        return style;
    }

    protected f wrapperRender(f style) {
        return style;
    }

    /** Shows the self-render ad (nativeAdData) in the position's banner container. */
    protected void renderNativeView() {
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (nativeAdData == null || container == null) {
            showFailed(-1, nativeAdData == null ? "no ad data" : "no banner container");
            return;
        }
        AdViewStyle style = wrapperRender(new BannerAdStyle(context, container));
        nativeAdData.setStyle(style);
        style.bindAd(nativeAdData);
    }

    /** Shows the self-render ad (nativeAdData) as an interstitial over the activity; its close button closes it. */
    protected void renderNativeInteraction(Activity activity) {
        if (nativeAdData == null || activity == null) {
            showFailed(-1, nativeAdData == null ? "no ad data" : "no activity");
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout layer = new FrameLayout(activity);
        content.addView(layer, new FrameLayout.LayoutParams(-1, -1));
        InteractionAdStyle interaction = new InteractionAdStyle(activity, layer, () -> {
            content.removeView(layer);
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
        f style = wrapperRender((f) interaction);
        nativeAdData.setStyle(style);
        style.bindAd(nativeAdData);
    }

    private void showFailed(int code, String msg) {
        showFailStat(msg);
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, msg));
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    protected void debugToast(String msg) {
        if (AdCoreConfig.isDebugMode() && context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void onResume() {
    }

    protected void onDestroy() {
    }

    public void resume() {
        onResume();
    }

    public void destroy() {
        onDestroy();
        if (nativeAdData != null) {
            nativeAdData.setListener(null);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + positionId + "]";
    }
}
