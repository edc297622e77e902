package com.telrenia.android.localnews.model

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
