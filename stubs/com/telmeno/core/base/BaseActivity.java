// Stand-in for the ad SDK's base screen (com.telmeno.core.base.BaseActivity): a plain Activity the SDK's screens extend.
package com.telmeno.core.base;

import android.app.Activity;

public class BaseActivity extends Activity {
}
