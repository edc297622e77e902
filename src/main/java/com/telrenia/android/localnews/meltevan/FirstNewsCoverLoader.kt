/*
 * Loads the first slot's cover as a Bitmap sized 60x38 dp with a 4 dp corner size, converting each
 * value to pixels before calling getNewsCover.
 */
package com.telrenia.android.localnews.meltevan

import android.content.Context
import android.graphics.Bitmap
import app.display.AppUtils
import app.syvonex.getNewsCover
import com.telrenia.android.localnews.model.News

class FirstNewsCoverLoader(private val context: Context, private val news: News) {

    suspend fun load(): Bitmap? {
        val width = AppUtils.dpToPx(60F)
        val height = AppUtils.dpToPx(38F)
        val cornerSize = AppUtils.dpToPx(4F).toFloat()
        return getNewsCover(news, context, cornerSize, width, height)
    }
}
