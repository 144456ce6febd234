/*
 * Serves the main-module interface by forwarding network calls to the shared ApiClient singleton
 * and turning the replies into stored preferences and callbacks. onEvent and refresh check for a
 * token and an unexpired date, and log in through the account service first when either check
 * fails. They then fetch user info, store its fields in the secondary preferences and report back
 * through a VipGiftCallback posted with DelayedTask. restoreLogin fetches a status object whose
 * fields set the nature-channel flag and fill further preference entries. The remaining methods
 * open dialogs or a debug panel, or inspect the activity stack.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.date.DateFormatUtils;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.main.IMainService;
import com.syvetor.business.scenead.NatureChannelChecker;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.AppPrefs;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.main.MainActivity;
import com.syvetor.main.debug.DebugItem;
import com.syvetor.main.debug.DebugPanel;
import com.syvetor.main.dialog.NoNetworkDialog;
import com.syvetor.main.dialog.PasswordDialog;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;

import org.json.JSONObject;

public class MainServiceImpl implements IMainService {

    @Override
    public View createMainView(Context c) {
        // Builds a new DebugItem for the given context on every call; nothing is cached.
        return new DebugItem(c);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void handleMessage(GiftRequest request) {
        // Fire-and-forget: ignoreResponse drops the reply body and errors are only logged. An
        // exception thrown while building the request is printed here instead of reaching the
        // caller, unlike the request overloads, which declare throws Exception.
        try {
            ApiClient.getInstance().postSimpleOrder(request, MainServiceImpl::ignoreResponse, error -> {
                logVolleyError(error);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logVolleyError(VolleyError error) {
        LogUtils.logMessage(error.toString());
    }

    @Override
    public void request(GiftRequest request, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        // The request overloads pass the caller's listeners straight through and let any exception
        // propagate.
        ApiClient.getInstance().postOrder(request, listener, errorListener);
    }

    @Override
    public void request(AlipayAuthBean authBean, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        ApiClient.getInstance().bindAlipay(authBean, listener, errorListener);
    }

    @Override
    public void request(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        ApiClient.getInstance().postDefault(listener, errorListener);
    }

    @Override
    public void refresh() {
        // Follows the same login-then-fetch path as onEvent but with no callback, so the result
        // only ends up in preferences.
        onEvent(null);
    }

    @Override
    public void onEvent(VipGiftCallback callback) {
        // Without a token (or when expired) log in first, then request
        if (TextUtils.isEmpty(ServiceRouter.getInstance().getAccountService().getToken())
                || AppPrefs.getInstance().isDateExpired()) {
            // On login success the flow continues to the user-info request; a failure reaches the
            // caller only when a callback was supplied.
            ServiceRouter.getInstance().getAccountService().login(new LoginCallback2() {
                @Override
                public void onSuccess(LoginResult result) {
                    requestStatusWithCallback(callback);
                }

                @Override
                public void onFailure(String errorMessage) {
                    if (callback != null) {
                        // Like every callback notification in this class, delivery is deferred
                        // through DelayedTask.post rather than run on the current stack.
                        DelayedTask.post(() -> deliver(callback, errorMessage));
                    }
                }

                private static void deliver(VipGiftCallback cb, String message) {
                    cb.onFailure(message);
                }
            });
        } else {
            requestStatusWithCallback(callback);
        }
    }

    @Override
    public void restoreLogin() {
        loadSceneAdStatus();
    }

    private void requestStatusWithCallback(VipGiftCallback callback) {
        try {
            // Both reply paths go to static helpers. If postUserInfo throws before sending, the
            // caller gets the empty-result failure from notifyEmpty.
            ApiClient.getInstance().postUserInfo(statusInfoResponse -> handleGiftResponse(callback, statusInfoResponse), error -> notifyGiftError(callback, error));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                DelayedTask.post(() -> notifyEmpty(callback));
            }
        }
    }

    private static void handleGiftResponse(VipGiftCallback callback, JSONObject response) {
        VipGiftResponse giftResponse = JSON.parseObject(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), VipGiftResponse.class);
        // userId is the only field checked; nickName, inviteCode, avatarUrl and channel are stored
        // even when they are null.
        if (giftResponse != null && giftResponse.userId != null) {
            SharedPrefs prefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
            prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), giftResponse.userId);
            prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), giftResponse.nickName);
            prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), giftResponse.inviteCode);
            prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), giftResponse.avatarUrl);
            prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), giftResponse.channel);
            // A single commitAsync follows all five puts.
            prefs.commitAsync();
            // userType and userLevel go to AppPrefs rather than the secondary preferences.
            AppPrefs.getInstance().setPersistedInt(giftResponse.userType);
            AppPrefs.getInstance().cacheIntValue(giftResponse.userLevel);
            LogUtils.logTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + giftResponse.userType);
            if (callback != null) {
                DelayedTask.post(() -> notifyGiftSuccess(callback, giftResponse));
            }
        } else {
            if (callback != null) {
                DelayedTask.post(() -> notifyGiftEmpty(callback));
            }
        }
    }

    /**
     * Used when the reply carries no record or a record without userId.
     */
    private static void notifyGiftEmpty(VipGiftCallback cb) {
        cb.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static void notifyGiftSuccess(VipGiftCallback cb, VipGiftResponse giftResponse) {
        cb.onSuccess(giftResponse);
    }

    /**
     * The null check is done here, before posting, because notifyErrorMessage assumes a non-null
     * callback.
     */
    private static void notifyGiftError(VipGiftCallback callback, VolleyError message) {
        if (callback != null) {
            DelayedTask.post(() -> notifyErrorMessage(callback, message));
        }
    }

    private static void notifyErrorMessage(VipGiftCallback cb, VolleyError error) {
        cb.onFailure(error.getMessage());
    }

    /**
     * Reached only when postUserInfo throws synchronously.
     */
    private static void notifyEmpty(VipGiftCallback cb) {
        cb.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void loadSceneAdStatus() {
        try {
            // If the request cannot be issued, the nature flag is cleared, the same fallback used
            // when the reply has no body.
            ApiClient.getInstance().postPlain(statusInfoResponse -> handleStatusResponse(statusInfoResponse), error -> logStatusError(error));
        } catch (Exception e) {
            e.printStackTrace();
            NatureChannelChecker.setNatureFlag(false);
        }
    }

    private static void handleStatusResponse(JSONObject statusInfoResponse) {
        // optJSONObject returns null when the field is missing or is not an object, which leaves
        // every local at its initial value.
        JSONObject body = statusInfoResponse.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Boolean gpsValue = null, locationIpValue = null;
        Long timestamp = null;
        String password = "";
        if (body != null) {
            // optBoolean yields false for a missing key and optLong yields 0, so once body exists
            // these locals are never null. They are null only when body is absent.
            gpsValue = body.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            locationIpValue = body.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            timestamp = body.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
            password = body.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        SharedPrefs prefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        // With no body the flag is forced to false and no boolean is stored for it.
        if (gpsValue != null) {
            LogUtils.logTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + gpsValue);
            NatureChannelChecker.setNatureFlag(gpsValue.booleanValue());
            prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), gpsValue);
        } else {
            NatureChannelChecker.setNatureFlag(false);
        }
        if (locationIpValue != null) {
            LogUtils.logTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + locationIpValue);
            prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), locationIpValue);
        }
        LogUtils.logTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + timestamp);
        // A zero covers both a missing body and an absent or zero field, and a fixed decoded
        // string is stored instead. A value of 12345 would be stored as "12345".
        if (timestamp == null || timestamp == 0) {
            prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.toString(timestamp));
        }
        // password starts as an empty string, so this block is skipped when body is missing or the
        // field is empty.
        if (!TextUtils.isEmpty(password)) {
            int loginId = 0;
            String loginDate = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            // First time: store a start date (yesterday when the flag is set) and its index
            if (TextUtils.isEmpty(loginDate)) {
                // A date already stored is kept, so this first-time setup runs only while that
                // entry is empty. It also resets a third int entry to 0.
                if (AppPrefs.getInstance().isStoredFlagSet()) {
                    loginDate = DateFormatUtils.formatDate(DateFormatUtils.addDays(new Date(), -1));
                    loginId = 2;
                } else {
                    loginDate = DateFormatUtils.formatDate(new Date());
                    loginId = 1;
                }
                prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), loginDate);
                prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), loginId);
                prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                LogUtils.logTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + loginDate + StringDecoder.decode(new byte[]{}, new byte[]{}) + loginId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Each reply with a non-empty value overwrites the stored string.
            prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), password);
            LogUtils.logTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + password);
        }
        // One commit covers every write this method made, including the flag and timestamp
        // entries.
        prefs.commitAsync();
    }

    private static void logStatusError(VolleyError error) {
        // Only fixed decoded strings are logged; the VolleyError content itself is not.
        LogUtils.logTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void showNoNetworkDialog(Context context, NoNetworkCallback callback) {
        NoNetworkDialog.showNoNetworkDialog(context, callback);
    }

    @Override
    public void requestUrl(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        ApiClient.getInstance().postWithValue(url, listener, errorListener);
    }

    @Override
    public void recordPrivacyAction(int index) {
        try {
            // index is passed through as the request type. The reply body is discarded, failures
            // are logged, and exceptions thrown while building the request are printed.
            ApiClient.getInstance().postWithType(index, result -> ignoreErrorResponse(result), error -> logError(error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logError(VolleyError error) {
        LogUtils.logMessage(error.toString());
    }

    private static void showPasswordDialog(Activity activity) {
        // The debug panel opens only if PasswordDialog invokes the supplied callback.
        PasswordDialog dialog = new PasswordDialog(activity, () -> showDebugPanel(activity));
        dialog.show();
    }

    private static void showDebugPanel(Activity activity) {
        DebugPanel.open(activity);
    }

    @Override
    public void showPackageInfo(Activity activity) {
        // The dialog is built later through DelayedTask rather than on the caller's stack.
        DelayedTask.post(() -> showPasswordDialog(activity));
    }

    @Override
    public boolean isLoggedIn() {
        // Reports whether any MainActivity is in the activity stack; it does not check account
        // state.
        return ActivityUtils.isActivityExistsInStack(MainActivity.class);
    }

    @Override
    public boolean isAdEnabled() {
        // Only an exact MainActivity on top returns true. A subclass, another activity or an empty
        // stack returns false.
        Activity top = ActivityUtils.getTopActivity();
        if (top == null) {
            return false;
        }
        return MainActivity.class.equals(top.getClass());
    }

    /**
     * No-op success handlers used where the reply body is not needed.
     */
    private static void ignoreResponse(JSONObject data) {
    }

    private static void ignoreErrorResponse(JSONObject message) {
    }
}
