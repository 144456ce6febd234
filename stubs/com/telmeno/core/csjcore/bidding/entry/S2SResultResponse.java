// Stand-in for the ad SDK's CSJ module (com.telmeno.core.csjcore): the answer of the S2S bidding server for one
// CSJ position — the winning ad markup (adm) and price, the win / loss notice URLs, or a status code and reason.
package com.telmeno.core.csjcore.bidding.entry;

import java.util.List;

public class S2SResultResponse {
    public String adm;
    public String price;
    public List<String> winNoticeUrl;
    public List<String> lossNoticeUrl;
    public String statusCode;
    public String desc;
}
