/*
 * Builds the idiom game's four requests on the shared ApiRequest.post. Each request names a
 * backend path and the bean class its data is parsed into, and passes the caller's callback
 * straight through. Answer, info and collect also send one "id" parameter, so their results and
 * failures arrive on the main thread just as post delivers them.
 */
package com.garrilix.common.network

import com.garrilix.common.bean.LLKToolAnswerBean
import com.garrilix.common.bean.LLKToolIdiomInfo
import com.garrilix.common.bean.LLKToolQuestionBean
import com.garrilix.common.bean.ToolCollectIdiomBean
import com.garrilix.common.network.mvvm.ApiRequest.Companion.post
import com.garrilix.common.network.mvvm.ApiRequest.ResultCallback
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The idiom game's requests. Results come back through the callbacks, so nothing is tied to the view model. */
class IdiomApi private constructor() {
    fun requestQuestion(cb: ResultCallback<LLKToolQuestionBean>) = post("idiom/question", LLKToolQuestionBean::class.java, cb)

    /**
     * The id is sent in the JSON body as {"id": id}, and the same key serves the info and collect
     * requests.
     */
    fun requestAnswer(id: String, cb: ResultCallback<LLKToolAnswerBean>) = post("idiom/answer", LLKToolAnswerBean::class.java, cb, "id" to id)

    fun requestIdiomInfo(id: String, cb: ResultCallback<LLKToolIdiomInfo>) = post("idiom/info", LLKToolIdiomInfo::class.java, cb, "id" to id)

    fun requestCollect(id: String, cb: ResultCallback<ToolCollectIdiomBean.Result>) =
        post("idiom/collect", ToolCollectIdiomBean.Result::class.java, cb, "id" to id)

    companion object {
        fun create(vm: BaseViewModel) = IdiomApi()
    }
}
