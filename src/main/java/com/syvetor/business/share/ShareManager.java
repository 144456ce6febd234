/*
 * Shares web pages, plain text or images through the share SDK from any Activity, using one lazily
 * created instance whose fields act as a request built by chained setters. A caller sets the
 * context, content, platform type and source id, then calls share, shareText or shareImage. Each
 * of these checks its inputs, resolves the platform through setPlatform, fills the media, starts
 * doShare and reports an analytics event with the platform code and source id. All settings stay
 * on the instance between calls until overwritten, and clearContext drops the held context.
 */
package com.syvetor.business.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.statistics.StatisticsKeys;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享管理器
 */
public class ShareManager {

    /**
     * Platform codes accepted by setPlatformType; NONE, like any value outside 1 to 5, selects no
     * platform.
     */
    public static final int NONE = 0;
    public static final int WEIXIN = 1;
    public static final int WEIXIN_CIRCLE = 2;
    public static final int QQ = 3;
    public static final int QZONE = 4;
    public static final int SINA = 5;

    /**
     * Source-only marker for int parameters meant to take the constants above; it is discarded by
     * the compiler and adds no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }

    /**
     * WEIXIN is the default, so a caller that never sets a type shares to that platform.
     */
    private int platformType = WEIXIN;
    private String shareJson;
    private ShareBean shareBean;
    private Context context;
    /**
     * Created on the first getInstance call; the private constructor makes it the only instance,
     * so every setter returns this same object.
     */
    private static ShareManager instance;
    private String sourceId;

    private ShareManager() {

    }


    public ShareManager setContext(Context context) {
        this.context = context;
        return getInstance();
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public ShareManager setShareJson(String shareJson) {
        this.shareJson = shareJson;
        // An empty string leaves any earlier shareBean in place while still storing the empty
        // JSON, which later makes shareText refuse to run. A malformed string lets fastjson's
        // parse exception reach the caller.
        if (!TextUtils.isEmpty(shareJson)) {
            shareBean = JSON.parseObject(shareJson, ShareBean.class);
        }
        return getInstance();
    }

    /**
     * Setting a bean directly is enough for share, but shareText also needs a non-empty shareJson.
     */
    public ShareManager setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
        return getInstance();
    }

    public ShareManager setPlatformType(@ShareType int platformType) {
        this.platformType = platformType;
        return getInstance();
    }

    public ShareManager setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return getInstance();
    }


    public void share(UMShareListener shareListener) {
        // The context is cast to Activity below, so it must be one; without a context or a bean
        // the call only logs.
        if (context == null || shareBean == null) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        ShareAction thisShare = new ShareAction((Activity) context);
        ShareContent shareContent = new ShareContent();
        thisShare.setShareContent(shareContent);
        ShareBean shareBean = this.shareBean;
        // A refused platform returns before doShare, so no analytics event is sent for it.
        if (!setPlatform(thisShare)) return;
        fillWebContent(shareContent, shareBean);
        UMShareAPI.get(context).doShare((Activity) context, thisShare, shareListener);

        // 神策数据上报
        JSONObject jsonObject = new JSONObject();
        // The event is sent right after doShare starts, so it records an attempt, not a finished
        // share; a JSONException only loses fields, and the event still goes out.
        try {
            jsonObject.put(StatisticsKeys.keySLower, getPlatformCode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
    }

    public void shareText(UMShareListener shareListener) {
        if (context == null || shareBean == null || TextUtils.isEmpty(shareJson)) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        ShareAction thisShare = new ShareAction((Activity) context);
        // Text shares carry only the bean's content; title, URL and icon are not used.
        thisShare.withText(shareBean.getContent());
        if (!setPlatform(thisShare)) return;
        UMShareAPI.get(context).doShare((Activity) context, thisShare, shareListener);
        // 神策数据上报
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StatisticsKeys.keySLower, getPlatformCode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
    }

    public void shareImage(Bitmap image, Bitmap thumb, UMShareListener shareListener) {
        // Image shares need only a context; shareBean and shareJson are not read.
        if (context == null) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        ShareAction thisShare = new ShareAction((Activity) context);
        ShareContent shareContent = new ShareContent();
        thisShare.setShareContent(shareContent);
        if (!setPlatform(thisShare)) return;
        fillImageContent(shareContent, image, thumb);
        UMShareAPI.get(context).doShare((Activity) context, thisShare, shareListener);
        // 神策数据上报
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StatisticsKeys.keySLower, getPlatformCode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
    }

    public void fillImageContent(ShareContent shareCont, Bitmap shareBitmap, Bitmap thumbBitmap) {
        UMImage image = new UMImage(context, shareBitmap);
        // Without a separate thumbnail, the full image is reused as its own thumb.
        if (thumbBitmap != null) {
            image.setThumb(new UMImage(context, thumbBitmap));
        } else {
            image.setThumb(new UMImage(context, shareBitmap));
        }
        shareCont.mMedia = image;
    }

    public void fillWebContent(ShareContent shareCont, ShareBean mShareBean) {
        String webUrl = null;
        try {
            // Unlike ShareActivity's version, a decoding exception is only printed and webUrl
            // stays null, which is then passed on to UMWeb.
            webUrl = URLDecoder.decode(mShareBean.getWebUrl(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(mShareBean.getTitle());
        web.setDescription(mShareBean.getContent());
        if (!TextUtils.isEmpty(mShareBean.getIconUrl())) {
            web.setThumb(new UMImage(context, mShareBean.getIconUrl()));
        }
        shareCont.mMedia = web;
    }

    private boolean setPlatform(ShareAction shareAction) {
        // WeChat targets need AppDialogHelper.hasPermission, while QZone, QQ and Sina need the app
        // installed; a failed check toasts and returns false. NONE and unknown values hit default
        // and return true with no platform set, so callers go on to doShare.
        switch (platformType) {
            case WEIXIN:
                if (AppDialogHelper.hasPermission(context)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return false;
                }
                break;
            case WEIXIN_CIRCLE:
                if (AppDialogHelper.hasPermission(context)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return false;
                }
                break;
            case QZONE:
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QZONE)) {
                    shareAction.setPlatform(SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return false;
                }
                break;
            case QQ:
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QQ)) {
                    shareAction.setPlatform(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return false;
                }
                break;
            case SINA:
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.SINA)) {
                    shareAction.setPlatform(SHARE_MEDIA.SINA);
                } else {
                    ToastUtils.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 获取平台对应编码
     */
    private String getPlatformCode() {
        // Analytics codes exist for four types; QZONE, NONE and any other value share the fallback
        // code below.
        switch (platformType) {
            case WEIXIN:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case WEIXIN_CIRCLE:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case QQ:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case SINA:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            default:
                break;
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public void clearContext(){
        // The singleton otherwise keeps the context reachable; after this, all three share methods
        // log and return until setContext is called again.
        context = null;
    }
}
