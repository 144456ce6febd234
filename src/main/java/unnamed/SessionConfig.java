package unnamed;

/**
 * Work kept by SessionHolder until the ad landing page it was set for calls it back.
 */
public interface SessionConfig {
    void onCallback();
}
