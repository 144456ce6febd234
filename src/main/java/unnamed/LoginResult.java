/*
 * Plain public String fields with no logic; each is null until it is set.
 */
package unnamed;

/**
 * 服务端下发的用户配置（登录结果）
 */
public class LoginResult {
    public String id;
    public String userId;
    public String loginData;
    public String encryptKey;
}
