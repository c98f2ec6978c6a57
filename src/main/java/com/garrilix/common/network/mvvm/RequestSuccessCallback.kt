/*
 * Forwards only the data of a success to one lambda. A failure gives the caller no hook and only
 * shows its message as a short toast.
 */
package com.garrilix.common.network.mvvm

import com.garrilix.common.network.mvvm.ApiRequest
import unnamed.ToastUtils

class RequestSuccessCallback<T : Any> : ApiRequest.ResultCallback<T> {
    private val successCallback: ((T?) -> Unit)?

    constructor(onSuccessCallback: (T?) -> Unit) {
        successCallback = onSuccessCallback
    }

    override fun onSuccess(data: T?, errCode: Int, errMsg: String?) {
        successCallback?.invoke(data)
    }

    override fun onFailed(serverError: Boolean, errCode: Int, errMsg: String?) {
        // A null message is shown as the text "null".
        ToastUtils.showShort(errMsg.toString())
    }
}
