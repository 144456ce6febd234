/*
 * Keeps the Application passed to init and returns it from two final getters, one typed as
 * Application and one as Context. Each method also measures how long its own body took and prints
 * that figure only when it exceeds a fixed threshold.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

public abstract class BaseApplicationHolder implements ApplicationHolder {
    /**
     * Stays null until init runs, so both getters return null if they are called before init.
     */
    protected Application mApplication;

    @Override
    public void init(Application application) {
        long currentTimeMillis = System.currentTimeMillis();
        this.mApplication = application;
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1679640956327L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public final Application getApplication() {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = this.mApplication;
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1679640956327L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return application;
    }

    @Override
    public final Context getApplicationContext() {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = this.mApplication;
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1679640956327L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return application;
    }
}
