/*
 * Checks that AdCacheManager preloads loaders for a list of ad positions, hands each one out at
 * most once, and stops handing them out once they outlive the cache lifetime. The cache is a
 * shared singleton, so the test puts the 45-minute lifetime back at the end for later tests.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdSdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdCacheManagerTest {

    @Test
    public void preloadedAdIsHandedOutOnceAndExpires() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkConfig.setPosition("h8-cache1", "KUAISHOU:3:1301");
        AdSdkConfig.setPosition("h8-cache2", "KUAISHOU:3:1302");
        AdCacheManager cache = AdCacheManager.getInstance();
        cache.setCacheMinutes(45);

        // h8-none has no configured sources, so no loader is expected for it, while the other two
        // positions still load.
        cache.preload(activity, Arrays.asList("h8-cache1", "h8-cache2", "h8-none"));
        // Advances the Robolectric main looper 300 ms so that posted load callbacks run before the
        // cache is queried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        AdLoader loader = cache.getValidLoader("h8-cache1");
        assertNotNull(loader);
        assertNull(cache.getValidLoader("h8-none"));
        // getValidLoader leaves the loader in the cache, but takeLoader removes it, so a second
        // take of the same position returns null.
        assertSame(loader, cache.takeLoader("h8-cache1"));
        assertNull(cache.takeLoader("h8-cache1"));

        // With a zero-minute lifetime, h8-cache2, loaded moments ago, already counts as expired
        // and is not handed out.
        cache.setCacheMinutes(0);
        assertNull(cache.getValidLoader("h8-cache2"));
        cache.setCacheMinutes(45);
    }
}
