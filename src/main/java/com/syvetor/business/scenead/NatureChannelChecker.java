/*
 * Decides whether the install counts as a nature channel by combining a process-wide flag with the
 * PrejudgeNatureBean result. The static natureChannelFlag is reset to null by each new instance,
 * set from outside through setNatureFlag, or loaded from secondary SharedPrefs once AppPrefs
 * reports it as stored. checkNatureChannel answers true when the resolved flag is true, otherwise
 * the bean's isNatureChannel.
 */
package com.syvetor.business.scenead;

import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.AppPrefs;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.deviceActivate.PrejudgeNatureBean;

import unnamed.NatureChecker;

public class NatureChannelChecker implements NatureChecker {
    public static Boolean natureChannelFlag = null;
    public NatureChannelChecker(){
        natureChannelFlag = null;
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void checkNatureChannel(PrejudgeNatureBean natureBean, NatureCallback natureCallback) {
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (natureChannelFlag == null));
        resolveNatureFlag();
        if (natureChannelFlag != null && natureChannelFlag){
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            natureCallback.onResult(true);
        }else {
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + natureBean.isNatureChannel);
            natureCallback.onResult(natureBean.isNatureChannel);
        }
    }

    /**
     * 处理获取自然渠道标识的逻辑
     */
    public void resolveNatureFlag() {
        // When the flag is not yet stored, this blocks the calling thread, polling every 50 ms up
        // to 20 times, about one second at most, for setNatureFlag to be called elsewhere; on the
        // UI thread that stalls the screen.
        if (!AppPrefs.getInstance().isStoredFlagSet()) {
            int wait = 0;
            final int RETRY_COUNT = 20;
            while (natureChannelFlag == null && wait < RETRY_COUNT) {
                try {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + wait);
                    Thread.sleep(50);
                    wait++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + natureChannelFlag);
        } else {
            if (natureChannelFlag == null) {
                // The stored value is read only when no flag is set yet, so a value given to
                // setNatureFlag earlier wins; a missing key reads as false.
                natureChannelFlag = SharedPrefs.openSecondaryPrefs(AppDialogHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            }
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + natureChannelFlag);

        }
    }

    public static void setNatureFlag(boolean isNatureChannel) {
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + isNatureChannel);
        natureChannelFlag = isNatureChannel;
    }
}
