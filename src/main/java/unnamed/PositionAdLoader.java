/*
 * Turns the result of a position config lookup into a single ad id for a LoadCallbackAdapter. When
 * a config with at least one ad entry arrives, the first entry's ad id goes to onAdIdReady through
 * ThreadUtils2.runOnMainThreadNow. A null or empty config, or a reported load failure, goes
 * through notifyFailed. That method calls onLoadFailed, or hands the fallback ad id to onAdIdReady
 * when one is set. setTag and setFallbackAdId are plain field writes that affect later callbacks.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;

public final class PositionAdLoader implements PositionLoadListener {

    /**
     * Log tag passed to AppLog; null until setTag is called.
     */
    private String tag;
    /**
     * Read inside the posted task when it runs, so it is the value set at that moment that decides
     * between failure and fallback.
     */
    private String fallbackAdId;

    private final String positionId;
    /**
     * May be null, in which case results are only logged and never delivered.
     */
    private final PositionAdLoader.LoadCallbackAdapter listener;

    public PositionAdLoader(String positionId, PositionAdLoader.LoadCallbackAdapter listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    @Override
    public void onConfigLoaded(PositionConfigBean positionConfigBean) {
        long startTime = System.currentTimeMillis();
        // Three cases count as no usable config: no bean, no ad config list, or an empty list.
        if (positionConfigBean == null || positionConfigBean.getAdConfig() == null || positionConfigBean.getAdConfig().isEmpty()) {
            AppLog.logError(tag, this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Code -1 marks this case; if a fallback id is set, the adapter gets that id instead
            // and never sees the -1.
            notifyFailed(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955794L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return;
        }

        AppLog.logDebug(tag, this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only the first entry is used; for entries [A, B] the adapter receives A's id and B is
        // ignored.
        final String adId = positionConfigBean.getAdConfig().get(0).getAdId();
        if (listener != null) {
            ThreadUtils2.runOnMainThreadNow(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    listener.onAdIdReady(adId);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1679640955794L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                }
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955794L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onLoadFailed(int code, String msg) {
        long startTime = System.currentTimeMillis();
        AppLog.logError(tag, positionId + msg);
        // The failure is also passed to StatisticsReporter with the position id and message before
        // the adapter is told.
        com.telmeno.core.statistics.StatisticsReporter.getInstance(com.telmeno.core.adcore.core.j.j()).reportError(3, positionId, "", "", msg);
        notifyFailed(code, msg);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955794L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Shared by both failure paths so fallback handling is the same whether the config was empty
     * or the load itself failed.
     */
    private void notifyFailed(final int code, final String msg) {
        long startTime = System.currentTimeMillis();
        if (listener == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955794L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return;
        }

        ThreadUtils2.runOnMainThreadNow(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                // TextUtils.isEmpty treats both null and "" as no fallback, so setting an empty
                // string keeps failures reported as failures.
                if (TextUtils.isEmpty(fallbackAdId)) {
                    listener.onLoadFailed(code, msg);
                } else {
                    // A fallback ad id, if set, is reported instead of the failure
                    listener.onAdIdReady(fallbackAdId);
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640955794L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955794L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    public void setTag(String tag) {
        long startTime = System.currentTimeMillis();
        this.tag = tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955794L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    public void setFallbackAdId(String fallbackAdId) {
        long startTime = System.currentTimeMillis();
        this.fallbackAdId = fallbackAdId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955794L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Gives subclasses the resolved ad id only: onConfigLoaded is final and empty, and
     * onLoadFailed does nothing unless overridden.
     */
    public abstract static class LoadCallbackAdapter implements PositionLoadListener {
        @Override
        @Deprecated
        public final void onConfigLoaded(PositionConfigBean positionConfigBean) {
            long startTime = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955794L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        }

        @Override
        public void onLoadFailed(int code, String msg) {
            long startTime = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955794L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        }

        /**
         * Receives either the first configured ad id or the fallback id after a failure, never
         * both for one result.
         */
        public abstract void onAdIdReady(String adId);
    }
}
