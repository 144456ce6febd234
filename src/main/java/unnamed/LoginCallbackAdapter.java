/*
 * All three callbacks are empty, so a subclass overrides just the ones it needs and the rest do
 * nothing.
 */
package unnamed;

/**
 * CallbackRegistry 的空实现，按需覆写
 */
public class LoginCallbackAdapter implements CallbackRegistry {

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onEvent(GiftRequest event) {
    }

    @Override
    public void start() {
    }
}
