/*
 * Sealed news state with one case, PureNews, wrapping a News.
 */
package adapter

import com.telrenia.android.localnews.model.News

sealed class NewsState {
    data class PureNews(val news: News) : NewsState()
}
