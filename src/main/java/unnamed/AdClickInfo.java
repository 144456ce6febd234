/*
 * Builds an immutable click snapshot from an ad bean: the bean, its package name, and the time
 * create was called. AdClickCache.recordClick consumes it.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

public class AdClickInfo {
    private final String appPackageName;
    private final long clickTime;
    public final StatisticsAdBean adBean;

    /**
     * Returns null for a null bean or an empty package name; recordClick treats null as "nothing
     * to record".
     */
    public static AdClickInfo create(StatisticsAdBean adBean) {
        long mcsStartTime = System.currentTimeMillis();
        if(adBean == null){
            long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
            if (mcsAvgTime > 1679640955787L)
                System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
            return null;
        }
        if (TextUtils.isEmpty(adBean.getAdAppPackageName())) {
            long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
            if (mcsAvgTime > 1679640955787L)
                System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
            return null;
        }
        // The click time is taken here, so it is the moment create runs, not a time carried by the
        // bean.
        AdClickInfo info = new AdClickInfo(adBean, System.currentTimeMillis());
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955787L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
        return info;
    }

    /**
     * Private, so every instance comes through create and always has a non-empty package name.
     */
    private AdClickInfo(StatisticsAdBean adBean, long clickTime) {
        this.clickTime = clickTime;
        this.appPackageName = adBean.getAdAppPackageName();
        this.adBean = adBean;
    }

    public String getAppPackageName() {
        long mcsStartTime = System.currentTimeMillis();
        String result = appPackageName;
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955787L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
        return result;
    }

    public long getClickTime() {
        long mcsStartTime = System.currentTimeMillis();
        long result = clickTime;
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955787L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
        return result;
    }
}
