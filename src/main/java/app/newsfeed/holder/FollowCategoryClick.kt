/*
 * Handles a tap on a category follow tag. It flips the shared follow flag and reports analytics.
 * On follow it also shows a toast and, when opened from the news detail screen, a notice
 * permission dialog. It then updates the preferred category ids in the cached AuthModel stored in
 * MMKV, clears the user cache and starts a category sync on the IO dispatcher. Finally it repaints
 * the tag from the flag.
 */
package app.newsfeed.holder

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.api.UserManager
import app.util.ContextUtils
import app.lang.ShortcutIdUtils
import app.resource.StringRes
import app.settings2.SyncCategoryJob
import app.util2.Analytics as AnalyticsReporter
import app.util2.CoroutineErrorHandler
import app.util2.putObject
import app.util2.showToast
import app.util3.HashUtil
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.network.event.FollowCategoryEvent
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The BooleanRef state is shared with the caller, so the flipped value carries over between taps
 * on the same tag.
 */
internal class FollowCategoryClick(
    private val holder: FollowButtonViewHolder,
    private val state: Ref.BooleanRef,
    private val categoryId: Int,
    private val categoryName: String
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        AnalyticsReporter.onEvent("NewsTag_Click", "Type", "Category", "From", holder.event)

        // The flag is flipped first, so every later step sees the new state, where true means this
        // tap just followed.
        state.element = !state.element
        if (state.element) {
            AnalyticsReporter.recordInterAct("${categoryId}_$categoryName")
            AnalyticsReporter.recordFollowAct("${categoryId}_$categoryName")
            holder.binding.root.context.let {
                var followed = it.getString(StringRes.App_Followed, categoryName)
                followed.showToast()
                if (holder.event == "NewsDetail") {
                    val activity = ContextUtils.getActivity(it)
                    if (activity is FragmentActivity) {
                        NoticePermissionTipDialogFragment().apply {
                            arguments = Bundle().apply {
                                putInt("arg_type", 7)
                            }
                        }.showDialog(activity.supportFragmentManager)
                    }
                }
            }
        }

        val followCategory = state.element
        // Any failure while reading or parsing the stored auth JSON yields null, which skips the
        // local update and the sync, but the tag is still repainted.
        val authModel = try {
            var authInfo = ""
            try {
                val value = MMKV.defaultMMKV().decodeString("key_auth_model")
                if (value != null) {
                    authInfo = value
                }
            } catch (e: Exception) {
                e.toString()
            }
            HashUtil.getGson().fromJson(authInfo, AuthModel::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        if (authModel != null) {
            // When preferenceCategories is null, the id list is left as it is and nothing is
            // written back, yet the sync below still runs.
            authModel.user.preferenceCategories?.let { preferenceCategories ->
                if (followCategory) {
                    preferenceCategories.add(categoryId)
                    //埋点 新闻感兴趣领域
                    FollowCategoryEvent.onEvent(
                        ShortcutIdUtils.getShortcutId(categoryId),
                        "follow")
                } else {
                    preferenceCategories.remove(categoryId)
                    //埋点  取关
                    FollowCategoryEvent.onEvent(
                        ShortcutIdUtils.getShortcutId(categoryId),
                        "unfollow")
                }
                // Writes the edited model back under the same key before the user cache is
                // cleared.
                authModel.putObject("key_auth_model")
                UserManager.clearUser()
            }
            CoroutineScope(Dispatchers.IO + CoroutineErrorHandler).launch {
                SyncCategoryJob(null).invoke()
            }
        }
        holder.setFollowState(state.element)
    }

}
