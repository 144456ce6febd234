/*
 * Checks the WeChat pay path from both ends: WXPayHelper.startWxPay sending a request through the
 * OpenSDK, and WXPayEntryActivity.onResp turning each response code into a result. Each outcome
 * reaches three places: the callback held by the WXPayManager singleton, a toast, and a PayEvent
 * on the default EventBus, to which the test registers before each test. The callback is cleared
 * after use, so it must be set again before each response. A last test reads a raw result map
 * through PayResult.
 */
package com.syvetor.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.util.Pair;

import com.syvetor.business.pay.wxpay.WXPayManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The pay request through the OpenSDK, and each WeChat response ending in callback, toast and PayEvent. */
@RunWith(RobolectricTestRunner.class)
public class WXPayTest {
    /**
     * Callback results as (result code, message), in the order they arrive.
     */
    private final List<Pair<Integer, String>> results = new ArrayList<>();
    private final List<PayEvent> events = new ArrayList<>();

    @Subscribe
    public void onPayEvent(PayEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void withoutWeChatThePayRequestEndsUnknownWithAToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppWXPayBean bean = new AppWXPayBean();
        bean.appId = "wx0123456789";
        bean.prepayId = "prepay-1";
        // WeChat is not installed in the test's package manager, so the call ends at once with
        // RESULT_UNKNOWN, one toast and the manager's callback cleared.
        WXPayHelper.startWxPay(activity, bean, results::add);
        assertEquals(1, results.size());
        assertEquals(PayEvent.PayResultCode.RESULT_UNKNOWN, (int) results.get(0).first);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(WXPayManager.getInstance().getCallback());
    }

    /**
     * A response with the given code and a message built from it, so code -5 carries err-5.
     */
    private PayResp resp(int code) {
        PayResp resp = new PayResp();
        resp.errCode = code;
        resp.errStr = "err" + code;
        return resp;
    }

    @Test
    public void eachResponseCodeReachesCallbackToastAndPayEvent() {
        com.zendemex.ddzy.wxapi.WXPayEntryActivity activity =
                Robolectric.buildActivity(com.zendemex.ddzy.wxapi.WXPayEntryActivity.class).setup().get();
        // -5 is none of the three named codes and so takes the unknown branch.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM, -5};
        int[] expected = {PayEvent.PayResultCode.RESULT_SUCCESS, PayEvent.PayResultCode.RESULT_CANCEL,
                PayEvent.PayResultCode.RESULT_FAIL, PayEvent.PayResultCode.RESULT_UNKNOWN};
        for (int code : codes) {
            // Set again each round because each response clears it, as the final assert shows.
            WXPayManager.getInstance().setCallback(results::add);
            activity.onResp(resp(code));
        }
        // Results and events line up by index with codes, one of each per response.
        for (int i = 0; i < codes.length; i++) {
            assertEquals(expected[i], (int) results.get(i).first);
            assertEquals(expected[i], events.get(i).code);
        }
        // an unknown code carries WeChat's own message
        assertEquals("err-5", results.get(3).second);
        assertEquals("err-5", ShadowToast.getTextOfLatestToast());
        assertNull(WXPayManager.getInstance().getCallback());
    }

    @Test
    public void payResultReadsTheResultMap() {
        java.util.Map<String, String> raw = new java.util.HashMap<>();
        raw.put("", "9000");
        // every key it looks for is hidden (""): the first, resultStatus, takes the value
        PayResult result = new PayResult(raw);
        assertEquals("9000", result.getResultStatus());
        // Only one entry was given, so the memo stays null.
        assertNull(result.getMemo());
    }
}
