/*
 * Holds one idiom: its id, its characters in word1 to word4, and more text fields. Every field has
 * a default, so missing values stay null or 0.
 */
package com.garrilix.common.bean

class LLKToolIdiomInfo(var info: Info? = null) {
    class Info(
        var id: Int = 0,
        var word1: String? = null,
        var word2: String? = null,
        var word3: String? = null,
        var word4: String? = null,
        var pinyin: String? = null,
        var shiyi: String? = null,
        var thesaurus: String? = null,
        var antonym: String? = null,
        var is_collection: Int = 0
    )
}
