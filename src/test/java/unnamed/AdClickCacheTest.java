package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.telmeno.core.adcore.ad.controller.StatisticsController;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdClickCacheTest {
    private static final String PKG = "com.example.h24clicked";

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            AdPositionRun.idle(0);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void clickedDownloadAdIsReportedOnceItsAppIsInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdPositionRun.reset();
        j.a(app, true); // privacy agreed
        // a CSJ download ad (even code id); the networks' code reads its app from SDK internals under hidden names,
        // so the test names it
        AdPositionRun run = new AdPositionRun("h24-download", "CSJ:4:900000004").load().show();
        run.worker.K().getStatisticsAdBean().setAdAppPackageName(PKG);
        run.tap("CSJ ad");
        StatisticsController stats = StatisticsController.getInstance(app);
        int reported = stats.getEvents().size();
        Thread.sleep(300); // the first check finds the app not installed yet

        PackageInfo installed = new PackageInfo();
        installed.packageName = PKG;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(installed);
        j.b(app, j.b()); // the SDK's start checks the clicked apps
        await(() -> stats.getEvents().size() > reported);
        assertEquals(reported + 1, stats.getEvents().size());
    }

    @Test
    public void clicksRecordedWhileTheCheckRunsLeaveTheCheckGoing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        j.a(app, true); // privacy agreed
        for (int n = 0; n < 300; n++) { // each click starts a check that walks the clicks recorded so far
            StatisticsAdBean bean = new StatisticsAdBean();
            bean.setAdAppPackageName("com.example.h24busy" + n);
            AdClickCache.getInstance().recordClick(AdClickInfo.create(bean));
        }
        Thread.sleep(500); // the last check has walked them all
        StatisticsController stats = StatisticsController.getInstance(app);
        int reported = stats.getEvents().size();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.h24busy0";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(app.getPackageManager()).installPackage(installed);
        AdClickCache.getInstance().syncNow();
        await(() -> stats.getEvents().size() > reported);
    }
}
