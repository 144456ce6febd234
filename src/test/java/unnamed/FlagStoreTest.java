/*
 * Checks that a new FlagStore reports enabled by default, and that setEnabled(false) on one
 * instance is seen by a later instance.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlagStoreTest {

    @Test
    public void flagIsOnUntilSwitchedOffAndStaysStored() {
        assertTrue(new FlagStore().isEnabled());
        new FlagStore().setEnabled(false);
        assertFalse(new FlagStore().isEnabled());
    }
}
