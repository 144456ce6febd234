package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import com.syvetor.business.net.HostSettings;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.statistics.cache.repository.StatRepository;
import com.telmeno.core.statistics.support.StatFilter;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class StatReportManagerTest {

    @After
    public void stop() {
        LoopbackServer.stop();
        HostSettings.getInstance().setHost("");
        ServiceManager.register(IModuleSceneAdService.class, null); // back to the SDK's own one
    }

    @Test
    public void listedEventIsDroppedAndTheRestGoesUpWhenTheAppIsHidden() throws Exception {
        HostSettings.getInstance().setHost(LoopbackServer.start());

        Application app = RuntimeEnvironment.getApplication();
        ServiceManager.register(IModuleSceneAdService.class, new AppService(app, Arrays.asList("blocked")));
        StatReportManager manager = StatReportManager.getInstance(app);
        manager.setFilter(new StatFilter(new EventFilterFactory().createFilter()));

        manager.report("blocked", new JSONObject());
        manager.report("kept", new JSONObject());
        long end = System.currentTimeMillis() + 10000;
        while (StatRepository.getInstance().countStats() < 1 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        assertEquals(1, StatRepository.getInstance().countStats());

        Robolectric.buildActivity(Activity.class).setup().pause().stop(); // the app goes to the background
        LoopbackServer.Received upload = null;
        for (long end2 = System.currentTimeMillis() + 20000; upload == null && System.currentTimeMillis() < end2; Thread.sleep(50)) {
            for (LoopbackServer.Received r : LoopbackServer.requests()) {
                if (r.path.endsWith("/statistics/cache/upload")) {
                    upload = r;
                }
            }
        }
        assertNotNull(upload);
        assertEquals(1, ((JSONObject) upload.json).getJSONArray("").length()); // hidden keys are all ""
    }

    private static final class AppService implements IModuleSceneAdService {
        private final Application app;
        private final List<String> filtered;

        AppService(Application app, List<String> filtered) {
            this.app = app;
            this.filtered = filtered;
        }

        @Override
        public Application getApplication() {
            return app;
        }

        @Override
        public boolean isDebug() {
            return false;
        }

        @Override
        public boolean isOnlyPreInit() {
            return false;
        }

        @Override
        public boolean isDisableAndroidId() {
            return false;
        }

        @Override
        public String getPrdId() {
            return "";
        }

        @Override
        public List<String> getFilterUploadEventList() {
            return filtered;
        }
    }
}
