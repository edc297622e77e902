/*
 * Loads a cover at the same sizes as FirstNewsCoverLoader but accepts a missing news item, which
 * the widget's optional slots need.
 */
package com.telrenia.android.localnews.meltevan

import android.content.Context
import android.graphics.Bitmap
import app.display.AppUtils
import app.syvonex.getNewsCover
import com.telrenia.android.localnews.model.News

class NewsCoverLoader(private val context: Context, private val news: News?) {

    suspend fun load(): Bitmap? {
        // A null item returns null at once, without converting sizes or calling getNewsCover.
        if (news == null) {
            return null
        }
        val width = AppUtils.dpToPx(60F)
        val height = AppUtils.dpToPx(38F)
        val cornerSize = AppUtils.dpToPx(4F).toFloat()
        return getNewsCover(news, context, cornerSize, width, height)
    }
}
