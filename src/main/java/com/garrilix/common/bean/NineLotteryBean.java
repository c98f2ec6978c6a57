package com.garrilix.common.bean;

import com.garrilix.common.bean.caige.CaigeRedInfoBean;
import java.util.List;

/**
 * The nine-grid lottery: its configuration (videos left, prizes) and, after a draw, the pay info of the
 * prize (the won cell, the lottery balance and the withdraw steps still to take).
 */
public class NineLotteryBean {
    // configuration: reward videos left, the prizes; dataList is the grid built from them
    public String jlspNum;
    public List<LotteryData> cjData, dataList;
    // a red packet offered for a video once no lottery video is left
    public CaigeRedInfoBean redInfo;

    // draw: the won cell and money, the lottery balance after it
    public int index;
    public String money;
    public double balance;
    public String withdrawId, type, captchaId, verifyMode;
    public boolean verifyCaptcha, verifyPhone, bindZfb, bindWx;

    public boolean isVerifyCaptcha() { return verifyCaptcha; }
    public boolean isVerifyPhone() { return verifyPhone; }
}
