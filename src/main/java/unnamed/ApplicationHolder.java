package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for code that has no context of its own.
 */
public interface ApplicationHolder {
    void init(Application application);

    Application getApplication();

    Context getApplicationContext();
}
