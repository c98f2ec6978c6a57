package com.garrilix.common.helper

object TabSwitchHelper {
    /** A fresh value per switch request, so a repeated switch to the same tab is still seen. */
    fun createData() = System.currentTimeMillis()
}
