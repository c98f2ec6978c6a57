package com.garrilix.common.bean

import androidx.fragment.app.Fragment

/** A main-screen tab: menu id, title, icon (-1 none) and its page. */
class TabData(val id: Int, val title: CharSequence, val icon: Int, val content: Fragment?)
