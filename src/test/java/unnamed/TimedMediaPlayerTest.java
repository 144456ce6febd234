/*
 * Checks that TimedMediaPlayer keeps an event that arrived before a listener was set, even when a
 * null listener is set in between. The next listener set receives it. Buffering updates are sent
 * through the private eventRouter field read by reflection; the prepared event goes through the
 * shadow player.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TimedMediaPlayerTest {

    @Test
    public void clearingTheBufferingListenerKeepsAPendingUpdateForTheNextOne() {
        TimedMediaPlayer player = new TimedMediaPlayer();
        MediaPlayer.OnBufferingUpdateListener router = ReflectionHelpers.getField(player, "eventRouter");
        // A 40 % buffering update arrives while no listener is set.
        router.onBufferingUpdate(player, 40);

        player.setOnBufferingUpdateListener(null);
        List<Integer> seen = new ArrayList<>();
        player.setOnBufferingUpdateListener((mp, percent) -> seen.add(percent));

        // The new listener received exactly the stored 40, once, as it was set.
        assertEquals(List.of(40), seen);
    }

    @Test
    public void clearingThePreparedListenerKeepsAPendingPreparedForTheNextOne() {
        TimedMediaPlayer player = new TimedMediaPlayer();
        // Fires the prepared event before any listener exists.
        shadowOf(player).invokePreparedListener();

        player.setOnPreparedListener(null);
        List<MediaPlayer> seen = new ArrayList<>();
        player.setOnPreparedListener(seen::add);

        // The later listener received the prepared event once, with the player itself as its
        // argument.
        assertEquals(List.of(player), seen);
    }
}
