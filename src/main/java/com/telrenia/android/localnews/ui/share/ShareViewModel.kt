/*
 * Holds the share screen's state for observers as LiveData. fetchRefreshBatchNews loads the news
 * item on the IO dispatcher, and loadReadingActivity hands a reading activity to its own coroutine
 * helper. loadShareUi asks the package manager which plain-text share targets exist, reduces them
 * to five installed-app flags, and posts those with the share source as a ShareUiBean.
 * shareUiState is the single output that observers read.
 */
package com.telrenia.android.localnews.ui.share

import android.content.Intent
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.share.newsByIdFetchCoroutine
import app.share.taskInfoCoroutine
import com.telrenia.android.localnews.model.reading.ReadingActivityBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.share.ShareImageSource
import app.share2.ShareHelper
import app.share2.ShareItem
import com.telrenia.android.localnews.NewsApplication
import news.repository.DbNewsRepository

class ShareViewModel : ViewModel() {

    val shareConfig: DbNewsRepository = DbNewsRepository.instance
    /**
     * It is written only through postValue, so loadShareUi may run on a background thread.
     */
    val shareUiState = MutableLiveData<ShareUiBean>()

    /** Loads the news to share by id (local copy first), off the main thread. */
    fun fetchRefreshBatchNews(newsId: Long, contentType: Int) {
        // The launch is tied to viewModelScope, so it is cancelled when this ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) { newsByIdFetchCoroutine(this@ShareViewModel, newsId, contentType) }
    }

    /** Shares a reading activity passed in the intent. */
    fun loadReadingActivity(readingActivity: ReadingActivityBean) {
        // There is no dispatcher switch here; the helper is called directly on the caller's
        // thread.
        taskInfoCoroutine(this, readingActivity)
    }

    companion object {
        fun loadShareUi(viewModel: ShareViewModel, shareBean: ShareImageSource) {
            // Each flag starts false, so if the query throws, the UI gets every app marked as not
            // installed.
            var hasInstallLine = false
            var hasInstallReddit = false
            var hasInstallWhatsapp = false
            var hasInstallTelegram = false
            var hasInstallNextDoor = false
            try {
                // The query looks for every activity that accepts a plain-text ACTION_SEND;
                // MATCH_DEFAULT_ONLY keeps only those that handle CATEGORY_DEFAULT.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val infoList = NewsApplication.getApplication().packageManager
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                for (info in infoList) {
                    // Once a flag is true it is not tested again, so later entries cannot reset
                    // it. For example, a Line match on the first entry stays true even though the
                    // second entry does not match.
                    if (!hasInstallLine) {
                        hasInstallLine = ShareHelper.matchesShareItem(
                            info,
                            ShareItem.ITEM_LINE
                        )
                    }
                    if (!hasInstallReddit) {
                        hasInstallReddit = ShareHelper.matchesShareItem(
                            info,
                            ShareItem.ITEM_REDDIT
                        )
                    }
                    if (!hasInstallWhatsapp) {
                        hasInstallWhatsapp = ShareHelper.matchesShareItem(
                            info,
                            ShareItem.ITEM_WHATSAPP
                        )
                    }
                    if (!hasInstallTelegram) {
                        hasInstallTelegram = ShareHelper.matchesShareItem(
                            info,
                            ShareItem.ITEM_TELEGRAM
                        )
                    }
                    if (!hasInstallNextDoor) {
                        hasInstallNextDoor = ShareHelper.matchesShareItem(
                            info,
                            ShareItem.ITEM_NEXT_DOOR
                        )
                    }
                }
            } catch (e: Throwable) {
                // The catch covers Throwable, errors included; it logs the problem and still falls
                // through to post the state.
                e.printStackTrace()
            }
            // The state is posted on every path, with whichever flags were found before any
            // failure.
            viewModel.shareUiState.postValue(
                ShareUiBean(
                    shareBean,
                    hasInstallLine,
                    hasInstallReddit,
                    hasInstallWhatsapp,
                    hasInstallTelegram,
                    hasInstallNextDoor
                )
            )
        }
    }

    /**
     * The share source plus one installed flag for each of the five supported apps, delivered as a
     * single value.
     */
    data class ShareUiBean(
        val shareBean: ShareImageSource,
        val hasInstallLine: Boolean,
        val hasInstallReddit: Boolean,
        val hasInstallWhatsapp: Boolean,
        val hasInstallTelegram: Boolean,
        val hasInstallNextDoor: Boolean
    )
}
