/*
 * Contract the app module implements so other modules can read the Application, the version code,
 * a count limit and many build-time string values. The values include a long run of getters named
 * by letter, app ids, keys and secrets for third-party sign-in, share and push services, and
 * channel settings. Each getter is a plain accessor with no arguments. The interface sets no rule
 * on null or empty results, so callers must handle both.
 */
package com.syvetor.business.router.app;

import android.app.Application;

/**
 * What the app module hands the other modules: the application and its build-time keys.
 */
public interface AppListener {

    Application getApplication();

    int getVersionCode();

    int getMaxCount();

    /**
     * The lettered key getters are read by name as they stand; check what an implementation
     * returns before relying on one.
     */
    String getKeyB();

    String getKeyC();

    String getKeyD();

    String getKeyE();

    String getKeyF();

    String getKeyG();

    String getKeyH();

    String getKeyI();

    String getKeyJ();

    String getKeyK();

    String getKeyL();

    String getKeyM();

    String getKeyN();

    String getKeyO();

    String getKeyP();

    String getKeyX();

    String getKeyY();

    String getKeyZ();

    String getKeyBB();

    String getKeyCC();

    String getKeyDD();

    String getKeyEE();

    String getKeyFF();

    String getKeyGG();

    String getKeyHH();

    String getKeyII();

    String getKeyJJ();

    String getKeyKK();

    String getKeyLL();

    String getKeyMM();

    String getKeyNN();

    String getKeyPP();

    String getKeyQQ();

    String getKeyRR();

    String getKeyTT();

    String getKeyUU();

    String getKeyVV();

    String getKeyWW();

    String getKeyXX();

    String getKeyYY();

    String getKeyZZ();

    String getKeyAA();

    String getKeyAB();

    String getKeyAC();

    String getKeyAD();

    String getKeyAE();

    String getKeyAF();

    String getKeyAG();

    String getKeyAH();

    String getKeyAI();

    String getWxAppId();

    String getWxAppSecret();

    String getQqAppId();

    String getQqAppKey();

    String getSinaAppKey();

    String getSinaAppSecret();

    String getSinaRedirectUrl();

    String getUmengPushSecret();

    String getSensorsIdPrefix();

    /**
     * Channel values follow: a main channel id, the channel, a sub channel, a product tag and a
     * channel for skipping ads, each returned as a plain String.
     */
    String getMainChannelId();

    String getChannel();

    String getSubChannel();

    String getProductTag();

    String getSkipAdChannel();

    String getMiniProgramId();

}
