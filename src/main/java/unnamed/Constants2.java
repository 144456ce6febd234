/*
 * Groups decoded string constants in nested interfaces; as interface fields they are implicitly
 * public static final and are decoded once, when the interface is initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface Constants2 {
    interface Tags {

        String BASE_TAG = StringDecoder.decode(new byte[]{},
                new byte[]{});

        interface Defaults {

            String DEFAULT_LABEL = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
    }

    interface Keys {

        String BASE_KEY = StringDecoder.decode(new byte[]{},
                new byte[]{});

        interface Values {

            String DEFAULT_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
