package com.garrilix.common.network.mvvm

import com.garrilix.common.network.NetworkRequest.ResultCallback
import unnamed.RequestFailResult
import unnamed.ToastUtils

class RequestCallback<T : Any> constructor(
    onSuccessCallback: (T?) -> Unit,
    onFailedCallback: (RequestFailResult) -> Unit
) :
    ResultCallback<T> {
    private val successCallback: ((T?) -> Unit)?
    private val failedCallback: ((RequestFailResult) -> Unit)

    override fun onSuccess(data: T?, errCode: Int, errMsg: String?) {
        successCallback?.invoke(data)
    }

    override fun onFailed(serverError: Boolean, errCode: Int, errMsg: String?) {
        if (errMsg != "等待处理"){
            ToastUtils.showToast(errMsg)
        }
        failedCallback.invoke(
            RequestFailResult(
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
