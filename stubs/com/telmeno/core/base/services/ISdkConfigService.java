// Stand-in for the ad SDK's config service contract (com.telmeno.core, not served): today's ad show / click counts.
package com.telmeno.core.base.services;

import android.content.Context;

public interface ISdkConfigService {
    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);
}
