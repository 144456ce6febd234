package com.syvetor.business.statistics;

/**
 * Property names of the app's statistics events.
 */
public final class StatisticsKeys {

    /** The share platform of a share event. */
    public static final String keySLower = "s";
    /** The type of a scene ad launch. */
    public static final String SCENE_AD_TYPE = "scene_ad_type";

    private StatisticsKeys() {
    }
}
