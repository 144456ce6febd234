/*
 * Picks three named entries out of a raw string map from a payment call and exposes them as
 * status, result and memo. toString joins the three values between decoded labels.
 */
package com.syvetor.business.pay;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null. A field also stays null when its key is absent, and
     * keys that match none of the decoded names are skipped.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            // The branches are tried in order, so each key is stored in at most one field.
            if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                memo = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                result = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        // A null field appears as the text null, because string concatenation renders null that
        // way.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + resultStatus + StringDecoder.decode(new byte[]{}, new byte[]{}) + result + StringDecoder.decode(new byte[]{}, new byte[]{}) + memo + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }


    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }
}
