/*
 * Carries one payment outcome for the event bus: a PayResultCode value as code, plus a message and
 * extra text.
 */
package com.syvetor.business.pay;

import unnamed.BaseEntity;

public class PayEvent extends BaseEntity {
	
    public interface PayResultCode {
        int RESULT_SUCCESS = 0;
        int RESULT_CANCEL = 1;
        int RESULT_FAIL = 2;
        int RESULT_UNKNOWN = 3;
    }
    public  int code;
    public String message;
    public String extra;
}
