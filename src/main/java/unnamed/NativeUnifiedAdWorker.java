/*
 * Loads one self-rendered native ad from the NativeUnifiedAD SDK and adapts it to the BaseAdWorker
 * flow. loadAd registers a listener whose success path keeps the first returned ad, records its
 * eCPM and request id, wraps it in nativeAdData and sets loadSucceed; failure or an empty result
 * hands over to loadNext. Bidding win/loss notices, showing, compliance info, resume/destroy and
 * the reflective extra-info lookup all act on that stored ad, so they only have an effect after a
 * successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.ad.view.style.AdViewStyle;
import com.telmeno.core.adcore.ad.view.style.MiitInfoStyle;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

/**
 * 优量汇的自渲染广告
 */
public class NativeUnifiedAdWorker extends BaseAdWorker {

    /**
     * Set only in onADLoaded; most later methods check it for null, so before a load or after a
     * failed one they do nothing.
     */
    private NativeUnifiedADData nativeUnifiedAd;

    /**
     * Passes every argument through to BaseAdWorker, which supplies application, positionId,
     * biddingToken, sceneAdId and adListener used below.
     */
    public NativeUnifiedAdWorker(Context ctx, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params,String sceneAdId) {
        super(ctx, sourceConfig, positionConfig, adListener,params,sceneAdId);
    }

    @Override
    protected void loadAd() {
        long loadAdStart=System.currentTimeMillis();
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            // Reports the event, logs the SDK error code and message, then lets the next source
            // try before recording the failure statistic with the same code and message.
            @Override
            public void onNoAD(AdError adError) {
                long onNoADStart=System.currentTimeMillis();
                reportEvent ("",0,3);
                AppLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() +StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode()+StringDecoder.decode(new byte[]{}, new byte[]{}) +adError.getErrorMsg());
long onNoADCost=System.currentTimeMillis()-onNoADStart;
if(onNoADCost>1679640957915L){
System.out.println(onNoADCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                long onADLoadedStart=System.currentTimeMillis();
                // An empty or null list counts as no fill, so the next source is tried, but unlike
                // onNoAD no failure statistic or event is recorded.
                if(list==null || list.isEmpty()){
                    loadNext();
long onADLoadedCost=System.currentTimeMillis()-onADLoadedStart;
if(onADLoadedCost>1679640957915L){
System.out.println(onADLoadedCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}
                    return;
                }
                // Only one ad is requested (see loadData below), so the first element is the whole
                // result.
                nativeUnifiedAd=list.get(0);
                // Price and request id are stored before the listener is told, so anything
                // reacting to onAdLoaded can already read them.
                applyEcpmPrice(nativeUnifiedAd.getECPM(),nativeUnifiedAd.getECPMLevel());
                applyPlacementRequestId(nativeUnifiedAd.getExtraInfo());
                // nativeAdData is what doShow and rendering use; it receives the same listener so
                // display events reach the caller.
                nativeAdData =new QqNativeAd(nativeUnifiedAd,sceneAdId,getSource().getSourceType(),positionId,adListener);
                // Set before onAdLoaded fires so the callback sees the worker as loaded.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
long onADLoadedCost=System.currentTimeMillis()-onADLoadedStart;
if(onADLoadedCost>1679640957915L){
System.out.println(onADLoadedCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}            }
        };
        // A non-empty biddingToken selects the SDK constructor that takes it; otherwise a plain
        // request for positionId is made.
        NativeUnifiedAD adManager = TextUtils.isEmpty(biddingToken)?new NativeUnifiedAD(application, positionId, listener):new NativeUnifiedAD(application, positionId, listener,biddingToken);
        adManager.loadData(1 /*拉取广告的个数*/);
long loadAdCost=System.currentTimeMillis()-loadAdStart;
if(loadAdCost>1679640957915L){
System.out.println(loadAdCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}    }

    @Override
    public boolean isSupportCache() {
  long isSupportCacheStart=System.currentTimeMillis();
  long isSupportCacheCost=System.currentTimeMillis()-isSupportCacheStart;
if(isSupportCacheCost>1679640957915L){
System.out.println(isSupportCacheCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}        return true;
    }

    @Override
    public  boolean isSupportCalculateECPM() {
 long isSupportCalculateECPMStart=System.currentTimeMillis();
long isSupportCalculateECPMCost=System.currentTimeMillis()-isSupportCalculateECPMStart;
if(isSupportCalculateECPMCost>1679640957915L){
System.out.println(isSupportCalculateECPMCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return true;
    }

    @Override
    protected void reportBiddingWin(){
long reportBiddingWinStart=System.currentTimeMillis();
        if(nativeUnifiedAd != null){
            nativeUnifiedAd.sendWinNotification(winPrice);
        }
long reportBiddingWinCost=System.currentTimeMillis()-reportBiddingWinStart;
if(reportBiddingWinCost>1679640957915L){
System.out.println(reportBiddingWinCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}    }

    @Override
    protected void loadAdWithPrice(String auctionPrice, int winEcpm) {
long loadAdWithPriceStart=System.currentTimeMillis();
        if(nativeUnifiedAd != null){
            AppLog.logDebug(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}) +getSource().getSourceType() +StringDecoder.decode(new byte[]{}, new byte[]{}) +positionId +StringDecoder.decode(new byte[]{}, new byte[]{}) +auctionPrice +StringDecoder.decode(new byte[]{}, new byte[]{}) + winEcpm);
            nativeUnifiedAd.sendLossNotification(winEcpm, 1,auctionPrice);
        }
long loadAdWithPriceCost=System.currentTimeMillis()-loadAdWithPriceStart;
if(loadAdWithPriceCost>1679640957915L){
System.out.println(loadAdWithPriceCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}    }

    @Override
    protected void doShow(Activity activity) {
long doShowStart=System.currentTimeMillis();
        if (nativeAdData != null) {
            nativeAdData.setListener(new AdListenerChain(adListener,null){
                @Override
                public void onAdShowed() {
long onAdShowedStart=System.currentTimeMillis();
                    // Only delegates to the chain; the override adds no extra handling.
                    super.onAdShowed();
long onAdShowedCost=System.currentTimeMillis()-onAdShowedStart;
if(onAdShowedCost>1679640957915L){
System.out.println(onAdShowedCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}                }
            });
        }

        // Called even when nativeAdData is null; whatever renderNativeView does then is decided in
        // BaseAdWorker.
        renderNativeView();
long doShowCost=System.currentTimeMillis()-doShowStart;
if(doShowCost>1679640957915L){
System.out.println(doShowCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}    }

    @Override
    protected AdViewStyle wrapperRender(AdViewStyle adContainer) {
long wrapperRenderStart=System.currentTimeMillis();
        if(adContainer instanceof MiitInfoStyle) {
            fillMiitInfo((MiitInfoStyle) adContainer);
        }
        AdViewStyle wrapped = super.wrapperRender(adContainer);
long wrapperRenderCost=System.currentTimeMillis()-wrapperRenderStart;
if(wrapperRenderCost>1679640957915L){
System.out.println(wrapperRenderCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return wrapped;
    }

    /**
     * Copies version, author, privacy agreement and permissions URL from the SDK's app info;
     * leaves the style untouched when there is no ad or no app info.
     */
    public void fillMiitInfo(MiitInfoStyle miitInfoStyle) {
long fillMiitInfoStart=System.currentTimeMillis();
        if(nativeUnifiedAd != null && nativeUnifiedAd.getAppMiitInfo() != null){
            miitInfoStyle.setVersionName(nativeUnifiedAd.getAppMiitInfo().getVersionName());
            miitInfoStyle.setAuthorName(nativeUnifiedAd.getAppMiitInfo().getAuthorName());
            miitInfoStyle.setPrivacyAgreement(nativeUnifiedAd.getAppMiitInfo().getPrivacyAgreement());
            miitInfoStyle.setPermissionsUrl(nativeUnifiedAd.getAppMiitInfo().getPermissionsUrl());
        }
long fillMiitInfoCost=System.currentTimeMillis()-fillMiitInfoStart;
if(fillMiitInfoCost>1679640957915L){
System.out.println(fillMiitInfoCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}    }

    @Override
    protected void onResume() {
long onResumeStart=System.currentTimeMillis();
        // Base resume runs first, then the SDK ad is resumed if present.
        super.onResume();
        if(nativeUnifiedAd != null){
            nativeUnifiedAd.resume();
        }
long onResumeCost=System.currentTimeMillis()-onResumeStart;
if(onResumeCost>1679640957915L){
System.out.println(onResumeCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}    }

    @Override
    protected void onDestroy() {
long onDestroyStart=System.currentTimeMillis();
        // Base cleanup runs first, then the SDK ad is destroyed; nativeUnifiedAd itself is not
        // cleared.
        super.onDestroy();
        if(nativeUnifiedAd != null){
            nativeUnifiedAd.destroy();
        }
long onDestroyCost=System.currentTimeMillis()-onDestroyStart;
if(onDestroyCost>1679640957915L){
System.out.println(onDestroyCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}    }

    /**
     * 反射内部数据
     */
    protected JSONObject buildExtraInfo() throws Throwable{
// Needs nativeUnifiedAd set by onADLoaded, because its getClass() call throws otherwise; any error
// is thrown to the caller as a Throwable.
long buildExtraInfoStart=System.currentTimeMillis();
        // this 是一个QQ ADData
        Object adView = ReflectionUtils.getFieldValue(nativeUnifiedAd, nativeUnifiedAd.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Second step of the chain: reads a field from the object found in the ad, using that
        // object's own runtime class.
        Object recyclerAdapter  = ReflectionUtils.getFieldValue(adView, adView.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The final field is looked up on the superclass because it is declared there rather than
        // on the runtime class; the value is cast to JSONObject and returned as is.
        JSONObject jsonObject = (JSONObject) ReflectionUtils.getFieldValue(recyclerAdapter, recyclerAdapter.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
long buildExtraInfoCost=System.currentTimeMillis()-buildExtraInfoStart;
if(buildExtraInfoCost>1679640957915L){
System.out.println(buildExtraInfoCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}            return jsonObject;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
long getAdvertisersInformationStart=System.currentTimeMillis();
        JSONObject extraInfo = buildExtraInfo();
long getAdvertisersInformationCost=System.currentTimeMillis()-getAdvertisersInformationStart;
if(getAdvertisersInformationCost>1679640957915L){
System.out.println(getAdvertisersInformationCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}        return extraInfo;
    }
}
