/*
 * Handles one kind of chain action: it parses the action string as JSON and, when the name
 * matches, reads a nested download description into CommonAdDownloadInfo. An app that is already
 * installed is launched and an event is reported. Otherwise the handler either opens a market URI
 * built from the package name or falls through to startDownload. startDownload then either shows
 * ConfirmDownloadActivity or hands the URL straight to ZhikeAdDownloader. canHandle returns true
 * for any matching action name, so the chain stops here even when the payload is unusable.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.view.ConfirmDownloadActivity;
import com.telmeno.core.common.CommonAdDownloadInfo;

import org.json.JSONObject;

public class DownloadActionHandler extends BaseChainHandler {
    @Override
    public boolean canHandle(Context context, String action) {
        long startTime = System.currentTimeMillis();
        boolean handled = false;
        try {
            // A malformed action string throws JSONException, which the outer catch absorbs, so
            // canHandle returns false and later handlers can try.
            JSONObject actionObj = new JSONObject(action);
            String actionName = actionObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(actionName) && actionName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                //下载应用
                CommonAdDownloadInfo result = JSON.parseObject(actionObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), CommonAdDownloadInfo.class);
                // A null result means no usable payload; all work is skipped, but the action still
                // counts as handled.
                if (result != null) {
                    // An installed app is opened directly instead of being downloaded again.
                    if (AppUtils2.isAppInstalled(context, result.getPackageName())) {
                        AppUtils2.launchApp(context, result.getPackageName());
                        ZhikeAdDownloader.getInstance(context).reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), result.getPackageName());
                    } else {
                        if (result.isJumpMarket()) {
                            try {
                                // The market URI is a decoded prefix with the package name
                                // appended; if no activity can take the intent, startActivity
                                // throws and the catch falls back to a direct download.
                                Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + result.getPackageName());
                                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
                                // NEW_TASK is needed because the context passed in may not be an
                                // Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                startDownload(context, result);
                            }
                        } else {
                            startDownload(context, result);
                        }
                    }
                }
                // This is set inside the name check, so a matching action with a null payload
                // still returns true.
                handled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long limit = 1679640955935L;
        long diff = System.currentTimeMillis() - startTime;
        if (diff > limit) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return handled;
    }

    /**
     * Chooses between asking the user and downloading at once, based on whether the file exists,
     * whether it was downloaded before and the notify flag.
     */
    private void startDownload(Context context, CommonAdDownloadInfo result) {
        long startTime = System.currentTimeMillis();
        // Confirmation is considered only when no file exists for the URL and the payload asks for
        // notification; in every other case the download task starts directly with the payload's
        // name, package and notify flag.
        if (!DownloadTaskManager.isFileExists(result.getDownloadUrl()) && result.isNeedNotify()) {
            // If the URL is recorded as downloaded but its file is gone, nothing happens at all:
            // neither the confirmation screen nor a download.
            if (!DownloadTaskManager.isDownloaded(result.getDownloadUrl())) {
                Intent intent = new Intent();
                intent.setClass(context, ConfirmDownloadActivity.class);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), result);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // startActivitySafely is used here rather than context.startActivity.
                AppUtils2.startActivitySafely(context, intent);
            }
        } else {
            ZhikeAdDownloader.getInstance(context).startDownloadTask(result.getDownloadUrl(),
                    result.getAppName(), result.getPackageName(),
                    result.isNeedNotify());
        }
        long limit = 1679640955935L;
        long diff = System.currentTimeMillis() - startTime;
        if (diff > limit) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
