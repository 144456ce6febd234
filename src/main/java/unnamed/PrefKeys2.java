/*
 * Groups shared string keys: two top-level keys, a nested group of event keys and a nested single
 * inner key. Each value is computed once by StringDecoder.decode when its interface is
 * initialised. Fields are not compile-time constants, so callers read the computed value at run
 * time instead of an inlined copy.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface PrefKeys2 {
    String sharedKeyA = StringDecoder.decode(new byte[]{}, new byte[]{});
    String sharedKeyB = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * A nested interface is initialised on its own, so the first read of an event key computes
     * this group's values but not the outer keys.
     */
    interface EventKeys {
        String eventKeyA = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyB = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyC = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyD = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyE = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyF = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyG = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyH = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyI = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyJ = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyK = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyL = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyM = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyN = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyO = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyP = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyQ = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyR = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyS = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyT = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyU = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyV = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyW = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyX = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyZ = StringDecoder.decode(new byte[]{}, new byte[]{});

        String eventKeyCapA = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventKeyCapB = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Holds one key kept apart from the event keys. It is computed when InnerKeys is first used.
     */
    interface InnerKeys {
        String innerKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
