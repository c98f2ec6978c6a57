/*
 * Serves the drama detail page: it loads the drama's home data into homePageLiveData and reports
 * watch progress.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.dp.DPDrama
import com.garrilix.common.bean.HomePageBean
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.dramaHome
import com.garrilix.common.network.mvvm.dramaWatch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class DPDramaDetailViewModel : BaseViewModel() {
    private val homePage = MutableLiveData<HomePageBean>()
    // the drama on screen, for the watch record's title and cover
    private var drama: DPDrama? = null

    fun homePageLiveData(): LiveData<HomePageBean> = homePage

    fun requestHomePageData(dramaId: String) =
        ApiRequest().dramaHome(dramaId, RequestManagerFailKT({ it?.let(homePage::setValue) }))

    fun updateDrama(drama: DPDrama?) {
        this.drama = drama
    }

    fun saveWatchRecord(dramaId: String, index: String) =
        ApiRequest().dramaWatch(dramaId, index, drama?.title, drama?.coverImage, drama?.total ?: 0, RequestManagerFailKT({}))
}
