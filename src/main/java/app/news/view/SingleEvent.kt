package app.news.view

import com.telrenia.android.localnews.model.News

class SingleEvent<out T> (private val news: News?) {
    private var hasBeenHandled = false

    /** The event's news without using it up (NewsContentFragment reposts it as a new event). */
    val content: News? get() = news

    /** Whether the content was used already (CallbackDispatcher's fullNewsData case reads it). */
    val handled: Boolean get() = hasBeenHandled

    /**
     * Returns the content and prevents its use again.
     */
    @Suppress("UNCHECKED_CAST")
    fun getContentIfNotHandled(): T {
        // The first call returns news cast to T; every later call returns null cast to T, so
        // callers must handle null.
        return (if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            news
        }) as T
    }

    override fun toString(): String {
        return "hasBeenHandled $hasBeenHandled"
    }
}
