/*
 * Builds one fixed handler chain when the class loads and sends each dispatch call through it. The
 * order is withdraw, ad download, general dialog, web view, then open-ad-activity. The first
 * handler that accepts the payload stops the rest, so earlier nodes take priority.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

class ChainDispatcher {

    /**
     * Head node shared by every dispatch call. It is set only in the static block below and never
     * rebuilt.
     */
    private static BaseChainHandler chain; // 处理链起点
    static {
        chain = new WithdrawActionHandler();
        BaseChainHandler h2 = new AdDownloadHandler();
        chain.setNext(h2);
        BaseChainHandler h3 = new GeneralDialogActionHandler();
        h2.setNext(h3);
        BaseChainHandler h4 = new WebViewActionHandler();
        h3.setNext(h4);
        // DownloadActionHandler repeats AdDownloadHandler's logic (h2); only that one is built
        BaseChainHandler h6 = new OpenAdActivityHandler();
        h4.setNext(h6);
    }
    /**
     * Returns false when no node in the chain accepts the JSON.
     */
    public static boolean dispatch(Context context, String json) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean handled = chain.handle(context, json);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1679640955933L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return handled;
    }
}
