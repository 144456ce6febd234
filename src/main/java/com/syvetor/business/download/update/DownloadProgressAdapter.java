/*
 * Passes one caller-supplied DownloadListener to the download factory. Each createListener call
 * returns that same instance whatever the config or activity, so the listener receives the events
 * of every download the adapter is used for.
 */
package com.syvetor.business.download.update;

import android.app.Activity;

import unnamed.DownloadConfig;
import unnamed.DownloadListener;
import unnamed.DownloadListenerFactory;

/**
 * 把调用方自己的 DownloadListener 接入一次下载
 */
public class DownloadProgressAdapter extends DownloadListenerFactory {
    private final DownloadListener listener;

    public DownloadProgressAdapter(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public DownloadListener createListener(DownloadConfig config, Activity activity) {
        return listener;
    }
}
