/*
 * Keeps the bid price for an ad loader that says it can calculate eCPM. parsePrice turns a raw
 * price string into a stored double or a negative marker, and getPriceStatus later picks a status
 * text from that stored value. While nothing has been parsed yet, getPriceStatus also consults
 * isReady. Because both methods share the per-instance price field, the status always reflects the
 * latest parsePrice call. notifyShowFailed passes a show failure to the listener held by the base
 * loader.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

abstract class AbstractEcpmAdLoader extends AdLoader {

    // price: the parsed value divided by 100
    // NO_PRICE: no value was given
    // PARSE_FAILED: the value could not be parsed
    // UNINITIALIZED_PRICE: nothing parsed yet
    private double price = UNINITIALIZED_PRICE;
    /**
     * Compared with == in getPriceStatus, which is exact because the field is set straight to
     * these constants; a raw price of "-100" also divides to -1.0 and is then read as no price.
     */
    private static final double NO_PRICE = -1.0;
    private static final double PARSE_FAILED = -2.0;
    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative, so this marker sits
     * just above zero and differs from both negative markers and from a parsed zero.
     */
    private static final double UNINITIALIZED_PRICE = Double.MIN_VALUE;

    public AbstractEcpmAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * True only when the inherited property field equals 5; getPriceStatus uses it to choose
     * between two texts while no price has been parsed.
     */
    final boolean isReady() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean ret = property == 5;
        long varTime = System.currentTimeMillis() - currentTimeMillis;
        if (varTime > 1679640956772L) {
            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Overwrites the stored price on every call. For example, "1250" is stored and returned as
     * 12.5, "abc" gives PARSE_FAILED (-2.0), and null or "" gives NO_PRICE (-1.0).
     */
    final double parsePrice(String price) {
        long currentTimeMillis = System.currentTimeMillis();
        if (price == null || price.isEmpty()) {
            this.price = NO_PRICE;
            long varTime = System.currentTimeMillis() - currentTimeMillis;
            if (varTime > 1679640956772L) {
                System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return NO_PRICE;
        } else {
            try {
                this.price = Double.parseDouble(price);
                this.price = this.price / 100;
            } catch (Exception e) {
                this.price = PARSE_FAILED;
            }
            double ret = this.price;
            long varTime = System.currentTimeMillis() - currentTimeMillis;
            if (varTime > 1679640956772L) {
                System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return ret;
        }
    }

    /**
     * PARSE_FAILED and every successfully parsed price share the final branch, so the returned
     * text cannot tell a parse failure from a real price.
     */
    final String getPriceStatus() {
        long currentTimeMillis = System.currentTimeMillis();
        String ret;
        if (this.price == NO_PRICE) {
            ret = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (this.price == UNINITIALIZED_PRICE) {
            ret = this.isReady() ? com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
                    : com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            ret = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        long varTime = System.currentTimeMillis() - currentTimeMillis;
        if (varTime > 1679640956772L) {
            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean ret = true;
        long varTime = System.currentTimeMillis() - currentTimeMillis;
        if (varTime > 1679640956772L) {
            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Does nothing without a listener. An IAdListener2 receives code and msg wrapped in an
     * ErrorInfo, while a plain IAdListener gets the no-argument callback and both values are
     * dropped.
     */
    protected void notifyShowFailed(int code, String msg) {
        long currentTimeMillis = System.currentTimeMillis();
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, msg));
            } else {
                adListener.onAdShowFailed();
            }
        }

        long varTime = System.currentTimeMillis() - currentTimeMillis;
        if (varTime > 1679640956772L) {
            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
