package unnamed;

/**
 * Posted on EventBus when the launch reward is over; needRequest tells whether the reward was uploaded.
 */
public class RewardStateEvent {
    public final boolean needRequest;

    public RewardStateEvent(boolean needRequest) {
        this.needRequest = needRequest;
    }
}
