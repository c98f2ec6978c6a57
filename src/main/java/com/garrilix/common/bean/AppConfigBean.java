package com.garrilix.common.bean;

import java.util.List;

/** The app configuration the backend serves: tabs, switches, links and the user's data. */
public class AppConfigBean {
    public List<TabBean> tab_list;
    public String protocol_url, conceal_url, kf_url;
    /** seconds */
    public Integer auto_jump_time;
    public UserDataBean userData;
    public boolean is_show_wechat_sign_in, is_show_zfb_sign_in, is_rta_target, rta_is_tx, zfb_rta_switch, dialog_bottom_ad_switch;
    /** the login page asks to agree to the agreements; the channel's default agreement links */
    public boolean agreement_switch, domestic_channel;

    public void setIs_show_wechat_sign_in(boolean v) { is_show_wechat_sign_in = v; }

    public void setIs_show_zfb_sign_in(boolean v) { is_show_zfb_sign_in = v; }

    public boolean isIs_rta_target() { return is_rta_target; }

    public boolean isRta_is_tx() { return rta_is_tx; }

    public void setRta_is_tx(boolean v) { rta_is_tx = v; }

    public boolean isZfb_rta_switch() { return zfb_rta_switch; }

    public boolean isDialog_bottom_ad_switch() { return dialog_bottom_ad_switch; }

    /** A bottom tab: id and title of a page the app knows. */
    public static class TabBean {
        public int id;
        public String name;
    }

    public static class UserDataBean {
        public String money_text = "", new_money_text;
        public Integer isNew;
        public Long juji_id;
        public int delay_show_newer_close_duration, newer_auto_take_duration;
        public boolean nuser_ad_switch;

        public boolean isNuser_ad_switch() { return nuser_ad_switch; }
    }
}
