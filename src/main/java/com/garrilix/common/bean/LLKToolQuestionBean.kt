package com.garrilix.common.bean

class LLKToolQuestionBean(var data: Data? = null) {
    /** A question: the idioms' cells in order and the characters to fill the blanks with. */
    class Data(var id: Int = 0, var question: List<Question>? = null, var keys: List<String>? = null) {
        /** One cell; status 0 blank, 1 filled, 2 its idiom right, 3 wrong. */
        class Question(var idiom_id: Int = 0, var inputStr: String? = null, var status: Int = 0)
    }
}
