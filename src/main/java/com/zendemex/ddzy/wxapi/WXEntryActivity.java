/*
 * Exposes the inherited WeChat entry activity under this application's package.
 */
package com.zendemex.ddzy.wxapi;

public class WXEntryActivity extends com.syvetor.business.wx.WXEntryActivity {
}
