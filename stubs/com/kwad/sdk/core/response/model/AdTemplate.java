// Stand-in for Kuaishou SDK's com.kwad.sdk.core.response.model.AdTemplate: one ad response, a list of AdInfo.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public long posId;
    public List<AdInfo> adInfoList = new ArrayList<>();
}
