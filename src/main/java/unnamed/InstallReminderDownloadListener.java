/*
 * Tracks download events for an ad-driven app download and hands install data to InstallAppManager
 * once per download attempt. The constructor snapshots placement, position id, source type and ad
 * type from the AdLoader into an InstallAppData. The first onDownloadActive adds the file path and
 * passes that object on, and a flag keeps later progress events from passing it again. Failure or
 * completion clears the flag, so a retried or new download is handed off again.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.installReminder.data.InstallAppData;

public class InstallReminderDownloadListener implements TTAppDownloadListener {

    /**
     * Set by the first active-progress event and cleared on failure or finish; it keeps the
     * hand-off to one per attempt.
     */
    private boolean downloadStarted = false;
    /**
     * Stays null when the listener was built with a null AdLoader, in which case no install data
     * is ever handed off.
     */
    private InstallAppData installAppData;

    public InstallReminderDownloadListener(AdLoader adLoader) {
        if (adLoader != null) {
            installAppData = new InstallAppData();
            installAppData.setAdPlacement(adLoader.getSceneAdId());
            installAppData.setAdResourceId(adLoader.getPositionId());
            // With no source, the ad source field is simply left unset rather than failing.
            if (adLoader.getSource() != null) {
                installAppData.setAdSource(adLoader.getSource().getSourceType());
            }
            // The numeric ad type is stored as its decimal string, so a type of 3 becomes "3".
            installAppData.setAdType(String.valueOf(adLoader.getAdType()));
        }
    }

    @Override
    public void onIdle() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957875L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        long startTime = System.currentTimeMillis();
        // Progress callbacks repeat while downloading; with events at 10%, 40% and 90% only the
        // 10% one gets past this check.
        if (!downloadStarted) {
            downloadStarted = true;

            // Called even when there is no install data, so reporting does not depend on the
            // AdLoader having been supplied.
            reportDownload(fileName, appName);
            if (installAppData != null) {
                installAppData.setFilePath(fileName);
                // The same InstallAppData instance is passed each time a new attempt starts, now
                // carrying the latest file path.
                InstallAppManager.getInstance().handleAppData(installAppData);
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957875L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957875L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        long startTime = System.currentTimeMillis();
        // Clearing the flag lets the next active event of a retried download hand off the data
        // again.
        downloadStarted = false;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957875L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        long startTime = System.currentTimeMillis();
        // Completion reports again and then resets, so one successful download reports at start
        // and at finish.
        reportDownload(fileName, appName);
        downloadStarted = false;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957875L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onInstalled(String fileName, String appName) {
        long startTime = System.currentTimeMillis();
        // Only logs the file name and app name through AppLog.logError; installation changes no
        // state here.
        AppLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), fileName + StringDecoder.decode(new byte[]{}, new byte[]{}) + appName);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957875L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    private void reportDownload(String fileName, String appName) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640957875L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
