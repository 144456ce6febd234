/*
 * Loads a single feed ad through the Ks ad SDK, forwards its click, show and dislike events to the
 * shared IAdListener, and places its view in the banner container when shown. startLoad builds a
 * scene, sizing it to the container width when that width is known, and waits for the SDK to be
 * ready before sending the request. The load callback either keeps the first ad and reports it
 * loaded, or calls loadNext and records a failure stat. doShow and getAdvertisersInformation both
 * depend on feedAd, which is set only after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class KsFeedAdWorker extends KsRewardBidLoader {
    /**
     * Null until onFeedAdLoad receives a non-null first element; doShow and
     * getAdvertisersInformation read it.
     */
    private KsFeedAd feedAd;
    /**
     * Kept as a field so doShow can attach the same listener again before adding the view.
     */
    private KsFeedAd.AdInteractionListener interactionListener;

    public KsFeedAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String ext) {
        super(context, adSource, positionConfigItem, adListener,params,ext);
    }

    @Override
    protected void startLoad() {
        
        KsScene.Builder builder = createSceneBuilder();
        //设置请求feed信息流广告数量
        builder.adNum(1);
        int viewWidth;
        // The width is set only when a container exists and reports a non-zero width; a view that
        // has not been laid out yet reports 0, so the SDK's default width stays in place.
        if(params != null && params.getBannerContainer() != null) {
            viewWidth = params.getBannerContainer().getWidth();
            if(viewWidth != 0){
                builder.width(viewWidth);
            }
            
        }
        // The request is deferred until the SDK is ready; the lambda captures the builder that was
        // configured above.
        runWhenSdkReady(() -> {
            requestFeedAd(builder);
        });
        
    }
    private void requestFeedAd(KsScene.Builder builder){
        KsAdSDK.getLoadManager().loadConfigFeedAd(
                builder.build(),
                new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        
                        AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        // On error the worker first moves on to the next source, then records the
                        // failure stat with the code and message joined by decoded text.
                        loadNext();
                        loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    }

                    @Override
                    public void onFeedAdLoad(List<KsFeedAd> list) {
                        AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // A null list, an empty list and a null first element all end the same
                        // way, with loadNext followed by a failure stat; only element 0 is used,
                        // matching adNum(1).
                        if(list != null && list.size() > 0) {
                            if(list.get(0)!= null) {
                                feedAd = list.get(0);
                                // 关闭声音
                                feedAd.setVideoSoundEnable(false);
                                // Maps SDK events onto the shared listener: a click goes to
                                // onAdClicked, a show to onAdShowed, and a dislike to onAdClosed.
                                interactionListener = new KsFeedAd.AdInteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        
                                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        if(adListener != null){
                                            adListener.onAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdShow() {
                                        
                                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        if(adListener != null){
                                            adListener.onAdShowed();
                                        }
                                    }

                                    @Override
                                    public void onDislikeClicked() {
                                        
                                        AppLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        if(adListener != null){
                                            adListener.onAdClosed();
                                        }
                                    }

                                    // The download-tips dialog events are accepted but not
                                    // forwarded.
                                    @Override
                                    public void onDownloadTipsDialogShow() {
                                        
                                    }

                                    @Override
                                    public void onDownloadTipsDialogDismiss() {
                                        
                                    }
                                };
                                // The listener is attached before onAdLoaded fires, so any show or
                                // click that follows is reported.
                                feedAd.setAdInteractionListener(interactionListener);
                                if(adListener != null){
                                    adListener.onAdLoaded();
                                }
                            }else{
                                loadNext();
                                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }else {
                            loadNext();
                            loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
        );
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // The feed view is added only when it has no parent, because Android's addView rejects a
        // child that is already attached elsewhere; without a loaded ad, an activity or a
        // container nothing happens.
        if(feedAd != null && activity != null && feedAd.getFeedView(activity).getParent() == null && params != null && params.getBannerContainer() != null){
            feedAd.setAdInteractionListener(interactionListener);
            params.getBannerContainer().addView(feedAd.getFeedView(activity));
        }
    }
    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        // This needs a loaded feedAd, and any failure is passed to the caller through the throws
        // clause. getDeclaredField searches only the ad's own runtime class, and the cast on the
        // returned value requires the field to hold an AdInfo.
        Field declaredField = feedAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        declaredField.setAccessible(true);
        return (AdInfo) declaredField.get(feedAd);
    }
}
