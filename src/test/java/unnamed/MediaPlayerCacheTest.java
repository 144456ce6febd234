/*
 * Checks that a player preloaded by the cache is released once its expiry time passes on the main
 * looper. The test registers media info for the URL so the shadow player can take it as a data
 * source, and preloads through the cache singleton. It then reads the cached player out of the
 * private "players" map by reflection and advances the main looper's clock by EXPIRY_MS. Finally
 * it expects the shadow to report END, the state a released MediaPlayer is in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;


import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerCacheTest {

    @Test
    public void anExpiredPreloadedPlayerIsReleased() {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1/sound.mp3";
        // MediaInfo(1000, 0) describes a 1000 ms clip with no preparation delay; without
        // registered info for this data source the shadow player cannot be given the URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayerCache cache = MediaPlayerCache.getInstance(context);

        cache.preload(context, url);
        // The player is read before the clock moves, so the test holds the same object whatever
        // the cache later does with its map.
        Map<String, MediaPlayer> players = ReflectionHelpers.getField(cache, "players");
        MediaPlayer player = players.get(url);
        // idleFor runs every main-looper task due within EXPIRY_MS, so a task posted with exactly
        // that delay runs here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MediaPlayerCache.EXPIRY_MS));

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
