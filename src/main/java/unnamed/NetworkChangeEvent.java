/*
 * An immutable event; state is meant to hold CONNECTED or DISCONNECTED, but the constructor
 * accepts any int.
 */
package unnamed;

/**
 * 网络状态变化事件：0 已连接，1 已断开
 */
public class NetworkChangeEvent {
    public static final int CONNECTED = 0;
    public static final int DISCONNECTED = 1;

    public final int state;

    public NetworkChangeEvent(int state) {
        this.state = state;
    }
}
