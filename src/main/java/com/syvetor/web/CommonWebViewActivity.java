/*
 * Hosts one CommonWebViewFragment built from the launching Intent's extras and forwards back
 * presses to it. While the activity exists it listens on EventBus for AccountEvent and then
 * reports RESULT_OK to its caller.
 */
package com.syvetor.web;

import android.os.Bundle;

import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.router.account.AccountEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打开一个全屏网页 (CommonWebViewFragment)，参数即 Intent 的 extras；网页打开期间账号变化时把结果设为 RESULT_OK
 */
public class CommonWebViewActivity extends BaseActivity {

    private CommonWebViewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_common_webview);
        // After recreation the fragment manager restores the old fragment, so a new one is added
        // only when none is found.
        fragment = (CommonWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.h5_web_fragment_container);
        if (fragment == null) {
            // The extras are copied, so the fragment's arguments are a separate Bundle from the
            // Intent's.
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            fragment = CommonWebViewFragment.newInstance(args);
            getSupportFragmentManager().beginTransaction().add(R.id.h5_web_fragment_container, fragment).commitNow();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The fragment's onBackPressed returns true on each path, so the default handling runs
        // only when no fragment exists.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent event) {
        setResult(RESULT_OK);
    }
}
