/*
 * Gson-persisted form of a pending click: the package, the click time in epoch milliseconds, and
 * the ad bean as JSON. AdClickCache stores a map of these in MMKV, and isExpired decides when a
 * record is dropped.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.syvetor.vipgift.StringDecoder;

public class AdClickRecord {
    /**
     * The annotated JSON names are what stored data uses, so changing an annotation orphans
     * records already saved; renaming the Java field is harmless.
     */
    @SerializedName("adAppPackageName")
    private String appPackageName;
    @SerializedName("clickTime")
    private long clickTime;
    // 结构化存储需要统计安装的广告对象
    private String beanJson;

    /**
     * Gson needs a way to instantiate the class when reading stored records; fields are then
     * filled by reflection.
     */
    public AdClickRecord() {
    }

    public String getAppPackageName() {
        long mcsStartTime = System.currentTimeMillis();
        String result = appPackageName;
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955787L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
        return result;
    }

    public void setAppPackageName(String appPackageName) {
        long mcsStartTime = System.currentTimeMillis();
        this.appPackageName = appPackageName;
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955787L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    public long getClickTime() {
        long mcsStartTime = System.currentTimeMillis();
        long result = clickTime;
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955787L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
        return result;
    }

    public void setClickTime(long clickTime) {
        long mcsStartTime = System.currentTimeMillis();
        this.clickTime = clickTime;
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955787L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    public String getBeanJson() {
        long mcsStartTime = System.currentTimeMillis();
        String result = beanJson;
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955787L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
        return result;
    }

    public void setBeanJson(String beanJson) {
        long mcsStartTime = System.currentTimeMillis();
        this.beanJson = beanJson;
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955787L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    public boolean isExpired() {
        long mcsStartTime = System.currentTimeMillis();
        // Three days is 3*24*60*60*1000 = 259,200,000 ms, which fits in an int. A record clicked
        // at t expires at exactly t + 259,200,000, because the test is >=. A record whose
        // clickTime is missing from stored JSON has clickTime 0 and counts as expired at once.
        boolean expired = (System.currentTimeMillis() - clickTime) >= 3 * 24 * 60 * 60 * 1000;
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955787L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
        return expired;
    }

    @Override
    public String toString() {
        long mcsStartTime = System.currentTimeMillis();
        // beanJson is left out, so debug logs of the pending map show only package names and click
        // times.
        String result = StringDecoder.decode(new byte[]{},new byte[]{}) +
                appPackageName + '\'' +
                StringDecoder.decode(new byte[]{},new byte[]{}) + clickTime +
                '}';
        long mcsAvgTime = System.currentTimeMillis() - mcsStartTime;
        if (mcsAvgTime > 1679640955787L)
            System.out.println(mcsAvgTime + StringDecoder.decode(new byte[]{},new byte[]{}));
        return result;
    }
}
