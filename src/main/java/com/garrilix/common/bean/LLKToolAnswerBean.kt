/*
 * Holds an answer's idioms, each as an id and a name.
 */
package com.garrilix.common.bean

class LLKToolAnswerBean(var data: Data? = null) {
    class Data(var question: List<Question>? = null) {
        class Question(var idiom_id: Int = 0, var name: String? = null)
    }
}
