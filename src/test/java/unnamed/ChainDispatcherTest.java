/*
 * Checks that ChainDispatcher.dispatch returns false both for an action no handler matches and for
 * text that is not JSON, and that AdJumpHelper.processPayload with an unknown action starts no
 * activity.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChainDispatcherTest {

    @Test
    public void unknownPayloadFallsThroughEveryHandler() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(ChainDispatcher.dispatch(app, "{\"action\":\"no-such-action\",\"params\":{}}"));
        assertFalse(ChainDispatcher.dispatch(app, "not json"));
        AdJumpHelper.processPayload(app, "{\"action\":\"no-such-action\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
