/*
 * Reads and clears the app cache for a settings screen and publishes the size in cacheSize. Both
 * methods run in viewModelScope, so pending work is cancelled when the ViewModel is cleared.
 */
package com.garrilix.qws.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.CacheUtils
import unnamed.ToastUtils

class ToolSettingViewModel : BaseViewModel() {
    private val cacheSize = MutableLiveData<Int>()

    fun getCacheSize() = cacheSize

    fun clearTotalCache(context: Context) {
        viewModelScope.launch {
            CacheUtils.clearCache(context)
            withContext(Dispatchers.Main) {
                // The size becomes 0 without measuring again, once clearCache has returned; the
                // withContext block sets the LiveData on the main thread.
                cacheSize.value = 0
                ToastUtils.showShort("清除成功")
            }
        }
    }

    /**
     * 获取总缓存大小
     */
    fun getTotalCache(context: Context) {
        viewModelScope.launch {
            val totalCacheSize = CacheUtils.getTotalCacheSize(context)
            withContext(Dispatchers.Main) {
                // The measured size replaces any earlier value, so observers always see the latest
                // reading.
                cacheSize.value = totalCacheSize
            }
        }
    }
}
