// Stands in for the ad SDK's banner presenter, which can't be had: no ad is loaded, the container stays empty.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.widget.FrameLayout

class BannerAdPresenter private constructor() {
    fun load(isDialog: Boolean, moduleType: String, did: String) {}

    fun show(activity: Activity?, container: FrameLayout?) {}

    companion object {
        @JvmStatic
        fun create(activity: Activity?) = BannerAdPresenter()
    }
}
