package com.telrenia.android.localnews.model

import com.telrenia.android.localnews.R

/**
 * Exhaustive when: a new DockEmojiEnum constant won't compile until it gets an event name here.
 */
fun getEmojiEventName(enum: DockEmojiEnum) = when (enum) {
    DockEmojiEnum.THUMBS -> "like"
    DockEmojiEnum.HAPPY -> "laugh"
    DockEmojiEnum.SWEAT -> "sad"
    DockEmojiEnum.SURPRISED -> "surprise"
    DockEmojiEnum.ANGRY -> "angry"
}

/**
 * Also exhaustive, so each new constant needs a drawable.
 */
fun getEmojiRes(enum: DockEmojiEnum) = when (enum) {
    DockEmojiEnum.THUMBS -> R.drawable.expression_thumbs
    DockEmojiEnum.HAPPY -> R.drawable.expression_happy
    DockEmojiEnum.SWEAT -> R.drawable.expression_sweat
    DockEmojiEnum.SURPRISED -> R.drawable.expression_surprise
    DockEmojiEnum.ANGRY -> R.drawable.expression_step_on
}
