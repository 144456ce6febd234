/*
 * Checks that DownloadHelper.startDownload passes exactly one request with the given URL to the
 * system DownloadManager. The test polls the shadow manager's request count for up to 5 s before
 * asserting, and releaseInstance then drops the helper singleton.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {

    @Test
    public void fileDownloadIsHandedToTheSystemDownloadManager() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager manager = shadowOf(app.getSystemService(DownloadManager.class));
        DownloadHelper.getInstance(app).startDownload("h8file", "http://127.0.0.1:9/h8file.apk", "h8file", true);
        long end = System.currentTimeMillis() + 5000;
        while (manager.getRequestCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, manager.getRequestCount());
        // getRequest looks requests up by id, so id 0 is tried first and id 1 when 0 has none.
        DownloadManager.Request request = manager.getRequest(0) != null ? manager.getRequest(0) : manager.getRequest(1);
        assertEquals("http://127.0.0.1:9/h8file.apk", shadowOf(request).getUri().toString());
        // Reached only when every assert passes.
        DownloadHelper.releaseInstance();
    }
}
