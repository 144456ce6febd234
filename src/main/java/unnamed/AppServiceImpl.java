/*
 * Implements IAppService for the app module; its init step does nothing.
 */
package unnamed;

import android.content.Context;

import com.syvetor.business.router.app.IAppService;

/**
 * App模块的Service
 */
public class AppServiceImpl implements IAppService {

    @Override
    public void init(Context context) {
    }
}
