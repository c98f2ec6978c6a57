/*
 * Holds the state of an idiom question screen: each request method calls IdiomApi and writes
 * either the result or the RequestFailModel into its own LiveData, which the screen reads through
 * the matching getter. Only idiom info is wrapped with loading and error states; the other calls
 * keep success and failure in separate fields.
 */
package com.garrilix.qws.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.LLKToolAnswerBean
import com.garrilix.common.bean.LLKToolIdiomInfo
import com.garrilix.common.bean.LLKToolQuestionBean
import com.garrilix.common.bean.ToolCollectIdiomBean
import com.garrilix.common.network.IdiomModel
import com.garrilix.common.network.IdiomApi
import com.garrilix.common.network.mvvm.RequestCallback
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import com.garrilix.common.network.mvvm.RequestFailModel as RequestFailure

class ToolIdiomAnswerViewModel : BaseViewModel() {
    private val question = MutableLiveData<LLKToolQuestionBean>()
    private val collectResult = MutableLiveData<ToolCollectIdiomBean.Result>()
    private val idiomInfo = MutableLiveData<IdiomModel<LLKToolIdiomInfo>>()
    private val answer = MutableLiveData<LLKToolAnswerBean>()
    private val idiomInput = MutableLiveData<String>("")
    private val questionData = MutableLiveData<LLKToolQuestionBean.Data>()
    private val idiomText = MutableLiveData<String>("")
    private val questionError = MutableLiveData<RequestFailure>()
    private val answerError = MutableLiveData<RequestFailure>()
    private val collectError = MutableLiveData<RequestFailure>()
    private val collected = MutableLiveData(false)

    fun loadIdiomInfo(idiom_id: String) {
        // Loading is set only on the first load, so reloading keeps earlier idiom info on screen.
        if (idiomInfo.value?.data == null) {
            idiomInfo.value = IdiomModel.loading(null)
        }
        IdiomApi.create(this).requestIdiomInfo(idiom_id,
            RequestCallback({
                idiomInfo.value = IdiomModel.success(it)
            }, {
                // A failed reload leaves the last successful info in place instead of switching to
                // an error.
                if (idiomInfo.value?.data == null) {
                    idiomInfo.value = IdiomModel.error(it.errMsg)
                }
            }))
    }

    /**
     * Success and failure go to different LiveData, so observers of collectResult see no change
     * when the request fails.
     */
    fun collectIdiom(idiom_id: String) {
        IdiomApi.create(this)
            .requestCollect(idiom_id, RequestCallback({ collectResult.value = it }, {
                collectError.value  = it
            }))
    }

    fun loadAnswer(id: Int) {
        // The numeric id is sent as its decimal string, so 42 becomes "42".
        IdiomApi.create(this).requestAnswer(id.toString(), RequestCallback({ answer.value = it }, {
            answerError.value = it
        }))
    }

    fun refreshQuestion() {
        // Each call replaces the current question with the server's next one; on failure the old
        // question stays and questionError is set.
        IdiomApi.create(this).requestQuestion(RequestCallback({ question.value = it }, {
            questionError.value = it
        }))
    }

    fun getAnswer() = answer

    fun getQuestion() = question

    fun getIdiomText() = idiomText

    fun getIdiomInput() = idiomInput

    fun getQuestionError() = questionError

    fun getIdiomInfo() = idiomInfo

    fun getAnswerError() = answerError

    fun getCollectError() = collectError

    fun getCollectResult() = collectResult

    fun getCollected() = collected

    fun getQuestionData() = questionData
}
