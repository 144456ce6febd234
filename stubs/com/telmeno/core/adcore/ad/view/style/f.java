// Stand-in for the ad SDK's view style of a self-render ad shown as an interstitial (com.telmeno ad core, obfuscated
// name kept): an AdViewStyle with a close button.
package com.telmeno.core.adcore.ad.view.style;

import android.view.View;

public interface f extends AdViewStyle {
    View getCloseView();
}
