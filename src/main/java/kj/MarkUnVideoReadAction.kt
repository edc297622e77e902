package kj

import com.telrenia.android.localnews.model.News

suspend fun ReadNewsViewModel.markUnVideoRead(eventArr: ArrayList<News>) {
    // The result flag is posted only after the delete returns; an exception skips it.
    repository.deleteNewsList(eventArr)
    unVideoReadResult.postValue(true)
}
