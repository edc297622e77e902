package com.telrenia.android.localnews.model

import app.resource.DrawableIds

/**
 * Use type, not ordinal; declaration order does not follow the codes.
 */
enum class DockEmojiEnum(val type: Int) {
    // 1:thumbs-up 2:angry 3:laugh 4:sad 5:surprise
    THUMBS(1),
    HAPPY(3),
    SWEAT(4),
    SURPRISED(5),
    ANGRY(2),
}

/** The reaction's picture, as the emoji dock shows it; callable as getEmojiRes(emoji) or emoji.getEmojiRes(). */
val getEmojiRes: DockEmojiEnum.() -> Int = {
    when (this) {
        DockEmojiEnum.THUMBS -> DrawableIds.expression_thumbs
        DockEmojiEnum.HAPPY -> DrawableIds.expression_happy
        DockEmojiEnum.SWEAT -> DrawableIds.expression_sweat
        DockEmojiEnum.SURPRISED -> DrawableIds.expression_surprise
        DockEmojiEnum.ANGRY -> DrawableIds.expression_step_on
    }
}

/**
 * The reaction's action name for analytics and NewsEvent, as the news counts name it (like_count,
 * interested_count...); callable as getEmojiEventName(emoji) or emoji.getEmojiEventName().
 */
val getEmojiEventName: DockEmojiEnum.() -> String = {
    when (this) {
        DockEmojiEnum.THUMBS -> "like"
        DockEmojiEnum.HAPPY -> "interested"
        DockEmojiEnum.SWEAT -> "not_interested"
        DockEmojiEnum.SURPRISED -> "surprised"
        DockEmojiEnum.ANGRY -> "angry"
    }
}
