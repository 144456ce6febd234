// Stands in for the ad SDK's (com.telmeno.core, not served) MMKV helper: the MMKV store of a given id.
package com.telmeno.core.base.utils;

import com.tencent.mmkv.MMKV;

public class MmkvUtils {
    public static MMKV getMmkv(String name) {
        return MMKV.mmkvWithID(name);
    }
}
