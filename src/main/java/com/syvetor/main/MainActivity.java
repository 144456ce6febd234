package com.syvetor.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.fragment.LayoutBaseFragment;
import com.syvetor.vipgift.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdCloseEvent;
import unnamed.AdShowEvent;
import unnamed.MainResumeEvent;
import unnamed.RewardStateEvent;
import unnamed.UsageTimer;

/**
 * The main screen that the launch flow opens, with the target URL (deep link or push) that it carries;
 * it hosts the game page (GameFragment) and hears the ad and reward events that MainEventIndex lists.
 */
public class MainActivity extends BaseActivity {

    private String targetUrl;
    private Object lastEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        targetUrl = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView urlView = findViewById(R.id.main_target_url);
        urlView.setText(targetUrl == null ? "" : targetUrl);
        EventBus.getDefault().register(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_game, new GameFragment()).commit();
        }
    }

    /** Back goes to the game page first: the game takes it over once it has asked to (enableOnBackPressed). */
    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.main_game);
        if (!(page instanceof LayoutBaseFragment && ((LayoutBaseFragment) page).onBackPressed())) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UsageTimer.getInstance().resume();
    }

    @Override
    protected void onPause() {
        UsageTimer.getInstance().pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /** The last ad or reward event this screen heard. */
    public Object getLastEvent() {
        return lastEvent;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdShow(AdShowEvent event) {
        lastEvent = event;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdClose(AdCloseEvent event) {
        lastEvent = event;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainResume(MainResumeEvent event) {
        lastEvent = event;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardState(RewardStateEvent event) {
        lastEvent = event;
    }
}
