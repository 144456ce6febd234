// Stand-in for the ad SDK's (com.telmeno.core) privacy-agreement callback, which is not served.
package com.telmeno.core.privacyAgreement;

public interface PrivacyAgreementCallback {

    void onAgreed();

    /** 0: the agreement was shown; 1: agreed; 2: refused. */
    void onActionRecord(int type);
}
