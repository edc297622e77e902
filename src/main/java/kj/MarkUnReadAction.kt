package kj

import com.telrenia.android.localnews.model.News

suspend fun ReadNewsViewModel.markUnRead(eventArr: ArrayList<News>) {
    // The result flag is posted only after the save returns; an exception skips it.
    repository.saveNewsList(eventArr)
    unReadResult.postValue(true)
}
