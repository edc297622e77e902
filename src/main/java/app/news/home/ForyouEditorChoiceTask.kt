/*
 * Fetches editor's choice news and stores it as the view model's current news.
 */
package app.news.home

import com.telrenia.android.localnews.network.req.editorchoice.EditorChoiceReq

class ForyouEditorChoiceTask(private val viewModel: NewsViewModel) {
    suspend fun run() {
        viewModel.currentNews = EditorChoiceReq.getEditorChoiceNews()
    }
}
