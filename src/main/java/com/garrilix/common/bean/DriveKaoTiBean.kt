package com.garrilix.common.bean

/** One page of driving-test questions. */
class DriveKaoTiBean(var total_page: Int? = null, var kao_ti: List<DriveQuestionBean>? = null)
