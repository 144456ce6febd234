/*
 * Holds one ad plan record that fastjson fills from JSON. The record carries plan, product,
 * material and creative identifiers, the app's name, package and download link, display text and
 * images, a promotion figure, and two nested objects for download info and statistics. equals and
 * hashCode read every field through the getters, so two records match only when all values match,
 * and a null matches only a null. effectiveDownload reports whether both a download link and a
 * package name are present. makeDownLoadLaunch builds a CommonAdDownloadInfo from the flat fields
 * if none is set, stores it, serializes the whole record to JSON and passes that to
 * AdJumpHelper.buildJson. Because that method writes a field, calling it can change later equals,
 * hashCode and toString results.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.common.CommonAdDownloadInfo;

import java.io.Serializable;

import unnamed.AdJumpHelper;

/**
 * No constructor is declared, so the implicit no-argument constructor is what fastjson and plain
 * callers use. Every field starts at null or zero until a setter or deserialization fills it. Java
 * serialization of an instance also needs both nested objects to be serializable whenever they are
 * non-null.
 */
public class AdPlanDto implements Serializable {
    /**
     * 计划ID
     */
    @JSONField(name = "planId")
    private String planId;
    /**
     * 商品ID
     */
    @JSONField(name = "prdId")
    private String prdId;
    /**
     * 计划类型
     */
    @JSONField(name = "adType")
    private int adType;
    /**
     * 素材ID
     */
    @JSONField(name = "materialId")
    private String materialId;

    /**
     * Compared, hashed and printed in the same way as the other identifier strings. A null value
     * is equal only to another null.
     */
    @JSONField(name = "creativeId")
    private String creativeId;
    /**
     * APP名称
     */
    @JSONField(name = "appName")
    private String appName;
    /**
     * 下载链接
     */
    @JSONField(name = "downloadLink")
    private String downloadLink;

    /**
     * 包名
     */
    @JSONField(name = "packageName")
    private String packageName;
    /**
     * 样式
     */
    @JSONField(name = "adStyle")
    private int adStyle;
    /**
     * 推荐标题
     */
    @JSONField(name = "title")
    private String title;
    /**
     * 推荐图标
     */
    @JSONField(name = "icon")
    private String icon;
    /**
     * 图片
     */
    @JSONField(name = "imageUrl")
    private String imageUrl;

    /**
     * 推荐备注
     */
    @JSONField(name = "remark")
    private String remark;
    /**
     * 标签
     */
    @JSONField(name = "adTag")
    private String adTag;

    /**
     * equals compares this value with Double.compare rather than ==. As a result, NaN equals NaN,
     * while 0.0 and -0.0 count as different values.
     */
    @JSONField(name = "")
    private double promotionPrdEcpm;

    /**
     * May be supplied by the JSON source or by the setter. If it is still null when
     * makeDownLoadLaunch runs, that method builds it from appName, packageName and downloadLink
     * and stores it here, so it then also appears in the JSON output.
     */
    @JSONField(name = "commonAdDownloadInfo")
    private CommonAdDownloadInfo commonAdDownloadInfo;

    /**
     * Compared and hashed through StatisticsAdBean's own equals and hashCode. Those two methods
     * must agree with each other, or this class breaks the equals/hashCode contract for records
     * that share a statistics object.
     */
    @JSONField(name = "statisticsAdBean")
    private StatisticsAdBean statisticsAdBean;

    /**
     * Accepts any AdPlanDto, including subclasses, and returns false for null because instanceof
     * is false for null. A subclass can override this to refuse equality with plain instances.
     */
    protected boolean canEqual(Object other) {
        long rrt =  System.currentTimeMillis();
        boolean ret = other instanceof AdPlanDto;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955753L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return ret;
    }

    /**
     * Compares fields in a fixed order and returns false at the first mismatch. The order is
     * adType, adStyle, the promotion figure, the twelve strings in declaration order, then the
     * download info and the statistics object. Example: two records that differ only in title pass
     * the planId through packageName checks and return false at the title check, so icon and later
     * fields are never read.
     */
    @Override
    public boolean equals(Object obj) {
        long rrt =  System.currentTimeMillis();
        // An identity shortcut, so x.equals(x) returns true without reading any field.
        if (obj == this) {
            rrt = System.currentTimeMillis() - rrt;
            if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
            return true;
        }
        // Covers null as well, since null is not an instance of any class. equals(null) therefore
        // returns false.
        if (!(obj instanceof AdPlanDto)) {
            rrt = System.currentTimeMillis() - rrt;
            if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
            return false;
        }
        AdPlanDto other = (AdPlanDto) obj;
        // The call runs on the other object with this one as the argument. A subclass on the other
        // side that overrides canEqual can therefore veto equality, which keeps the result
        // symmetric.
        if (!other.canEqual(this)) {
            rrt = System.currentTimeMillis() - rrt;
            if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
            return false;
        }
        // The two int fields are compared first with ==. If either differs, control skips the
        // whole nested block and reaches the final return false.
        if (getAdType() == other.getAdType()) {
            if (getAdStyle() == other.getAdStyle()) {
                // Double.compare returns 0 for two NaN values, where == would be false. It is the
                // same rule hashCode follows through doubleToLongBits, so equal records still hash
                // alike.
                if (!(Double.compare(getPromotionPrdEcpm(), other.getPromotionPrdEcpm()) == 0)) {
                    rrt = System.currentTimeMillis() - rrt;
                    if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                    return false;
                }
                String this$planId = getPlanId();
                String other$planId = other.getPlanId();
                // Each string test in this chain uses the same null-safe form. If this side is
                // null, the test passes only when the other side is also null. Otherwise
                // String.equals decides, and it returns false when the other side is null.
                if (this$planId != null ? this$planId.equals(other$planId) : other$planId == null) {
                    String this$prdId = getPrdId();
                    String other$prdId = other.getPrdId();
                    if (this$prdId != null ? this$prdId.equals(other$prdId) : other$prdId == null) {
                        String this$materialId = getMaterialId();
                        String other$materialId = other.getMaterialId();
                        if (this$materialId != null ? this$materialId.equals(other$materialId) : other$materialId == null) {
                            String this$creativeId = getCreativeId();
                            String other$creativeId = other.getCreativeId();
                            if (this$creativeId != null ? this$creativeId.equals(other$creativeId) : other$creativeId == null) {
                                String this$appName = getAppName();
                                String other$appName = other.getAppName();
                                if (this$appName != null ? this$appName.equals(other$appName) : other$appName == null) {
                                    String this$downloadLink = getDownloadLink();
                                    String other$downloadLink = other.getDownloadLink();
                                    if (this$downloadLink != null ? this$downloadLink.equals(other$downloadLink) : other$downloadLink == null) {
                                        String this$packageName = getPackageName();
                                        String other$packageName = other.getPackageName();
                                        if (this$packageName != null ? this$packageName.equals(other$packageName) : other$packageName == null) {
                                            String this$title = getTitle();
                                            String other$title = other.getTitle();
                                            if (this$title != null ? this$title.equals(other$title) : other$title == null) {
                                                String this$icon = getIcon();
                                                String other$icon = other.getIcon();
                                                if (this$icon != null ? this$icon.equals(other$icon) : other$icon == null) {
                                                    String this$imageUrl = getImageUrl();
                                                    String other$imageUrl = other.getImageUrl();
                                                    if (this$imageUrl != null ? this$imageUrl.equals(other$imageUrl) : other$imageUrl == null) {
                                                        String this$remark = getRemark();
                                                        String other$remark = other.getRemark();
                                                        if (this$remark != null ? this$remark.equals(other$remark) : other$remark == null) {
                                                            String this$adTag = getAdTag();
                                                            String other$adTag = other.getAdTag();
                                                            if (this$adTag != null ? this$adTag.equals(other$adTag) : other$adTag == null) {
                                                                CommonAdDownloadInfo this$commonAdDownloadInfo = getCommonAdDownloadInfo();
                                                                CommonAdDownloadInfo other$commonAdDownloadInfo = other.getCommonAdDownloadInfo();
                                                                // A null download info on this side passes only if
                                                                // the other side is also null. When the other side
                                                                // is non-null, the else branch is skipped and
                                                                // control falls through to the return false that
                                                                // follows the block.
                                                                if (this$commonAdDownloadInfo == null) {
                                                                    if (other$commonAdDownloadInfo == null) {
                                                                        StatisticsAdBean this$statisticsAdBean = getStatisticsAdBean();
                                                                        StatisticsAdBean other$statisticsAdBean = other.getStatisticsAdBean();
                                                                        // With both download infos null, the result depends
                                                                        // only on the statistics objects. True needs both to
                                                                        // be null or to be equal by StatisticsAdBean.equals.
                                                                        // Any other case falls through to return false.
                                                                        if (this$statisticsAdBean == null) {
                                                                            if (other$statisticsAdBean == null) {
                                                                                rrt = System.currentTimeMillis() - rrt;
                                                                                if (rrt>1679640955753L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                                                                                return true;
                                                                            }
                                                                        } else if (this$statisticsAdBean.equals(other$statisticsAdBean)) {
                                                                            rrt = System.currentTimeMillis() - rrt;
                                                                            if (rrt>1679640955753L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                                                                            return true;
                                                                        }
                                                                        rrt = System.currentTimeMillis() - rrt;
                                                                        if (rrt>1679640955753L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                                                                        return false;
                                                                    }
                                                                } else if (this$commonAdDownloadInfo.equals(other$commonAdDownloadInfo)) {
                                                                    StatisticsAdBean this$statisticsAdBean2 = getStatisticsAdBean();
                                                                    StatisticsAdBean other$statisticsAdBean2 = other.getStatisticsAdBean();
                                                                    // A mirror of the null-safe test above. A null
                                                                    // statistics object on this side fails only when the
                                                                    // other side is non-null, and a non-null one fails
                                                                    // when its equals returns false. Reaching the end of
                                                                    // this block means every field matched.
                                                                    if (this$statisticsAdBean2 == null) {
                                                                        if (other$statisticsAdBean2 != null) {
                                                                            rrt = System.currentTimeMillis() - rrt;
                                                                            if (rrt>1679640955753L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                                                                            return false;
                                                                        }
                                                                    } else if (!this$statisticsAdBean2.equals(other$statisticsAdBean2)) {
                                                                        rrt = System.currentTimeMillis() - rrt;
                                                                        if (rrt>1679640955753L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                                                                        return false;
                                                                    }
                                                                    rrt = System.currentTimeMillis() - rrt;
                                                                    if (rrt>1679640955753L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                                                                    return true;
                                                                }
                                                                rrt = System.currentTimeMillis() - rrt;
                                                                if (rrt>1679640955753L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                                                                return false;
                                                            }
                                                            rrt = System.currentTimeMillis() - rrt;
                                                            if (rrt>1679640955753L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                                                            return false;
                                                        }
                                                        rrt = System.currentTimeMillis() - rrt;
                                                        if (rrt>1679640955753L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                                                        return false;
                                                    }
                                                    rrt = System.currentTimeMillis() - rrt;
                                                    if (rrt>1679640955753L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                                                    return false;
                                                }
                                                rrt = System.currentTimeMillis() - rrt;
                                                if (rrt>1679640955753L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                                                return false;
                                            }
                                            rrt = System.currentTimeMillis() - rrt;
                                            if (rrt>1679640955753L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                                            return false;
                                        }
                                        rrt = System.currentTimeMillis() - rrt;
                                        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                                        return false;
                                    }
                                    rrt = System.currentTimeMillis() - rrt;
                                    if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                                    return false;
                                }
                                rrt = System.currentTimeMillis() - rrt;
                                if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                                return false;
                            }
                            rrt = System.currentTimeMillis() - rrt;
                            if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                            return false;
                        }
                        rrt = System.currentTimeMillis() - rrt;
                        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                        return false;
                    }
                    rrt = System.currentTimeMillis() - rrt;
                    if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                    return false;
                }
                rrt = System.currentTimeMillis() - rrt;
                if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
                return false;
            }
            rrt = System.currentTimeMillis() - rrt;
            if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
            return false;
        }
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return false;
    }

    /**
     * Combines the same fields that equals compares, in the same order, so equal records always
     * hash alike. Each step multiplies the running value by 59 and adds the next field's hash,
     * using 43 for a null field. int overflow simply wraps around.
     */
    @Override
    public int hashCode() {
        long rrt =  System.currentTimeMillis();
        // Example: adType 1 and adStyle 2 give (1 + 59) * 59 + 2 = 3542.
        int result = ((getAdType() + 59) * 59) + getAdStyle();
        // doubleToLongBits maps every NaN to one bit pattern, so NaN values hash alike, which
        // matches how equals treats them. A value of 0.0 has all bits clear and adds nothing.
        long $promotionPrdEcpm = Double.doubleToLongBits(getPromotionPrdEcpm());
        String $planId = getPlanId();
        // Folds the 64-bit pattern into an int by XOR-ing its upper and lower halves. Continuing
        // the example with a promotion figure of 0.0 and a null planId: (3542 * 59 + 0) * 59 + 43
        // = 12329745.
        int hashCode = (((result * 59) + ((int) (($promotionPrdEcpm >>> 32) ^ $promotionPrdEcpm))) * 59) + ($planId == null ? 43 : $planId.hashCode());
        String $prdId = getPrdId();
        int hashCode2 = (hashCode * 59) + ($prdId == null ? 43 : $prdId.hashCode());
        String $materialId = getMaterialId();
        int hashCode3 = (hashCode2 * 59) + ($materialId == null ? 43 : $materialId.hashCode());
        String $creativeId = getCreativeId();
        int hashCode4 = (hashCode3 * 59) + ($creativeId == null ? 43 : $creativeId.hashCode());
        String $appName = getAppName();
        int hashCode5 = (hashCode4 * 59) + ($appName == null ? 43 : $appName.hashCode());
        String $downloadLink = getDownloadLink();
        int hashCode6 = (hashCode5 * 59) + ($downloadLink == null ? 43 : $downloadLink.hashCode());
        String $packageName = getPackageName();
        int hashCode7 = (hashCode6 * 59) + ($packageName == null ? 43 : $packageName.hashCode());
        String $title = getTitle();
        int hashCode8 = (hashCode7 * 59) + ($title == null ? 43 : $title.hashCode());
        String $icon = getIcon();
        int hashCode9 = (hashCode8 * 59) + ($icon == null ? 43 : $icon.hashCode());
        String $imageUrl = getImageUrl();
        int hashCode10 = (hashCode9 * 59) + ($imageUrl == null ? 43 : $imageUrl.hashCode());
        String $remark = getRemark();
        int hashCode11 = (hashCode10 * 59) + ($remark == null ? 43 : $remark.hashCode());
        String $adTag = getAdTag();
        int hashCode12 = (hashCode11 * 59) + ($adTag == null ? 43 : $adTag.hashCode());
        CommonAdDownloadInfo $commonAdDownloadInfo = getCommonAdDownloadInfo();
        // Delegates to CommonAdDownloadInfo.hashCode. A download info created later by
        // makeDownLoadLaunch therefore changes this value for a record already stored in a
        // hash-based collection.
        int hashCode13 = (hashCode12 * 59) + ($commonAdDownloadInfo == null ? 43 : $commonAdDownloadInfo.hashCode());
        StatisticsAdBean $statisticsAdBean = getStatisticsAdBean();
        int hash = (hashCode13 * 59) + ($statisticsAdBean == null ? 43 : $statisticsAdBean.hashCode());
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955753L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return hash;
    }

    /**
     * Like every setter here, this only stores the value, with no validation. Changing it alters
     * equals and hashCode for this record.
     */
    public void setAdStyle(int adStyle) {
        long rrt =  System.currentTimeMillis();
        this.adStyle = adStyle;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    public void setAdTag(String adTag) {
        long rrt =  System.currentTimeMillis();
        this.adTag = adTag;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    /**
     * adType takes part in the first comparison in equals and is the first value hashCode mixes
     * in.
     */
    public void setAdType(int adType) {
        long rrt =  System.currentTimeMillis();
        this.adType = adType;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    /**
     * The name is copied into the download info only when makeDownLoadLaunch builds a new one. A
     * download info that already exists keeps its old name.
     */
    public void setAppName(String appName) {
        long rrt =  System.currentTimeMillis();
        this.appName = appName;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    /**
     * A non-null value is used as given by makeDownLoadLaunch. Passing null makes the next call to
     * that method rebuild the download info from appName, packageName and downloadLink.
     */
    public void setCommonAdDownloadInfo(CommonAdDownloadInfo commonAdDownloadInfo) {
        long rrt =  System.currentTimeMillis();
        this.commonAdDownloadInfo = commonAdDownloadInfo;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    public void setCreativeId(String creativeId) {
        long rrt =  System.currentTimeMillis();
        this.creativeId = creativeId;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    /**
     * Together with packageName, this decides effectiveDownload. A download info built earlier by
     * makeDownLoadLaunch keeps the link it had when it was built, so a later change here does not
     * reach it.
     */
    public void setDownloadLink(String downloadLink) {
        long rrt =  System.currentTimeMillis();
        this.downloadLink = downloadLink;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    public void setIcon(String icon) {
        long rrt =  System.currentTimeMillis();
        this.icon = icon;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    public void setImageUrl(String imageUrl) {
        long rrt =  System.currentTimeMillis();
        this.imageUrl = imageUrl;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    public void setMaterialId(String materialId) {
        long rrt =  System.currentTimeMillis();
        this.materialId = materialId;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    /**
     * A null or empty package name makes effectiveDownload return false, whatever downloadLink
     * holds.
     */
    public void setPackageName(String packageName) {
        long rrt =  System.currentTimeMillis();
        this.packageName = packageName;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    public void setPlanId(String planId) {
        long rrt =  System.currentTimeMillis();
        this.planId = planId;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    public void setPrdId(String prdId) {
        long rrt =  System.currentTimeMillis();
        this.prdId = prdId;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    /**
     * The stored value is compared in equals with Double.compare and hashed through its bit
     * pattern.
     */
    public void setPromotionPrdEcpm(double promotionPrdEcpm) {
        long rrt =  System.currentTimeMillis();
        this.promotionPrdEcpm = promotionPrdEcpm;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    public void setRemark(String remark) {
        long rrt =  System.currentTimeMillis();
        this.remark = remark;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    /**
     * The statistics object is the last field that equals and hashCode read. It is also included
     * in the JSON that makeDownLoadLaunch produces.
     */
    public void setStatisticsAdBean(StatisticsAdBean statisticsAdBean) {
        long rrt =  System.currentTimeMillis();
        this.statisticsAdBean = statisticsAdBean;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    public void setTitle(String title) {
        long rrt =  System.currentTimeMillis();
        this.title = title;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    /**
     * Concatenates every field's getter value in declaration order, with each piece preceded by a
     * separator from StringDecoder.decode. String concatenation prints null fields as "null". The
     * nested objects are rendered by their own toString.
     */
    @Override
    public String toString() {
        long rrt =  System.currentTimeMillis();
        String result = StringDecoder.decode(new byte[]{}, new byte[]{}) + getPlanId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPrdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getMaterialId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getCreativeId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAppName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getDownloadLink() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdStyle() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getIcon() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getImageUrl() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getRemark() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdTag() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPromotionPrdEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getCommonAdDownloadInfo() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getStatisticsAdBean() + StringDecoder.decode(new byte[]{}, new byte[]{});
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955753L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    /**
     * equals, hashCode and toString read fields through getters like this one, and fastjson's
     * JSON.toJSONString reads bean properties through getters by default. A subclass that
     * overrides a getter therefore changes all of these at once.
     */
    public String getPlanId() {
        long rrt =  System.currentTimeMillis();
        String result = this.planId;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    public String getPrdId() {
        long rrt =  System.currentTimeMillis();
        String result = this.prdId;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    /**
     * Returned as a primitive, so an unset value reads as 0, not null.
     */
    public int getAdType() {
        long rrt =  System.currentTimeMillis();
        int result = this.adType;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    public String getMaterialId() {
        long rrt =  System.currentTimeMillis();
        String result = this.materialId;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    public String getCreativeId() {
        long rrt =  System.currentTimeMillis();
        String result = this.creativeId;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    public String getAppName() {
        long rrt =  System.currentTimeMillis();
        String result = this.appName;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    /**
     * Returns the flat field as stored. makeDownLoadLaunch copies it into the download info, but
     * only when none exists yet.
     */
    public String getDownloadLink() {
        long rrt =  System.currentTimeMillis();
        String result = this.downloadLink;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    public String getPackageName() {
        long rrt =  System.currentTimeMillis();
        String result = this.packageName;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    /**
     * Returned as a primitive, so an unset value reads as 0. equals compares it right after
     * adType.
     */
    public int getAdStyle() {
        long rrt =  System.currentTimeMillis();
        int result = this.adStyle;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    public String getTitle() {
        long rrt =  System.currentTimeMillis();
        String result = this.title;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    public String getIcon() {
        long rrt =  System.currentTimeMillis();
        String result = this.icon;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    public String getImageUrl() {
        long rrt =  System.currentTimeMillis();
        String result = this.imageUrl;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    public String getRemark() {
        long rrt =  System.currentTimeMillis();
        String result = this.remark;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    public String getAdTag() {
        long rrt =  System.currentTimeMillis();
        String result = this.adTag;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    /**
     * An unset value reads as 0.0, which contributes nothing to hashCode, because its bit pattern
     * is all zeros.
     */
    public double getPromotionPrdEcpm() {
        long rrt =  System.currentTimeMillis();
        double result = this.promotionPrdEcpm;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    /**
     * Returns null until the value is set or makeDownLoadLaunch builds it. After that call, it
     * returns the stored object.
     */
    public CommonAdDownloadInfo getCommonAdDownloadInfo() {
        long rrt =  System.currentTimeMillis();
        CommonAdDownloadInfo result = this.commonAdDownloadInfo;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    /**
     * May be null. equals and hashCode both handle null here.
     */
    public StatisticsAdBean getStatisticsAdBean() {
        long rrt =  System.currentTimeMillis();
        StatisticsAdBean result = this.statisticsAdBean;
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    /**
     * TextUtils.isEmpty is true for null or zero-length strings, so both fields must be non-null
     * and non-empty for true. A string of only spaces counts as present. The fields are read
     * directly, so a getter overridden in a subclass has no effect here.
     */
    public boolean effectiveDownload() {
        long rrt =  System.currentTimeMillis();
        boolean result = !TextUtils.isEmpty(this.downloadLink) && !TextUtils.isEmpty(this.packageName);
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    /**
     * Must be able to write to the record, because it may store a new download info. The new info
     * copies appName, packageName and downloadLink as they are, nulls included, and sets
     * needNotify to false. Because the result is stored, later calls reuse it instead of
     * rebuilding it.
     */
    public String makeDownLoadLaunch() {
        long rrt =  System.currentTimeMillis();
        if (this.commonAdDownloadInfo == null) {
            CommonAdDownloadInfo downloadInfo = new CommonAdDownloadInfo();
            downloadInfo.setAppName(this.appName);
            downloadInfo.setPackageName(this.packageName);
            downloadInfo.setNeedNotify(false);
            downloadInfo.setDownloadUrl(this.downloadLink);
            this.commonAdDownloadInfo = downloadInfo;
        }
        // The serialization runs after the lazy assignment above, so the JSON always includes a
        // download info, either the supplied one or the one just built. The string from
        // StringDecoder.decode and that JSON become the two arguments to AdJumpHelper.buildJson,
        // whose return value is passed back unchanged.
        String result = AdJumpHelper.buildJson(StringDecoder.decode(new byte[]{}, new byte[]{}), JSON.toJSONString(this));
        rrt = System.currentTimeMillis() - rrt;
        if (rrt>1679640955752L){System.out.println(rrt+ StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }
}
