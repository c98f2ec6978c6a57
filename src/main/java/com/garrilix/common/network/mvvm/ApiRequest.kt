/*
 * Sends each backend call as an HTTP POST whose body is the named parameters serialized into one
 * JSON object, through a single shared OkHttp client, and reads the reply's code, msg and data
 * fields with one Gson instance. The typed methods here and the extension functions in the other
 * request files all go through the companion's post, which picks the base address, enqueues the
 * call and posts the outcome onto the main looper. A reply succeeds only when its body parses, its
 * code equals OK and its data converts to the requested class; anything else becomes onFailed.
 */
package com.garrilix.common.network.mvvm

import android.os.Handler
import android.os.Looper
import com.garrilix.common.R
import com.garrilix.common.app.App
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.DriveKaoTiBean
import com.garrilix.common.bean.ToolCoupletBean
import com.garrilix.common.bean.ToolUserBean
import com.garrilix.common.bean.UpdateInfoBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import unnamed.SpUtils
import java.io.IOException

/** The app's backend requests: JSON in, `{code, msg, data}` out, results on the main thread. */
class ApiRequest {

    /**
     * For each request, one of the two methods runs, on the main thread. serverError is false only
     * when the connection itself failed, and that case always carries code -1 and a fixed
     * connection-failure text.
     */
    interface ResultCallback<T> {
        fun onSuccess(data: T?, errCode: Int, errMsg: String?)

        fun onFailed(serverError: Boolean, errCode: Int, errMsg: String?)
    }

    fun requestCouplet(cb: ResultCallback<ToolCoupletBean>) = post("tool/couplet", ToolCoupletBean::class.java, cb)

    fun requestToolUser(cb: ResultCallback<ToolUserBean>) = post("tool/user", ToolUserBean::class.java, cb)

    fun requestVersion(version: String, type: String, cb: ResultCallback<UpdateInfoBean>) =
        post("tool/version", UpdateInfoBean::class.java, cb, "version" to version, "type" to type)

    fun getKaoTi(page: String, pageSize: String, subject: String, model: String, testType: String, cb: ResultCallback<DriveKaoTiBean>) =
        post("drive/kaoti", DriveKaoTiBean::class.java, cb,
            "page" to page, "page_size" to pageSize, "subject" to subject, "model" to model, "test_type" to testType)

    fun loadConfig(cb: ResultCallback<AppConfigBean>) = post("app/config", AppConfigBean::class.java, cb)

    companion object {
        const val OK = 200
        const val KEY_BASE_URL = "api_base_url"

        /** Backend address; null reads the stored setting, else the `api_base_url` resource. Tests set it. */
        @JvmStatic
        var baseUrl: String? = null

        private val client = OkHttpClient()
        private val gson = Gson()
        private val main = Handler(Looper.getMainLooper())

        // The parameters become a JSON object through toMap, so a repeated key keeps its last
        // value, and a call with no parameters sends {}.
        fun <T> post(path: String, type: Class<T>, cb: ResultCallback<T>, vararg params: Pair<String, Any?>) {
            // baseUrl wins when it is set. Otherwise the stored setting is used, falling back to
            // the resource. The path is appended with no separator, so the base must end in its
            // slash.
            val url = (baseUrl ?: SpUtils.getString(KEY_BASE_URL, App.context.getString(R.string.api_base_url))) + path
            val body = gson.toJson(params.toMap()).toRequestBody("application/json; charset=utf-8".toMediaType())
            client.newCall(Request.Builder().url(url).post(body).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    main.post { cb.onFailed(false, -1, "网络连接失败") }
                }

                override fun onResponse(call: Call, response: Response) {
                    val result = runCatching {
                        response.use { gson.fromJson(it.body!!.string(), JsonObject::class.java) }
                    }.getOrNull()
                    // The body's own code overrides the HTTP status. For example, HTTP 200 with
                    // {"code":401} fails with 401. When the body does not parse, the HTTP status
                    // and message are used instead.
                    val code = result?.get("code")?.asInt ?: response.code
                    val msg = result?.get("msg")?.takeIf { it.isJsonPrimitive }?.asString ?: response.message
                    // Bodies that don't parse as the bean count as server errors too.
                    val data = runCatching { gson.fromJson(result?.get("data"), type) }
                    // Both outcomes are posted instead of being called on OkHttp's worker thread,
                    // so callbacks may touch views. A reply with no data field parses to null and
                    // still arrives as onSuccess with null data.
                    main.post {
                        if (result != null && code == OK && data.isSuccess) cb.onSuccess(data.getOrNull(), code, msg)
                        else cb.onFailed(true, code, msg)
                    }
                }
            })
        }
    }
}
