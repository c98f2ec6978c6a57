package com.garrilix.common.network.mvvm

class ApiRequest {

    interface ResultCallback<T> {
        fun onSuccess(data: T?, errCode: Int, errMsg: String?)

        fun onFailed(serverError: Boolean, errCode: Int, errMsg: String?)
    }
}
