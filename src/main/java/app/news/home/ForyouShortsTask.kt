/*
 * Loads shorts videos into the view model's shorts video item.
 */
package app.news.home

class ForyouShortsTask(private val viewModel: NewsViewModel) {
    suspend fun run() {
        viewModel.shortsVideoItem = viewModel.getShortsVideos()
    }
}
