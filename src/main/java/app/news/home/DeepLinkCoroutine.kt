/*
 * Looks up a stored news item by its id and posts it to the deep-link LiveData.
 */
package app.news.home

class DeepLinkCoroutine(private val viewModel: NewsViewModel, private val newsId: Long) {
    suspend fun run() {
        viewModel.deepLinkNewsLiveData.postValue(viewModel.dbRepository.getNewsByNewsId(newsId))
    }
}
