/*
 * Result pairs an idiom id with its is_collection value, both 0 by default.
 */
package com.garrilix.common.bean

class ToolCollectIdiomBean {
    class Result(var idiom_id: Int = 0, var is_collection: Int = 0)
}
