/*
 * Starts a WeChat Pay request through the opensdk, turns WeChat's response into a (result code,
 * message) pair, and broadcasts that pair as a PayEvent on the default EventBus. startWxPay parks
 * the caller's PayCallback in the WXPayManager singleton so that the entry activity can later hand
 * it the parsed response. Each failure found before WeChat is reached reports RESULT_UNKNOWN to
 * the callback at once and then clears it. parseWxResponse and postPayResult keep no state and are
 * called from the entry activity once WeChat replies.
 */
package com.syvetor.business.pay;

import android.app.Activity;
import android.util.Pair;

import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.pay.wxpay.PayCallback;
import com.syvetor.business.pay.wxpay.WXPayManager;
import com.syvetor.vipgift.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayHelper {

    /**
     * When the installed WeChat supports pay, the callback is stored before sendReq so that it is
     * already in place when the response reaches the entry activity.
     */
    public static void startWxPay(Activity activity, AppWXPayBean bean, PayCallback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, bean.appId, false);
        //判断是否支持微信支付
        int wxSdkVersion = api.getWXAppSupportAPI();
        // getWXAppSupportAPI reports the installed WeChat's API level. A level below
        // PAY_SUPPORTED_SDK_INT takes the else branch, which fails without sending anything.
        if (wxSdkVersion >= Build.PAY_SUPPORTED_SDK_INT) {
            WXPayManager.getInstance().setCallback(callback);
            PayReq req = new PayReq();
            req.appId = bean.appId;
            req.partnerId = bean.partnerId;//商户号
            req.prepayId = bean.prepayId;//预支付交易会话ID
            req.packageValue = bean.packageStr; //扩展字段
            req.nonceStr = bean.nonceStr; //随机字符串
            req.timeStamp = bean.timestamp;//时间戳
            req.sign = bean.sign;//签名
            boolean succ =  api.sendReq(req);
            // A false return from sendReq means the request never went out. The stored callback
            // gets RESULT_UNKNOWN right away and is then cleared, so a later response cannot reach
            // it.
            if (!succ) {
                WXPayManager.getInstance().getCallback().onPayResult(Pair.create(PayEvent.PayResultCode.RESULT_UNKNOWN,StringDecoder.decode(new byte[]{}, new byte[]{})));
                WXPayManager.getInstance().setCallback(null);
            }
        } else {
            // Follows the same store, call and clear sequence as the failure above, so the manager
            // holds no callback afterwards, and then shows a toast.
            WXPayManager.getInstance().setCallback(callback);
            WXPayManager.getInstance().getCallback().onPayResult(Pair.create(PayEvent.PayResultCode.RESULT_UNKNOWN,StringDecoder.decode(new byte[]{}, new byte[]{})));
            WXPayManager.getInstance().setCallback(null);
            ToastUtils.show(activity,StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 解析微信支付结果
     */
    public static Pair<Integer, String> parseWxResponse(BaseResp resp) {
        String msg;
        int payResult;
        // Only pay responses are mapped by error code. Any other response type yields
        // RESULT_UNKNOWN with a fixed decoded message.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int code = resp.errCode;
            if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
                msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                payResult = PayEvent.PayResultCode.RESULT_CANCEL;

            } else if (code == BaseResp.ErrCode.ERR_COMM) {
                msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                payResult = PayEvent.PayResultCode.RESULT_FAIL;
            } else if (code == BaseResp.ErrCode.ERR_OK) {
                msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                payResult = PayEvent.PayResultCode.RESULT_SUCCESS;
            } else {
                // An unlisted error code keeps WeChat's own errStr as the message and falls back
                // to a decoded default when errStr is null or empty.
                msg = resp.errStr;
                if (msg == null || "".equals(msg)) {
                    msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                payResult = PayEvent.PayResultCode.RESULT_UNKNOWN;
            }
        }else{
            msg =  StringDecoder.decode(new byte[]{}, new byte[]{});
            payResult = PayEvent.PayResultCode.RESULT_UNKNOWN;
        }
        return  Pair.create(payResult, msg);
    }

    /**
     * Posts on the default EventBus so that every registered PayEvent subscriber receives it. The
     * extra field is left null.
     */
    public static void postPayResult(int code,String message){
        PayEvent payEvent = new PayEvent();
        payEvent.code = code;
        payEvent.message = message;
        EventBus.getDefault().post(payEvent);
    }

}
