package app.newsdetail

/**
 * The error callback of the detail's popup recommendation (popupRecommendNews, kind 0).
 * GUESS: the tree holds no body; a failed request shows no popup and the error is dropped, as
 * NewsDetailViewModel.getNewsInfoById's error callback does.
 */
class RecommendErrorHandler(private val kind: Int) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.toString()
    }
}
