/*
 * Calls analysisContentImages on the news item, then returns its imageContents, possibly null.
 */
package app.callbacks3

import com.telrenia.android.localnews.model.News

class ImageContentsLoader(private val news: News) {
    fun load(): List<String>? {
        news.analysisContentImages()
        return news.imageContents
    }
}
