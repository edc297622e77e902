/*
 * Deletes a copy of the ids through repository, then posts true to unVideoReadResult.
 */
package kj

import com.telrenia.android.localnews.model.News

suspend fun ReadNewsViewModel.markUnVideoRead(eventArr: ArrayList<Long>) {
    repository.deleteNewsList(ArrayList(eventArr))
    unVideoReadResult.postValue(true)
}
