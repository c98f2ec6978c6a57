package com.garrilix.common.destroy

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.common.network.mvvm.deleteAccount
import java.util.Objects
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ToastUtils

class UserMeSettingModel : BaseViewModel() {
    // the page's type; Objects has no instances, so the event carries null
    val logoutEvent = MutableLiveData<Objects?>()
    val pageFinished = MutableLiveData(false)
    val switchState = MutableLiveData(false)

    /** Deletes the account once the user has ticked the agreement. */
    fun deleteAccount() {
        if (switchState.value != true) return ToastUtils.showShort("请先阅读并同意注销协议")
        ApiRequest().deleteAccount(object : ApiRequest.ResultCallback<Any> {
            override fun onSuccess(data: Any?, errCode: Int, errMsg: String?) {
                logoutEvent.value = null
            }

            override fun onFailed(serverError: Boolean, errCode: Int, errMsg: String?) {
                ToastUtils.showShort(errMsg)
            }
        })
    }
}
