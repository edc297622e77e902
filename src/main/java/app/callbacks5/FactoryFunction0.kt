package app.callbacks5

import adapter.CityListAdapter
import adapter.CommentListAdapter
import app.news.hot.ItemActionHandler
import app.dialog.ListPopup
import app.news.db.ResidentPushDaoImpl
import app.resource.DrawableIds
import app.resource.StringRes
import app.util2.CheckUpdateAppHelper
import app.util2.showToastResource
import app.ui.binding.ScrollListBinding
import app.ui.binding.SearchBarBinding2
import app.ui.binding.SwipeListBinding
import com.telrenia.android.localnews.db.NewsDb_Impl
import com.telrenia.android.localnews.network.rsp.QueryCityReportResp
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.dialog.AddZalveVanWidgetTipDialog
import com.telrenia.android.localnews.ui.home.br.LotteryListFragment
import com.telrenia.android.localnews.ui.maps.EventNewsListFragment
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.BlackListActivity
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import com.telrenia.android.localnews.widget.scrollbar.StandaloneScrollBar
import app.json.JsonUtils
import app.localnews.widget.EmptyView

/**
 * Builds or looks up a value for target, chosen by kind. Target must match that branch's cast, or
 * invoke throws ClassCastException.
 */
// Kind 10 of the merged class (CitySearchFragment's history row reset) is left out: that fragment
// is another version's screen that nothing creates, and it stays out of the build.
// Kinds 0 (a StandaloneScrollBar action built through androidx.lifecycle.h0_2) and 2
// (SafetyReportActivity.Callback) are left out too: nothing builds them, and the classes they
// construct exist nowhere in this tree (the scroll bar stands whole in StandaloneScrollBar).
class FactoryFunction0(
    val target: Any,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            1 -> (target as EventNewsListFragment).run {
                // Empty string when arguments or the key are missing.
                arguments?.getString("KEY_TOP_CATEGORY") ?: ""
            }
            // getStringExtra gives null for a missing key, so an empty string is used instead.
            3 -> (target as UserHomePageActivity).run { intent.getStringExtra("EX_KEY_USER_NAME") ?: "" }
            4 -> (target as CommentListFragment).run {
                CommentListAdapter(
                    objType,
                    ItemActionHandler(this, 1)
                )
            }
            // 0 when the extra is absent.
            5 -> (target as RepliesListActivity).run {
                intent.getIntExtra("extra_key_from", 0)
            }
            6 -> (target as TopNewsFragment).let { fragment ->
                EmptyView(fragment.requireContext()).apply {
                    showEmpty(
                        StringRes.App_NoData,
                        DrawableIds.list_hot_no,
                        0
                    )
                    // The parent passed is null when the fragment's binding is gone.
                    attachTo((fragment.binding as ScrollListBinding?)?.scrollBottom)
                }
            }
            7 -> ResidentPushDaoImpl(target as NewsDb_Impl)
            // The cast is to a nullable type, so a null result passes through without throwing.
            8 -> JsonUtils.fromJson(
                (target as AddZalveVanWidgetTipDialog).arguments?.getString("EX_KEY_REPORT_INFO"),
                QueryCityReportResp::class.java
            ) as QueryCityReportResp?
            9 -> (target as ListPopup).Callback()
            // Clears the inputs in the last history row, the same way kind 16 of DispatchFunction0
            // does, then shows a success toast. A null binding or list skips only that step.
            11 -> (target as LotteryListFragment).run {
                // 0 when arguments or the key are missing.
                arguments?.getInt("arg_lottery_type", 0) ?: 0
            }
            12 -> (target as AppSettingActivity).run {
                CheckUpdateAppHelper(
                    this,
                    true,
                    null
                )
            }
            else -> (target as BlackListActivity).let { activity ->
                EmptyView(activity).apply {
                    showEmpty(
                        StringRes.App_NoData,
                        DrawableIds.no_news,
                        0
                    )
                    // Throws if the activity's binding is null, unlike the nullable casts used
                    // elsewhere.
                    attachTo((activity.binding as SwipeListBinding).root)
                }
            }
        }
}
