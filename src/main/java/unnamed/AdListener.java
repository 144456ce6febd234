/*
 * Reports one ad source's ecpm or arpu string through ReportCallback, either from a loaded
 * AdLoader or without one.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 广告 ecpm / arpu 上报者，由 TrackerHub 分发
 */
public interface AdListener {

    void reportEcpm(AdLoader loader, ReportCallback callback);

    void reportWithoutLoader(ReportCallback callback);

    int getSourceId();

    interface ReportCallback {
        void report(String ecpmOrArpu);
    }
}
