/*
 * Keeps two LiveData fields for screens to observe: the tool user wrapped in IdiomModel loading,
 * success or error states, and the update info. Each request builds a new ApiRequest and writes
 * its callback result straight into the matching LiveData.
 */
package com.garrilix.qws.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.ToolUserBean
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.network.IdiomModel
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.RequestSuccessCallback
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolUserViewModel : BaseViewModel() {
    //工具用户信息
    val toolUserLiveData: MutableLiveData<IdiomModel<ToolUserBean>> = MutableLiveData()

    //升级信息
    val updateInfoLiveData = MutableLiveData<UpdateInfoBean>()

    fun requestNewVersion(version: String, type: String) {
        ApiRequest().requestVersion(version, type, RequestSuccessCallback {
            updateInfoLiveData.value = it
        })
    }

    fun requestToolUser() {
        // A loading state is posted only when no user data is held yet, so a refresh keeps the
        // earlier user on screen.
        if (toolUserLiveData.value?.data == null) {
            toolUserLiveData.value = IdiomModel.loading(null)
        }
        ApiRequest().requestToolUser(RequestManagerFailKT<ToolUserBean>({
            toolUserLiveData.value = IdiomModel.success(it)
        }, {
            // An error is posted only when no earlier user exists; otherwise the last success
            // stays.
            if (toolUserLiveData.value?.data == null) {
                toolUserLiveData.value = IdiomModel.error(it.errMsg)
            }
        }))
    }
}
