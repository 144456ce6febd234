/*
 * Holds one download entry: app name, package name, download URL, a last-update time and the
 * AdPlanDto it came from. It can be filled through the four-argument constructor or through the
 * setters, and every getter returns its field unchanged. Equality and hashing depend on the
 * download URL alone, so two beans for the same URL count as one entry in sets and as map keys. As
 * a Serializable, it writes its AdPlanDto along with it.
 */
package com.telmeno.core.adcore.ad.adsources.mustang;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

import java.io.Serializable;

/**
 * adPlanDto is a non-transient field, so serializing this bean also serializes the plan, and
 * AdPlanDto has to stay Serializable.
 */
public class MustangDownloadBean implements Serializable {
    private String appName;
    private String packageName;
    private String downloadUrl;
    /**
     * Stays 0 unless setLastUpdateTime is called, since neither constructor assigns it.
     */
    private long lastUpdateTime;
    private AdPlanDto adPlanDto;

    public void setAdPlanDto(AdPlanDto adPlanDto) {
        long startTime = System.currentTimeMillis();
        this.adPlanDto = adPlanDto;
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1679640955747L){System.out.println(elapsed + StringDecoder.decode(new byte[]{-19,117,-43,-112,101,-33,-87,99,-60,-25,-109,-87,-106,-56,-74,51,50,-22,-33,77},new byte[]{-70,17}));}
    }

    public void setAppName(String appName) {
        long startTime = System.currentTimeMillis();
        this.appName = appName;
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1679640955747L){System.out.println(elapsed + StringDecoder.decode(new byte[]{-19,117,-43,-112,101,-33,-87,99,-60,-25,-109,-87,-106,-56,-74,51,50,-22,-33,77},new byte[]{-70,17}));}
    }

    public void setDownloadUrl(String downloadUrl) {
        long startTime = System.currentTimeMillis();
        this.downloadUrl = downloadUrl;
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1679640955747L){System.out.println(elapsed + StringDecoder.decode(new byte[]{-19,117,-43,-112,101,-33,-87,99,-60,-25,-109,-87,-106,-56,-74,51,50,-22,-33,77},new byte[]{-70,17}));}
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        long startTime = System.currentTimeMillis();
        this.lastUpdateTime = lastUpdateTime;
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1679640955747L){System.out.println(elapsed + StringDecoder.decode(new byte[]{-19,117,-43,-112,101,-33,-87,99,-60,-25,-109,-87,-106,-56,-74,51,50,-22,-33,77},new byte[]{-70,17}));}
    }

    public void setPackageName(String packageName) {
        long startTime = System.currentTimeMillis();
        this.packageName = packageName;
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1679640955747L){System.out.println(elapsed + StringDecoder.decode(new byte[]{-19,117,-43,-112,101,-33,-87,99,-60,-25,-109,-87,-106,-56,-74,51,50,-22,-33,77},new byte[]{-70,17}));}
    }

    public String getAppName() {
        long startTime = System.currentTimeMillis();
        String returnString = appName;
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1679640955747L){System.out.println(elapsed + StringDecoder.decode(new byte[]{-19,117,-43,-112,101,-33,-87,99,-60,-25,-109,-87,-106,-56,-74,51,50,-22,-33,77},new byte[]{-70,17}));}
        return returnString;
    }

    public String getPackageName() {
        long startTime = System.currentTimeMillis();
        String returnString = packageName;
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1679640955747L){System.out.println(elapsed + StringDecoder.decode(new byte[]{-19,117,-43,-112,101,-33,-87,99,-60,-25,-109,-87,-106,-56,-74,51,50,-22,-33,77},new byte[]{-70,17}));}
        return returnString;
    }

    public String getDownloadUrl() {
        long startTime = System.currentTimeMillis();
        String returnString = downloadUrl;
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1679640955747L){System.out.println(elapsed + StringDecoder.decode(new byte[]{-19,117,-43,-112,101,-33,-87,99,-60,-25,-109,-87,-106,-56,-74,51,50,-22,-33,77},new byte[]{-70,17}));}
        return returnString;
    }

    public long getLastUpdateTime() {
        long startTime = System.currentTimeMillis();
        long returnInt = lastUpdateTime;
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1679640955747L){System.out.println(elapsed + StringDecoder.decode(new byte[]{-19,117,-43,-112,101,-33,-87,99,-60,-25,-109,-87,-106,-56,-74,51,50,-22,-33,77},new byte[]{-70,17}));}
        return returnInt;
    }

    public AdPlanDto getAdPlanDto() {
        long startTime = System.currentTimeMillis();
        AdPlanDto returnSerializable = adPlanDto;
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1679640955747L){System.out.println(elapsed + StringDecoder.decode(new byte[]{-19,117,-43,-112,101,-33,-87,99,-60,-25,-109,-87,-106,-56,-74,51,50,-22,-33,77},new byte[]{-70,17}));}
        return returnSerializable;
    }

    /**
     * Leaves every field null or 0; the setters fill them in afterwards.
     */
    public MustangDownloadBean() {
    }

    /**
     * The URL comes first here, unlike the field order, so swapping arguments would silently store
     * the app name as the URL.
     */
    public MustangDownloadBean(String downUrl, String appName, String packageName, AdPlanDto adPlanDto) {
        this.appName = appName;
        this.packageName = packageName;
        this.downloadUrl = downUrl;
        this.adPlanDto = adPlanDto;
    }

    /**
     * Only downloadUrl is compared: beans for "x.apk" named "A" and "B" are equal, and differing
     * plans or package names are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        long startTime = System.currentTimeMillis();
        if (obj instanceof MustangDownloadBean) {
            // TextUtils.equals also treats two null URLs as equal.
            boolean returnBool = TextUtils.equals(downloadUrl, ((MustangDownloadBean) obj).downloadUrl);
            long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1679640955747L){System.out.println(elapsed + StringDecoder.decode(new byte[]{-19,117,-43,-112,101,-33,-87,99,-60,-25,-109,-87,-106,-56,-74,51,50,-22,-33,77},new byte[]{-70,17}));}
            return returnBool;
        }
        // Any object that is not a MustangDownloadBean, including null, falls to Object.equals,
        // which is true only for the same reference.
        boolean returnBool = super.equals(obj);
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1679640955747L){System.out.println(elapsed + StringDecoder.decode(new byte[]{-19,117,-43,-112,101,-33,-87,99,-60,-25,-109,-87,-106,-56,-74,51,50,-22,-33,77},new byte[]{-70,17}));}
        return returnBool;
    }

    @Override
    public int hashCode() {
        long startTime = System.currentTimeMillis();
        // Two beans with the URL "x.apk" get the same hash as that string; a bean with a null URL
        // gets its identity hash instead.
        int returnValue = (downloadUrl != null) ? downloadUrl.hashCode() : super.hashCode();

        long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1679640955747L){System.out.println(elapsed + StringDecoder.decode(new byte[]{-19,117,-43,-112,101,-33,-87,99,-60,-25,-109,-87,-106,-56,-74,51,50,-22,-33,77},new byte[]{-70,17}));}
        return returnValue;
    }
}
