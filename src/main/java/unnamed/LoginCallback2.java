/*
 * onSuccess delivers the LoginResult; onFailure delivers only a message string.
 */
package unnamed;

/**
 * 登录（拉取用户配置）结果回调
 */
public interface LoginCallback2 {
    void onSuccess(LoginResult result);

    void onFailure(String errorMessage);
}
