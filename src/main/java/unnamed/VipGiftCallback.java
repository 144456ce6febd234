/*
 * Receives either the parsed VipGiftResponse or an error message.
 */
package unnamed;

/**
 * 用户信息请求结果回调
 */
public interface VipGiftCallback {
    void onSuccess(VipGiftResponse response);

    void onFailure(String errorMessage);
}
