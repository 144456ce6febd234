// Stand-in for the Tencent GDT SDK's manager (com.qq.e): the buyer id this install bids with (one per install).
package com.qq.e.comm.managers;

import java.util.Map;
import java.util.UUID;

public class GDTAdManager {
    private final String buyerId = UUID.randomUUID().toString().replace("-", "");

    public String getBuyerId(Map<String, Object> extra) {
        return buyerId;
    }
}
