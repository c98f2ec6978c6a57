package com.garrilix.common.network

/** A page's load state with its data: what the default page (loading / error / retry) shows. */
data class IdiomModel<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> loading(data: T?) = IdiomModel(Status.LOADING, data, null)

        fun <T> success(data: T?) = IdiomModel(Status.SUCCESS, data, null)

        fun <T> error(msg: String) = IdiomModel<T>(Status.ERROR, null, msg)
    }
}

enum class Status { LOADING, SUCCESS, ERROR }

/** The default page's retry. */
interface PageModel {
    fun reloadPage()
}
