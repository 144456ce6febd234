/*
 * Returns whatever MmkvUtils.getMmkv gives for the given name, adding no caching, null checks or
 * error handling of its own.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.utils.MmkvUtils;
import com.tencent.mmkv.MMKV;

public class MmkvHelper {

    public static MMKV getMmkv(String name) {
        long currentTimeMillis = System.currentTimeMillis();
        MMKV mmkv = MmkvUtils.getMmkv(name);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640955950L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mmkv;
    }
}
