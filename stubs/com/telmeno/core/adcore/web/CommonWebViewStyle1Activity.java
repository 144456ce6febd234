// Stand-in for the ad SDK's second web-screen style (com.telmeno.core.adcore.web): the same WebView screen, full screen.
package com.telmeno.core.adcore.web;

import android.os.Bundle;
import android.view.Window;

public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
