// Stand-in for the ad SDK's record of one ad network event (com.telmeno ad core): the ad, its source and placement,
// its price and view; the reporters read it.
package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * Holds one ad network event's values as plain mutable fields, each behind a getter and setter
 * pair with no checks and no derived values, so a record built here reports exactly what was last
 * set, and 0 or null for anything never set.
 */
public class SourceNetworkEventResultBean {
    private String adId;
    private String sourceId;
    private String placementId;
    private String adName;
    private String requestId;
    private double ecpm;
    private String virtualAdId;
    private String virtualAdName;
    private int priority;
    private int weight;
    private String strategyId;
    private String strategyName;
    private int adType;
    private int adStyle;
    private int adHashCode;
    private int dbId;
    private String description;
    private int endType;
    private int height;
    private long impressingTake;
    private int requestHashCode;
    private String title;
    private int viewHeight;
    private int viewWidth;
    private int width;
    private String extraInfo;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public String getVirtualAdId() {
        return virtualAdId;
    }

    public void setVirtualAdId(String virtualAdId) {
        this.virtualAdId = virtualAdId;
    }

    public String getVirtualAdName() {
        return virtualAdName;
    }

    public void setVirtualAdName(String virtualAdName) {
        this.virtualAdName = virtualAdName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public int getAdHashCode() {
        return adHashCode;
    }

    public void setAdHashCode(int adHashCode) {
        this.adHashCode = adHashCode;
    }

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getEndType() {
        return endType;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getImpressingTake() {
        return impressingTake;
    }

    public void setImpressingTake(long impressingTake) {
        this.impressingTake = impressingTake;
    }

    public int getRequestHashCode() {
        return requestHashCode;
    }

    public void setRequestHashCode(int requestHashCode) {
        this.requestHashCode = requestHashCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
