/*
 * Wraps a success lambda and a failure lambda as an ApiRequest.ResultCallback. Success passes on
 * only the data. Failure shows the message as a short toast, except for one fixed message, and
 * then hands a RequestFailModel to the failure lambda.
 */
package com.garrilix.common.network.mvvm

import com.garrilix.common.network.mvvm.ApiRequest.ResultCallback
import unnamed.ToastUtils

class RequestCallback<T : Any> constructor(
    onSuccessCallback: (T?) -> Unit,
    onFailedCallback: (RequestFailModel) -> Unit
) :
    ResultCallback<T> {
    private val successCallback: ((T?) -> Unit)?
    private val failedCallback: ((RequestFailModel) -> Unit)

    override fun onSuccess(data: T?, errCode: Int, errMsg: String?) {
        successCallback?.invoke(data)
    }

    override fun onFailed(serverError: Boolean, errCode: Int, errMsg: String?) {
        if (errMsg != "等待处理"){
            ToastUtils.showShort(errMsg)
        }
        // A null errMsg reaches the model as the text "null", because toString on a null String?
        // gives that.
        failedCallback.invoke(
            RequestFailModel(
                serverError,
                errCode,
                errMsg.toString()
            )
        )
    }

    init {
        successCallback = onSuccessCallback
        failedCallback = onFailedCallback
    }
}
