/*
 * Hands out cross-module services from a shared router instance. Each getter first asks ARouter
 * for the service by a decoded path and caches whatever that path returns. If that gives nothing,
 * it falls back to a built-in implementation per interface, created once, initialised with
 * appListener's application and kept in programProviders, unless one was registered earlier. The
 * push getter has a last fallback that only logs. appListener must be set before any fallback is
 * first created.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.app.AppListener;
import com.syvetor.business.router.app.IAppService;
import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.router.main.IMainService;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;

/**
 * 组件间的其他跨组件调用服务都统一走这个类，防止重复创建
 */
public class ServiceRouter {

    public AppListener getAppListener() {
        return appListener;
    }

    public void setAppListener(AppListener appListener) {
        this.appListener = appListener;
    }

    /**
     * Public, and also reachable through the getter and setter. getProgramProvider reads it to
     * initialise each fallback it creates.
     */
    public AppListener appListener;

    /**
     * volatile so that the double-checked lazy creation in getInstance hands other threads a fully
     * constructed router.
     */
    private static volatile ServiceRouter instance;

    public ServiceRouter() {
        providerCache = new HashMap<>();
    }

    /**
     * Maps a route path to what ARouter returned for it, null results included, so each path is
     * navigated at most once per router unless navigation threw.
     */
    private HashMap<String, IProvider> providerCache;

    /**
     * Keyed by service interface. Entries come from setProgramProvider or are created lazily by
     * getProgramProvider.
     */
    private final HashMap<Class<?>, IProvider> programProviders = new HashMap<>();

    /**
     * The unlocked null check skips the lock once the instance exists. The second check inside the
     * lock stops two threads from each creating a router.
     */
    public static ServiceRouter getInstance() {
        if (instance == null) {
            synchronized (ServiceRouter.class) {
                if (instance == null) {
                    instance = new ServiceRouter();
                }
            }
        }
        return instance;
    }

    /**
     * 推送业务Service，未找到时返回只打日志的空实现
     */
    public IPushService getPushService() {
        // Lookup order: the ARouter path first, then the registered or built-in fallback, and only
        // if both give null the inline logging implementation below.
        IPushService iPushService = getProvider(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (iPushService != null) return iPushService;
        iPushService = getProgramProvider(IPushService.class);
        if (iPushService != null) return iPushService;
        // Each method only logs a decoded message. getToken and getInfo return an empty string
        // rather than null. A new instance is made on every call that reaches here and is not
        // cached.
        iPushService = new IPushService() {
            @Override
            public void enable() {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void disable() {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void reset() {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public String getToken() {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return "";
            }

            @Override
            public void initApplication(Application application) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void preInitApplication(Application application) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void init(Context application) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void showNotification(Context context, int i, PendingIntent intent, String title, String text, String activityName, String custom, int pushType, String url, String publisher) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void setToken(String token) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void registerActivity(Activity activity) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void unregisterActivity(Activity activity) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void register(Context context) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void reportClick(String content) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public String getInfo() {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return "";
            }

            @Override
            public void updateUser() {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        };
        return iPushService;
    }

    /**
     * App的Service
     */
    public IAppService getAppService() {
        IAppService provider = getProvider(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Returns the routed service when the path yields one, otherwise the fallback for
        // IAppService; the account, main and cocos getters follow the same pattern.
        return provider != null ? provider : getProgramProvider(IAppService.class);
    }

    /**
     * 账号中心的Service
     */
    public IAccountService getAccountService() {
        IAccountService provider = getProvider(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return provider != null ? provider : getProgramProvider(IAccountService.class);
    }

    /**
     * 主页主模块的Service
     */
    public IMainService getMainService() {
        IMainService provider = getProvider(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return provider != null ? provider : getProgramProvider(IMainService.class);
    }

    public ICocosService getCocosService() {
        ICocosService provider = getProvider(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return provider != null ? provider : getProgramProvider(ICocosService.class);
    }

    /**
     * 游戏桥：向游戏发送事件
     */
    public ICocosService getGameBridge() {
        // Returns the same object as getCocosService().
        return getCocosService();
    }

    /**
     * 程序自带的实现（路由找不到时使用），每种只创建一次；也可由模块启动时设置
     */
    public synchronized void setProgramProvider(Class<? extends IProvider> type, IProvider provider) {
        programProviders.put(type, provider);
    }

    /**
     * Synchronized with setProgramProvider, so each interface gets at most one fallback instance
     * even when several threads ask at once.
     */
    private synchronized <T extends IProvider> T getProgramProvider(Class<T> type) {
        IProvider provider = programProviders.get(type);
        if (provider == null) {
            // Only these five interfaces have built-in fallbacks; any other type returns null and
            // nothing is stored.
            if (type == IMainService.class) provider = new MainServiceImpl();
            else if (type == IAccountService.class) provider = new AccountServiceImpl();
            else if (type == IPushService.class) provider = new PushServiceImpl();
            else if (type == IAppService.class) provider = new AppServiceImpl();
            else if (type == ICocosService.class) provider = new CocosServiceImpl();
            else return null;
            // init runs before the provider is stored, so a provider whose init throws is not
            // cached and is built again on the next request.
            provider.init(appListener.getApplication());
            programProviders.put(type, provider);
        }
        // Checked cast: a provider registered under a type it does not implement throws
        // ClassCastException here.
        return type.cast(provider);
    }

    /**
     * 通过providerPath获取其他模块的Service
     */
    public <T extends IProvider> T getProvider(String providerPath) {
        // An empty or null path returns null without touching the cache.
        if (TextUtils.isEmpty(providerPath)) return null;
        // Uses containsKey rather than a null check, so a path that once navigated to null keeps
        // returning null.
        if (providerCache.containsKey(providerPath)) return (T) providerCache.get(providerPath);
        try {
            // Because of erasure, this cast checks only IProvider; the concrete interface is
            // checked where the caller assigns the result.
            T provider = (T) ARouter.getInstance().build(providerPath).navigation();
            providerCache.put(providerPath, provider);
            return provider;
        } catch (Exception e) {
            // Failures are printed and return null. They are not cached, so the next call with
            // this path tries ARouter again.
            e.printStackTrace();
        }
        return null;
    }

}
