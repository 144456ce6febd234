package com.telmeno.core.adcore.ad.adsources.mustang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.telmeno.core.common.CommonAdDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDownloadActivityTest {

    @Test
    public void confirmScreenNamesTheAppAndOkStartsTheDownload() {
        CommonAdDownloadInfo info = new CommonAdDownloadInfo();
        info.setAppName("Demo Game");
        info.setPackageName("com.example.h8demo");
        info.setDownloadUrl("http://127.0.0.1:9/h8demo.apk");
        info.setNeedNotify(true);
        AdPlanDto plan = new AdPlanDto();
        plan.setCommonAdDownloadInfo(info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmDownloadActivity.class)
                .putExtra(ConfirmDownloadActivity.KEY_DATA, plan);

        ConfirmDownloadActivity activity = Robolectric.buildActivity(ConfirmDownloadActivity.class, intent).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.download_tip)).getText().toString().contains("Demo Game"));
        activity.findViewById(R.id.ok_btn).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void screenWithoutDataClosesAtOnce() {
        assertTrue(Robolectric.buildActivity(ConfirmDownloadActivity.class).setup().get().isFinishing());
    }
}
