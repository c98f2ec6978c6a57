package com.garrilix.common.event

/** RewardEvent codes. */
object EventCode {
    // a reward video that paid out (the ad layer reports it with the default code)
    const val VIDEO_REWARD = 0
}
