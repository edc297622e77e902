/*
 * Checks on the IO dispatcher whether the activity's category is followed. On the main thread it
 * then shows the toolbar's right text as following or follow and wires its click to the activity's
 * stored listener. For an unfollowed category it also shows the follow dialog unless a stored flag
 * says it was already shown.
 */
package app.news.home

import android.view.View
import app.resource.StringRes
import com.telrenia.android.localnews.ui.dialog.PreferenceFollowDialog
import com.telrenia.android.localnews.ui.home.PreferenceActivity
import com.tencent.mmkv.MMKV
import com.tradplus.crosspro.ui.e_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 来自: PreferenceActivity.kt
// 类型: suspend (协程)
suspend fun setTitleRightText(activity: PreferenceActivity) {
    val isFollowed = withContext(Dispatchers.IO) {
        activity.viewModel.isPreferredCategory(activity.category)
    }

    withContext(Dispatchers.Main) {
        val title = if (isFollowed) StringRes.App_Following else StringRes.App_Common_Follow
        val clickListener = activity.lazyValue as Function1<View, Unit>

        activity.toolbarBinding.actionRightTextMenu.visibility = View.VISIBLE
        activity.toolbarBinding.actionRightTextMenu.setText(title)
        activity.toolbarBinding.actionRightTextMenu.setOnClickListener(e_2(clickListener, 1))

        // Followed categories never get the dialog.
        if (!isFollowed) {
            var hasShow = false
            try {
                // If reading the flag throws, hasShow stays false and the dialog is shown.
                hasShow = MMKV.defaultMMKV().decodeBool("has_show_preference_follow_dialog", false)
            } catch (e: Exception) {
                e.toString()
            }
            if (!hasShow) {
                PreferenceFollowDialog().showDialog(activity.supportFragmentManager)
            }
        }
    }
}
