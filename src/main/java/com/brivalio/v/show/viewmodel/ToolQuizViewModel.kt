package com.brivalio.v.show.viewmodel

/** Values a reward video hands to the request that follows it (the red packet chosen, the mode, the reward). */
object ToolQuizViewModel {
    var redId: String? = null
    var mode = 0
    var value: String? = null
}
