/*
 * An immutable pair of channel id and name; PushServiceImpl shares one instance across all of its
 * notifications.
 */
package unnamed;

/**
 * 通知渠道配置
 */
public class NotificationConfig {
    public final String channelId;
    public final String channelName;

    public NotificationConfig(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }
}
