/*
 * Declares the contract for a small state store: an enabled flag, a saved timestamp, a single
 * value string, and id sets that can be added to, queried and compared against incoming ids.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.Set;

public interface StateStore {
    /**
     * Each key is decoded once, when the interface is initialized, and is shared by all readers.
     */
    String enabledKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    String timestampKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    String itemsKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    String valueKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 统计新的状态数据
     */
    int countNewItems(Set<String> items);
    /**
     * 添加一个状态id
     */
    void addItem(String item);

    /**
     * 设置是否启用
     */

    void setEnabled(boolean enabled);
    /**
     * 保存一个状态集合
     */
    void saveItems(Set<String> items);

    /**
     * 是否启用
     */
    boolean isEnabled();
    /**
     * 是否包含该item
     */
    boolean containsItem(String item);

    /**
     * 保存时间戳
     */
    void saveTimestamp();
    /**
     * 获取一个状态
     */
    String getValue();
}
