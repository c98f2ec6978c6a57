package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData

/** The withdraw tab and its two pages (each page gives some flags its own meaning, see the layouts). */
class RedPaperViewModel : WithdrawBaseViewModel() {
    val withdrawFlag = MutableLiveData(false)
    val withdrawEnabled = MutableLiveData(false)
    val withdrawVisible = MutableLiveData(false)
    val earnMode = MutableLiveData(false)
    val sjtxToday = MutableLiveData(false)
    val sjtxSwitch = MutableLiveData<Int>()
    val userYbNum = MutableLiveData<String>()
    val ybToYuanText = MutableLiveData<String>()
    val ybGuiZeUrl = MutableLiveData<String>()
    val buttonText = MutableLiveData<String>()
    val showMoney = MutableLiveData<String>()
    val goldToYuanText = MutableLiveData<String>()
    val rateText = MutableLiveData<String>()
    val ruleUrl = MutableLiveData<String>()
    val todayText = MutableLiveData<String>()
    val titleText = MutableLiveData<String>()

}
