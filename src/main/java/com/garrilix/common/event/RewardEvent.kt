package com.garrilix.common.event

/** Posted on EventBus when a reward video has paid out; pages match it by position / type / code. */
data class RewardEvent(
    val position: Int = 0,
    val type: Int = 0,
    val code: Int = 0,
    val value: String? = null,
    val adEcpm: String = ""
)
