/*
 * Carries the placement, source, source id, style and type of an ad as a serializable object whose
 * accessors come from Lombok's @Data.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad.data;

import com.syvetor.vipgift.StringDecoder;

import java.io.Serializable;

import lombok.Data;

@Data
public class OriginAdInfo implements Serializable {
    private int adPlacement;
    private String adSource;
    private String ad_source_id;
    private int ad_style;
    private String adType;

    @Override
    public String toString() {
        // Builds the text form by calling each Lombok getter and placing a StringDecoder result
        // before, between and after the field values.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdPlacement()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAd_source_id()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAd_style()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdType()
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
