package com.garrilix.common.bean

/** A withdrawal the backend has paid. */
class WithdrawResult(val money: Double = 0.0, val payway: String? = null)
