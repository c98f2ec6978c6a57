package com.garrilix.common.bean

/** A banner ad slot at the bottom of a page or dialog. */
class BottomADParam(val isDialog: Boolean, val module_type: String, val did: String)
