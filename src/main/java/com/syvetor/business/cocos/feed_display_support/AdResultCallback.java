package com.syvetor.business.cocos.feed_display_support;

/**
 * Receives each ad event of the feed/video managers as a JSON text (ad id and status code).
 */
public interface AdResultCallback {
    void call(String result);
}
