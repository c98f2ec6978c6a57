package com.garrilix.common.bean;

import java.util.Set;

/** Drama detail page data: balances, unlocked episodes, unlock texts and the reward-circle settings. */
public class HomePageBean {
    private String gold, gold_dan_wei, ybgold_dan_wei, lock_num_str, ling_qu_red;
    private double ybgold;
    /** seconds per circle, circles for the red packet, circles already done, auto-open switch */
    private int zqj_time, zqj_num, circles_num, zj_kai_guan;
    private int duanju_mianfei_num;
    private Integer lock_num;
    private Set<Integer> ji_shu;

    public String getGold() { return gold; }
    public String getGold_dan_wei() { return gold_dan_wei; }
    public double getYbgold() { return ybgold; }
    public String getYbgold_dan_wei() { return ybgold_dan_wei; }
    public int getZqj_time() { return zqj_time; }
    public int getZqj_num() { return zqj_num; }
    public int getCircles_num() { return circles_num; }
    public int getZj_kai_guan() { return zj_kai_guan; }
    public int getDuanju_mianfei_num() { return duanju_mianfei_num; }
    public Integer getLock_num() { return lock_num; }
    public String getLock_num_str() { return lock_num_str; }
    public String getLing_qu_red() { return ling_qu_red; }
    public Set<Integer> getJi_shu() { return ji_shu; }
}
