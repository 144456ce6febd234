package unnamed;

import android.content.Context;

/**
 * One link of the jump-protocol chain: handles the payload or hands it to the next link.
 */
public interface ChainHandler {
    boolean handle(Context context, String json);

    void setNext(ChainHandler next);

    ChainHandler getNext();
}
