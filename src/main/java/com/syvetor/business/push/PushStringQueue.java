/*
 * Typed BaseEntity holding String items, with a no-argument constructor and one that passes a
 * capacity to the parent.
 */
package com.syvetor.business.push;

import unnamed.BaseEntity;

public class PushStringQueue extends BaseEntity<String> {
    public final static int DEFAULT_CAPACITY = 1;

    public PushStringQueue() {
    }

    public PushStringQueue(int capacity) {
        super(capacity);
    }
}
