package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brivalio.v.show.model.DPDramaModel
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.garrilix.common.bean.NewUserRedBean
import com.garrilix.common.bean.NewerSevenSignInBean
import com.garrilix.common.bean.RtaCheckBean
import com.garrilix.common.bean.drama.DramaHomeBean
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.feedHome
import com.garrilix.common.network.mvvm.lastWatch
import com.garrilix.common.network.mvvm.newUserRed
import com.garrilix.common.network.mvvm.rtaCheck
import com.garrilix.common.network.mvvm.signInData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** One page of a list: whether it loaded, whether it replaces the list, its items. */
class ListDataUiState<T>(val isSuccess: Boolean, val isRefresh: Boolean, val listData: List<T>)

class DPDramaViewModel2 : BaseViewModel() {
    val pageSize = 4
    // the next page to load, from 1
    private var page = 1

    val lastWatchList = MutableLiveData<List<DPDrama>?>()
    val dramaListResult = MutableLiveData<ListDataUiState<DPDramaModel>?>()
    val sdkInitResult = MutableLiveData<Boolean>()
    val dramaHome = MutableLiveData<DramaHomeBean?>()
    val rtaTarget = MutableLiveData<RtaCheckBean?>()
    val signInData = MutableLiveData<NewerSevenSignInBean?>()
    val newUserRedPacket = MutableLiveData<NewUserRedBean?>()

    fun requestDramaList(refresh: Boolean) {
        if (!DPSdk.isInitSuccess()) return sdkInitResult.setValue(false)
        if (refresh) page = 1
        DPSdk.factory().requestAllDrama(page, pageSize, object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String?) {
                dramaListResult.value = ListDataUiState(false, refresh, emptyList())
            }

            override fun onSuccess(list: List<DPDrama>?) {
                page++
                // the first drama of the feed is the wide (both columns) card
                val items = list.orEmpty().mapIndexed { i, d -> DPDramaModel(d, if (refresh && i == 0) 11 else 0) }
                dramaListResult.value = ListDataUiState(true, refresh, items)
            }
        })
    }

    fun loadMoreDramaList() = requestDramaList(false)

    fun loadHomeData() = ApiRequest().feedHome(RequestManagerFailKT({ dramaHome.value = it }))

    /** The sign-in popup's data (null on failure: the page reloads it on the next tap). */
    fun requestSignInData() = ApiRequest().signInData(RequestManagerFailKT({ signInData.value = it }, { signInData.value = null }))

    fun refreshLastWatch() = ApiRequest().lastWatch(RequestManagerFailKT({ lastWatchList.value = it?.toList() }))

    fun requestRtaCheck() = ApiRequest().rtaCheck(RequestManagerFailKT({ rtaTarget.value = it }, { rtaTarget.value = null }))

    /** Pays the new-user red packet; null when it was paid before or failed, and the chain moves on. */
    fun checkRewardStatus() =
        ApiRequest().newUserRed(RequestManagerFailKT({ newUserRedPacket.value = it }, { newUserRedPacket.value = null }))
}
