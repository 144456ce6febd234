/*
 * Adapts a Baidu NativeResponse, held in the inherited source field, to the AdViewBase contract.
 * The getters map response fields onto the base class's accessors, and getAdView builds, binds and
 * caches an XNativeView for the response. The attach methods end in onAttachViews, which registers
 * a container and the click views with the response. Its SDK callbacks record the impression and
 * forward clicks and exposures to notifyAdClicked and notifyAdShowed. Per-instance state is the
 * lazily built native view, the cached image list in keywords, and the Context from the
 * constructor, which only getAdView uses.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.baiducore.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd2 extends AdViewBase<NativeResponse> {
    /**
     * Null until the first getAdView call, which creates it; after that, every call returns this
     * same instance.
     */
    private XNativeView nativeView;
    /**
     * Used only to build the XNativeView; getButtonText reads resources through AdCoreConfig's
     * application instead.
     */
    private Context context;

    /**
     * The response and listener go to AdViewBase, which exposes the response as source. ctx is
     * stored as passed, not converted to an application context, so the ad view is tied to
     * whichever context the caller supplies.
     */
    public BaiduNativeAd2(Context ctx, NativeResponse nativeResponse, IAdListener listener) {
        super(nativeResponse,listener);
        context = ctx;
    }

   @Override
    protected void onAttachView(ViewGroup con, View clickView) {
        boolean hasMethod = false;
        long startTime = System.currentTimeMillis();
        try {
            // Looks for a method declared on AdViewBase itself with a decoded name and parameters
            // (ViewGroup, List). getDeclaredMethod does not see inherited methods.
            AdViewBase.class.getDeclaredMethod(StringDecoder.decode(new byte[]{},new byte[]{}), ViewGroup.class, List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Only when that lookup fails does this method attach anything: it wraps the single click
        // view in a one-element list and delegates to onAttachViews. When the lookup succeeds,
        // nothing is registered here.
        if (!hasMethod) {
            // 反射调用失败，使用旧api接口
            AppLog.logWarn(null,StringDecoder.decode(new byte[]{},new byte[]{}));
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(clickView);
            onAttachViews(con, clickViewList);
        }
        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640956759L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
    /**
     * Registers views only when source is set and clickViews has at least one entry. Otherwise
     * nothing is registered, and none of the callbacks below can fire for this ad.
     */
    @Override
    protected void onAttachViews(ViewGroup con, List<View> clickViews){
        long startTime = System.currentTimeMillis();
        if (source != null && clickViews != null && clickViews.size() > 0) {
            //prepare parent view
            ViewGroup parentView = null;
            // Picks the container handed to the SDK: con if given; else the first click view if it
            // is itself a ViewGroup; else that view's parent. A plain first view with no parent
            // leaves parentView null. Example: con null and clickViews = [button] inside a
            // LinearLayout gives the LinearLayout.
            if (con != null ) {
                // 传入了容器，则con即为ParentView
                parentView = con;
            }else{
                // 未传入容器，则取第一个clickView
                View clickView  = clickViews.get(0);
                if(clickView instanceof  ViewGroup){
                    // 第一个view本身就是ViewGroup
                    con = (ViewGroup) clickView;
                    parentView =  con;
                }else if(clickView.getParent()!=null){
                    //view为某个ViewGroup的子View
                    parentView = (ViewGroup) clickView.getParent();
                }
            }
           // An effectively final copy, so the anonymous listener can pass the same container to
           // recordImpression. The same clickViews list is passed for both list arguments of
           // registerViewForInteraction.
           final View finalParentView = parentView;
            //进行 attach
            source.registerViewForInteraction(parentView, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                // Logs a decoded message, then reports the click through the base class's
                // notifyAdClicked.
                @Override
                public void onAdClick() {
                    long startTime = System.currentTimeMillis();
                    AppLog.logWarn(null,StringDecoder.decode(new byte[]{},new byte[]{}));
                    notifyAdClicked();

                    long timeCost = (System.currentTimeMillis() - startTime);
                    if(timeCost > 1679640956759L){
                        System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }

                // Records the impression against the container chosen above, which may be null,
                // before notifyAdShowed reports the showing to the base listener.
                @Override
                public void onADExposed() {
                    long startTime = System.currentTimeMillis();
                    AppLog.logWarn(null,StringDecoder.decode(new byte[]{},new byte[]{}));
                    source.recordImpression(finalParentView);
                    notifyAdShowed();

                    long timeCost = (System.currentTimeMillis() - startTime);
                    if(timeCost > 1679640956759L){
                        System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }

                // Exposure failures, status changes and union clicks are accepted but not
                // forwarded to the base listener.
                @Override
                public void onADExposureFailed(int reason) {
                   long startTime = System.currentTimeMillis();

                   long timeCost = (System.currentTimeMillis() - startTime);
                   if(timeCost > 1679640956759L){
                       System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
                   }
                }

                @Override
                public void onADStatusChanged() {
                    long startTime = System.currentTimeMillis();

                    long timeCost = (System.currentTimeMillis() - startTime);
                    if(timeCost > 1679640956759L){
                        System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }

                @Override
                public void onAdUnionClick() {
                    long startTime = System.currentTimeMillis();

                    long timeCost = (System.currentTimeMillis() - startTime);
                    if(timeCost > 1679640956759L){
                        System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }
            });
        }
        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640956759L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Does no work; the visible rendering happens in getAdView, which calls XNativeView.render
     * once when it creates the view.
     */
    @Override
    public void render() {
        long startTime = System.currentTimeMillis();

        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640956759L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }


    /**
     * Returns the Baidu ad logo mipmap resource id taken from R, not a value read from the
     * response.
     */
    @Override
    public int getAdType() {
        long startTime = System.currentTimeMillis();
        int retValue = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640956759L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return retValue ;
    }

    /**
     * Returns the response's Baidu logo URL.
     */
    @Override
    public String getAdUnitId() {
        long startTime = System.currentTimeMillis();
        String retValue = source.getBaiduLogoUrl() ;
        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640956759L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return retValue ;
    }

    @Override
    public String getTitle() {
        long startTime = System.currentTimeMillis();
        String retValue = source.getTitle() ;
        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640956759L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return retValue ;
    }

    @Override
    public String getDescription() {
        long startTime = System.currentTimeMillis();
        String retValue = source.getDesc();
        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640956759L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return retValue ;
    }

    /**
     * Returns the response's icon URL; the main image URLs come from getKeywords.
     */
    @Override
    public String getImageUrl() {
        long startTime = System.currentTimeMillis();
        String retValue = source.getIconUrl() ;
        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640956759L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return retValue ;
    }

    /**
     * Builds the image URL list once and caches it in the inherited keywords field. A non-empty
     * single image URL wins; otherwise all multi-picture URLs are copied; otherwise the list stays
     * empty. Example: an empty image URL with two multi-picture URLs gives a two-element list, and
     * later calls return that same list object.
     */
    @Override
    public List<String> getKeywords() {
        long startTime = System.currentTimeMillis();

        if(keywords == null){
            keywords = new ArrayList<>();
            if (!TextUtils.isEmpty(source.getImageUrl())) {
                // 单图片，小图
                keywords.add(source.getImageUrl());
            } else if(source.getMultiPicUrls() != null && source.getMultiPicUrls().size() > 0) {
                //多图片，如大图
                keywords.addAll(source.getMultiPicUrls());
            }
        }
        List<String> retValue =  keywords;
        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640956759L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return retValue ;
    }

    /**
     * Uses the download label when isVideo is true and the detail label otherwise. The label is
     * resolved through AdCoreConfig's application resources rather than the stored context.
     */
    @Override
    public String getButtonText() {
        long startTime = System.currentTimeMillis();
        int resId = isVideo() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String retValue = AdCoreConfig.getApplication().getResources().getString(resId);

        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640956759L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return retValue ;
    }

    /**
     * True only when the response's action type equals 2; any other action type gives false.
     */
    @Override
    public boolean isVideo() {
        long startTime = System.currentTimeMillis();
         boolean retValue  = source.getAdActionType() == 2;
        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640956759L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return retValue ;
    }

    /**
     * Returns the response's brand name, not a URL.
     */
    @Override
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();
        String retValue = source.getBrandName() ;
        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640956759L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return retValue ;
    }

    /**
     * Returns a fixed decoded constant; nothing from the response is used.
     */
    @Override
    public String getAdSource() {
        long startTime = System.currentTimeMillis();
        String retValue = StringDecoder.decode(new byte[]{},new byte[]{}) ;
        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640956759L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return retValue ;
    }

    /**
     * On the first call, creates the view with a 1 dp gray progress bar on black, then binds the
     * response before rendering. Later calls return the cached view. Android refuses to add a view
     * that already has a parent, so callers must detach it before adding it elsewhere.
     */
    @Override
    public  View getAdView(){
        long startTime = System.currentTimeMillis();
        if(nativeView == null){
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(source);
            nativeView.render();
        }
        XNativeView retValue = nativeView;
        long timeCost = (System.currentTimeMillis() - startTime);
        if(timeCost > 1679640956759L){
            System.out.println(timeCost + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return  retValue;
    }
}
