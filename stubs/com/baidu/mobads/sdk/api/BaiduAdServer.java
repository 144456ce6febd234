// Part of the Baidu ad SDK stand-in (com.baidu.mobads.sdk.api): the in-memory ad server the stand-in asks in place of
// Baidu's. An ad place id must be digits to get an ad; a place can be set to answer "no ad" and given an eCPM (cents).
// It records the bidding notices (win / loss) the ads send.
package com.baidu.mobads.sdk.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class BaiduAdServer {
    public static final int ERROR_NO_AD = 3040;
    private static final Map<String, String> ECPM = new HashMap<>();
    private static final Set<String> NO_AD = new HashSet<>();
    private static final Map<String, List<String>> NOTICES = new HashMap<>();

    private BaiduAdServer() {
    }

    public static synchronized void setEcpm(String adPlaceId, String ecpmCents) {
        ECPM.put(adPlaceId, ecpmCents);
    }

    public static synchronized void setNoAd(String adPlaceId, boolean noAd) {
        if (noAd) NO_AD.add(adPlaceId);
        else NO_AD.remove(adPlaceId);
    }

    /** The bidding notices ("win:price" / "loss:reason") the ads of a place sent, oldest first. */
    public static synchronized List<String> getNotices(String adPlaceId) {
        List<String> notices = NOTICES.get(adPlaceId);
        return notices == null ? new ArrayList<>() : new ArrayList<>(notices);
    }

    static synchronized void notice(String adPlaceId, String notice) {
        List<String> notices = NOTICES.get(adPlaceId);
        if (notices == null) NOTICES.put(adPlaceId, notices = new ArrayList<>());
        notices.add(notice);
    }

    static synchronized boolean hasAd(String adPlaceId) {
        return adPlaceId != null && adPlaceId.matches("\\d+") && !NO_AD.contains(adPlaceId);
    }

    static synchronized String ecpm(String adPlaceId) {
        String ecpm = ECPM.get(adPlaceId);
        return ecpm == null ? "" : ecpm;
    }
}
