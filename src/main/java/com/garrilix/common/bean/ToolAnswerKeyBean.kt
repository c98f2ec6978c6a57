package com.garrilix.common.bean

/** A candidate character of the idiom game. */
class ToolAnswerKeyBean(var answer_str: String? = null, var complete: Boolean = false, var hide: Boolean = false, var autoClick: Boolean = false)
