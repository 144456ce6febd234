package com.syvetor.business.router.account;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;

import unnamed.CallbackRegistry;
import unnamed.LoginCallback2;
import unnamed.LoginResult;

public interface IAccountService extends IProvider {

    void registerListener(LoginCallback2 c);

    void login(Context c, CallbackRegistry r);

    void loginWithAlipay(Context c, AlipayAuthCallback r);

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

}
