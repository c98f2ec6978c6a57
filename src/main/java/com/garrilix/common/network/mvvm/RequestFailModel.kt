/*
 * Holds one failed request's server flag, error code and message.
 */
package com.garrilix.common.network.mvvm

data class RequestFailModel(
    var serverError: Boolean = false,
    var errCode: Int = 0,
    var errMsg: String = ""
)
