/*
 * Plain holder for payment parameters: every field is a public String, with no checks here.
 */
package com.syvetor.business.pay;

/**
 * 服务端下发的微信支付参数
 */
public class AppWXPayBean {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageStr;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
