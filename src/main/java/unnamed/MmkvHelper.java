package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.utils.MmkvUtils;
import com.tencent.mmkv.MMKV;

public class MmkvHelper {

    public static MMKV getMmkv(String name) {
        long currentTimeMillis = System.currentTimeMillis();
        MMKV mmkv = MmkvUtils.getMmkv(name);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1679640955950L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mmkv;
    }
}
