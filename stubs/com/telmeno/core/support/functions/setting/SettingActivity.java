// Stand-in for the ad SDK's settings screen (com.telmeno.core.support.functions): lists the entries the SettingBean enables.
package com.telmeno.core.support.functions.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingActivity extends Activity {
    public static final String KEY_BEAN = "setting_bean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        SettingBean bean = (SettingBean) getIntent().getSerializableExtra(KEY_BEAN);
        if (bean != null) {
            boolean[] shown = {bean.isShowPrivacy(), bean.isShowUserTerm(), bean.isShowSDKList(), bean.isShowPermission(),
                    bean.isShowRollback(), bean.isShowFeedback(), bean.isShowLogoutAccount(), bean.isShowPushMessage()};
            String[] names = {"Privacy", "User terms", "SDK list", "Permissions", "Rollback", "Feedback", "Log out", "Push messages"};
            for (int i = 0; i < names.length; i++) {
                if (shown[i]) {
                    TextView item = new TextView(this);
                    item.setText(names[i]);
                    list.addView(item);
                }
            }
        }
        setContentView(list);
    }
}
