// Stand-in for the ad SDK's functions entry (com.telmeno.core.support.functions.a): a(context, bean) opens the settings screen.
package com.telmeno.core.support.functions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telmeno.core.support.functions.setting.SettingActivity;
import com.telmeno.core.support.functions.setting.SettingBean;

public class a {
    public static void a(Context context, SettingBean bean) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra(SettingActivity.KEY_BEAN, bean);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
