// Stand-in for Baidu SDK's deprecated banner view com.baidu.mobads.sdk.api.AdView (the app never creates one).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Context context) {
        super(context);
    }
}
