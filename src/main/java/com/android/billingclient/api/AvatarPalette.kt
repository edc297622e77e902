package com.android.billingclient.api

import com.telrenia.android.localnews.R

/**
 * The avatar palette: eighteen header backgrounds and colours, picked by a user or media id (id 0
 * and id 18 give the first).
 */
class AvatarPalette {

    companion object {

        private val backgrounds = intArrayOf(
            R.drawable.bg_header_1, R.drawable.bg_header_2, R.drawable.bg_header_3,
            R.drawable.bg_header_4, R.drawable.bg_header_5, R.drawable.bg_header_6,
            R.drawable.bg_header_7, R.drawable.bg_header_8, R.drawable.bg_header_9,
            R.drawable.bg_header_10, R.drawable.bg_header_11, R.drawable.bg_header_12,
            R.drawable.bg_header_13, R.drawable.bg_header_14, R.drawable.bg_header_15,
            R.drawable.bg_header_16, R.drawable.bg_header_17, R.drawable.bg_header_18,
        )

        private val colors = intArrayOf(
            R.color.header_1, R.color.header_2, R.color.header_3,
            R.color.header_4, R.color.header_5, R.color.header_6,
            R.color.header_7, R.color.header_8, R.color.header_9,
            R.color.header_10, R.color.header_11, R.color.header_12,
            R.color.header_13, R.color.header_14, R.color.header_15,
            R.color.header_16, R.color.header_17, R.color.header_18,
        )

        private fun index(id: Long): Int = Math.floorMod(id, backgrounds.size.toLong()).toInt()

        /** The avatar background drawable for the id. */
        @JvmStatic
        fun background(id: Long): Int = backgrounds[index(id)]

        @JvmStatic
        fun background(id: Int): Int = background(id.toLong())

        /** The avatar colour for the id. */
        @JvmStatic
        fun color(id: Long): Int = colors[index(id)]

        @JvmStatic
        fun color(id: Int): Int = color(id.toLong())
    }
}
