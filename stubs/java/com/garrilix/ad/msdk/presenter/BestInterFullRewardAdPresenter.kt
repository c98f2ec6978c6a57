// Stands in for the ad SDK's reward / full-screen presenter, which can't be had: no ad is shown,
// the reward is reported at once so the app's own reward flow runs.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import unnamed.AdRequest
import unnamed.RewardAdListener

class BestInterFullRewardAdPresenter private constructor() {
    fun show(activity: Activity, request: AdRequest, listener: RewardAdListener) = listener.onRewardVerify()

    companion object {
        private val instance = BestInterFullRewardAdPresenter()

        @JvmStatic
        fun getInstance(activity: Activity) = instance
    }
}
