/*
 * Saves a copy of the ids through repository, then posts true to unReadResult.
 */
package kj

import com.telrenia.android.localnews.model.News

suspend fun ReadNewsViewModel.markUnRead(eventArr: ArrayList<Long>) {
    repository.saveNewsList(ArrayList(eventArr))
    unReadResult.postValue(true)
}
