/*
 * ARouter provider contract through which other modules reach account state; callers obtain it
 * from ARouter, start login or authorization with callbacks that report results later, and read
 * token, user and channel data synchronously.
 */
package com.syvetor.business.router.account;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;

import unnamed.CallbackRegistry;
import unnamed.LoginCallback2;
import unnamed.LoginResult;

public interface IAccountService extends IProvider {

    void login(LoginCallback2 c);

    void authorize(Context c, CallbackRegistry r);

    void authorize(Context c, AlipayAuthCallback r);

    void logout();

    /**
     * 更新token
     */
    void updateToken(String token);

    /**
     * 获取登录信息
     */
    LoginResult getUserInfo();

    /**
     * 获取token
     */
    String getToken();

    /**
     * 获取用户的userId
     */
    String getUserId();

    /**
     * 激活渠道
     */
    void setActivityChannel(String channel);

    String getChannel();

    String getAccountId();

}
