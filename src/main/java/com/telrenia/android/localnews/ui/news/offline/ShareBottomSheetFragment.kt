package com.telrenia.android.localnews.ui.news.offline

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.dialog.ShareDialog

/** The share sheet of a row of the offline list: the app's share dialog. */
object ShareBottomSheetFragment {
    // GUESS: the tree holds no body for this; only its call site
    fun newInstance(news: News): ShareDialog = ShareDialog()
}
