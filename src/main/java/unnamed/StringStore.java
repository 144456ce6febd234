/*
 * Stores and reads one string value under a single key in its own PrefsStore file.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.j;

public class StringStore {

    private final PrefsStore store = new PrefsStore(j.j(),
            StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Returns whatever PrefsStore.getString yields for the key; no default is applied here.
     */
    public String readString() {
        long start = System.currentTimeMillis();
        String result = store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(System.currentTimeMillis() - start > 1679640956026L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Replaces the stored value each time; the same key is used for reading.
     */
    public void writeString(String value) {
        long start = System.currentTimeMillis();
        store.setString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                value);
        if(System.currentTimeMillis() - start > 1679640956026L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
