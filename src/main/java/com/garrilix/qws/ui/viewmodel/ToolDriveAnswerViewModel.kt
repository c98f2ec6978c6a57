/*
 * Loads driving-test questions for the current model and subject from a paged remote API, and in
 * "order" mode also keeps them in a Room table. loadQuestions first shows the cached rows, then
 * resumes fetching from the page number that SpUtils saved under buildCacheKey. fetchPage posts
 * each page to questions. In order mode it also caches that page and requests the next one, until
 * total_page is reached and -1 is saved. loading and statusText tell observers about progress and
 * about a failure on the first page.
 */
package com.garrilix.qws.ui.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.DriveQuestionBean
import com.garrilix.common.network.mvvm.ApiRequest
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.qws.db.MRoomDatabase
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.launch
import unnamed.SpUtils

class ToolDriveAnswerViewModel : BaseViewModel() {
    val questions = MutableLiveData<List<DriveQuestionBean>>()
    val loading = MutableLiveData<Boolean>()
    val statusText = MutableLiveData<String>()

    /**
     * The next page to request. In order mode fetchPage increments it, and it can hold -1 when the
     * saved progress shows every page is cached.
     */
    var pageNum = 1
    private val pageSize = 500

    /**
     * These three values choose the request and the cache rows; buildCacheKey uses model and
     * subject.
     */
    var model: String = "c1"
    var subject: String = "1"
    var testType: String = "rand"

    override fun onCleared() {
        Log.e("TAG+++", "onCleared() called")
        super.onCleared()
    }

    fun loadQuestions(context: Context) {
        if (isOrderMode) {
            launch(
                {
                    val dbQuestions = MRoomDatabase.getDatabase(context).dao()
                        .queryQuestions(model, subject)
                    //从sp里面获取最后一次缓存的页码
                    val lastPage = SpUtils.getInt(buildCacheKey(), 1)
                    // The saved value is the next page still to fetch, and -1 means every page was
                    // cached, so only an unfinished download resumes; an empty cache starts at 1.
                    pageNum = if (dbQuestions.isEmpty()) 1 else lastPage
                    dbQuestions
                },
                {
                    // Fetched here on the main thread, after the cached questions are shown.
                    if (it.isNotEmpty()) questions.value = it
                    if (pageNum != -1) fetchPage(context, pageNum, subject, model, testType)
                },
                {
                    // If the database read fails, the questions are fetched from the network
                    // starting at the current pageNum.
                    fetchPage(context, pageNum, subject, model, testType)
                }
            )
        } else {
            // Other modes never read the cache or save progress.
            fetchPage(context, pageNum, subject, model, testType)
        }
    }

    val isRandTestType: Boolean get() = "rand" == testType

    /**
     * Tags each question with the current model and subject so queryQuestions(model, subject) can
     * find it. The page number is saved only after the insert succeeds, so a failed insert keeps
     * the earlier resume point.
     */
    fun cacheQuestions(
        context: Context,
        list: List<DriveQuestionBean>?,
        pageNum: Int
    ) {
        launch(
            {
                list?.forEach {
                    it.model = model
                    it.subject = subject
                }
                list?.let {
                    MRoomDatabase.getDatabase(context).dao().insert(it)
                }
            },
            {
                Log.d("TAG+++", "cacheDao() called 缓存成功 $pageNum")
                SpUtils.putInt(buildCacheKey(), pageNum)
            },
            {
                it.printStackTrace()
                Log.e("TAG+++", "cacheDao: 缓存失败 ${it.message}")
            }
        )
    }

    fun cacheQuestionsIfOrder(
        context: Context,
        pageNum: Int,
        list: List<DriveQuestionBean>?
    ) {
        if (!isOrderMode) return
        cacheQuestions(context, list, pageNum)
    }

    fun fetchPage(
        context: Context,
        pageNum: Int,
        subject: String,
        model: String,
        testType: String
    ) {
        // Only the first page turns loading on, so pages fetched in a chain do not switch it on
        // again.
        if (pageNum == 1) {
            loading.value = true
        }
        // No request is made for an activity that is already destroyed.
        if (context is android.app.Activity && context.isDestroyed) {
            return
        }
        Log.d("TAG", "requestKaoti() pageNum = $pageNum, subject = $subject, model = $model, testType = $testType")
        ApiRequest().getKaoTi(
            pageNum.toString(),
            pageSize.toString(),
            subject,
            model,
            testType,
            RequestManagerFailKT(
                {
                val totalPage = it?.total_page ?: 0
                questions.value = it?.kao_ti
                if (isOrderMode) {
                    // With total_page 3 and page 1 loaded, the field becomes 2, the page is cached
                    // with 2 saved, and page 2 is requested. At page 3, 3 > 3 is false, so -1 is
                    // saved.
                    if (totalPage > pageNum) {
                        this.pageNum++
                        cacheQuestionsIfOrder(context, this.pageNum, it?.kao_ti)
                        fetchPage(context, this.pageNum, subject, model, testType)
                    } else {
                        cacheQuestionsIfOrder(context, -1, it?.kao_ti)
                    }
                }
                loading.value = false
                },
                {
                loading.value = false
                // Errors on later pages are not shown in statusText.
                if (pageNum == 1) {
                    statusText.value = it.errMsg
                }
                }
            )
        )
    }

    val isOrderMode: Boolean get() = "order" == testType

    /**
     * With the default values the key is "DRIVE_LOAD_PAGE_c1_1".
     */
    fun buildCacheKey(): String = "DRIVE_LOAD_PAGE_${model}_$subject"
}
