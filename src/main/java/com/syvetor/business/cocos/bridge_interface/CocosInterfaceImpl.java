/*
 * Implements the game-facing bridge methods, each taking a JSONObject and some a
 * CompletionHandler, in the shapes a reflective name lookup expects. Most calls hand off to static
 * helpers on ICocosBridgeHandle. Work that touches views is posted with DelayedTask.runOnUiThread.
 * Two ad managers are created lazily on the UI thread by their load methods; the matching show and
 * hide calls do nothing until a load has run, and destroy releases both. Ad load results go back
 * to the game as script strings evaluated through the cocos service on the game thread.
 */
package com.syvetor.business.cocos.bridge_interface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.syvetor.business.cocos.feed_display_support.FeedAdBannerManager;
import com.syvetor.business.cocos.feed_display_support.FeedAdManager;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.AppPrefs;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.DelayedTask;
import unnamed.GamePageHost;
import unnamed.LaunchStatusEvent;
import unnamed.ServiceRouter;

import wendu.dsbridge.CompletionHandler;

/**
 * 定义与javascript 外部交互的方法 无论是对外交互的外部外部方法还是内部方法都不能使用混淆
 */

public class CocosInterfaceImpl extends CocosBridgeBase implements ICocosBridgeHandle {

    @Override
    public String getPheadString(JSONObject jsonObject) {
        // Builds the device-info parameters from the application with the flag set to true and
        // returns their text form; the incoming JSON is ignored.
        return RequestParams.buildDeviceInfoOpt(AppDialogHelper.getApplication(), true).toString();
    }

    public CocosInterfaceImpl(GamePageHost gamePage) {
        super(gamePage);
    }

    /**
     * Field initialisers run after super(gamePage), so the service is fetched once per instance at
     * construction.
     */
    private final ICocosService cocosService = ServiceRouter.getInstance().getCocosService();

    public String getHost(JSONObject jsonObject) {
        return RequestParams.getFixedMinusOne(AppDialogHelper.getApplication());
    }

    /**
     * Created by the first loadAdView; showAdView and hideAdView return early while it is still
     * null.
     */
    private FeedAdBannerManager mFeedAdDisplaySupport;

    @Override
    public void loadAdView(JSONObject object) {
        // These checks run on the caller's thread, before anything is posted to the UI thread.
        if (object == null || mGamePage == null) {
            return;
        }
        DelayedTask.runOnUiThread(() -> {
            // Creation happens inside the UI runnable, so the manager is built on the UI thread
            // with the page's ad container.
            if (mFeedAdDisplaySupport == null) {
                mFeedAdDisplaySupport = new FeedAdBannerManager(mGamePage.getAdContainer(), getActivity());
            }
            try {
                // On load, the result JSON is wrapped between two decoded strings and evaluated on
                // the game thread. Any exception from loadAd is swallowed, so the game gets no
                // reply.
                mFeedAdDisplaySupport.loadAd(object, jsonObject -> {
                    // The callback can fire after the page is gone, so it is checked again here.
                    if (mGamePage == null) {
                        return;
                    }
                    mGamePage.queueOnGameThread(() -> {
                        cocosService.evalString(StringDecoder.decode(new byte[]{64, 91}, new byte[]{40, 49, 56, 43, 77, 95, 81, 18}) + jsonObject + StringDecoder.decode(new byte[]{24, 49, 94, 54, 70, 44, 13, 87}, new byte[]{123, 38, 55, 73, 18, 64, 96, 47}));
                    });
                });
            } catch (Exception e) {
            }

        });
    }

    @Override
    public void showAdView(JSONObject object) {
        // The null check happens before posting, so a hide or show is ignored if it arrives before
        // the first load has created the manager.
        if (mFeedAdDisplaySupport == null || object == null) {
            return;
        }
        DelayedTask.runOnUiThread(() -> {
            mFeedAdDisplaySupport.updatePosition(object);
        });
    }

    @Override
    public void hideAdView(JSONObject object) {
        if (mFeedAdDisplaySupport == null || object == null) {
            return;
        }
        DelayedTask.runOnUiThread(() -> {
            try {
                mFeedAdDisplaySupport.refreshAd(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Created by the first loadAdSdk; showAd is ignored until then.
     */
    private FeedAdManager mVideoAdSupport;

    @Override
    public void loadAdSdk(JSONObject object, final CompletionHandler handler) {
        if (getActivity() == null || object == null) {
            return;
        }
        DelayedTask.runOnUiThread(() -> {
            if (mVideoAdSupport == null) {
                mVideoAdSupport = new FeedAdManager(getActivity());
            }
            try {
                // The load result returns as a script evaluated on the game thread, the same way
                // loadAdView reports.
                mVideoAdSupport.loadAd(object, jsonObject -> {
                    if (mGamePage != null) {
                        mGamePage.queueOnGameThread(() -> {
                            cocosService.evalString(StringDecoder.decode(new byte[]{72, 1}, new byte[]{104, 85, 73, 125, 41, 37, 72, 123}) + jsonObject + StringDecoder.decode(new byte[]{118, 1, 8, 120, 106, 98, 38, 51}, new byte[]{9, 81, 122, 0, 121, 112, 121, 114}));
                        });
                    }
                });
            } catch (JSONException e) {
            }
        });
    }

    @Override
    public void showAd(JSONObject object) {
        // A showAd that comes before loadAdSdk is dropped silently.
        if (mVideoAdSupport == null) return;
        if (object == null) {
            return;
        }
        DelayedTask.runOnUiThread(() -> {
            try {
                mVideoAdSupport.showAd(object);
            } catch (JSONException e) {
            }
        });
    }

    @Override
    public String getNetworkState(JSONObject object) {
        return ICocosBridgeHandle.sGetNetworkState();
    }

    @Override
    public void getNetworkStateCompletionHandler(JSONObject object, CompletionHandler handler) {
        // Gives the same value as getNetworkState, but through the handler for callers that expect
        // an asynchronous reply.
        handler.complete(ICocosBridgeHandle.sGetNetworkState());
    }

    @Override
    public void openByBrowser(JSONObject object, CompletionHandler handler) {
        ICocosBridgeHandle.sOpenByBrowser(mGamePage.getActivity(), object, handler);
    }

    @Override
    public void showNoNetworkDialog(JSONObject object, CompletionHandler handler) {
        DelayedTask.runOnUiThread(() -> {
            ICocosBridgeHandle.sShowNoNetworkDialog(mGamePage.getActivity(), handler);
        });
    }

    @Override
    public void getLaunchStatus(JSONObject object, CompletionHandler handler) {
        // The handler travels inside the posted event; this method does not complete it itself.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LaunchStatusEvent(handler));
    }

    @Override
    public void close(JSONObject object) {
        DelayedTask.runOnUiThread(() -> {
            // finish runs on the UI thread and ends the activity that hosts the game page.
            mGamePage.getActivity().finish();
        });
    }

    @Override
    public void enableOnBackpressed(JSONObject object) {
        if (object == null) {
            return;
        }
        // optBoolean gives false when the key is missing or cannot be read as a boolean, so a bare
        // object disables the behaviour.
        boolean onBack = object.optBoolean(StringDecoder.decode(new byte[]{34,38,114,87},new byte[]{69,87,3,50,115,70,41,2}), false);
        DelayedTask.runOnUiThread(() -> {
            mGamePage.enableOnBackPressed(onBack);
        }, false);
    }

    @Override
    public void enableOnResumeOnPause(JSONObject object) {
        if (object == null) {
            return;
        }
        // Same rule: a missing key means false, so resume and pause callbacks are turned off.
        boolean callback = object.optBoolean(StringDecoder.decode(new byte[]{90,1,103,62},new byte[]{12,23,2,29,18,38,56,52}), false);
        DelayedTask.runOnUiThread(() -> {
            mGamePage.callbackWhenResumAndPause(callback);
        }, false);
    }

    @Override
    public boolean isAppInstall(JSONObject object) {
        return ICocosBridgeHandle.sIsAppinstall(object);
    }

    @Override
    public void toast(JSONObject object) {
        ICocosBridgeHandle.sTosat(object);
    }

    @Override
    public void launch(JSONObject object) {
        // When navigation reaches its target, the game page closes itself; close ignores its
        // argument, so null is fine.
        ICocosBridgeHandle.sLaunch(object, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                close(null);
            }
        });
    }

    @Override
    public void showLoading(JSONObject object) {
        DelayedTask.runOnUiThread(() -> {
            // The helper gets the current dialog and its return value replaces it, so hideLoading
            // later acts on the same instance.
            loadingV2Dialog = ICocosBridgeHandle.sShowLoading(mGamePage.getActivity(), loadingV2Dialog, object);
        });
    }

    @Override
    public void hideLoading(JSONObject object) {
        DelayedTask.runOnUiThread(() -> {
            ICocosBridgeHandle.sHideLoading(loadingV2Dialog);
        });
    }

    @Override
    public String getItem(JSONObject object) {
        return ICocosBridgeHandle.sGetItem(object);
    }

    @Override
    public boolean setItem(JSONObject object) {
        return ICocosBridgeHandle.sSetItem(object);
    }

    @Override
    public void removeItem(JSONObject object) {
        ICocosBridgeHandle.sRemoveItem(object);
    }

    @Override
    public double notchHeight(JSONObject object) {
        return ICocosBridgeHandle.sNotchHeight(mGamePage.getActivity());
    }

    @Override
    public String userInfo(JSONObject object) {
        return ICocosBridgeHandle.sUserInfo();
    }

    @Override
    public boolean isCloseAd(JSONObject object) {
        // The answer comes from AppPrefs and does not depend on the passed object.
        return AppPrefs.getInstance().consumeFlagOnce();
    }

    @Override
    public void downloadApk(JSONObject object) {
        ICocosBridgeHandle.sDownloadApk(object);
    }


    @Override
    public void downloadApkByProgressRate(JSONObject object, CompletionHandler handler) {
        ICocosBridgeHandle.sDownloadApkByProgressRate(object, handler);
    }

    @Override
    public void downloadedApkFileList(JSONObject object, CompletionHandler handler) {
        ICocosBridgeHandle.sDownloadApkFile(object, handler);
    }

    @Override
    public String saveDateForCompress(JSONObject object) {
        return ICocosBridgeHandle.sSaveDateForCompress(object);
    }

    @Override
    public void vibrate(JSONObject object) {
        ICocosBridgeHandle.sVibrate(object);
    }

    public void track(JSONObject object) {
        // Sends an analytics event whose name and properties come from two decoded keys; optString
        // yields an empty string and optJSONObject yields null when a key is absent.
        SensorsDataAPI.sharedInstance().track(object.optString(StringDecoder.decode(new byte[]{14,125,86,65,77},new byte[]{126,17,51,4,37,4,124,105})), object.optJSONObject(StringDecoder.decode(new byte[]{26,94,85,82,18,122,25,43},new byte[]{126,61,61,55,112,59,76,123})));
    }


    /**
     * Written by showLoading and read by hideLoading, both inside UI-thread runnables, so access
     * stays on one thread.
     */
    private LoadingV2Dialog loadingV2Dialog;

    @Override
    public void destroy() {
        // The base class is torn down first, then each ad manager that was created; the fields
        // still point to the destroyed managers afterwards.
        super.destroy();
        if (mFeedAdDisplaySupport != null) {
            mFeedAdDisplaySupport.destroy();
        }
        if (mVideoAdSupport != null) {
            mVideoAdSupport.destroy();
        }
    }
}
