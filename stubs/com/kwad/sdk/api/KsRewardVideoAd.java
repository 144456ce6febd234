// Stand-in for Kuaishou SDK's com.kwad.sdk.api.KsRewardVideoAd: a reward video played over the activity; the reward
// is verified when the video plays to its end (not when skipped).
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.Map;

public class KsRewardVideoAd extends KsAdBase {
    private final Map<String, String> rewardCallbackExtraData;
    private RewardAdInteractionListener listener;
    private boolean played;

    KsRewardVideoAd(AdTemplate template, Map<String, String> rewardCallbackExtraData) {
        super(template);
        this.rewardCallbackExtraData = rewardCallbackExtraData;
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    public boolean isAdEnable() {
        return !played;
    }

    public Map<String, String> getRewardCallbackExtraData() {
        return rewardCallbackExtraData;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (activity == null || played) return;
        played = true;
        if (config != null) videoSoundEnable = config.isVideoSoundEnable();
        play(activity, new PlayerEvents() {
            public void onStart() { if (listener != null) listener.onVideoPlayStart(); }

            public void onClick() { if (listener != null) listener.onAdClicked(); }

            public void onSkip(long playedMs) { if (listener != null) listener.onVideoSkipToEnd(playedMs); }

            public void onEnd() {
                if (listener == null) return;
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
            }

            public void onDismiss() { if (listener != null) listener.onPageDismiss(); }
        });
    }
}
