package com.garrilix.common.bean.caige

/** A red packet offered for watching a video. */
class CaigeRedInfoBean(val red_id: String? = null, val money: String? = null)
