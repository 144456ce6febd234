/*
 * A lazily created singleton that reads and writes flags, strings and ints in two kinds of
 * storage. The first is a process-local HashMap, which is lost when the process ends and falls
 * back to fixed defaults. The second is persisted storage opened with
 * SharedPrefs.openSecondaryPrefs on the application from AppDialogHelper, plus PropertyStore for
 * one int. Most keys are decoded by StringDecoder at each call, and a few activation keys are
 * plain literals. Several pairs of methods work together: a setter and getter on the same key, and
 * predicates that combine other getters through getInstance.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;

import com.syvetor.base.utils.date.DateFormatUtils;
import com.syvetor.business.net.RequestParams;
import com.syvetor.vipgift.StringDecoder;
import unnamed.AppConstants2;
import unnamed.RunnableInterceptor;

public class AppPrefs {
    /**
     * volatile lets double-checked locking publish a fully built instance to other threads.
     */
    private static volatile AppPrefs instance;
    private final String falseDefaultKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String trueDefaultKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String secondTrueDefaultKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String stringCacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String intCacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * This is a plain HashMap with no locking of its own. Every getter below checks containsKey
     * first, so an absent key yields that getter's default.
     */
    private HashMap<String, Object> memoryCache = new HashMap();
    private RunnableInterceptor handler;

    /**
     * The outer check skips the lock once the instance exists. The inner check keeps two racing
     * threads from each building one.
     */
    public static AppPrefs getInstance() {
        if (instance == null) {
            synchronized (AppPrefs.class){
                if (instance == null) {
                    instance = new AppPrefs();
                }
            }
        }

        return instance;
    }

    /**
     * The result comes from the parity of the last character's code. An id ending in '4' (code 52)
     * gives true, and one ending in '7' (code 55) gives false. A null or empty id gives false
     * before charAt is reached.
     */
    public static boolean hasEvenChannelId(Context context) {
        String cId = RequestParams.getDeviceId(context);
        if (TextUtils.isEmpty(cId)) {
            return false;
        } else {
            // parity of the last character's code
            int cIdLastInt = cId.charAt(cId.length() - 1);
            return (cIdLastInt & 1) == 0;
        }
    }

    public RunnableInterceptor getHandler() {
        return this.handler;
    }

    public void setHandler(RunnableInterceptor handler) {
        this.handler = handler;
    }

    public boolean isFalseDefaultFlagSet() {
        // This returns false until the key is put in memoryCache.
        return this.memoryCache.containsKey(this.falseDefaultKey) ? (Boolean)this.memoryCache.get(this.falseDefaultKey) : false;
    }

    public boolean isDisabled() {
        return false;
    }

    public boolean isTrueDefaultFlagSet() {
        // This returns true until setTrueDefaultFlag stores a value, and again after a process
        // restart, because the flag lives only in memory.
        return this.memoryCache.containsKey(this.trueDefaultKey) ? (Boolean)this.memoryCache.get(this.trueDefaultKey) : true;
    }

    public void setTrueDefaultFlag(boolean value) {
        this.memoryCache.put(this.trueDefaultKey, value);
    }

    public boolean isSecondTrueDefaultFlagSet() {
        // This defaults to true while the key is absent from memoryCache.
        return this.memoryCache.containsKey(this.secondTrueDefaultKey) ? (Boolean)this.memoryCache.get(this.secondTrueDefaultKey) : true;
    }

    public void setPersistedFlagA(boolean value) {
        // The value is persisted and committed, so unlike the memoryCache flags it survives a
        // restart.
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        sharedPrefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        sharedPrefs.commit();
    }

    public boolean consumeFlagOnce() {
        // The second key is read only when isFlagFalseStoredCheck is true, and it defaults to true
        // if missing. Otherwise the result is false without reading it.
        if (this.isFlagFalseStoredCheck()) {
            SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
            return sharedPrefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        } else {
            return false;
        }
    }

    public boolean isVipOnlyAndNotUsed() {
        // Example: the stored-flag key exists and isFlagFalseStoredCheck is false. consumeFlagOnce
        // then returns false, so this returns true. If the key is absent, the result is false.
        return getInstance().isStoredFlagSet() && !getInstance().consumeFlagOnce();
    }

    public int getStoredIntValue() {
        // parseInt throws NumberFormatException for text that is not a number. A parsed 0 is
        // replaced by AppConstants2.versionCode: "0" gives versionCode, while "42" gives 42.
        int value = Integer.parseInt(PropertyStore.getInstance().get(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        return value == 0 ? AppConstants2.versionCode : value;
    }

    public void setStoredIntValue(int value) {
        // The value is written as decimal text so that getStoredIntValue can parse it back.
        PropertyStore.getInstance().put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(value));
    }

    public String getStoredStringValue() {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        // This returns null when the key is absent.
        return sharedPrefs.getString(StringDecoder.decode(new byte[]{},
                new byte[]{}), (String) null);
    }

    public void setStoredStringValue(String value) {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        sharedPrefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        // Unlike the other persisted setters here, this one ends with commitAsync rather than
        // commit.
        sharedPrefs.commitAsync();
    }

    public String getCachedString() {
        // This returns "" when the key is absent. After setCachedString(null), it returns null
        // instead, because the key is then present.
        return this.memoryCache.containsKey(this.stringCacheKey) ? (String)this.memoryCache.get(this.stringCacheKey) : "";
    }

    public void setCachedString(String value) {
        this.memoryCache.put(this.stringCacheKey, value);
    }

    public boolean isFlagTrueStored() {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        // This returns true when the key is absent.
        return sharedPrefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    public boolean isFlagFalseStored() {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        // This returns false when the key is absent.
        return sharedPrefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public void markFlagTrue() {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        sharedPrefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        sharedPrefs.commit();
    }

    public boolean isStoredFlagSet() {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        // Only presence is tested, so a stored false still makes this true.
        return sharedPrefs.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public boolean isFlagFalseStoredCheck() {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        // The decoded key is read with a false default, the same way as isFlagFalseStored.
        return sharedPrefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public void setPersistedFlagB(boolean value) {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        sharedPrefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        sharedPrefs.commit();
    }

    /**
     * This is a small state machine on one persisted string. If nothing is stored, or the stored
     * value is empty, it writes an initial state. If the stored value equals one decoded state, it
     * moves it to another. Any other state is left untouched. Each write is committed before the
     * log call.
     */
    public void initFirstRunState() {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        String state = sharedPrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (TextUtils.isEmpty(state)) {
            sharedPrefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            sharedPrefs.commit();
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(state)) {
            sharedPrefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            sharedPrefs.commit();
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public boolean checkStateChanged() {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        String state = sharedPrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // This returns false only when the stored state equals that one decoded value. The ""
        // default used for a missing key goes through the same comparison.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(state)) {
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        } else {
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
    }

    public void setPersistedInt(int value) {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        sharedPrefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        sharedPrefs.commit();
    }

    public int getPersistedInt() {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        // This returns 0 when the key is absent.
        return sharedPrefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public void setPersistedString(String value) {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        sharedPrefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        sharedPrefs.commit();
    }

    public String getPersistedString() {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        // This returns "" when the key is absent.
        return sharedPrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    // Expired when either date is missing or the difference exceeds 55.
    public boolean isDateExpired() {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        String lastDate = sharedPrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String currentDate = DateFormatUtils.formatDate(new Date());
        if (!TextUtils.isEmpty(lastDate) && !TextUtils.isEmpty(currentDate)) {
            // Today's date is passed first and the stored date second. A difference of 56 returns
            // true and logs, while 55 returns false.
            boolean result = DateFormatUtils.differenceBetween(currentDate, lastDate) > 55;
            if (result) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        } else {
            return true;
        }
    }

    public void cacheIntValue(int value) {
        // The value is held only in memoryCache, so getCachedIntValue returns to 600 after a
        // restart.
        this.memoryCache.put(intCacheKey, value);
    }

    /**
     * The result is 600 when the key is missing, the value is null, or the cast to Integer fails.
     * For example, cacheIntValue(30) makes this return 30.
     */
    public int getCachedIntValue() {
        if (this.memoryCache.containsKey(intCacheKey)) {
            Object obj = this.memoryCache.get(intCacheKey);
            if (obj != null) {
                try {
                    return (Integer)obj;
                } catch (Exception e) {
                    return 600;
                }
            }
        }

        return 600;
    }

    /**
     * These are literal keys shared by setNatureChannel, setAttributionCount, isActivated and
     * isActivateRefreshNeeded, so renaming one cuts those methods apart.
     */
    private static final String KEY_NATURE_CHANNEL = "activate_nature_channel";
    private static final String KEY_ATTRIBUTION_COUNT = "activate_attribution_count";
    private static final String KEY_FORCE_PERMISSION_CHECK = "force_permission_check";

    /** Whether the launch asks for permissions even on the store channels that skip it. */
    public boolean isForcePermissionCheck() {
        return SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication()).getBoolean(KEY_FORCE_PERMISSION_CHECK, false);
    }

    /** Whether a device activation has been stored. */
    public boolean isActivated() {
        // This tests only presence, so storing either true or false through setNatureChannel makes
        // it true.
        return SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication()).contains(KEY_NATURE_CHANNEL);
    }

    /** An organic device with no attribution yet is activated again: the attribution may still come. */
    public boolean isActivateRefreshNeeded() {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        // With nothing stored, both defaults apply and the result is true. A stored nature flag of
        // false gives false. True with a count of 2 also gives false.
        return sharedPrefs.getBoolean(KEY_NATURE_CHANNEL, true) && sharedPrefs.getInt(KEY_ATTRIBUTION_COUNT, 0) == 0;
    }

    /** Whether the launch's eCPM flag is stored (LaunchActivity sets it once the eCPM is handled). */
    public boolean isEcpmUploaded() {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        // This is false until the decoded key is written as true.
        return sharedPrefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public void setNatureChannel(boolean natureChannel) {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        // Writing either value makes isActivated return true from then on.
        sharedPrefs.putBoolean(KEY_NATURE_CHANNEL, natureChannel);
        sharedPrefs.commit();
    }

    public void setAttributionCount(int attributionCount) {
        SharedPrefs sharedPrefs = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication());
        // Any count other than 0 makes isActivateRefreshNeeded return false.
        sharedPrefs.putInt(KEY_ATTRIBUTION_COUNT, attributionCount);
        sharedPrefs.commit();
    }
}
