/*
 * Password prompt that compares the typed text with a value stored in the secondary preferences.
 * It runs the given action only on an exact, case-sensitive match; a wrong entry shows a toast.
 */
package com.syvetor.main.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.main.R;
import com.syvetor.vipgift.StringDecoder;

/**
 * 调试入口密码弹窗：输入与服务端下发的密码一致时回调
 */
public class PasswordDialog {

    private final AlertDialog dialog;
    private final EditText input;

    public PasswordDialog(Activity activity, Runnable onPassed) {
        input = new EditText(activity);
        // Masked single-line text input.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.h6_password_title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // Read when OK is tapped, not when the dialog is built, so a value saved in
                    // between still counts.
                    String password = SharedPrefs.openSecondaryPrefs(activity)
                            .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    // With no stored value the default is empty, and an empty stored value never
                    // matches. OK therefore always fails until a value is saved.
                    if (!TextUtils.isEmpty(password) && password.equals(input.getText().toString())) {
                        onPassed.run();
                    } else {
                        ToastUtils.show(activity, activity.getString(R.string.h6_password_wrong));
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
