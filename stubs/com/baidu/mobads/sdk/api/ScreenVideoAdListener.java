// Stand-in for Baidu SDK's com.baidu.mobads.sdk.api.ScreenVideoAdListener: what a full-screen / reward video reports.
package com.baidu.mobads.sdk.api;

public interface ScreenVideoAdListener {
    void onAdLoaded();

    void onAdFailed(String reason);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onAdShow();

    void onAdClick();

    void onAdSkip(float playScale);

    void playCompletion();

    void onAdClose(float playScale);
}
