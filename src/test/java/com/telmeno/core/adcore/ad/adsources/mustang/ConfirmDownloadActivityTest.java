/*
 * Tests of ConfirmDownloadActivity, which receives an AdPlanDto under KEY_DATA. The main test
 * builds a plan whose download info points at an APK on LoopbackServer and confirms with the OK
 * button. It then polls until the download finishes and an install intent is started for the saved
 * file. FileDownloader's download service is wired in by hand so its work runs inside the test
 * process. The second test shows that the screen finishes when it is given no data.
 */
package com.telmeno.core.adcore.ad.adsources.mustang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.telmeno.core.common.CommonAdDownloadInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import server.LoopbackServer;
import unnamed.DownloadTaskManager;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDownloadActivityTest {

    @After
    public void tearDown() {
        LoopbackServer.stop();
    }

    @Test
    public void okDownloadsTheAppAndBringsUpItsInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FileProvider keeps each authority's roots in static state: drop the roots of an earlier test's folders
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Android's part: FileDownloader binds its download service, which runs in this process here
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Creating the service and taking its binder, then registering it for that component,
        // makes the downloader's bindService call receive this binder.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), binder);
        String url = LoopbackServer.start() + "h8demo.apk";
        CommonAdDownloadInfo info = new CommonAdDownloadInfo();
        info.setAppName("Demo Game");
        info.setPackageName("com.example.h8demo");
        info.setDownloadUrl(url);
        info.setNeedNotify(true);
        AdPlanDto plan = new AdPlanDto();
        plan.setCommonAdDownloadInfo(info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmDownloadActivity.class)
                .putExtra(ConfirmDownloadActivity.KEY_DATA, plan);

        ConfirmDownloadActivity activity = Robolectric.buildActivity(ConfirmDownloadActivity.class, intent).setup().get();
        // The confirmation tip names the app being downloaded.
        assertTrue(((TextView) activity.findViewById(R.id.download_tip)).getText().toString().contains("Demo Game"));
        activity.findViewById(R.id.ok_btn).performClick();

        // OK closes the screen at once and shows exactly one toast; the download goes on without
        // the activity.
        assertTrue(activity.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());

        // The save path is derived from the URL, so the test finds the file without asking the
        // activity.
        File apk = new File(DownloadTaskManager.getFilePath(url));
        Intent install = null;
        // Each round sleeps 10 ms so the download thread can make progress, then idles the main
        // looper so callbacks run, then looks for a started activity. That allows up to 500
        // rounds, at least 5 s in total, and the loop stops at the first started intent.
        for (int i = 0; i < 500 && install == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        // The first request since the server started is the APK fetch.
        assertEquals("/h8demo.apk", LoopbackServer.requests().get(0).path);
        assertTrue(apk.length() > 0);
        assertNotNull(install);
        // The install intent's data ends with the downloaded file's name, which ties it to this
        // download.
        assertTrue(install.getData().getPath().endsWith(apk.getName()));
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void screenWithoutDataClosesAtOnce() {
        // Without KEY_DATA the screen finishes during setup() itself.
        assertTrue(Robolectric.buildActivity(ConfirmDownloadActivity.class).setup().get().isFinishing());
    }
}
