/*
 * Loads Baidu banner ads for an ad position and shows them in the container from params.
 * loadAfterInit does not request a banner itself: it records a failure with code -100 and passes
 * control to loadNext. attachBannerView puts adView into the container while keeping it hidden,
 * and doShow later makes the container visible, so attaching must come before showing. Each method
 * times itself and prints only when the elapsed time passes a fixed limit.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 百度横幅广告加载器
 */
@Deprecated
public class BaiduBannerLoader extends AdLoader {
    private AdView adView;
    private final AtomicBoolean loaded = new AtomicBoolean(false);

    public BaiduBannerLoader(Context context, AdSource adData, PositionConfigBean.PositionConfigItem positionConItem, IAdListener adListener,
                             AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adData, positionConItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // The failure code -100 is recorded before loadNext runs, so the failure is logged before
        // the next load starts.
        loadFailStat(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
        //无广告，先执行轮询加载
                loadNext();


        long elapsed = System.currentTimeMillis() - startTime;
        // The elapsed time is printed only above this fixed limit. A call that takes 5 ms gives
        // elapsed 5, which is far below it, so nothing prints.
        if (elapsed > 1679640956771L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }



    private void attachBannerView(){
        long startTime = System.currentTimeMillis();
            // The container is hidden before the view is added, so the banner stays out of sight
            // until doShow runs.
            params.getBannerContainer().setVisibility(View.GONE);
            // The banner fills the container in both width and height.
            params.getBannerContainer().addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956771L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
            // Showing only changes visibility, so adView must already be in the container.
            params.getBannerContainer().setVisibility(View.VISIBLE);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956771L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCache() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956771L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // Only the base cleanup runs here. adView is not removed from the container.
        super.destroy();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956771L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


}
