package com.garrilix.common.bean.drama;

import java.util.Set;

/**
 * Reward-video result of the unlock dialog, in two steps: the reward report answers a red id
 * (getRedId true), the unlock report answers the unlocked episodes and what was paid.
 */
public class DramaRedBean {
    private boolean getRedId;
    private String red_id, adEcpm, gold, yb;
    private Set<Integer> jiShu;
    private int unlockCount;

    public boolean getGetRedId() { return getRedId; }
    public void setGetRedId(boolean v) { getRedId = v; }
    public String getRed_id() { return red_id; }
    public String getAdEcpm() { return adEcpm; }
    public String getGold() { return gold; }
    public String getYb() { return yb; }
    public Set<Integer> getJiShu() { return jiShu; }
    public int getUnlockCount() { return unlockCount; }
    public void setUnlockCount(int v) { unlockCount = v; }
}
