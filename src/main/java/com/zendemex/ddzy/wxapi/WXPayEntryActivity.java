package com.zendemex.ddzy.wxapi;

/**
 * 微信支付结果页（微信按包名启动）
 */
public class WXPayEntryActivity extends com.syvetor.business.pay.wxpay.WXPayEntryActivity {
}
