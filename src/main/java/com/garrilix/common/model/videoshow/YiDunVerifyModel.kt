package com.garrilix.common.model.videoshow

/** The captcha check's answer from the backend. */
class YiDunVerifyModel {
    class Result(val result: Boolean? = null)
}
