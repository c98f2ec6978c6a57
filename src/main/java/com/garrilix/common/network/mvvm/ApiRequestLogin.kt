/*
 * Adds the sign-in requests to ApiRequest as extension functions over the companion's post. Each
 * one sends its third-party credentials under snake_case keys and parses the reply as LoginBean.
 * The rtaWithdraw declared here takes a token, so it overloads the feed file's parameterless
 * rtaWithdraw of the same name; Kotlin picks between them by argument list, and they hit different
 * paths and answer different types.
 */
package com.garrilix.common.network.mvvm

import com.garrilix.common.bean.LoginBean
import com.garrilix.common.bean.RtaWithdrawBean

/** Sign-in requests: each answers a session (token and user). */
fun ApiRequest.loginByAuthCode(loginType: String, openId: String, code: String, grantType: String, cb: ApiRequest.ResultCallback<LoginBean>) =
    ApiRequest.post("login/code", LoginBean::class.java, cb,
        "login_type" to loginType, "openid" to openId, "code" to code, "grant_type" to grantType)

fun ApiRequest.wechatLogin(accessToken: String, openId: String, nickname: String, cb: ApiRequest.ResultCallback<LoginBean>) =
    ApiRequest.post("login/wechat", LoginBean::class.java, cb, "access_token" to accessToken, "openid" to openId, "nickname" to nickname)

fun ApiRequest.alipayLogin(authCode: String, cb: ApiRequest.ResultCallback<LoginBean>) =
    ApiRequest.post("login/alipay", LoginBean::class.java, cb, "auth_code" to authCode)

/** The RTA user's automatic withdrawal, once per user. */
fun ApiRequest.rtaWithdraw(token: String, cb: ApiRequest.ResultCallback<RtaWithdrawBean>) =
    ApiRequest.post("login/rta_withdraw", RtaWithdrawBean::class.java, cb, "token" to token)
