/*
 * Checks that AdEventReporter forwards ad events to the statistics class registered with
 * ThirdPartyStatistics, with the extra map entries inside the JSON it hands over, and that a load
 * report is not forwarded. Recorder appends each JSON to the static handed list, which the
 * assertions read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;
import com.telmeno.core.statistics.third_party.ThirdPartyStatistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {

    /**
     * ThirdPartyStatistics is given the Recorder class rather than an instance, so whatever
     * instance receives the events reaches the test only through this static list. It is never
     * cleared, so the counts assume no other test adds to it.
     */
    static final List<JSONObject> handed = new ArrayList<>();

    /** Stands where the app's statistics class (set in the SDK config) receives the SDK's events. */
    public static class Recorder implements IThirdPartyStatistics {
        @Override
        public void execUpload(Context context, String event, JSONObject jsonObject) {
            handed.add(jsonObject);
        }
    }

    @Test
    public void adEventsReachTheThirdPartyStatisticsButALoadDoesNot() {
        ThirdPartyStatistics.getInstance().setStatisticsClass(Recorder.class);
        AdEventReporter reporter = AdEventReporter.getInstance(RuntimeEnvironment.getApplication());

        // The extra entry k=v is expected to come through as a top-level key of the JSON that
        // Recorder receives.
        reporter.reportAdClose("12", "video", "csj", 1, Collections.<String, Object>singletonMap("k", "v"));
        assertEquals(1, handed.size());
        assertEquals("v", handed.get(0).optString("k"));

        reporter.reportAdLoad("12", "video", "csj", 1, null); // a load has no statistics event
        assertEquals(1, handed.size());
    }
}
