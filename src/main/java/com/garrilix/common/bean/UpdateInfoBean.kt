/*
 * Holds a version number, content text and url, which default to 0 and null.
 */
package com.garrilix.common.bean

class UpdateInfoBean(var version: Int = 0, var content: String? = null, var url: String? = null)
