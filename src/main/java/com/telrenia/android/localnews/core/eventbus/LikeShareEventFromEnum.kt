/*
 * Names eight constants, each tagging where a like or share event originated, such as list or
 * push.
 */
package com.telrenia.android.localnews.core.eventbus

enum class LikeShareEventFromEnum {
    FROM_SHARE,
    FROM_VIDEO,
    FROM_DETAIL_EMOJI,
    FROM_LIST,
    FROM_DETAIL_INTERACTION_VIEW_END,
    FROM_DETAIL_INTERACTION_VIEW_BANNER,
    FROM_DETAIL_INTERACTION_VIEW_WEB_BANNER,
    FROM_PUSH,
}
