package com.garrilix.common.bean

/** The phone check's answer from the backend. */
class YIDunAuthBean {
    class Result(val result: Boolean? = null)
}
