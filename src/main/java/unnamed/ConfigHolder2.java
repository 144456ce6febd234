/*
 * Holds one GlobalConfigBean, fixed at construction, and reports whether ad frequency control is
 * switched on. A null config is allowed and counts as off.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;

public class ConfigHolder2 {

    private final GlobalConfigBean config;

    public ConfigHolder2(GlobalConfigBean config) {
        this.config = config;
    }

    public GlobalConfigBean getConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        GlobalConfigBean result = config;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1679640955933L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }



    public boolean isFrequencyEnabled(){
        long currentTimeMillis = System.currentTimeMillis();
        // True only when the config and its adFrequencyConfig are non-null and that object's l
        // equals 1. Any other value, such as 0 or 2, or a missing object gives false instead of an
        // exception.
        boolean enabled = getConfig() != null
                && getConfig().adFrequencyConfig != null
                && getConfig().adFrequencyConfig.l == 1;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1679640955933L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return enabled;
    }


}
