// Stand-in for the CSJ (Pangle) SDK's AdSlot: the request of one ad position.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_INTERACTION_AD = 2;
    public static final int TYPE_SPLASH = 3;
    public static final int TYPE_FEED = 5;
    public static final int TYPE_FULL_SCREEN_VIDEO = 8;
    public static final int TYPE_DRAW_FEED = 9;

    private String codeId;
    private int adCount = 1;
    private int imgWidth, imgHeight;
    private float expressWidth, expressHeight;
    private String userId, mediaExtra, bidAdm, primeRit;
    private int orientation, adloadSeq, nativeAdType;
    private boolean supportDeepLink, renderControl;

    public String getCodeId() { return codeId; }
    public int getAdCount() { return adCount; }
    public int getImgAcceptedWidth() { return imgWidth; }
    public int getImgAcceptedHeight() { return imgHeight; }
    public float getExpressViewAcceptedWidth() { return expressWidth; }
    public float getExpressViewAcceptedHeight() { return expressHeight; }
    public String getUserID() { return userId; }
    public String getMediaExtra() { return mediaExtra; }
    public String getBidAdm() { return bidAdm; }
    public String getPrimeRit() { return primeRit; }
    public int getAdloadSeq() { return adloadSeq; }
    public int getOrientation() { return orientation; }
    public int getNativeAdType() { return nativeAdType; }
    public boolean isSupportDeepLink() { return supportDeepLink; }
    public boolean isSupportRenderConrol() { return renderControl; }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        public Builder setSupportDeepLink(boolean support) { slot.supportDeepLink = support; return this; }
        public Builder setAdCount(int count) { slot.adCount = Math.max(1, count); return this; }
        public Builder setImageAcceptedSize(int width, int height) { slot.imgWidth = width; slot.imgHeight = height; return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { slot.expressWidth = width; slot.expressHeight = height; return this; }
        public Builder setUserID(String userId) { slot.userId = userId; return this; }
        public Builder setMediaExtra(String extra) { slot.mediaExtra = extra; return this; }
        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }
        public Builder setPrimeRit(String primeRit) { slot.primeRit = primeRit; return this; }
        public Builder setAdloadSeq(int seq) { slot.adloadSeq = seq; return this; }
        public Builder setNativeAdType(int type) { slot.nativeAdType = type; return this; }
        public Builder supportRenderControl() { slot.renderControl = true; return this; }
        public Builder withBid(String adm) { slot.bidAdm = adm; return this; }
        public AdSlot build() { return slot; }
    }
}
