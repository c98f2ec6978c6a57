package com.garrilix.common.bean

/** The 7-day sign-in: what each day pays, how many days are signed, whether today is. */
data class NewerSevenSignInBean(val days: List<String>, val signed_days: Int, val signed_today: Boolean)

data class RtaCheckBean(val is_rta_target: Boolean?, val money: String?)

data class NewUserRedBean(val hongbao_gold: String)
