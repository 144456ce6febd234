package com.syvetor.vipgift.application;

import android.app.Application;

/**
 * Starts the app's SDKs for its Application.
 */
public abstract class AppInitializer {

    protected final Application application;

    public AppInitializer(Application application) {
        this.application = application;
    }

    public abstract void initSdk();
}
