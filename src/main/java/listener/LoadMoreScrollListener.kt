package listener

/** The list end's load-more listener (commentlist.LoadMoreScrollListener) in the form the listen list makes it. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun LoadMoreScrollListener(tag: String, onLoadMore: () -> Unit, extra: Any?) =
    commentlist.LoadMoreScrollListener(onLoadMore)
