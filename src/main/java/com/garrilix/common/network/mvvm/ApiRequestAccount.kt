package com.garrilix.common.network.mvvm

// Account requests of the settings and account-deletion pages.

fun ApiRequest.revokeAuth(cb: ApiRequest.ResultCallback<Any>) = ApiRequest.post("account/revoke", Any::class.java, cb)

fun ApiRequest.deleteAccount(cb: ApiRequest.ResultCallback<Any>) = ApiRequest.post("account/delete", Any::class.java, cb)
