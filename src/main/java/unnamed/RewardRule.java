package unnamed;

/**
 * 每日奖励规则：按设备 id 最后一个字符匹配 key
 */
public class RewardRule {
    public String key;
    public Integer stateA;
    public Integer stateB;
}
