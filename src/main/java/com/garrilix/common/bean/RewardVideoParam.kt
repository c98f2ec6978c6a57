package com.garrilix.common.bean

/** A reward-video request: the slot position the reward is reported under, and the ad type. */
class RewardVideoParam {
    var position = 0
    var type = 0
}
