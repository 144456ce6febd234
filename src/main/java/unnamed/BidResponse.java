/*
 * Maps the server's bid response JSON through fastjson: a request id, a no-bid code, and groups of
 * bid entries.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 服务端竞价广告应答对象.
 */
public class BidResponse {
    /**
     * 竞价请求ID
     */
    @JSONField(name = "id")
    public String id;

    /**
     * 无竞价时的原因码
     */
    @JSONField(name = "code")
    public String code;

    /**
     * The JSON key seatbid maps to bidGroups, and each group's bid key maps to bidPrices. Because
     * the names come from JSONField, renaming a Java field does not change parsing.
     */
    @JSONField(name = "seatbid")
    public List<BidGroup> bidGroups;

    public static class BidGroup {
        @JSONField(name = "bid")
        public List<BidPrice> bidPrices;

        public static class BidPrice {
            /**
             * 出价，单位分
             */
            @JSONField(name = "price")
            public String price;

            /**
             * 竞价胜出时回传的地址
             */
            @JSONField(name = "adToken")
            public String adToken;

            /**
             * 竞价失败时回传的地址
             */
            @JSONField(name = "adExtra")
            public String adExtra;
        }
    }
}
