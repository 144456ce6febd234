package unnamed;

import java.util.List;

/**
 * 竞价服务的应答：data.items 中每一项是一个出价（price 单位为分）及其竞胜通知地址
 */
public class ApiResponse {
    public BidData data;

    public static class BidData {
        public List<BidItem> items;

        public static class BidItem {
            public String price;
            // 没有 price 的出价按无效处理（KsRewardBidLoader 以 price 为准，并将其写入 winPrice）
            public String winPrice;
            // 竞胜后以 GET 发送的通知地址
            public String noticeUrl;
        }
    }
}
