package com.garrilix.common.bean

/** A signed-in session: the token, the user and, for Alipay users, the RTA flags. */
data class LoginBean(
    val token: String?,
    val user: LoginUser?,
    val is_rta_target: Boolean = false,
    val rta_is_tx: Boolean = false
)

data class LoginUser(val id: String?, val nickname: String?)

/** The automatic withdrawal of an RTA user. */
data class RtaWithdrawBean(val money: String?)

/** User info handed back by a sign-in that verified the user (the app-scope verify event). */
data class AuthUserInfo(val accessToken: String, val openId: String, val nickname: String)
