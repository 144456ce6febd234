package unnamed;

/**
 * Called on each tick of a {@link TickTimer}.
 */
public interface TickCallback {
    void accept(int progress);
}
