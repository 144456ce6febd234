/*
 * Routes an ad click payload to the right action. canHandle parses the incoming string as a JSON
 * object, accepts it only when its type field matches one fixed value, and turns its data field
 * into an AdPlanDto. An app that is already installed is launched; otherwise the store page may be
 * opened, or handleDownload either queues the download with MustangDownloadManager or asks the
 * user first through ConfirmDownloadActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.adsources.mustang.ConfirmDownloadActivity;
import com.telmeno.core.adcore.ad.adsources.mustang.MustangDownloadManager;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.telmeno.core.common.CommonAdDownloadInfo;

public class AdDownloadHandler extends BaseChainHandler {
    @Override
    public boolean canHandle(Context context, String url) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean b = false;
        try {
            // A string that is not a JSON object throws here and is caught below, so canHandle
            // returns false for it.
            org.json.JSONObject object = new org.json.JSONObject(url);
            String type = object.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if(!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))){
                String datas = object.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
                // An empty or unparsable data field gives a null plan, whose getter then throws,
                // so the method returns false.
                AdPlanDto adPlanDto = JSON.parseObject(datas,AdPlanDto.class);
                CommonAdDownloadInfo downloadInfo = adPlanDto.getCommonAdDownloadInfo();
                if(downloadInfo != null){
                    // An installed app is opened instead of downloaded, and the manager is told
                    // that the download for that package was cancelled.
                    if(AppUtils2.isPackageInstalled(context,downloadInfo.getPackageName())){
                        AppUtils2.launchApp(context,downloadInfo.getPackageName());
                        MustangDownloadManager.getInstance(context).onDownloadCancelled(StringDecoder.decode(new byte[] {}, new byte[] {}),downloadInfo.getPackageName());
                    } else {
                        // The store is tried only when the plan asks for it; otherwise the
                        // download path is taken at once.
                        if(downloadInfo.isJumpMarket()) {
                            try {
                                // The store URI is a fixed prefix followed by the package name; if
                                // starting it throws, the catch below falls back to a normal
                                // download.
                                Uri uri = Uri.parse(StringDecoder.decode(new byte[] {}, new byte[] {}) + downloadInfo.getPackageName());
                                 Intent intent = new Intent(StringDecoder.decode(new byte[] {}, new byte[] {}), uri);
                                 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                 context.startActivity(intent);
                             } catch (Exception e) {
                                 e.printStackTrace();
                                 handleDownload(context, adPlanDto);
                             }
                        }else {
                            handleDownload(context, adPlanDto);
                        }
                    }
                }
                // Reached only when every earlier step ran without throwing, so a plan with no
                // download info still counts as handled.
                b = true ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        long totalTime = currentTimeMillis2 - currentTimeMillis;
        if (totalTime > 1679640955936L) {
            System.out.println(totalTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return b;
    }

    /**
     * Chooses between an immediate queued download and a confirmation screen for the given plan.
     */
    private void handleDownload(Context context, AdPlanDto adPlanDto) {
        long currentTimeMillis = System.currentTimeMillis();
        CommonAdDownloadInfo commonAdDownloadInfo  = adPlanDto.getCommonAdDownloadInfo();
        // Download directly unless the user has to be asked first
        if(DownloadTaskManager.isFileExists(commonAdDownloadInfo.getDownloadUrl()) || !commonAdDownloadInfo.isNeedNotify()){
            MustangDownloadManager.getInstance(context).enqueueAdDownload(adPlanDto);
        }else {
            // When the URL already counts as downloaded, nothing is queued and no screen is shown.
            if(!DownloadTaskManager.isDownloaded(commonAdDownloadInfo.getDownloadUrl())) {
                Intent intent = new Intent();
                intent.setClass(context, ConfirmDownloadActivity.class);
                // The whole plan travels as an extra, so the confirmation screen receives the same
                // data that would have been queued.
                intent.putExtra(ConfirmDownloadActivity.KEY_DATA, adPlanDto);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils2.startActivitySafely(context, intent);
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        long totalTime = currentTimeMillis2 - currentTimeMillis;
        if (totalTime > 1679640955936L) {
            System.out.println(totalTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }
}
