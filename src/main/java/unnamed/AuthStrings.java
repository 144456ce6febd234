/*
 * Groups four string keys under a nested interface; as interface fields they are public static
 * final and are computed when Keys is first initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface AuthStrings {
    interface Keys {
        String PLATFORM_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TOKEN_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String OPENID_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String UNION_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
