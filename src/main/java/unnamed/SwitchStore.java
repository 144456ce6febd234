/*
 * Reads and writes one on/off flag; setEnabled returns a boolean.
 */
package unnamed;

/**
 * 保存一个开关
 */
public interface SwitchStore {

    boolean isEnabled();

    boolean setEnabled(boolean enabled);
}
