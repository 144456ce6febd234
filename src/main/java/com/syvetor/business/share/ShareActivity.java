/*
 * Shows a share panel whose content arrives as a JSON string, parsed once into a ShareBean when
 * the view is set up. Tapping one of five platform tiles picks a share target, after checking that
 * it is permitted or installed. It then builds web-page media from the bean and hands both to the
 * share SDK. Results come back through umAuthListener, which toasts the outcome named by
 * getShareName. onActivityResult and onDestroy keep the SDK in step with the Activity's lifecycle,
 * and tapping the background dismisses the panel.
 */
package com.syvetor.business.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.R;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URLDecoder;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the share JSON; the value set here is only the fallback kept when the launching Intent
     * carries no matching extra.
     */
    String sharecontent = StringDecoder.decode(new byte[]{}, new byte[]{});

    private View shareLayout;
    private View bgLayout;

    /**
     * Stays null when parsing fails or no JSON is present; onClick then skips sharing entirely.
     */
    private ShareBean mShareBean;

    @Override
    protected boolean isNeedTranslateBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_share);
        initView();
    }

    private void initView() {
        bgLayout = findViewById(R.id.shareBgLayout);
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        shareLayout = findViewById(R.id.shareLayout);

        // A null string or a parse error finishes the Activity, but finish() does not return, so
        // the tile listeners below are still registered; mShareBean stays null and onClick ignores
        // those taps.
        try {
            if (sharecontent != null) {
                mShareBean = JSON.parseObject(sharecontent, ShareBean.class);
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }

        findViewById(R.id.wechatLayout).setOnClickListener(this);
        findViewById(R.id.wechatcircleLayout).setOnClickListener(this);
        findViewById(R.id.qqLayout).setOnClickListener(this);
        findViewById(R.id.qqzoneLayout).setOnClickListener(this);
        findViewById(R.id.sinaLayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        ShareAction thisShare = new ShareAction(this);
        ShareContent shareContent = new ShareContent();

        if (mShareBean != null) {
            // WeChat targets are gated by AppDialogHelper.hasPermission, and the QQ, QZone and
            // Sina ones by whether the app is installed; a failed check only shows a toast and
            // leaves the platform unset.
            if (id == R.id.wechatLayout) {
                if (AppDialogHelper.hasPermission(this)) {
                    thisShare.setPlatform(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (id == R.id.wechatcircleLayout) {
                if (AppDialogHelper.hasPermission(this)) {
                    thisShare.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (id == R.id.qqLayout) {
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    thisShare.setPlatform(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (id == R.id.qqzoneLayout) {
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QZONE)) {
                    thisShare.setPlatform(SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (id == R.id.sinaLayout) {
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                    thisShare.setPlatform(SHARE_MEDIA.SINA);
                } else {
                    ToastUtils.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            // Content is attached and filled even when no platform was chosen; the null platform
            // check below is what stops the share, so a refused tile sends nothing.
            thisShare.setShareContent(shareContent);
            loadContent(shareContent);
            try {
                if (thisShare.getPlatform() != null) UMShareAPI.get(this).doShare(ShareActivity.this, thisShare, umAuthListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Click tracking runs on every tap, whether or not a share was started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results of the platform screen the SDK launched, so the SDK can report back
        // through umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the SDK's hold on this Activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    /**
     * 设置分享内容
     */
    private void loadContent(ShareContent shareCont) {
        ShareBean bean = mShareBean;
        String webUrl;
        try {
            // The stored URL is percent-decoded with the charset named by the decoded string, so
            // for example %2F becomes / and + becomes a space. A null URL or an unsupported
            // charset throws here, and returning leaves mMedia unset, so the share carries no web
            // media.
            webUrl = URLDecoder.decode(bean.getWebUrl(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        UMWeb web = new UMWeb(webUrl);
        web.setDescription(bean.getContent());
        web.setTitle(bean.getTitle());
        // A thumbnail is attached only for a non-empty icon URL; otherwise the web card has none.
        if (!TextUtils.isEmpty(bean.getIconUrl())) {
            web.setThumb(new UMImage(getApplicationContext(), bean.getIconUrl()));
        }
        shareCont.mMedia = web;
    }

    /**
     * Receives the share outcome from doShare; result, error and cancel each toast the platform's
     * display name followed by a decoded suffix, while onStart does nothing.
     */
    private UMShareListener umAuthListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.makeText(ShareActivity.this, getShareName(platform) + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            ToastUtils.makeText(ShareActivity.this, getShareName(platform) + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.makeText(ShareActivity.this, getShareName(platform) + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();

        }
    };

    /*************************
     * 获取分享渠道名称
     *******/
    private String getShareName(SHARE_MEDIA share_media) {
        // Maps the five platforms offered by the panel to display labels; any other constant falls
        // through to its enum name from toString.
        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (share_media == SHARE_MEDIA.SINA) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (share_media == SHARE_MEDIA.QZONE) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (share_media == SHARE_MEDIA.QQ) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return share_media.toString();
    }
}
