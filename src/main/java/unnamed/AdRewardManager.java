/*
 * Turns a rewarded-ad attempt into a RewardStateEvent on the default EventBus, plus a toggle
 * statistic. loadRewardAd first tries a reward built from DebugInfo. Otherwise it replaces the
 * AdWorker and, once the ad loads, hands the worker's reward object to reportReward. reportReward
 * packs four reward fields into JSON and either uploads them through VipGiftRequester, whose
 * callbacks finish the flow, or posts an event at once. The adWorker field is shared by
 * loadRewardAd, the listener and releaseAdWorker.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.business.statistics.StatisticsReporter;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.main.debug.DebugInfo;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.b;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AdRewardManager {

    public static final String PLACEHOLDER = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static AdRewardManager instance;
    /**
     * The listener reads this field when a callback arrives rather than capturing it, so a late
     * callback sees the current worker, or null after releaseAdWorker.
     */
    public AdWorker adWorker;

    private AdRewardManager() {

    }

    public static AdRewardManager getInstance() {
        if (instance == null) {
            synchronized (AdRewardManager.class) {
                // Rechecked under the lock so that two threads which both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new AdRewardManager();
                }
            }
        }
        return instance;
    }

    /**
     * @return true if a debug reward was reported, false otherwise.
     */
    private boolean tryDebugReward() {
        // A reward is built only when AppConfig is enabled and DebugInfo holds a non-empty value
        // other than a decoded string. The value must parse as a double, such as "1.5"; otherwise
        // false is returned and the real ad path runs.
        if (AppConfig.isEnabled()) {
            String value = DebugInfo.getInfo();
            if (!TextUtils.isEmpty(value) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(value)) {
                b reward = new b();
                reward.b(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reward.a(AdSourceType.REWARD_VIDEO);
                reward.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    reward.a(Double.parseDouble(value));
                } catch (NumberFormatException e) {
                    LogUtils.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return false;
                }
                reportReward(reward);
                return true;
            }
        }
        return false;
    }

    public void loadRewardAd(String sceneId) {
        LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A debug reward skips the ad request entirely.
        if (tryDebugReward()) {
            return;
        }
        // Drops any earlier worker first, so a second call replaces the first request.
        releaseAdWorker();
        adWorker = new AdWorker(AppDialogHelper.getApplication(), new SceneAdRequest(sceneId), null, new IAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // No worker, or no reward object from it, ends the flow as finishReward(true,
                // false).
                if (adWorker == null) {
                    finishReward(true, false);
                    return;
                }
                b reward = adWorker.R();
                if (reward == null) {
                    finishReward(true, false);
                    return;
                }
                reportReward(reward);
            }

            @Override
            public void onAdShowed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShowFailed() {

            }

            @Override
            public void onAdFailed(String errorMsg) {
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                finishReward(true, false);
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onStimulateSuccess() {

            }

            @Override
            public void onVideoFinish() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onRewardFinish() {

            }
        });
        adWorker.y();
    }

    /**
     * Any exception here, including a JSONException from put, ends the flow as finishReward(true,
     * false).
     */
    private void reportReward(b reward) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reward.c());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reward.d());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reward.b());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reward.f());
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString());
            String userId = ServiceRouter.getInstance().getAccountService().getUserId();
            // Uploads only when the user id is null or empty; with a non-empty id it posts
            // needRequest false and sends no request or statistic.
            if (TextUtils.isEmpty(userId)) {
                VipGiftRequester.getInstance().requestWithRetry(params, response -> onRewardUploaded(response), errorResponse -> onUploadError(errorResponse));
            } else {
                LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                postRewardEvent(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishReward(true, false);
        }
    }

    /**
     * Sets a flag in the secondary preferences and commits it before finishing; this is the only
     * call in the class that posts needRequest true.
     */
    private void onRewardUploaded(JSONObject response) {
        LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        SharedPrefs prefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        prefs.commit2();
        finishReward(true, true);
    }

    private void onUploadError(VolleyError error) {
        LogUtils.error(StringDecoder.decode(new byte[]{}, new byte[]{}), error, new Object[0]);
        finishReward(true, false);
    }

    public void finishReward(boolean success, boolean needRequest) {
        postRewardEvent(needRequest);
        StatisticsReporter.reportToggleOn(success);
    }

    /**
     * Posts needRequest false and reports the toggle off instead of on.
     */
    public void onRewardDismissed() {
        postRewardEvent(false);
        StatisticsReporter.reportToggleOff(false);
    }

    public void postRewardEvent(boolean needRequest) {
        //notify listeners.
        LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + needRequest);
        // MainEventIndex registers MainActivity's RewardStateEvent handler on the main thread.
        EventBus.getDefault().post(new RewardStateEvent(needRequest));
    }

    /**
     * Calls N() on the old worker, then clears the field so the listener's null check applies.
     */
    private void releaseAdWorker() {
        if (adWorker != null) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            adWorker.N();
            adWorker = null;
        }
    }
}
