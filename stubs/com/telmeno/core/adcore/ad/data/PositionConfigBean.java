// Stand-in for the ad SDK's position config (com.telmeno ad core): the ad sources of one ad position, in waterfall order.
package com.telmeno.core.adcore.ad.data;

import com.telmeno.core.adcore.ad.source.AdSource;

import java.util.ArrayList;
import java.util.List;

public class PositionConfigBean {
    private String positionId;
    private List<PositionConfigItem> adConfig = new ArrayList<>();
    private String limitStg;
    private List<String> limitAdId;
    private List<String> limitPlatform;

    public PositionConfigBean() {
    }

    public PositionConfigBean(String positionId, List<PositionConfigItem> adConfig) {
        this.positionId = positionId;
        this.adConfig = adConfig;
    }

    public String getPositionId() {
        return positionId;
    }

    public List<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    /** One ad source of a position: the network, its ad type, its ad id; property 5 means the source bids. */
    public static class PositionConfigItem {
        private final AdSource adSource;
        private final int adType;
        private final String adId;
        private final int property;
        private int adStyle;
        private boolean useIcon;

        public PositionConfigItem(AdSource adSource, int adType, String adId, int property) {
            this.adSource = adSource;
            this.adType = adType;
            this.adId = adId;
            this.property = property;
        }

        public AdSource getAdSource() {
            return adSource;
        }

        public int getAdType() {
            return adType;
        }

        public String getAdId() {
            return adId;
        }

        public int getProperty() {
            return property;
        }

        public int getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }
    }
}
