package com.syvetor.business.activity;

import android.os.Bundle;

/**
 * A screen made of its layout under an optional title bar.
 */
public abstract class BaseTitleBarActivity extends BaseLoadingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID());
        TitleBarOptions options = titleBarOptions();
        if (options != null && options.getTitle() != null) {
            setTitle(options.getTitle());
        }
        initView();
    }

    protected abstract int layoutResID();

    /** The title bar to show, or null for the screen's default. */
    protected abstract TitleBarOptions titleBarOptions();

    protected abstract void initView();
}
