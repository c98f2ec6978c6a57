/*
 * Adds the drama feed's requests to ApiRequest as extension functions. Each one posts an empty
 * JSON body to a feed path and parses data into the named type. The RTA withdrawal and sign-in
 * replies stay raw JsonObjects, so callers read their fields by name.
 */
package com.garrilix.common.network.mvvm

import com.bytedance.sdk.dp.DPDrama
import com.garrilix.common.bean.NewUserRedBean
import com.garrilix.common.bean.NewerSevenSignInBean
import com.garrilix.common.bean.RtaCheckBean
import com.garrilix.common.bean.drama.DramaHomeBean
import com.google.gson.JsonObject

fun ApiRequest.feedHome(cb: ApiRequest.ResultCallback<DramaHomeBean>) = ApiRequest.post("feed/home", DramaHomeBean::class.java, cb)

fun ApiRequest.rtaCheck(cb: ApiRequest.ResultCallback<RtaCheckBean>) = ApiRequest.post("feed/rta_check", RtaCheckBean::class.java, cb)

fun ApiRequest.rtaWithdraw(cb: ApiRequest.ResultCallback<JsonObject>) = ApiRequest.post("feed/rta_withdraw", JsonObject::class.java, cb)

fun ApiRequest.signInData(cb: ApiRequest.ResultCallback<NewerSevenSignInBean>) =
    ApiRequest.post("feed/sign_in_data", NewerSevenSignInBean::class.java, cb)

fun ApiRequest.signIn(cb: ApiRequest.ResultCallback<JsonObject>) = ApiRequest.post("feed/sign_in", JsonObject::class.java, cb)

fun ApiRequest.newUserRed(cb: ApiRequest.ResultCallback<NewUserRedBean>) = ApiRequest.post("feed/new_user_red", NewUserRedBean::class.java, cb)

/**
 * Here data must be a JSON array, which Gson maps element by element to DPDrama. A data object
 * that is not an array fails conversion and ends in onFailed(true, …).
 */
fun ApiRequest.lastWatch(cb: ApiRequest.ResultCallback<Array<DPDrama>>) = ApiRequest.post("feed/last_watch", Array<DPDrama>::class.java, cb)
