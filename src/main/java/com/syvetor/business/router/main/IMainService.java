/*
 * ARouter provider contract for the main module: it builds and attaches main views, sends network
 * requests whose results come back through Volley Response listeners, and answers login and
 * feature-state queries. The three request overloads are told apart only by their leading
 * parameters: a GiftRequest, an AlipayAuthBean or none.
 */
package com.syvetor.business.router.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;

import org.json.JSONObject;

import unnamed.GiftRequest;
import unnamed.NoNetworkCallback;
import unnamed.VipGiftCallback;

public interface IMainService extends IProvider {

    void refresh();

    void restoreLogin();

    void onEvent(VipGiftCallback c);

    /**
     * 处理事件
     */
    void handleMessage(GiftRequest r);

    /**
     * 发送事件
     */
    void request(GiftRequest request, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    View createMainView(Context c);

    /**
     * attach到页面
     */
    void showPackageInfo(Activity activity);
    /**
     * 切换主tab
     */
    void recordPrivacyAction(int type);

    void showNoNetworkDialog(Context activity, NoNetworkCallback callback);

    /**
     * 获取下发的数据
     */
    void request(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    /**
     * 同步第三方支付宝信息
     */
    void request(AlipayAuthBean bean, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    /**
     * 通用的url请求
     */
    void requestUrl(String url, Response.Listener<JSONObject> l, Response.ErrorListener e) throws Exception;

    /**
     * 返回功能是否开启
     */
    boolean isAdEnabled();

    /**
     * 用户是否已登录
     */
    boolean isLoggedIn();
}
