/*
 * Requests couplet data and publishes it in coupletState as a model that moves from loading to
 * success or error; the screen calls requestToolCouplet and observes the LiveData from
 * getCoupletState.
 */
package com.garrilix.qws.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.ToolCoupletBean
import com.garrilix.common.network.IdiomModel
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.LoadingHelper

class ToolCoupletViewModel : BaseViewModel() {
    private val coupletState = MutableLiveData<IdiomModel<ToolCoupletBean>>()

    fun requestToolCouplet() {
        // Loading is shown only while no couplet is held, so a refresh keeps the earlier couplet
        // visible.
        if (coupletState.value?.data == null) {
            coupletState.value = IdiomModel.loading(null)
        }
        ApiRequest().requestCouplet(RequestManagerFailKT<ToolCoupletBean>({ response ->
            LoadingHelper.dismissLoading()
            coupletState.value = IdiomModel.success(response)
        }, { failBean ->
            LoadingHelper.dismissLoading()
            // An error replaces the state only when no data was loaded before, so a failed refresh
            // keeps the last success.
            if (coupletState.value?.data == null) {
                coupletState.value = IdiomModel.error(failBean.errMsg)
            }
        }))
    }

    fun getCoupletState() = coupletState

}
