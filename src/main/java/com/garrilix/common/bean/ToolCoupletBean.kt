package com.garrilix.common.bean

/** A couplet: upper line, lower line. */
class ToolCoupletBean(var dui_lian: List<String>? = null)
