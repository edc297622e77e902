/*
 * Starts the suggestion view listening, and refreshes its text only when the input field is not
 * focused.
 */
package app.search

import com.telrenia.android.localnews.ui.news.search.SearchActivity

class SearchRecommendKeyCoroutine(private val activity: SearchActivity) {
    suspend fun run() {
        activity.binding.tvSuggestion.startListening()
        if (!activity.binding.etKey.isFocused) {
            activity.binding.tvSuggestion.refreshText()
        }
    }
}
