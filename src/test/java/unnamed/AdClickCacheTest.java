package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.j;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdClickCacheTest {
    private static final String PKG = "com.example.h8clicked";

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void clickedDownloadAdIsKeptUntilItsAppIsInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        j.a(app, true);
        StatisticsAdBean bean = new StatisticsAdBean();
        bean.setAdAppPackageName(PKG);
        // the store's name and key are hidden (now empty)
        MMKV store = MmkvHelper.getMmkv("");

        AdClickCache.getInstance().recordClick(AdClickInfo.create(bean));
        await(() -> String.valueOf(store.decodeString("")).contains(PKG));

        PackageInfo installed = new PackageInfo();
        installed.packageName = PKG;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(installed);
        AdClickCache.getInstance().syncNow();
        await(() -> "{}".equals(store.decodeString("")));
        assertEquals("{}", store.decodeString(""));
    }
}
