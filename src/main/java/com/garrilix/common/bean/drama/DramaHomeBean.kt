package com.garrilix.common.bean.drama

/** The drama feed's header and guide-chain settings. */
data class DramaHomeBean(
    val gold: Double?, val gold_dan_wei: String?, val ybgold: String?, val ybgold_dan_wei: String?,
    val sign_icon_switch: Boolean?, val sign_total_money: String?, val qidong_chaping_switch: Int?,
    val sign_pop_switch: Boolean?, val frequency_back_drama_play: Int?
)
