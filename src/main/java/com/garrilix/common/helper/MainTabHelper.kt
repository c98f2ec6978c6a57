package com.garrilix.common.helper

import unnamed.AdConfig

object MainTabHelper {
    // tab id of the withdraw page in the configuration's tab_list
    private const val WITHDRAW_TAB_ID = 2

    /** Position of the withdraw tab on the main screen (the second when the configuration lacks it). */
    fun withdrawTabIndex(): Int =
        AdConfig.appConfig.tab_list?.indexOfFirst { it.id == WITHDRAW_TAB_ID }?.takeIf { it >= 0 } ?: 1
}
