/*
 * Decides whether a daily reward applies to this device by combining locally stored progress with
 * a rule list kept as JSON in the same preferences. checkDailyReward reads a stored day number, a
 * counter and a sign date. It picks the rule whose key matches the last character of the device id
 * and can roll the stored day number and counter forward. It then passes the rule's two states and
 * the day values to isRewardAllowed. A missing record, an unmatched rule, a failed date or any
 * exception yields false.
 */
package com.syvetor.business.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.date.DateFormatUtils;
import com.syvetor.business.net.RequestParams;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;
import java.util.List;

import unnamed.RewardRule;

public class DailyRewardChecker {

    /**
     * 根据本地记录与规则配置进行检查
     * @param needUpdate 是否更新本地记录的天数与计数
     * @return 是否满足规则
     */
    public static boolean checkDailyReward(boolean needUpdate) {
        // All stored values and the config come from this one preferences instance, and the update
        // branch writes back into it.
        SharedPrefs sharedPrefs = SharedPrefs.getInstance(AppDialogHelper.getApplication());

        int dayNum = sharedPrefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        int dayIndex=sharedPrefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        String signDate = sharedPrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");

        String configStr = sharedPrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+dayNum+StringDecoder.decode(new byte[]{}, new byte[]{})+dayIndex+StringDecoder.decode(new byte[]{}, new byte[]{})+signDate);
        LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+configStr);

        // -1 and the empty string are the defaults passed to the getters above, so any value never
        // written fails the check before the config is parsed.
        if (TextUtils.isEmpty(signDate) || dayNum == -1 || dayIndex == -1 || TextUtils.isEmpty(configStr)) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }

        try {
            // Parsing failures throw and are caught at the end, so malformed JSON also ends in
            // false.
            List<RewardRule> rules = JSON.parseArray(configStr, RewardRule.class);
            if (rules==null) {
                LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }

            String signToken = RequestParams.getDeviceId(AppDialogHelper.getApplication());
            // The empty check also keeps the substring below from failing on a zero-length id.
            if (TextUtils.isEmpty(signToken)) {
                LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }

            Integer stateA = null;
            Integer stateB = null;
            // 以最后一个字符匹配规则
            String findKey = signToken.substring(signToken.length() - 1);
            for (RewardRule rule:rules){
                if (findKey.equals(rule.key)) {
                    stateA = rule.stateA;
                    stateB = rule.stateB;
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+rule.key+StringDecoder.decode(new byte[]{}, new byte[]{})+stateA+StringDecoder.decode(new byte[]{}, new byte[]{})+stateB);
                    break;
                }
            }

            // Both states stay null when no rule matched, and this guard also stops an absent
            // state from being unboxed into isRewardAllowed.
            if (stateA == null || stateB == null) {
                return false;
            }

            String today = DateFormatUtils.formatDate(new Date());
            int day = DateFormatUtils.daysBetween(today, signDate);
            LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+today+StringDecoder.decode(new byte[]{}, new byte[]{})+signDate+StringDecoder.decode(new byte[]{}, new byte[]{})+day);

            // -1 is treated as the failure result of daysBetween, so no progress is written for an
            // unusable date.
            if (day == -1) {
                LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }

            // 需要时更新本地记录的天数与计数
            if (needUpdate) {
                // The stored day number is compared with day + 1. If daysBetween gives 2 and
                // dayNum is 3, the counter goes from, say, 1 to 2. If dayNum is 2, dayNum is
                // rewritten as 3 and the counter restarts at 1.
                if (dayNum == (day + 1)) {
                    dayIndex++;
                } else {
                    sharedPrefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), day + 1);
                    dayNum = day + 1;
                    dayIndex = 1;
                }
                // The counter is written in both branches, while the day number is written only
                // when it changed.
                sharedPrefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), dayIndex);
                sharedPrefs.commitAsync();
                LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+dayIndex+StringDecoder.decode(new byte[]{}, new byte[]{})+dayNum);
            }

            // Without needUpdate the stored dayNum and dayIndex are passed as read, not recomputed
            // from day.
            boolean flag=isRewardAllowed(stateA, stateB, dayNum, dayIndex);
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+flag);
            return flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Default fallback
        return false;
    }

    /**
     * stateA picks the test on day: 0 means day > 1, 1 means day == 1 and 2 means any day. stateB
     * picks the test on index in the same way against 1. The result requires both tests. For
     * example, stateA 1, stateB 0, day 1 and index 3 give true, while day 2 gives false.
     */
    public static boolean isRewardAllowed(int stateA, int stateB, int day, int index) {
        if (stateA == 0 && stateB == 0) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            return day > 1 && index > 1;
        }
        if (stateA == 0 && stateB == 1) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            return day > 1 && index == 1;
        }
        if (stateA == 0 && stateB == 2) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            return day > 1;
        }
        if (stateA == 1 && stateB == 0) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            return day == 1 && index > 1;
        }
        if (stateA == 1 && stateB == 1) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            return day == 1 && index == 1;
        }
        if (stateA == 1 && stateB == 2) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            return day == 1;
        }
        if (stateA == 2 && stateB == 0) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            return index > 1;
        }
        if (stateA == 2 && stateB == 1) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            return index == 1;
        }
        if (stateA == 2 && stateB == 2) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        // A state outside 0 to 2 matches no branch and denies the reward.
        return false;
    }
}
