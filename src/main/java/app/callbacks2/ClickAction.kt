/*
 * Runs one of several unrelated click or callback actions chosen by the integer type. Each branch
 * casts the captured target and extra, and sometimes the invoke argument p1, to the types it
 * needs. Branches launch screens or coroutines, forward clicks to holder or adapter listeners,
 * post a callback to a Handler, insert rows through a DAO insert adapter, or dismiss a popup.
 */
package app.callbacks2

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.adapter.NoticeHolder
import app.dialog.ListPopup
import app.news.db.NewsMediaDaoImpl2
import app.news.db.PreferenceNewsDaoImpl
import app.newsfeed.holder.ClickableItemHolder
import app.newsfeed.holder.FollowLabelViewHolder
import app.share.TaskRunnable
import app.ui.binding.MenuScreenBinding
import app.util2.AnalyticsReporter
import adapter.FollowCityAdapter
import adapter.NoticeAdapter
import adapter.SearchTag
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.model.Notice
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.model.election.ElectionMenu
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.ui.relate.RelateNewsActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.PreferenceSettingsActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.news.view.ClickEventType
import androidx.sqlite.SQLiteConnection

/**
 * Shared callback whose behaviour is selected by [type]; [target] and [extra] are the captured values.
 *
 * Left out of the merged class: type 3 (another version's HomeVideoFragment page load: its
 * pageCursor and NewsApi.fetchVideoNews exist nowhere in this tree; nothing builds type 3).
 */
class ClickAction(val type: Int, val target: Any?, val extra: Any?) : Function1<Any?, Any?> {
    /**
     * Each branch casts target, extra and sometimes p1 to the types its type expects, so a
     * mismatched value throws ClassCastException. Every branch returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        // Type 3 has no branch here, so it and any other unlisted type fall through to the
        // preference-settings branch at the end.
        return when (type) {
            0 -> {
                val holder = target as ElectionCandidateViewHolder
                // The launch happens only when the item's context is a FragmentActivity, because
                // its lifecycleScope is used; otherwise the click is ignored. The block runs on
                // Dispatchers.IO within the activity's lifecycle scope.
                if (holder.binding.itemLayout.context is FragmentActivity) {
                    val context = holder.binding.itemLayout.context
                    (context as FragmentActivity).lifecycleScope.launch(
                        Dispatchers.IO,
                        block = CandidateClickCoroutine(holder, extra as ElectionCandidate),
                    )
                }
                Unit
            }

            1 -> {
                // p1 is the drawable. It and the callback in extra are wrapped in a TaskRunnable
                // of kind 0 and posted, so the callback runs on the Handler's thread.
                val drawable = p1 as Drawable
                val runnable = TaskRunnable(0, extra as Function1<*, *>, drawable)
                (target as Handler).post(runnable)
                Unit
            }

            2 -> {
                val view = p1 as View
                val notice = extra as Notice
                val holder = target as NoticeHolder
                // The notice is marked read before the holder's listener receives the view, the
                // notice and the content kind.
                holder.markAsRead(notice)
                // GUESS: the holder's listener takes a ContentTypeKind; COMMENT_NEWS is its news kind.
                val clickType = NoticeAdapter.ContentTypeKind.COMMENT_NEWS
                holder.onClickListener.invoke(view, notice, clickType)
                Unit
            }

            4 -> {
                // Reports the followed-city click, then passes the city to the adapter's
                // onCitySelected with false as its second argument.
                AnalyticsReporter.reportEvent("ManageCities_FollowedClick")
                (target as FollowCityAdapter).onCitySelected.invoke(extra as FollowCityListItem, false)
                Unit
            }

            5 -> {
                // p1 is the connection supplied by the caller; the single media item in extra is
                // inserted through it.
                val connection = p1 as SQLiteConnection
                (target as NewsMediaDaoImpl2).insertAdapter.insert(connection, extra as NewsMediaV2)
                Unit
            }

            6 -> {
                // Same as type 5, but extra is a list inserted in one call; the list cast is
                // unchecked, so element types are not verified here.
                val connection = p1 as SQLiteConnection
                @Suppress("UNCHECKED_CAST")
                val items = extra as List<Nothing>
                (target as PreferenceNewsDaoImpl).insertAdapter.insert(connection, items)
                Unit
            }

            7 -> {
                val holder = target as ListPopup.ItemViewHolder
                val label = holder.label
                // With a null label the click does nothing: the popup stays open and
                // onItemSelected is not called.
                if (label != null) {
                    val popup = extra as ListPopup
                    popup.onItemSelected.invoke(holder.data, label)
                    popup.dismiss()
                }
                Unit
            }

            8 -> {
                AnalyticsReporter.reportEvent("NewsList_RelatedNews_Click")
                val context = (target as TextView).context
                RelateNewsActivity.Launcher.start(context, (extra as News).newsId)
                Unit
            }

            9 -> {
                val view = p1 as View
                val clickType = ClickEventType.CLICK_AMERICAN_ELECTION
                (target as ClickableItemHolder).onClickListener.invoke(view, extra as ElectionMenu, clickType)
                Unit
            }

            10 -> {
                val view = p1 as View
                val holder = target as FollowLabelViewHolder
                // The tag click is reported with the holder's event as its From value before the
                // subject is forwarded.
                AnalyticsReporter.reportEventWithVarArgs("NewsTag_Click", "Type", "Subject", "From", holder.event)
                val subject = (extra as SearchTag.SubjectTag).subject
                val clickType = ClickEventType.CLICK_USER_CONTENT_SUBJECT
                holder.onClickLister.invoke(view, subject, clickType)
                Unit
            }

            else -> {
                // A failed MMKV read counts as not yet clicked, so the badge handling below still
                // runs.
                val clicked = try {
                    MMKV.defaultMMKV().decodeBool("preference_red_brade_click", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
                val activity = extra as AppSettingActivity
                // Only while the flag is false does this store true, hide the menu badge and
                // refresh the activity's badges; later clicks go straight to settings.
                if (!clicked) {
                    // Remember that the badge was seen and hide it
                    try {
                        MMKV.defaultMMKV().encode("preference_red_brade_click", true)
                    } catch (e: Exception) {
                        e.toString()
                    }
                    (target as MenuScreenBinding).menuPreference.setBadgeVisible(false)
                    activity.refreshRedBadges()
                }
                // Every path through this branch opens the preference settings with KEY_FROM set
                // to Me, whether or not the badge was cleared.
                val intent = Intent(activity, PreferenceSettingsActivity::class.java)
                intent.putExtra("KEY_FROM", "Me")
                activity.startActivity(intent)
                Unit
            }
        }
    }
}
