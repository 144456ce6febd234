/*
 * Callback contract: receives text messages and GiftRequest events, and is started through
 * start().
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface CallbackRegistry {

    String label = StringDecoder.decode(new byte[]{}, new byte[]{});

    void onMessage(String message);
    void onEvent(GiftRequest event);

    void start();

}
