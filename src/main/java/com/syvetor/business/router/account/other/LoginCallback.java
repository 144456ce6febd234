/*
 * Login callbacks: onStart names the style, whose enum holds only WEIXIN, and onFailure carries no
 * detail.
 */
package com.syvetor.business.router.account.other;

/**
 * 登录流程回调
 */
public interface LoginCallback {
    enum LOGIN_STYLE {WEIXIN}

    void onStart(LOGIN_STYLE style);

    void onFailure();
}
