package com.garrilix.common.bean

/** A cell of the nine-grid lottery; [select] lights it. */
class LotteryData(var name: String = "", var money: String = "0", var select: Boolean = false)
