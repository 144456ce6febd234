/*
 * Has a single no-argument method, so it can be given as a lambda.
 */
package unnamed;

/**
 * 无网络弹窗关闭回调
 */
public interface NoNetworkCallback {
    void onClose();
}
