/*
 * Plain public fields; userType and userLevel stay 0 when never set.
 */
package unnamed;

/**
 * 服务端下发的用户信息
 */
public class VipGiftResponse {
    public String userId;
    public String nickName;
    public String inviteCode;
    public String avatarUrl;
    public String channel;
    public int userType;
    public int userLevel;
}
