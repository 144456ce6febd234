/*
 * Keeps one boolean flag in its own PrefsStore file and reads it as true until it is set
 * otherwise.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.j;

public class FlagStore {
    private final PrefsStore store = new PrefsStore(j.j(),
            StringDecoder.decode(new byte[]{}, new byte[]{}));

    public boolean isEnabled() {
        long start = System.currentTimeMillis();
        // The default of true means the flag counts as enabled until setEnabled(false) is stored.
        boolean result = store.getBooleanOrDefault(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        if(System.currentTimeMillis() - start > 1679640956026L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Writes under the same key that isEnabled reads.
     */
    public void setEnabled(boolean enabled) {
        long start = System.currentTimeMillis();
        store.setBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),
                enabled);
        if(System.currentTimeMillis() - start > 1679640956026L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
