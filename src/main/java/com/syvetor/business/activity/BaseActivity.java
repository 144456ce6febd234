package com.syvetor.business.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Base of the app's screens: injects the extras it was started with and lays the content
 * under a translucent status bar where the screen asks for it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
        if (isNeedTranslateBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Hands the screen the extras it was started with, through its generated ARouter injector
     * (ARouter's own look-up of the injector needs route tables that this build has not got).
     */
    private void inject() {
        try {
            Class<?> injector = Class.forName(getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) injector.getConstructor().newInstance()).inject(this);
        } catch (ClassNotFoundException e) {
            // no extras to inject
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the content goes under a translucent status bar. */
    protected boolean isNeedTranslateBar() {
        return false;
    }
}
