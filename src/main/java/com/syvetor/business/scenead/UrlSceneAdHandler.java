/*
 * Opens the URL carried in a scene ad request's data through RouteNavigator, doing nothing when
 * data is missing or the URL is empty.
 */
package com.syvetor.business.scenead;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.business.utils.RouteNavigator;
import com.syvetor.vipgift.StringDecoder;

public class UrlSceneAdHandler implements SceneAdHandler {
    @Override
    public void handle(Context context, SceneAdRequest request) {
        if (request.data != null){
            String url = request.data.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(url)) {
                RouteNavigator.navigate(url, context);
            }
        }
    }
}
