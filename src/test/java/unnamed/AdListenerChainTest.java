package unnamed;

import static org.junit.Assert.assertEquals;

import com.telmeno.core.adcore.core.bean.ErrorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The listener fan-out reports a show failure once to each listener, in the richest form it takes. */
@RunWith(RobolectricTestRunner.class)
public class AdListenerChainTest {

    @Test
    public void aShowFailureIsReportedOnce() {
        AdPositionRun.reset();
        AdPositionRun primary = new AdPositionRun("chain", "GDT:10:x");
        AdPositionRun other = new AdPositionRun("chain2", "GDT:10:y");
        new AdListenerChain(primary, Collections.singletonList(other)).onAdShowFailed(new ErrorInfo(7, "gone"));
        assertEquals("[showFailed:7]", primary.heard.toString());
        assertEquals("[showFailed:7]", other.heard.toString());
    }
}
