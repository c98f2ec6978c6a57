package com.garrilix.common.helper

import unnamed.TabMapper

object MainTabHelper {
    // tab id of the withdraw page in the configuration's tab_list
    private const val WITHDRAW_TAB_ID = 2

    /** Position of the withdraw tab on the main screen; -1 (no switch) when it has none. */
    fun withdrawTabIndex(): Int = TabMapper.shownIds.indexOf(WITHDRAW_TAB_ID)
}
