package unnamed;

/**
 * A screen's presenter: loading state and the requests it has in flight.
 */
public interface Presenter {
    void showLoading();

    void hideLoading();

    void cancelRequests();
}
