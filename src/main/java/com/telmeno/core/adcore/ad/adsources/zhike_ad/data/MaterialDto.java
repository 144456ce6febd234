/*
 * Holds one ad material's button, detail, icon, image, label, video and numeric id as a
 * serializable value object. Lombok's @Data supplies its accessors, while the button getter and
 * the string form are written by hand.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad.data;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.io.Serializable;

import lombok.Data;

@Data
public class MaterialDto implements Serializable {
    private String button;
    private String detail;
    private String icons;
    private String image;
    private String label;
    private String video;
    private int id;

    /**
     * A null or empty button yields the StringDecoder result instead of the stored value, and
     * toString reads through this getter, so it shows that replacement too.
     */
    public String getButton() {
        return TextUtils.isEmpty(button) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : button;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + getButton()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getDetail()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getIcons()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getImage()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getLabel()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getVideo()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getId()
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
