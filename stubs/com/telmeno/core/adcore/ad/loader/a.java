// Stand-in for the ad SDK's bidding loader base (com.telmeno ad core, obfuscated name kept: the tree knows it only as
// loader.a). A bidding source either gets a server bid (S2S: a(token, price, winNotice, lossNotice), then a() loads the
// ad with the token) or loads straight away (b() -> loadAd()); after the price comparison AdWorker tells it
// biddingECPMWin (d(): win notice) or biddingECPMLoss (e(): loss notice, g = the winner, j_3 = its price in cents).
package com.telmeno.core.adcore.ad.loader;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public abstract class a extends AdLoader {
    /** The source that won, when this one lost. */
    protected AdLoader g;
    /** Token of the server bid. */
    protected String b;
    /** Price of the server bid (yuan). */
    protected Double a_7;
    /** Win notice and loss notice of the server bid. */
    protected String c_3;
    protected String d_3;
    /** Price paid on a win, in cents. */
    protected int i_3;
    /** Price of the winner on a loss, in cents. */
    protected int j_3;
    /** The same two values under the names the networks' loaders use. */
    protected int winPrice;
    protected String biddingToken;
    protected String targetCSJPrimeId;
    protected int randomCsjSeqId;

    public a(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
             IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        b();
    }

    /** The network's own load call. */
    protected abstract void loadAd();

    /** Server-side bidding for this source. */
    protected boolean isBiddingModeS2s() {
        return isBiddingMode();
    }

    /** The server's bid came back: keep it and load the ad it names. */
    protected void a(String token, Double price, String winNotice, String lossNotice) {
        b = token;
        biddingToken = token;
        a_7 = price;
        c_3 = winNotice;
        d_3 = lossNotice;
        setCurADSourceEcpmPrice(price);
        a();
    }

    /** Load the ad of the server bid. */
    protected void a() {
        b();
    }

    /** Load without a server bid (or with the one kept). */
    protected void b() {
        biddingToken = b;
        loadAd();
    }

    /** Win notice. */
    protected void d() {
    }

    /** Loss notice. */
    protected void e() {
    }

    /** The server bid won but the network gave no ad. */
    protected void biddingS2sHadLoadGetNoAD() {
        loadFailStat("s2s bid without ad");
    }

    @Override
    protected void loadNext() {
        if (b != null && !isFailed()) {
            biddingS2sHadLoadGetNoAD();
        }
        super.loadNext();
    }

    @Override
    protected void biddingECPMWin(AdLoader root) {
        super.biddingECPMWin(root);
        i_3 = (int) Math.round(getEcpm() * 100);
        winPrice = i_3;
        d();
    }

    @Override
    protected void biddingECPMLoss(AdLoader root) {
        super.biddingECPMLoss(root);
        g = root;
        j_3 = (int) Math.round(root.getEcpm() * 100);
        e();
    }
}
