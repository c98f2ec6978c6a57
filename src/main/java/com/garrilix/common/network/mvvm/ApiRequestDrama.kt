/*
 * Adds the drama page's requests to ApiRequest as extension functions. Each one is a thin call to
 * the companion's post with snake_case body keys, and the receiver instance itself is never read.
 * Reward and unlock both answer a DramaRedBean, while watch reports viewing progress and keeps its
 * reply as a raw JsonObject.
 */
package com.garrilix.common.network.mvvm

import com.garrilix.common.bean.HomePageBean
import com.garrilix.common.bean.drama.DramaRedBean
import com.google.gson.JsonObject

fun ApiRequest.dramaHome(dramaId: String, cb: ApiRequest.ResultCallback<HomePageBean>) =
    ApiRequest.post("drama/home", HomePageBean::class.java, cb, "drama_id" to dramaId)

fun ApiRequest.dramaReward(type: String, ratio: String, isDouble: String, adEcpm: String?, extra: String, cb: ApiRequest.ResultCallback<DramaRedBean>) =
    ApiRequest.post("drama/reward", DramaRedBean::class.java, cb,
        "type" to type, "ratio" to ratio, "is_double" to isDouble, "ad_ecpm" to adEcpm, "extra" to extra)

fun ApiRequest.dramaUnlock(type: String, adEcpm: String, redId: String, extra: String, dramaId: String, jiShu: String, cb: ApiRequest.ResultCallback<DramaRedBean>) =
    ApiRequest.post("drama/unlock", DramaRedBean::class.java, cb,
        "type" to type, "ad_ecpm" to adEcpm, "red_id" to redId, "extra" to extra, "drama_id" to dramaId, "ji_shu" to jiShu)

fun ApiRequest.dramaCircleRed(cb: ApiRequest.ResultCallback<DramaRedBean>) = ApiRequest.post("drama/circle_red", DramaRedBean::class.java, cb)

/**
 * total is sent as a JSON number, and the other fields as strings; a null title or cover goes
 * through as null.
 */
fun ApiRequest.dramaWatch(dramaId: String, index: String, title: String?, cover: String?, total: Int, cb: ApiRequest.ResultCallback<JsonObject>) =
    ApiRequest.post("drama/watch", JsonObject::class.java, cb,
        "drama_id" to dramaId, "index" to index, "title" to title, "cover_image" to cover, "total" to total)
