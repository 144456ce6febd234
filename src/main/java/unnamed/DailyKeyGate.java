/*
 * Keeps a per-day set of app names that updateKey has activated, and evaluate answers 5 for such
 * an app with a configurable percent chance, otherwise 0. configure sets the percent and the
 * allowed tags, enables the gate only for a non-empty tag list, and records the settings through
 * RequestGate.store. updateKey adds an app when activityType is targetType (20001) and
 * adActivityKey equals keyword, and removes it otherwise. Both evaluate and updateKey call
 * resetDailyIfNeeded first, which empties the set when the day of month changes. configure must
 * therefore run with a non-empty list before anything has an effect.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 按天保存的 key 集合；evaluate 对集合内的 key 按配置的百分比概率返回 5。
 */
public class DailyKeyGate implements KeyGate {
    /**
     * Decoded once per instance. updateKey compares it with adActivityKey, and only an equal key
     * adds an app.
     */
    private final String keyword = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final int targetType ;
    /**
     * Compared against Random.nextInt(100), which yields 0 to 99. A value of 0 never passes and
     * 100 or more always passes. For example, 30 passes for draws 0 to 29, about 30% of calls.
     */
    private int percent;
    private List<String> allowedTags;
    /**
     * A value of -1 means no day has been recorded yet. Otherwise it holds the day of month seen
     * on the last reset check.
     */
    private int lastDay = -1;
    private Set<String> dailyKeys = new HashSet<String>();
    /**
     * Stays false until configure receives a non-empty list. While false, evaluate returns 0 and
     * updateKey returns at once.
     */
    private boolean enabled = false;

    public DailyKeyGate() {
        targetType = 20001;
    }


    public void configure(int percent, List<String> allowedTags) {
        long t0 = System.currentTimeMillis();
        this.percent = percent;
        // The caller's list is kept by reference, so later changes to it alter which tags evaluate
        // accepts. enabled is not recomputed when that happens.
        this.allowedTags = allowedTags;
        // A null or empty list disables the gate whatever the percent is. For example, percent 50
        // with an empty list still gives enabled false.
        this.enabled = allowedTags != null && allowedTags.size() > 0;
        String allowedTagsStr = allowedTags != null ? allowedTags.toString() : StringDecoder.decode(new byte[]{}, new byte[]{});
        RequestGate.getInstance().store(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (percent) + StringDecoder.decode(new byte[]{}, new byte[]{}) + (allowedTagsStr) + StringDecoder.decode(new byte[]{}, new byte[]{}) + ((enabled) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > NORMAL_MILLS) {
            System.out.println(dt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    @Override
    public int evaluate(String appName,String adType,String tag, boolean isPlayVideo, boolean isBuildPool) {
        long t0 = System.currentTimeMillis();
        if (!enabled) {
            long t1 = System.currentTimeMillis();
            long dt = t1 - t0;
            if (dt > NORMAL_MILLS) {
                System.out.println(dt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        // equals is called on the decoded constant, so a null adType returns 0 instead of
        // throwing.
        if(!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
            long t1 = System.currentTimeMillis();
            long dt = t1 - t0;
            if (dt > NORMAL_MILLS) {
                System.out.println(dt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        //如果是播放视频或者渲染视频
        if (isPlayVideo || isBuildPool) {
            long t1 = System.currentTimeMillis();
            long dt = t1 - t0;
            if (dt > NORMAL_MILLS) {
                System.out.println(dt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        //如果本地广告tag为空或者不在需要延时的tag
        if (TextUtils.isEmpty(tag) || allowedTags == null || !allowedTags.contains(tag)) {
            long t1 = System.currentTimeMillis();
            long dt = t1 - t0;
            if (dt > NORMAL_MILLS) {
                System.out.println(dt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        // The set is reset before the lookup, so an app activated on an earlier day of month no
        // longer counts.
        resetDailyIfNeeded();
        //今日添加的延时Key不包含该key
        if (!dailyKeys.contains(normalizeKey(appName))) {
            long t1 = System.currentTimeMillis();
            long dt = t1 - t0;
            if (dt > NORMAL_MILLS) {
                System.out.println(dt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        // Both outcomes of the draw store a record naming appName. Only the passing branch returns
        // 5.
        if(new Random().nextInt(100) < percent){
            RequestGate.getInstance().store(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + appName);
            long t1 = System.currentTimeMillis();
            long dt = t1 - t0;
            if (dt > NORMAL_MILLS) {
                System.out.println(dt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 5;
        }
        RequestGate.getInstance().store(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + appName);
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > NORMAL_MILLS) {
            System.out.println(dt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    @Override
    public void markStarted(String appName,String adType,String tag) {
        long t0 = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > NORMAL_MILLS) {
            System.out.println(dt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void updateKey(String appName,String adType,String msg,int activityType,String adActivityKey) {
        long t0 = System.currentTimeMillis();
        if (!enabled) {
            long t1 = System.currentTimeMillis();
            long dt = t1 - t0;
            if (dt > NORMAL_MILLS) {
                System.out.println(dt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if(!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
            long t1 = System.currentTimeMillis();
            long dt = t1 - t0;
            if (dt > NORMAL_MILLS) {
                System.out.println(dt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The reset happens before the add or remove, so an activation on a new day lands in the
        // freshly cleared set.
        resetDailyIfNeeded();
        // Both conditions must hold for an add. Any other pair deactivates the app: for example,
        // activityType 20001 with a different key removes it.
        if (activityType == targetType && keyword.equals(adActivityKey)) {
            // 添加到 daily key
            if (dailyKeys.add(normalizeKey(appName))) {
                RequestGate.getInstance().store(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + appName + "   " + msg);
            }
        } else {
            // 取消激活
            if (dailyKeys.remove(normalizeKey(appName))) {
                RequestGate.getInstance().store(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + appName + "   " + msg + activityType + "  " + adActivityKey);
            }
        }
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > NORMAL_MILLS) {
            System.out.println(dt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void resetDailyIfNeeded() {
        long t0 = System.currentTimeMillis();
        // Only the day of month is compared. If two calls fall on the same day number in different
        // months, for example the 5th and then the next month's 5th, the set is not cleared.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The first call only records the day and leaves the set as it is.
        if (lastDay == -1) {
            lastDay = day;
        } else if (lastDay != day) {
            dailyKeys.clear();
            lastDay = day;
        }
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > NORMAL_MILLS) {
            System.out.println(dt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private final static long NORMAL_MILLS = 1679640955790L;

    /**
     * Returns key unchanged. Because evaluate and updateKey both pass app names through it,
     * lookups and inserts use the same form. A null appName is stored and found as null, which
     * HashSet allows.
     */
    private String normalizeKey(String key) {
        long t0 = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        long dt = t1-t0;
        if (dt > NORMAL_MILLS) {
            System.out.println(dt+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return key;
    }

}
