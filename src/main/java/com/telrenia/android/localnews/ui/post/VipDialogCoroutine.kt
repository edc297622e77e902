/*
 * Shows a HintRewardWithoutAdPop anchored to the VIP card and stores it so onPause can dismiss it.
 * It does nothing when detached.
 */
package com.telrenia.android.localnews.ui.post

import com.telrenia.android.localnews.ui.dialog.HintRewardWithoutAdPop

fun vipDialogCoroutine(fragment: PostFeedFragment) {
    fragment.activity?.let {
        fragment.feedBinding?.cardVip?.let { binding ->
            val pop = HintRewardWithoutAdPop(it)
            fragment.popupWindow = pop
            pop.showPop(binding, false)
        }
    }
}
