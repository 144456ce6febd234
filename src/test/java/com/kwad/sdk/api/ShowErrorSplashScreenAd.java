package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.core.response.model.AdTemplate;

/** A Kuaishou splash ad that the SDK cannot show: its view reports a show error and is not made. */
public class ShowErrorSplashScreenAd extends KsSplashScreenAd {
    public ShowErrorSplashScreenAd() {
        super(new AdTemplate());
    }

    @Override
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        listener.onAdShowError(40001, "splash material failed to load");
        return null;
    }
}
