/*
 * Process-wide, lazily created list of distinct non-empty strings kept in insertion order.
 * getInstance creates the single instance on first use. add filters values before appending, and
 * getStrings and contains read that same list.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class StringRegistry {
    private static volatile StringRegistry instance;
    private List<String> strings = new ArrayList<>();

    private StringRegistry() {}

    public static StringRegistry getInstance() {
        long d = System.currentTimeMillis();
        // The outer test skips locking once the instance exists. The inner test stops two threads
        // that both saw null from each creating one, and volatile publishes the fully built
        // object.
        if (instance == null) {
            synchronized (StringRegistry.class) {
                if (instance == null) {
                    instance = new StringRegistry();
                }
            }
        }

        StringRegistry result = instance;
        d = System.currentTimeMillis() - d;
        if(d > 1679640955756L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    public void add(String string) {
        long d = System.currentTimeMillis();
        // TextUtils.isEmpty drops both null and "", so adding "a", "a", "" leaves ["a"].
        if (!strings.contains(string) && !TextUtils.isEmpty(string)) {
            strings.add(string);
        }
        d = System.currentTimeMillis() - d;
        if(d > 1679640955756L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    public List<String> getStrings() {
        long d = System.currentTimeMillis();
        // Returns the backing list itself, so changes made through it bypass add's checks and are
        // seen by contains.
        List<String> result = strings;
        d = System.currentTimeMillis() - d;
        if(d > 1679640955756L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    public boolean contains(String string) {
        long d = System.currentTimeMillis();
        boolean result = strings != null && strings.contains(string);
        d = System.currentTimeMillis() - d;
        if(d > 1679640955756L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }
}
