/*
 * Checks whether the app may post notifications, and opens the system screen where the user can
 * change that setting. The check depends on the API level. Below KitKat it answers true. From
 * KitKat up to just before Nougat it calls an AppOpsManager method by reflection, using method and
 * field names held in decoded constants. From Nougat on it asks NotificationManagerCompat. The
 * settings opener builds one Intent whose action, data and extras depend on isTargetModel and the
 * API level, then starts it with FLAG_ACTIVITY_NEW_TASK so that a non-Activity context can launch
 * it.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationPermission {
    /**
     * 检查通知权限是否开启
     */
    public static boolean areNotificationsEnabled3(Context context) {
        //low path
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        //针对android 7.0以下的权限判断
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // The uid and package name read here together identify this app to the reflected op
            // check.
            AppOpsManager mAppOps = context.getSystemService(AppOpsManager.class);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            int value = -1;
            try {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(checkOpMethodName, int.class, int.class, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(opModeFieldName);
                // The value read from the field is passed as the op argument of the reflected
                // method, followed by the uid and the package name.
                int result = (int) opPostNotificationValue.get(Integer.class);
                value = ((int) checkOpNoThrowMethod.invoke(mAppOps, result, uid, pkg));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // Only MODE_ALLOWED counts as enabled, so any other mode returns false.
            return (value == AppOpsManager.MODE_ALLOWED);
        }

        //android 7.0及以上的权限判断
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * The method and field names used by the reflection above are decoded once, when the class
     * loads.
     */
    private static final String checkOpMethodName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String opModeFieldName = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 打开系统通知设置界面
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model check comes before the API-level checks, so on that device the API branches
        // are skipped even on Oreo or later.
        if (isTargetModel()) {
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Reached on API levels above Lollipop and below Oreo when the device is not the
            // target model; like the Oreo branch, it passes the package and uid as extras.
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else {
            // Reached on Lollipop and below when the device is not the target model; it puts the
            // package name in a data Uri instead of in extras.
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        }
        context.startActivity(intent);
    }

    /**
     * 是否为指定机型
     */
    public static boolean isTargetModel() {
        // Compares the decoded model string with Build.MODEL exactly, case included.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MODEL);
    }
}
