/*
 * The constructor stores the auth code as aliOpenId and the user id as aliUserId.
 */
package com.syvetor.business.router.account.alipay;

/**
 * 支付宝授权结果
 */
public class AlipayAuthBean {
    public String aliOpenId;
    public String aliUserId;

    public AlipayAuthBean(String authCode, String userId) {
        this.aliOpenId = authCode;
        this.aliUserId = userId;
    }
}
