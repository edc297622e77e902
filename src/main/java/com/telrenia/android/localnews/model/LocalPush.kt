package com.telrenia.android.localnews.model

import pc.b_2

/**
 * Not a data class, so equality is by reference, not by field values.
 */
class LocalPush constructor(
    @b_2("news_id")
    var newsId: Long,
    @b_2("push_type")
    var pushType: Int = 0,
    @b_2("push_shown")
    var pushShown: Int = 0
) {
    var id: Long = 0
}
