package com.telrenia.android.localnews.model

import androidx.annotation.DrawableRes

/** One emoji of the reaction dock: its picture, its shown name and the reaction it stands for. */
data class DockEmoji(
    @DrawableRes val resId: Int,
    val name: String,
    val typeEnum: DockEmojiEnum,
)
