/*
 * Turns a launch intent into the target string that LaunchActivity passes on to MainActivity.
 * extractTargetUrl takes the intent's data URI, or else a string extra, and parses it as push JSON
 * whose extras field holds a second JSON object with a channel and a content value. Two separate
 * channel checks on the resulting NotificationExtraBean decide whether a click is reported and
 * whether the content is returned. The class is a lazily created singleton with no per-call state.
 */
package com.syvetor.vipgift;

import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.business.push.NotificationExtraBean;
import com.syvetor.business.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServiceRouter;

/**
 * Parses the launch intent's deep link or push payload into the target to open.
 */
public class PushIntentParser {
    private static PushIntentParser instance;
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * JSON keys for the top-level push fields; only the extras key affects the returned bean.
     */
    private static final String pushTypeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pushCodeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pushTitleKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pushBodyKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pushExtraKey = StringDecoder.decode(new byte[]{}, new byte[]{});


    private PushIntentParser() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * null check is repeated inside it so that only one instance is created.
     */
    public static PushIntentParser getInstance() {
        if (instance == null) {
            synchronized (PushIntentParser.class) {
                if (instance == null) {
                    instance = new PushIntentParser();
                }
            }
        }
        return instance;
    }

    /**
     * 解析推送或跳转打开的携带数据，包括外链跳转，推送跳转，默认为空表示从首页跳转启动
     */
    public String extractTargetUrl(Intent intent) {
        String tempUrl = null;
        // The data URI takes precedence; the extra is read only when the URI is null or empty.
        if (intent.getData() != null) {
            tempUrl = intent.getData().toString();
        }
        if (TextUtils.isEmpty(tempUrl)) {
            if (intent.getExtras() != null) {
                tempUrl = intent.getExtras().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        LogUtils.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + tempUrl);
        if (TextUtils.isEmpty(tempUrl)) {
            // Returns an empty string rather than null, so callers can test the result with
            // TextUtils.isEmpty.
            return "";
        }
        NotificationExtraBean bean = parseExtraBean(tempUrl);
        // The two checks are independent, so a single payload can both report a click and return
        // its content, or do neither.
        if (bean.isPrimaryChannelMatch()) {
            ServiceRouter.getInstance().getPushService().reportClick(bean.getContent());
        }
        if (bean.isSecondaryChannelMatch()) {
            return bean.getContent();
        }
        return "";
    }

    /**
     * Setters run only after both JSON levels parse, so a parse failure returns a fresh bean with
     * nothing set. A missing extras key gives "" from optString, and new JSONObject("") throws
     * JSONException, which leads to the same result.
     */
    private NotificationExtraBean parseExtraBean(String payload) {
        NotificationExtraBean bean = new NotificationExtraBean();
        try {
            JSONObject notificationJson = new JSONObject(payload);
            String type = notificationJson.optString(pushTypeKey);
            int commandId = notificationJson.optInt(pushCodeKey);
            String title = notificationJson.optString(pushTitleKey);
            String text = notificationJson.optString(pushBodyKey);
            String extras = notificationJson.optString(pushExtraKey);
            JSONObject extraJson = new JSONObject(extras);
            String channel = extraJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String content = extraJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            bean.setChannel(channel);
            bean.setContent(content);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bean;
    }

    private String actionNameOf(byte action) {
        String actionName;
        // Byte values 0 to 6 and 8 have their own names; 7 and every other value fall through to
        // default.
        switch (action) {
            case 0:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 1:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 2:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 3:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 4:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 5:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 6:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 8:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            default:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        return actionName;
    }

}
