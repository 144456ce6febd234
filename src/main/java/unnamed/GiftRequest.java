/*
 * Public mutable fields with no logic; every value, including gender and expiration, is a String
 * that may be null.
 */
package unnamed;

/**
 * 微信授权得到的用户信息，绑定时提交给服务端
 */
public class GiftRequest {
    public String uid;
    public String name;
    public String gender;
    public String iconUrl;
    public String openId;
    public String unionId;
    public String accessToken;
    public String refreshToken;
    public String expiration;
    public String city;
    public String province;
}
