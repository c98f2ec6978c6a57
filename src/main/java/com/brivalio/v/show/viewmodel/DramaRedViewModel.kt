/*
 * Reports the unlock dialog's reward video steps to the backend and posts both answers to one
 * LiveData.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.drama.DramaRedBean
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.common.network.mvvm.RequestSuccessCallback
import com.garrilix.common.network.mvvm.dramaReward
import com.garrilix.common.network.mvvm.dramaUnlock
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** Reward video of the unlock dialog: the reward report answers a red id (getRedId), the unlock report the result. */
class DramaRedViewModel : BaseViewModel() {
    val unlockResultLiveData = MutableLiveData<DramaRedBean?>()

    fun reportReward(type: String, ratio: String, isDouble: String, adEcpm: String?, extra: String) =
        ApiRequest().dramaReward(type, ratio, isDouble, adEcpm, extra, RequestSuccessCallback {
            // Only the reward answer gets the flag here, so an observer can tell it from the
            // unlock answer; a null answer posts null.
            unlockResultLiveData.value = it?.apply { setGetRedId(true) }
        })

    fun reportUnlock(type: String, adEcpm: String, redId: String, extra: String, dramaId: String, jiShu: String) =
        ApiRequest().dramaUnlock(type, adEcpm, redId, extra, dramaId, jiShu, RequestSuccessCallback {
            // Posted as returned, so a null answer posts null too.
            unlockResultLiveData.value = it
        })
}
