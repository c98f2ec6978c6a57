package com.garrilix.common.model.videoshow;

import java.util.ArrayList;
import java.util.List;

/** The withdraw page's data (backend "withdraw/info"): balances, rules and the withdraw options. */
public class RedPaperModel {
    public static class Result {
        public LList lList = new LList();
        public boolean isVerifyCaptcha, sjtxToday;
        // red packet: balance in yuan, coins, rules url, withdrawals today, payments left
        public String goldToYuan = "0", userGoldNum, glGuiZeUrl, tiXianTaDayNum;
        public int sjtxSwitch, payNum1, payNum2;
        // yuanbao: count, worth in yuan, rules url
        public String userYbNum, ybToYuan = "0", ybGuiZeUrl;
        // the safety-check explanation (HTML)
        public String yzsm;

        public static class LList {
            public List<UserGold> userGoldList = new ArrayList<>();
            public List<UserYb> userYbList = new ArrayList<>();

            /** Java, so that pages may read the selection as {@code select} and {@code isSelect}. */
            public static class Option {
                public String captchaId = "", verifyMode = "";
                public double money;
                public int isVerifyPhone;
                public boolean isBig, select;

                public boolean isSelect() { return select; }

                public void setSelect(boolean select) { this.select = select; }
            }

            public static class UserGold extends Option {
                public String withdrawId = "", type, showMoney, explText;
                public int dayVideo, needVideo;
            }

            public static class UserYb extends Option {
                public int id;

                @Override
                public String toString() { return id + ":" + money; }
            }
        }
    }
}
