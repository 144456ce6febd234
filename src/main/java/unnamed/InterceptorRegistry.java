/*
 * Lets a configured RunnableInterceptor decide whether a Runnable is intercepted. Its class comes
 * from AdCoreConfig, is instantiated by reflection and cached in a static field. The method
 * returns false for a null runnable or when no interceptor exists.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;

public class InterceptorRegistry {


    private static RunnableInterceptor<Runnable> interceptor;

    public static boolean intercept(Runnable runnable){
        long currentTimeMillis = System.currentTimeMillis();
        boolean intercept = false;
        if(runnable != null){
            if(interceptor == null && AdCoreConfig.getConfig() != null && AdCoreConfig.getConfig().getInterceptorClass() != null){
                try {
                    // A failed instantiation is ignored and leaves the field null, so creation is
                    // tried again on the next call.
                    interceptor = (RunnableInterceptor) AdCoreConfig.getConfig().getInterceptorClass().newInstance();
                } catch (Exception e) {

                }
            }
            if(interceptor != null) {
                intercept = interceptor.interceptRun(runnable);
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        long totalTime = currentTimeMillis2 - currentTimeMillis;
        if (totalTime > 1679640955938L) {
            System.out.println(totalTime + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return intercept;
    }




}
