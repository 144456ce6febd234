// Stand-in for the ad SDK's settings-page options (com.telmeno.core.support.functions.setting): which entries show.
package com.telmeno.core.support.functions.setting;

import java.io.Serializable;

import lombok.Data;

@Data
public class SettingBean implements Serializable {
    private boolean showPrivacy;
    private boolean showUserTerm;
    private boolean showSDKList;
    private boolean showPermission;
    private boolean showRollback;
    private boolean showFeedback;
    private boolean showLogoutAccount;
    private boolean showPushMessage;
}
