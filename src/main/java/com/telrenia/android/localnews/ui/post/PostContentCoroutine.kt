package com.telrenia.android.localnews.ui.post

import androidx.lifecycle.viewModelScope
import app.ui.binding.PostQuoteBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.post.ElectionPostStarter
import app.post.StartPostCoroutine

/**
 * Nothing runs unless confirmed.element is true. The post text is read by casting binding to
 * PostQuoteBinding, so the activity must be using that layout or the cast throws.
 */
fun postContentCoroutine(confirmed: Ref.BooleanRef, activity: PostActivity) {
    if (confirmed.element) {
        // The dialog is shown only when it is not already up, so repeated confirmations never open
        // a second one.
        if (!activity.loadingDialog.isShowing()) {
            activity.loadingDialog.showDialog(activity.supportFragmentManager)
        }
        // Election mode sends only text, city and camp. Other modes also pass snapshot copies of
        // the subject and picture lists (PostViewModel.post runs ElectionPostStarter or
        // StartPostCoroutine).
        activity.viewModel.post(
            (activity.binding as PostQuoteBinding).searchInput.text?.toString().orEmpty(),
            activity.picAdapter.uris.toList(),
            activity.subjectAdapter.subjects.toList(),
            activity.city,
            activity.electionCamp,
            activity.modeType
        )
    }
}
