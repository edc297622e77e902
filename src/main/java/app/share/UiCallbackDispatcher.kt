/*
 * Runs many unrelated UI and database actions through one Function1. The constructor fixes a case
 * number, an owner and an extra argument, and each call to invoke supplies a value. The chosen
 * branch casts these three objects to the types it needs, then shares content, reports clicks,
 * inserts rows on a SQLite connection, or updates views. Only the special-news branch returns a
 * result; every other branch falls through to Unit.
 */
package app.share

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import adapter.CityListAdapter
import app.api.NewsApi
import app.comment2.ReplyPlaceholderViewHolder
import app.news.db.ForyouNewsDaoImpl
import app.news.db.ReadingReportsDaoImpl
import app.news.db.VideoNewsDaoImpl
import app.news.home.NewsViewModel
import app.news.view.ClickEventType
import app.newsfeed.holder.NewsCardHolder2
import app.resource.StringRes
import app.share2.ShareHelper
import app.share2.ShareItem
import app.ui.binding.FragmentLocationSettingBinding as ItemNewsBinding
import app.ui.binding.DialogNoticePermissionBinding as NewsItemBinding2
import app.util.ContextUtils
import app.util2.AnalyticsReporter
import app.util2.showToastResource
import app.util3.HashUtil
import callback2.ClickCallback
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.model.ForyouNews
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ReadingReports
import com.telrenia.android.localnews.model.VideoNews
import com.telrenia.android.localnews.model.deeplink.DeepLinkData
import com.telrenia.android.localnews.model.deeplink.DeepLinkEnum
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.ui.dialog.NoticePermissionDialog
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.tencent.mmkv.MMKV
import deeplink.DeepLinkHandler
import androidx.sqlite.SQLiteConnection

/**
 * Shared callback; [kind] selects which of the unrelated click and database actions runs.
 */
class UiCallbackDispatcher(
    val kind: Int,
    val owner: Any?,
    val arg: Any?
) : Function1<Any?, Any?> {

    /**
     * The casts are not checked against kind, so a caller that pairs a kind with the wrong value,
     * owner or arg types fails with a ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Case 0: value is the share URL, which is combined with the subtitle for the
                // fixed share item into plain text for an ACTION_SEND intent.
                val shareUrl = value as String
                val activity = owner as ShareAppActivity
                val itemReport = arg as ShareImageSource
                val logo = ShareItem.ITEM_NEXT_DOOR
                var isShared = false
                val shareText = ShareHelper.buildShareText(activity, itemReport.getSubtitleFor(logo), shareUrl)
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, shareText)
                }
                try {
                    var isJumped = false
                    val packageManager = activity.packageManager
                    // Only activities that handle this send intent under MATCH_DEFAULT_ONLY are
                    // candidates, and the first one that ShareHelper matches to the share item
                    // wins.
                    val mInfo = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
                    val nextDoorApp = mInfo.firstOrNull { ShareHelper.matchesShareItem(it, logo) }
                    if (nextDoorApp != null) {
                        // Setting an explicit class sends the intent straight to that app rather
                        // than to any other handler.
                        shareIntent.setClassName(nextDoorApp.activityInfo.packageName, nextDoorApp.activityInfo.name)
                        isJumped = true
                    }
                    // Fall back to the Nextdoor package when no activity matches the share item.
                    if (!isJumped) {
                        // The comparison with true turns a null from firstOrNull into false, so
                        // isJumped stays false when the package is absent too.
                        isJumped = mInfo.firstOrNull { it.activityInfo.packageName == "com.nextdoor" }?.let {
                            shareIntent.setClassName(it.activityInfo.packageName, it.activityInfo.name)
                            true
                        } == true
                    }

                    // If neither lookup found an activity, nothing is launched.
                    if (isJumped) {
                        activity.startActivity(shareIntent)
                    }
                    // If startActivity throws, this line is skipped and isShared stays false, so
                    // the install toast still appears.
                    isShared = isJumped
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                if (!isShared) {
                    // The toast covers two cases: no matching app was found, or the lookup or
                    // launch threw.
                    showToastResource(StringRes.App_Share_install)
                }
            }

            1 -> {
                // Case 1: the click is always reported, but the report goes to the listener only
                // when the trimmed etCity text is non-empty; etAdmin and etCode may be empty
                // strings.
                val it = value as View
                AnalyticsReporter.reportEvent("Citynofind_Feedback_Submit_Click")
                val holder = owner as CityListAdapter.SearchReportViewHolder
                val adapter = arg as CityListAdapter
                val binding = holder.binding
                val phone = binding.etAdmin.text?.toString()?.trim() ?: ""
                val contact = binding.etCity.text?.toString()?.trim() ?: ""
                val suggestion = binding.etCode.text?.toString()?.trim() ?: ""
                if (contact.isNotEmpty()) {
                    adapter.selectListener.onSubmitCity(phone, contact, suggestion)
                }
            }

            2 -> {
                // Cases 2 to 4 each run their DAO's insert adapter on the supplied connection, and
                // arg must match that DAO: a List, a single ReadingReports or an ArrayList.
                val bindingContext = value as SQLiteConnection
                (owner as ForyouNewsDaoImpl).insertAdapter.insert(bindingContext, arg as List<ForyouNews>)
            }

            3 -> {
                val bindingContext = value as SQLiteConnection
                (owner as ReadingReportsDaoImpl).insertAdapter.insert(bindingContext, arg as ReadingReports)
            }

            4 -> {
                val bindingContext = value as SQLiteConnection
                (owner as VideoNewsDaoImpl).insertAdapter.insert(bindingContext, arg as ArrayList<VideoNews>)
            }

            5 -> {
                val it = value as View
                val holder = owner as NewsItemBinding2
                val dialog = arg as NoticePermissionDialog
                // Case 5: the accept handling runs only while clSecondCheck is not visible; a
                // click while it is visible does nothing.
                if (holder.clSecondCheck.visibility != View.VISIBLE) {
                    AnalyticsReporter.reportEventWithParams(
                        "Notification_ABtest_Old_Allow",
                        "location",
                        dialog.getShowType()
                    )
                    var s: Boolean
                    val manager =
                        dialog.requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // The opened event fires only when system notifications are enabled and the
                    // stored accept flag is still false; a failing MMKV read is treated as false,
                    // so the event still fires.
                    s = manager.areNotificationsEnabled()
                    if (s) {
                        s = try {
                            MMKV.l().b("KEY_HAS_ACCEPT_PERMISSION", false)
                        } catch (e: Exception) {
                            e.toString()
                            false
                        }
                        if (!s) {
                            AnalyticsReporter.reportEventWithParams(
                                "Notification_ABtest_Old_Opened",
                                "location",
                                dialog.getShowType()
                            )
                        }
                    }
                    // The dialog's pending job is cancelled before onAcceptClick runs.
                    val job = dialog.coroutineJob
                    if (job != null) {
                        job.cancel(null)
                    }
                    dialog.onAcceptClick()
                }
            }

            6 -> {
                // Case 6 builds the special-news query. The token is always the view model's
                // searchKeyword and news_flag is always 1, and the call result is returned instead
                // of Unit.
                val api = value as NewsApi
                val viewModel = owner as NewsViewModel
                val labels = arg as String?
                val map = HashMap<String, Any>()
                map.put("token", viewModel.searchKeyword)
                var deepLinkData: DeepLinkData? = null
                try {
                    var json = ""
                    try {
                        // A missing value or a failed read leaves json empty, and if parsing
                        // throws, deepLinkData stays null and the whole deep-link step is skipped.
                        val readValue = MMKV.l().j("deeplink_intent_data")
                        if (readValue != null) {
                            json = readValue
                        }
                    } catch (e: Exception) {
                        e.toString()
                    }
                    deepLinkData = HashUtil.getGson().fromJson(json, DeepLinkData::class.java)
                } catch (e: Exception) {
                    e.toString()
                }
                if (deepLinkData != null) {
                    // For example, the text "42" adds special_id 42, while "0" or "-3" add nothing
                    // because only positive ids are kept.
                    val specialIdText = deepLinkData.parameterMap.get("specialId") as String?
                    if (!TextUtils.isEmpty(specialIdText)) {
                        var sid = 0
                        if (specialIdText != null) {
                            // Non-numeric text leaves sid at 0, so no special_id is added.
                            sid = try {
                                Integer.parseInt(specialIdText)
                            } catch (e: NumberFormatException) {
                                0
                            }
                        }
                        if (sid > 0) {
                            map["special_id"] = sid
                        }
                    }
                    // The stored deep link is cleared only when its type is Topic, and this runs
                    // for any parsed deep link, whether or not a special id was added.
                    DeepLinkHandler.DeepLinkStore.clearDeepLinkIfType(DeepLinkEnum.Topic)
                }
                if (labels.isNullOrEmpty() == false) {
                    // The !! is only reached after the non-empty check has passed.
                    map.put("tag", labels!!)
                }
                map.put("news_flag", 1)
                return api.getSpecialNews(map)
            }

            7 -> {
                val holder = owner as NewsCardHolder2
                val it = value as View
                // Case 7: the media page opens only when the card's context resolves to an
                // activity and the news item's mediaId is nonzero.
                val activity = ContextUtils.getActivity(holder.binding.root.context)
                if (activity != null) {
                    val news = arg as News
                    if (news.mediaId != 0) {
                        MediaHomeActivity.Launcher.start(activity, news.mediaId, true)
                    }
                }
            }

            8 -> {
                val holder = owner as ReplyPlaceholderViewHolder
                val it = value as View
                // Case 8 forwards the click to the holder's listener, with the comment in arg, as
                // a CLICK_COMMENT event.
                holder.onClickLister.invoke(it, arg as Comment, ClickEventType.CLICK_COMMENT)
            }

            9 -> {
                // Case 9: pair.first feeds the recommend adapter, and both lists go on to
                // refreshCityList.
                val pair = value as Pair<List<FollowCityListItem>, List<FollowCityListItem>>
                val fragment = owner as LocationSettingFragment
                val binding = arg as ItemNewsBinding

                fragment.recommendAdapter?.setCities(pair.first)
                // The follow section is only ever hidden here, never shown again. This happens
                // only when the recommend adapter exists and has no cities after setCities.
                if (fragment.recommendAdapter != null && fragment.recommendAdapter!!.currentCities.isEmpty() == true) {
                    binding.followCity.visibility = View.GONE
                    binding.followTitle.visibility = View.GONE
                }
                fragment.refreshCityList(pair.first, pair.second)
                // Unlike the follow section, history is toggled both ways; nothing changes when
                // followedAdapter is null.
                if (fragment.followedAdapter != null) {
                    if (fragment.followedAdapter!!.currentCities.isEmpty() == true) {
                        binding.history.visibility = View.GONE
                        binding.followedHistoryCity.visibility   = View.GONE

                    } else {
                        binding.history.visibility = View.VISIBLE
                        binding.followedHistoryCity.visibility = View.VISIBLE
                    }
                }
            }

            else -> {
                // Any other kind is treated as a follow click: owner must be a ClickCallback and
                // arg a News, and the click is passed on as DETAIL_CLICK_FOLLOW.
                val clickCallback = owner as ClickCallback<View, Any, ClickEventType, Unit>
                val it = value as View
                clickCallback.invoke(it, arg as com.telrenia.android.localnews.model.News,
                    ClickEventType.DETAIL_CLICK_FOLLOW
                )
            }
        }
        // Every branch except case 6 reaches this line, so callers get Unit.
        return Unit
    }
}
