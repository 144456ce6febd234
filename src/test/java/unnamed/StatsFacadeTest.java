package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class StatsFacadeTest {

    /** Hidden scene / tag strings are all "" now; the gates compare against them. */
    private static final String SCENE = "";

    @Test
    public void slidingWindowRefusesPastItsLimitUntilTheWindowPasses() {
        StatsFacade.submitEvents(10, 2, 0, Collections.<String>emptyList());
        for (int i = 0; i < 2; i++) {
            assertEquals(0, StatsFacade.queryStatus("ad" + i, SCENE, SCENE, false, false));
            StatsFacade.submitEvent("ad" + i, SCENE, SCENE);
            StatsFacade.submitEventWithCount("ad" + i, SCENE, SCENE, 0, "");
        }
        assertEquals(6, StatsFacade.queryStatus("ad2", SCENE, SCENE, false, false));
        // a forced request is never refused
        assertEquals(0, StatsFacade.queryStatus("ad2", SCENE, SCENE, true, false));

        ShadowSystemClock.advanceBy(11, TimeUnit.SECONDS);
        assertEquals(0, StatsFacade.queryStatus("ad2", SCENE, SCENE, false, false));

        // a started request that has not ended counts too
        StatsFacade.submitEvents(10, 1, 0, Collections.<String>emptyList());
        StatsFacade.submitEvent("p", SCENE, SCENE);
        assertEquals(6, StatsFacade.queryStatus("q", SCENE, SCENE, false, false));
        StatsFacade.submitEventWithCount("p", SCENE, SCENE, 0, "");
        ShadowSystemClock.advanceBy(11, TimeUnit.SECONDS);
        assertEquals(0, StatsFacade.queryStatus("q", SCENE, SCENE, false, false));
    }

    @Test
    public void dailyGateDelaysTheKeyThatWasActivated() {
        // window gate off; every activated key of tag "t" is delayed (100 %)
        StatsFacade.submitEvents(0, 0, 100, Arrays.asList("t"));
        assertEquals(0, StatsFacade.queryStatus("app", SCENE, "t", false, false));

        StatsFacade.submitEventWithCount("app", SCENE, "t", 20001, "");
        assertEquals(5, StatsFacade.queryStatus("app", SCENE, "t", false, false));
        assertEquals(0, StatsFacade.queryStatus("other", SCENE, "t", false, false));
        // video play is never delayed
        assertEquals(0, StatsFacade.queryStatus("app", SCENE, "t", true, false));

        // another activation type takes the key out again
        StatsFacade.submitEventWithCount("app", SCENE, "t", 1, "");
        assertEquals(0, StatsFacade.queryStatus("app", SCENE, "t", false, false));
    }
}
