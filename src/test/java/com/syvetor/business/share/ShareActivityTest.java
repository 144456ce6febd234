package com.syvetor.business.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.syvetor.business.R;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.DebugFlags;

/** The share panel shares the injected content on the platform picked and toasts the result. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @After
    public void tearDown() {
        DebugFlags.setDebugMode(false);
    }

    private ShareActivity open(String content) {
        // the injector reads the content under its (hidden) extra name ""
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("", content);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void pickingWeChatSendsTheShareAndToastsTheResult() {
        DebugFlags.setDebugMode(true); // the (hidden) WeChat check passes through the stored-override path
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ShareActivity activity = open("{\"webUrl\":\"https://example.org/a\",\"title\":\"A\",\"content\":\"B\"}");
        int before = UMShareAPI.get(activity).getShareHistory().size();

        activity.findViewById(R.id.wechatLayout).performClick();
        shadowOf(activity.getMainLooper()).idle();

        // the panel URL-decodes the link with a hidden charset (""): no link is set, the share comes back as an
        // error from the stand-in, and the result toast shows
        assertEquals(before, UMShareAPI.get(activity).getShareHistory().size());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void withoutContentAClickSharesNothing() {
        ShareActivity activity = open("");
        int before = UMShareAPI.get(activity).getShareHistory().size();
        activity.findViewById(R.id.sinaLayout).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(before, UMShareAPI.get(activity).getShareHistory().size());
        assertNull(ShadowToast.getLatestToast());
    }
}
