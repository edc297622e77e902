package app.newsdetail

/**
 * The error callback of the post's load (UserContentNewsCoroutine): the same as the discussion's,
 * NewsDetailViewModel.onElectionContentError.
 */
class ContentLoadFailed(
    private val newsId: Long,
    private val viewModel: NewsDetailViewModel
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.onElectionContentError(newsId)
    }
}
