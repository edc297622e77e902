/*
 * Handles two MainActivity inputs, chosen by index: index 0 maps a SwitchNavBottomEvent to a
 * bottom-navigation item, and any other index handles back presses. Back handling keeps its step
 * in activity.backPressCount and never resets it, so each press advances it. BackPressGuard is
 * consulted before the count changes.
 */
package app.event

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.viewModelScope
import app.news.home.BackHotWordRecommendJob
import com.telrenia.android.localnews.R
import app.ui.binding.ActivityMainBinding
import app.util2.MmkvHelper
import app.util2.BackPressGuard
import app.util2.NewsCoroutines
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.dialog.CommentListBottomDialog
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainTabBackHandler(val activity: MainActivity, val index: Int) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (index) {
            0 -> {
                val event = it as SwitchNavBottomEvent
                // Tabs 0 to 4 map to news, local, video, me and post; any other value is ignored.
                when (event.tab) {
                    0 -> (activity.binding as ActivityMainBinding).bottomNavigation.selectedItemId = R.id.navigation_news
                    1 -> (activity.binding as ActivityMainBinding).bottomNavigation.selectedItemId = R.id.navigation_local
                    2 -> (activity.binding as ActivityMainBinding).bottomNavigation.selectedItemId = R.id.navigation_video
                    3 -> {
                        val fragments = activity.supportFragmentManager.fragments
                        // An open comment sheet is closed before switching to the me tab; state
                        // loss is allowed, so this also works after state is saved.
                        val dialog = fragments.firstOrNull { fragment -> fragment is CommentListBottomDialog } as? CommentListBottomDialog
                        dialog?.dismissAllowingStateLoss()
                        (activity.binding as ActivityMainBinding).bottomNavigation.selectedItemId = R.id.navigation_me
                    }
                    4 -> (activity.binding as ActivityMainBinding).bottomNavigation.selectedItemId = R.id.navigation_post
                }
            }
            else -> {
                it as OnBackPressedCallback
                // Returning before the increment means blocked presses do not advance the
                // sequence.
                if (BackPressGuard.isBlocked()) return
                activity.backPressCount++
                // Back presses step through: return to the news tab, show the exit tip, then close
                when (activity.backPressCount) {
                    1 -> {
                        (activity.binding as ActivityMainBinding).bottomNavigation.selectedItemId = R.id.navigation_news
                        val popup = activity.tipPopup
                        if (popup != null) {
                            try {
                                popup.dismiss()
                            } catch (e: Throwable) {
                                try {
                                    // Failures from dismiss are reported, and any failure while
                                    // reporting is swallowed, so back handling continues.
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                } catch (e1: Exception) {
                                    e1.toString()
                                }
                            }
                            // The extra increment skips the exit-tip step when a popup was open:
                            // the first press leaves the count at 2, and the second press makes it
                            // 3, which finishes the activity. Without a popup the presses go 1, 2,
                            // 3.
                            activity.backPressCount++
                        }
                        val viewModel = activity.viewModel
                        // The recommend job runs on IO under the shared exception handler and is
                        // not awaited, so the tab switch does not wait for it.
                        viewModel.viewModelScope.launch(
                            Dispatchers.IO + NewsCoroutines.exceptionHandler
                        ) { BackHotWordRecommendJob(viewModel).run() }
                        var isFirstRequest = true
                        try {
                            // isFirstRequest stays true if the b call throws.
                            isFirstRequest = MMKV.defaultMMKV().b("first_request_hot_word_dialog", true)
                        } catch (e: Exception) {
                            e.toString()
                        }
                        if (isFirstRequest) {
                            try {
                                // r is called with false only when the flag came back true.
                                MMKV.defaultMMKV().r("first_request_hot_word_dialog", false)
                            } catch (e: Exception) {
                                e.toString()
                            }
                        }
                    }
                    2 -> activity.viewModel.showExitTip.postValue(true)
                    else -> {
                        // The saved main state is cleared with null before finishing, so the next
                        // start does not restore it.
                        MmkvHelper.putObject(null, "restore_main_bean")
                        activity.finish()
                    }
                }
            }
        }
    }
}
