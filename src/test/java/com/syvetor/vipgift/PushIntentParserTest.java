/*
 * Two checks of PushIntentParser.extractTargetUrl against the events SensorsDataAPI records. A
 * payload-shaped intent must record the push-click event, while a VIEW intent carrying a plain
 * deep link must record nothing and return an empty string. Each test enables collection and
 * clears the records first, so index 0 and a count of 0 refer only to that test's events.
 */
package com.syvetor.vipgift;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PushServiceImpl;

/** A push click intent reports the click through the push service. */
@RunWith(RobolectricTestRunner.class)
public class PushIntentParserTest {

    @Test
    public void aPushPayloadReportsTheClick() throws Exception {
        // Collection is switched on and old records are cleared so the event list starts empty for
        // this test.
        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().clearRecords();
        // every key of the payload is hidden (""): the extras sit under "" and carry the channel and content under ""
        String payload = new JSONObject().put("", new JSONObject().put("", "").toString()).toString();
        Intent intent = new Intent().putExtra("", payload);

        // The returned URL is ignored here; only the reported click matters.
        PushIntentParser.getInstance().extractTargetUrl(intent);

        // The click must be the first event recorded since the records were cleared.
        SensorsDataAPI.Event click = SensorsDataAPI.sharedInstance().getEvents().get(0);
        assertEquals(PushServiceImpl.EVENT_PUSH_CLICK, click.name);
        assertEquals("", click.properties.getString("content"));
    }

    @Test
    public void aDeepLinkThatIsNoPushPayloadReportsNothing() {
        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().clearRecords();
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("vipgift://page?url=x"));
        // Without a push payload the parser returns an empty string, not null.
        assertEquals("", PushIntentParser.getInstance().extractTargetUrl(intent));
        assertEquals(0, SensorsDataAPI.sharedInstance().getEvents().size());
    }
}
