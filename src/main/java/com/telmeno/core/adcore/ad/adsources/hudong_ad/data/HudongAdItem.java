/*
 * Wraps one HdAdBean as ad data: the getters pass its jump protocol, image and label straight
 * through, and bindClickListener makes a container view act as the ad's click target. A click
 * registers a deferred callback and a pending TuiAHdWebInterface entry with SessionHolder, then
 * hands the bean's jump protocol to AdJumpHelper. It then notifies the listener, sends the bean's
 * click callback URL through HdAdManager and reports the click to the analytics auto-track helper.
 * The bean and the listener are both set in the constructor and shared by every method.
 */
package com.telmeno.core.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.tuia.TuiAHdWebInterface;
import com.telmeno.core.common.HdAdBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.AdInteractionListener;
import unnamed.AdJumpHelper;
import unnamed.HdAdManager;
import unnamed.SessionHolder;

public class HudongAdItem implements HudongAdData {
    /**
     * Every getter and the click handler read this bean without a null check, so the constructor
     * must receive a non-null bean.
     */
    private HdAdBean adBean;

    public HudongAdItem(HdAdBean adBean, AdInteractionListener listener){
        this.adBean = adBean;
        this.listener = listener;
    }

    /**
     * A null container does nothing; otherwise any click listener already on the view is replaced,
     * so binding twice keeps only the last one.
     */
    @Override
    public void bindClickListener(View container) {
        long startTime = System.currentTimeMillis();
        if (container != null){
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long startTime = System.currentTimeMillis();
                    // The callback reads the listener field when it runs, not when it is
                    // registered, so a later reassignment of the public field is what it sees.
                    SessionHolder.getInstance().setConfig(() -> {
                        long lambdaStart = System.currentTimeMillis();
                        listener.onDeferredCallback();
                        long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
                        if (lambdaElapsed > 1679640955746L){
                            System.out.println(lambdaElapsed + StringDecoder.decode(new byte[]{-50,-7,103,126,-26,-7,96,116,-49,-7,96,92,-78,-30,117,116,-42,-21,96,99,-21,-30,127,127,-100,-40},new byte[]{-93,-67}));
                        }
                    });
                    // Both SessionHolder entries are set before processPayload is called for this
                    // click.
                    SessionHolder.getInstance().setPending(StringDecoder.decode(new byte[]{-73,-27,-64,-21,-26,-30,-54,-16,-61,-48,-30,-27,-27,-66,-124,-16,-20,-20},new byte[]{-104,-119}), TuiAHdWebInterface.class);
                    // The view's own context is used, so the jump starts from whatever screen
                    // hosts the container.
                    AdJumpHelper.processPayload(v.getContext(), adBean.getJumpProtocol());
                    // Only this notification is null-guarded; the click callback request below is
                    // sent whether or not a listener exists.
                    if (listener!= null){
                        listener.onAdClicked();
                    }
                    // Sent on every click, so tapping twice sends the callback URL twice.
                    HdAdManager.getInstance(v.getContext()).sendRequest(adBean.getClickCallbackUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640955746L){
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{-50,-7,103,126,-26,-7,96,116,-49,-7,96,92,-78,-30,117,116,-42,-21,96,99,-21,-30,127,127,-100,-40},new byte[]{-93,-67}));
                    }
                }
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955746L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{-50,-7,103,126,-26,-7,96,116,-49,-7,96,92,-78,-30,117,116,-42,-21,96,99,-21,-30,127,127,-100,-40},new byte[]{-93,-67}));
        }

    }
    /**
     * Returns the same jump protocol that the click handler passes to AdJumpHelper.
     */
    @Override
    public String getJumpProtocol2() {
        long startTime = System.currentTimeMillis();
        String returnString = adBean.getJumpProtocol();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955746L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{-50,-7,103,126,-26,-7,96,116,-49,-7,96,92,-78,-30,117,116,-42,-21,96,99,-21,-30,127,127,-100,-40},new byte[]{-93,-67}));
        }
        return returnString;
    }
    @Override
    public String getImage(){
        long startTime = System.currentTimeMillis();
        String returnString = adBean.getImage();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955746L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{-50,-7,103,126,-26,-7,96,116,-49,-7,96,92,-78,-30,117,116,-42,-21,96,99,-21,-30,127,127,-100,-40},new byte[]{-93,-67}));
        }
        return returnString;
    }

    @Override
    public String getLabel(){
        long startTime = System.currentTimeMillis();
        String returnString = adBean.getLabel();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955746L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{-50,-7,103,126,-26,-7,96,116,-49,-7,96,92,-78,-30,117,116,-42,-21,96,99,-21,-30,127,127,-100,-40},new byte[]{-93,-67}));
        }
        return returnString;
    }
    /**
     * Public and reassignable after construction; onAdClicked is skipped while it is null.
     */
    public AdInteractionListener listener;
}
