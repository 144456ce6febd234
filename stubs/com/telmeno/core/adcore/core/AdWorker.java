// Stand-in for the ad SDK's worker of one ad position (com.telmeno ad core; obfuscated member names kept as the app
// calls them: b(listener), y() load, a(activity) show, K() loaded loader, M() params, N() destroy, R() ad data,
// S() refresh). It takes the position's sources from AdSdkConfig and makes each one's loader with its network's
// factory. Bidding sources (property 5) load first, side by side; the highest price among those loaded wins
// (biddingECPMWin, the others biddingECPMLoss). Without a winner the other sources load one after another
// (waterfall): a loader that fails calls loadNext() and the next source loads; after the last, onAdFailed.
// Each event of a loader's ad goes to the ad statistics (AdStatisticsReporter, with the loader's record of position,
// source and eCPM); the position's loaded ad goes to the eCPM trackers (TrackerHub.dispatchLoad).
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.data.b;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.cache.AdStatisticsCache;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdStatisticsReporter;
import unnamed.TrackerHub;

public class AdWorker {
    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private IAdListener listener;
    private final List<AdLoader> loaders = new ArrayList<>();
    private final List<PositionConfigBean.PositionConfigItem> waterfall = new ArrayList<>();
    private final List<String> tracks = new ArrayList<>();
    private AdLoader current;
    private int next;
    private int biddingPending;
    private final List<AdLoader> biddingLoaded = new ArrayList<>();
    private boolean loading;
    private boolean destroyed;
    private long loadStart;

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.request = request;
        this.params = params;
        this.listener = listener;
    }

    /** Sets the app's listener. */
    public void b(IAdListener listener) {
        this.listener = listener;
    }

    /** Loads the position's ad. */
    public void y() {
        if (loading || destroyed) {
            return;
        }
        loading = true;
        loadStart = System.currentTimeMillis();
        current = null;
        next = 0;
        waterfall.clear();
        biddingLoaded.clear();
        PositionConfigBean config = AdSdkConfig.getPosition(request.getAdId());
        List<PositionConfigBean.PositionConfigItem> bidding = new ArrayList<>();
        if (config != null) {
            for (PositionConfigBean.PositionConfigItem item : config.getAdConfig()) {
                (item.getProperty() == 5 ? bidding : waterfall).add(item);
            }
        }
        biddingPending = bidding.size();
        if (bidding.isEmpty()) {
            loadNextSource();
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : bidding) {
            Holder holder = new Holder(true);
            AdLoader loader = start(item, holder);
            if (loader == null) {
                biddingDone();
            }
        }
    }

    private AdLoader start(PositionConfigBean.PositionConfigItem item, Holder holder) {
        AdLoader loader = AdSdkConfig.createLoader(context, item, holder, params, request.getAdId());
        if (loader == null) {
            return null;
        }
        holder.loader = loader;
        loaders.add(loader);
        loader.attach(request, holder::failed);
        loader.load();
        return loader;
    }

    private void loadNextSource() {
        while (!destroyed && next < waterfall.size()) {
            PositionConfigBean.PositionConfigItem item = waterfall.get(next++);
            if (start(item, new Holder(false)) != null) {
                return;
            }
        }
        if (!destroyed) {
            loading = false;
            if (listener != null) {
                listener.onAdFailed("no ad for position " + request.getAdId());
            }
        }
    }

    private void biddingDone() {
        if (--biddingPending > 0) {
            return;
        }
        AdLoader winner = null;
        for (AdLoader loader : biddingLoaded) {
            if (winner == null || loader.getEcpm() > winner.getEcpm()) {
                winner = loader;
            }
        }
        if (winner == null) {
            loadNextSource();
            return;
        }
        winner.notifyBiddingWin(winner);
        for (AdLoader loader : biddingLoaded) {
            if (loader != winner) {
                loader.notifyBiddingLoss(winner);
            }
        }
        loaded(winner);
    }

    private void loaded(AdLoader loader) {
        loading = false;
        current = loader;
        AdStatisticsCache.getInstance().put(request.getAdId(), loader.getStatisticsAdBean());
        AdStatisticsReporter.reportAdLoad(loader.getStatisticsAdBean(), loader.getStatisticsAdBean().getStartRequestTime(), System.currentTimeMillis(), loadStart);
        TrackerHub.getInstance().dispatchLoad(loader);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /** Shows the loaded ad. */
    public void a(Activity activity) {
        if (current == null) {
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdShowFailed(new ErrorInfo(-1, "no ad loaded"));
            } else if (listener != null) {
                listener.onAdShowFailed();
            }
            return;
        }
        current.show(activity);
    }

    /** The loaded loader, or null. */
    public AdLoader K() {
        return current;
    }

    public AdWorkerParams M() {
        return params;
    }

    /** Destroys all the loaders. */
    public void N() {
        destroyed = true;
        for (AdLoader loader : loaders) {
            loader.destroy();
        }
        loaders.clear();
        current = null;
    }

    /** Data of the loaded ad (kind, network, price, position), or null. */
    public b R() {
        if (current == null) {
            return null;
        }
        b data = new b();
        data.a(current.getSourceAdType());
        data.b(current.getSource() != null ? current.getSource().getSourceType() : null);
        data.a(current.getEcpm());
        data.d(current.getPositionId());
        return data;
    }

    /** Refresh: drops the loaded ad and loads the position again. */
    public void S() {
        for (AdLoader loader : loaders) {
            loader.destroy();
        }
        loaders.clear();
        loading = false;
        y();
    }

    public boolean isReady() {
        return current != null;
    }

    public SceneAdRequest getSceneAdRequest() {
        return request;
    }

    /** The app marks when it took the ad (get) and when it prepared to show it. */
    public void trackMGet() {
        tracks.add("get");
    }

    public void trackMPrepare() {
        tracks.add("prepare");
    }

    public List<String> getTracks() {
        return tracks;
    }

    /** One loader's listener: load results go to the worker, the rest to the app while that loader's ad is the one. */
    private final class Holder implements IAdListener2 {
        private final boolean bidding;
        private AdLoader loader;
        private boolean done;

        Holder(boolean bidding) {
            this.bidding = bidding;
        }

        private StatisticsAdBean bean() {
            return loader.getStatisticsAdBean();
        }

        void failed() {
            if (done || destroyed) {
                return;
            }
            done = true;
            AdStatisticsReporter.reportAdResult(bean(), -1);
            if (bidding) {
                biddingDone();
            } else {
                loadNextSource();
            }
        }

        private boolean isShown() {
            return loader != null && loader == current && listener != null;
        }

        @Override
        public void onAdLoaded() {
            if (done || destroyed) {
                return;
            }
            done = true;
            if (bidding) {
                biddingLoaded.add(loader);
                biddingDone();
            } else {
                loaded(loader);
            }
        }

        @Override
        public void onAdFailed(String msg) {
            if (loader != null) {
                loader.getFailStats().add("load:" + msg);
            }
            failed();
        }

        @Override
        public void onAdClicked() {
            AdStatisticsReporter.reportAdClick(bean());
            if (isShown()) {
                loader.recordClick();
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdShowed() {
            AdStatisticsReporter.reportAdShow(bean(), null, 200, null);
            if (isShown()) {
                listener.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed() {
            AdStatisticsReporter.reportAdShow(bean(), null, -1, null);
            if (isShown()) {
                listener.onAdShowFailed();
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            AdStatisticsReporter.reportAdShow(bean(), null, errorInfo.getCode(), errorInfo.getMessage());
            if (isShown()) {
                if (listener instanceof IAdListener2) {
                    ((IAdListener2) listener).onAdShowFailed(errorInfo);
                } else {
                    listener.onAdShowFailed();
                }
            }
        }

        @Override
        public void onAdExtraReward(ExtraRewardInfo info) {
            if (isShown() && listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdExtraReward(info);
            }
        }

        @Override
        public void onAdClosed() {
            AdStatisticsReporter.reportAdClose(bean());
            if (isShown()) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onSkippedVideo() {
            AdStatisticsReporter.reportAdSkip(bean());
            if (isShown()) {
                listener.onSkippedVideo();
            }
        }

        @Override
        public void onVideoFinish() {
            AdStatisticsReporter.reportAdVideoFinish(bean());
            if (isShown()) {
                listener.onVideoFinish();
            }
        }

        @Override
        public void onStimulateSuccess() {
            AdStatisticsReporter.reportAdReward(bean());
            if (isShown()) {
                listener.onStimulateSuccess();
            }
        }

        @Override
        public void onRewardFinish() {
            if (isShown()) {
                listener.onRewardFinish();
            }
        }
    }
}
