package app.search

import app.api.NewsApi
import com.telrenia.android.localnews.network.req.RecommendMediaReq

/*
 * The search requests SearchViewModel makes, under the names it calls them by. Their bodies are
 * the ones the merged request builders hold: media app/share/LambdaDispatcher kind 11, news
 * NewsClickHandler kind 0, videos app/share/ClickActionLambda kind 2, posts
 * app/callbacks2/ViewClickAction kind 5, the media recommendation ActionDispatcher3 kind 21.
 */

/** One page of media whose name matches the key; the page size is fixed at 20. */
fun NewsApi.searchMedia(key: String, pageNo: Int) =
    searchMediaInfo(hashMapOf<String, Any>("key_word" to key, "page_no" to pageNo, "page_size" to 20))

/**
 * A tag search sends the text as tag; otherwise text holding "·" goes as trimmed keywords
 * (key_word_list), any other text whole as key_word.
 */
fun NewsApi.searchNews(key: String, token: String, isTagSearch: Boolean) =
    searchNewsInfo(
        if (isTagSearch) {
            hashMapOf<String, Any>("token" to token, "tag" to key)
        } else if (key.contains("·")) {
            hashMapOf<String, Any>("token" to token, "key_word_list" to key.split("·").map { it.trim() })
        } else {
            hashMapOf<String, Any>("token" to token, "key_word" to key)
        }
    )

fun NewsApi.searchVideo(key: String, token: String) =
    searchShortVideos(hashMapOf<String, Any>("token" to token, "key_word" to key))

/** An empty token is a refresh (refresh_mode 0), any other the next page (1). */
fun NewsApi.searchPost(key: String, token: String) =
    searchUgcContent(
        hashMapOf<String, Any>("token" to token, "keyword" to key, "refresh_mode" to if (token.isEmpty()) 0 else 1)
    )

fun NewsApi.submitRecommendMedia(mediaName: String) = recommendNewsMedia(RecommendMediaReq(mediaName))
