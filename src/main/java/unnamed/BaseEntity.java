/*
 * Holds event data in a deque. Only the three-argument constructor adds an item, and getData
 * returns the newest one.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * 携带数据的事件基类：按容量保留最近的数据
 */
public class BaseEntity<T> {
    protected final int capacity;
    protected final ArrayDeque<T> items = new ArrayDeque<>();

    public BaseEntity() {
        this(1);
    }

    public BaseEntity(int capacity) {
        this.capacity = capacity;
    }

    public BaseEntity(int capacity, T data) {
        this(capacity);
        // Null data is skipped, which leaves the deque empty, so getData returns null.
        if (data != null) {
            items.addLast(data);
        }
    }

    /** The latest data carried, or null. */
    public T getData() {
        return items.peekLast();
    }
}
