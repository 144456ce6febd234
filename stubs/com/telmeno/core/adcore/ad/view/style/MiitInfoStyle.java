// Stand-in for the ad SDK's style that also shows an app ad's registration facts (com.telmeno ad core).
package com.telmeno.core.adcore.ad.view.style;

public interface MiitInfoStyle {
    void setVersionName(String versionName);

    void setAuthorName(String authorName);

    void setPrivacyAgreement(String privacyAgreement);

    void setPermissionsUrl(String permissionsUrl);
}
