/*
 * Base for the handler chain. Each node calls canHandle and, if that returns false, passes the
 * same context and JSON to its next node. The first node that returns true ends the walk, and true
 * goes back to the caller. A node with no next ends the walk with false.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

/**
 * 描述: 责任链抽象类，当前节点未处理时，自动把任务往下传
 */
public abstract class BaseChainHandler implements ChainHandler {
    /**
     * Null until setNext is called. A null next marks the end of the chain.
     */
    protected ChainHandler next;

    @Override
    public boolean handle(Context context, String json) {
        long currentTimeMillis = System.currentTimeMillis();
        // A true from canHandle counts as handled, and handle does nothing else, so any action for
        // a matching payload has to happen inside canHandle.
        if (canHandle(context, json)) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1679640955934L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        } else if (next != null) {
            boolean handled = next.handle(context, json);
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1679640955934L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return handled;
        } else {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1679640955934L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
    }

    @Override
    public void setNext(ChainHandler next) {
        long currentTimeMillis = System.currentTimeMillis();
        this.next = next;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1679640955934L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public ChainHandler getNext() {
        long currentTimeMillis = System.currentTimeMillis();
        ChainHandler result = next;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1679640955934L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns true when this node took the payload. Returning false passes the payload to the next
     * node.
     */
    public abstract boolean canHandle(Context context, String json);
}
