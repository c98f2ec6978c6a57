package com.garrilix.common.event

/** RewardEvent codes. */
object EventCode {
    // a reward video that paid out (the ad layer reports it with the default code)
    const val VIDEO_REWARD = 0
    // the feed's new-user red packet reward video
    const val REWARD_VIDEO2 = 2
}
