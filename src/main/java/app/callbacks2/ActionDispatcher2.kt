/*
 * Routes one callback to one of many unrelated UI, data or analytics actions, picked by the
 * integer caseId fixed at construction. target is the receiver captured when the instance is
 * built, and value is the argument supplied when it is invoked. Because the class implements
 * Function1, an instance can be passed anywhere a one-argument lambda is expected, such as an
 * event or LiveData observer, a click handler or a database block. Each branch reads only its own
 * target and value, and the instance holds no other state. Most branches end in Unit, but kinds 0,
 * 18, 19, 20, 24 and 28 return whatever their last call yields.
 */
package app.callbacks2
import app.newsdetail.removeUninterested
import androidx.sqlite.SQLiteConnection

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.ads.support.AdHelper
import app.api.NewsApi
import app.api.UserManager
import app.location.CityLocator
import app.mycontent.MyContentLikeViewModel
import viewmodel.PostQuoteViewModel
import app.resource.StringRes
import app.share2.ShareItem
import app.ui.binding.FragmentNewsListBinding
import app.ui.binding.GuideLocationBinding
import app.util2.AnalyticsReporter
import app.util2.MmkvHelper
import app.util2.isRecentAction
import app.util2.showToast
import app.util2.showToastResource
import app.video.VideoItem
import app.video.VideoTemplateLoader
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.CommentListActivityUpdateCommentCountEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.meltevan.LongWeatherMelteVan
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.ui.meltevan.MelteVanQuickAddActivity
import com.telrenia.android.localnews.ui.dialog.AddTrendsWidgetTipDialog
import com.telrenia.android.localnews.ui.dialog.CameraPermissionDialog
import com.telrenia.android.localnews.ui.dialog.CommonDialog
import com.telrenia.android.localnews.ui.dialog.DelCommentDialog
import com.telrenia.android.localnews.ui.dialog.LocationGuideDialog
import com.telrenia.android.localnews.ui.dialog.NewsReportDialogFragment
import com.telrenia.android.localnews.ui.dialog.ReportUserDialog
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.dialog.TypeFaceFontDialogFragment
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import app.ui.binding.NewsDetailBinding
import com.telrenia.android.localnews.ui.dialog.UpdateDialogFragment
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment
import com.telrenia.android.localnews.ui.home.video.BaseVideoFragment
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.me.favor.FavorNewsFragment
import com.telrenia.android.localnews.ui.me.read.ReadNewsActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentVideoFragment
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.settings.LocalSettingActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import com.tencent.mmkv.MMKV
import adapter.PreferenceCheckAdapter
import app.json.GsonProvider
import kotlinx.coroutines.launch
import news.list.ReadMode
import app.util.ContextUtils
import viewholders.BindingViewHolder

/**
 * Runs one of several actions chosen by caseId. target and value are cast to the types each case
 * expects, so a mismatched pair throws ClassCastException. Any caseId above 28 falls to the else
 * branch.
 */
// The pending-reload flag the network-change kinds read is BaseBindingFragment.isLoaded, which a trip
// to the network settings sets.
// Kind 6 (FavorNewsFragment's list of News with setPull) is another version's, whose members exist
// nowhere in this tree: left out.
// Kind 13 (the font change of NewsTimeLineContentFragment, another version's screen that nothing
// creates and that stays out of the build; only it builds this kind, under a name that exists
// nowhere) is left out too.
class ActionDispatcher2(val target: Any?, val caseId: Int) : Function1<Any?, Any?> {
    /**
     * The when is an expression, so the value of the chosen branch becomes invoke's return value.
     */
    override fun invoke(value: Any?): Any? = when (caseId) {
        // Sends a one-entry request body whose people_id key holds the candidate's id, and returns
        // the API call's result to the caller unchanged.
        0 -> (value as NewsApi).followElectionPerson(
            HashMap<String, Any>().apply {
                put("people_id", (target as ElectionCandidate).id)
            }
        )

        // isLoaded works as a one-shot pending-reload flag. It is cleared before anything else, so
        // an event with isAvailable false still consumes it, and a later available event will not
        // reload.
        1 -> {
            val event = value as NetworkChangeEvent
            val fragment = target as PreferenceFragment
            if (fragment.isLoaded) {
                fragment.isLoaded = false
                if (event.isAvailable) {
                    fragment.onPrepare()
                }
            }
            Unit
        }

        // The analytics event is reported first, so it is sent even when no activity can be found.
        2 -> {
            AnalyticsReporter.reportEvent("Local_NoNews_ManageCities")
            val vh = target as BindingViewHolder
            // If the view's context does not resolve to an activity, findActivity yields null and
            // the settings screen is not opened.
            ContextUtils.findActivity(vh.binding.root.context)?.let {
                LocalSettingActivity.start(it, LocationSettingFragment.LocationSource.Located_City)
            }
            Unit
        }

        3 -> {
            val event = value as LocationEvent
            // The whole update, syncLanguage included, is skipped while isRecentAction() reports
            // true.
            if (!isRecentAction()) {
                val activity = target as NewGuideLocationActivity
                // Code 0 counts as success and fills both labels with the located city's display
                // name. Any other code only shows the failure toast, and syncLanguage runs in both
                // cases.
                if (event.code == 0) {
                    (activity.binding as GuideLocationBinding).tvCityName.text = CityLocator.getDisplayName()
                    (activity.binding as GuideLocationBinding).tvCityConfirm.text = activity.getString(StringRes.App_NewGuide_City_Confirm, CityLocator.getDisplayName())
                } else {
                    showToast(activity.getString(StringRes.App_Location_Failed))
                }
                activity.syncLanguage()
            }
            Unit
        }

        4 -> {
            val event = value as LikeShareEvent
            val adapter = (target as BaseVideoFragment).adapter

            val news = event.news
            val items = adapter.videoItems
            // A linear scan that skips entries which are not VideoItem. Only the first item whose
            // newsId matches is updated, and nothing changes if none matches.
            for (i in 0 until items.size) {
                val item = items[i]
                if (item is VideoItem) {
                    val itemNews = item.news
                    if (itemNews.newsId == news.newsId) {
                        itemNews.likeCount = news.likeCount
                        itemNews.shareCount = news.shareCount
                        itemNews.isLiked = news.isLiked
                        itemNews.isRead = news.isRead
                        // The payload asks the adapter for a partial rebind of that row rather
                        // than a full redraw.
                        adapter.notifyItemChanged(i, adapter.changeActionMenuPayload)
                        break
                    }
                }
            }
            Unit
        }

        5 -> {
            AnalyticsReporter.reportEvent("Me_Login_Google_Click")
            val activity = target as LoginActivity
            // getLastSignedInAccount yields null when no Google account is signed in, and only
            // then do the dialog and sign-in flow start. If the client or the launcher is null,
            // the dialog still shows but no intent is launched.
            GoogleSignIn.getLastSignedInAccount(activity) ?: run {
                activity.showLoginDialog()
                activity.googleSignInClient?.signInIntent?.let { activity.signInLauncher?.launch(it) }
            }
            Unit
        }

        7 -> {
            val activity = target as ReadNewsActivity
            // The same mode is applied to the activity and then to both child fragments, so the
            // screen and its lists stay in step.
            val mode = ReadMode.NORMAL_MODE
            activity.switchMode(mode)
            activity.newsFragment.changeReadMode(mode)
            activity.videoFragment.setReadMode(mode)
            Unit
        }

        8 -> {
            val loadingtoshow = value as Boolean
            val fragment = target as MyContentCommentVideoFragment
            // true shows the loading dialog and false dismisses it. The isShowing checks keep a
            // repeated true from showing it twice and a false from dismissing a dialog that is not
            // shown.
            if (loadingtoshow) {
                if ((fragment.loadingDialog.value as LoadingDialogFragment).isShowing().not()) {
                    (fragment.loadingDialog.value as LoadingDialogFragment).showDialog(fragment.parentFragmentManager)
                }
            } else {
                if ((fragment.loadingDialog.value as LoadingDialogFragment).isShowing()) {
                    (fragment.loadingDialog.value as LoadingDialogFragment).dismissAllowingStateLoss()
                }
            }
            Unit
        }

        9 -> {
            val viewModel = target as MyContentLikeViewModel
            // postValue is used because LiveData delivers posted values on the main thread, which
            // lets this run from a background thread.
            viewModel.loading.postValue(false)
            viewModel.electionNews.postValue(null)
            Unit
        }

        10 -> {
            val event = value as NoInterestedEvent
            val fragment = target as BaseNewsContentFragment<*>
            // viewLifecycleOwner throws if the fragment has no view. The coroutine is tied to the
            // view's lifecycle, so it is cancelled when the view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.removeUninterested(event)
            }
            Unit
        }

        11 -> {
            val event = value as CommentListActivityUpdateCommentCountEvent
            val activity = target as NewsDetailActivity
            // Events for other news ids are ignored. refreshCommentCount still runs when news is
            // null and the count could not be stored.
            if (activity.newsId == event.newsId) {
                activity.news?.apply {
                    showCommentCount = event.commentCount
                }
                activity.refreshCommentCount()
            }
            Unit
        }

        12 -> {
            val from = value as Int
            // Only from == 1 does anything. The font dialog is created once and cached on the
            // activity, and later calls reuse that same instance.
            if (from == 1) {
                AnalyticsReporter.reportEvent("Sum_NewsDetail_Menu_ChangeSize_Click")
                val activity = target as NewsLinkActivity
                (activity.typeFaceFontDialog ?: TypeFaceFontDialogFragment().also {
                    activity.typeFaceFontDialog = it
                })?.showDialog(activity.supportFragmentManager)
            }
            Unit
        }

        14 -> {
            val event = value as NetworkChangeEvent
            val fragment = target as NewsListFragment
            // Follows the same one-shot isLoaded rule as kind 1, for the news list fragment.
            if (fragment.isLoaded) {
                fragment.isLoaded = false
                if (event.isAvailable) {
                    fragment.onPrepare()
                }
            }
            Unit
        }

        15 -> {
            val category = value as NewsCategory
            // The category is marked checked before the listener is told, so the listener sees the
            // updated flag along with true.
            category.isCheck = true
            (target as PreferenceCheckAdapter).selectListener.invoke(category, true)
            Unit
        }

        16 -> {
            // Removing the news id drops its cached load time, and does nothing if no entry
            // exists.
            VideoTemplateLoader.loadedTimestamps.remove((target as News).newsId)
            Unit
        }

        17 -> {
            AnalyticsReporter.reportEventWithParams("Widget_Add_Click", "From", "Me")
            val activity = target as MelteVanQuickAddActivity
            NewsMelteVanHelper.addWidget(activity, LongWeatherMelteVan::class.java, NewsMelteVanHelper.WidgetOrigin.Me)
            // The refresh flag is set right after the add request, whatever its outcome, so the
            // activity can refresh later.
            activity.shouldRefresh = true
            Unit
        }

        18 -> {
            // Counts unread pushed news whose badge was shown, excluding records of the given type
            val type = target as String
            val connection = value as SQLiteConnection
            // The GROUP BY on news.news_id collapses several push records for the same news into
            // one row. For example, an item pushed twice with its badge shown counts 1, not 2. The
            // outer query then counts these rows, and the bound type is the only parameter.
            val newsListSQL = "SELECT COUNT(*) FROM (SELECT * FROM (SELECT * FROM push_news_record WHERE badge_shown = 1 AND type != ?) AS record INNER JOIN news WHERE news.news_id = record.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 AND is_read = 0 group by news.news_id) as matchTb"
            val statement = connection.prepare(newsListSQL)
            try {
                statement.bindText(1, type)
                // Returns null when no row comes back or the count is SQL NULL. Otherwise the Long
                // count is narrowed to Int.
                if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
            } finally {
                // The statement is closed in finally, so it is released even when binding or
                // stepping throws.
                statement.close()
            }
        }

        19 -> {
            (target as AddTrendsWidgetTipDialog).dismissAllowingStateLoss()
        }

        20 -> {
            (target as CameraPermissionDialog).dismissAllowingStateLoss()
        }

        21 -> {
            (target as CommonDialog).apply {
                // The "cancel" result is published under the "CommonDialog" key before the
                // dismiss, so a listener registered for that key receives it.
                setFragmentResult("CommonDialog", bundleOf("action" to "cancel"))
                dismissAllowingStateLoss()
            }
            Unit
        }

        22 -> {
            // Copies the dialog's content as plain text with an empty label, confirms with a toast
            // and then dismisses the dialog.
            AnalyticsReporter.reportEvent("Comment_More_Copy")
            (target as DelCommentDialog).apply {
                (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("", content))
                showToastResource(StringRes.App_Share_Copied)
                dismissAllowingStateLoss()
            }
            Unit
        }

        23 -> {
            val curTime = System.currentTimeMillis()
            (target as LocationGuideDialog).apply {
                // Taps that come before displayDelayMillis has passed since shownTime are ignored.
                // For example, with shownTime 1000 and a delay of 3000, a tap at 2500 gives 1500
                // and nothing happens, while a tap at 4200 gives 3200, so the dialog dismisses and
                // onFinished runs.
                if (curTime - shownTime >= displayDelayMillis) {
                    dismissAllowingStateLoss()
                    onFinished?.invoke()
                }
            }
            Unit
        }

        24 -> {
            (target as NewsReportDialogFragment).dismissAllowingStateLoss()
        }

        25 -> {
            (target as ReportUserDialog).apply {
                // onSubmit runs before the dismiss, while the dialog is still attached.
                onSubmit?.invoke()
                dismissAllowingStateLoss()
            }
            Unit
        }

        // Acts as if the image-share entry had been chosen in the share dialog.
        26 -> {
            (target as ShareDialog).onShareItemSelected(ShareItem.ITEM_SHARE_IMAGE)
            Unit
        }

        27 -> {
            AnalyticsReporter.reportEvent("Sum_UpdatePopup_NotNow_Click")
            // Ignored versions are stored as a count under ignore_version_array_index plus one key
            // per index. A count of 2 reads ignore_version0 and ignore_version1, and Gson parses
            // each stored JSON string, while empty entries are skipped.
            val mutableVersionList = ArrayList<String>()
            // Declared outside the loop so the failure report can include the last raw value that
            // was read.
            var version_code: String? = ""
            try {
                val version_num = MmkvHelper.getInt("ignore_version_array_index")
                for (i in 0 until version_num) {
                    version_code = MmkvHelper.getString("ignore_version$i")
                    if (!TextUtils.isEmpty(version_code)) {
                        val gson = GsonProvider.getGson()
                        mutableVersionList.add(gson.fromJson(version_code, object : TypeToken<String>() {}.type))
                    }
                }
            } catch (e: Throwable) {
                // The stored list could not be read: report it and clear the stored entries
                try {
                    // Each Crashlytics call here sits inside an inner try, so a failure while
                    // reporting is swallowed and the dialog is still handled below.
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    crashlytics.setCustomKey("User", UserManager.getUser()?.toString() ?: "")
                    FirebaseCrashlytics.getInstance().setCustomKey(
                        "Data",
                        "MMKV getArray key ignore_version, tempValue $version_code, class ${String::class}"
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                    val mmkv: MMKV = MMKV.defaultMMKV()
                    val version_num = MmkvHelper.getInt("ignore_version_array_index")
                    for (i in 0 until version_num) {
                        mmkv.u("ignore_version$i")
                    }
                    mmkv.u("ignore_version_array_index")
                } catch (e1: Exception) {
                    e1.toString()
                }
            }

            // Works on a copy, so the list read from storage is not changed while the new version
            // is added.
            val versionList = mutableVersionList.toMutableList()
            (target as UpdateDialogFragment).apply {
                // Only an update that has a non-empty version and is not forced gets remembered
                // and has its notification cleared. A forced update is just dismissed.
                // updateVersion!! throws if updateVersion is null.
                if (!updateVersion!!.version.isNullOrEmpty() && updateVersion!!.notForce()) {
                    // The contains check keeps the stored list free of duplicates, so repeated
                    // "not now" taps on the same version store it only once.
                    if (!versionList.contains(updateVersion!!.version)) {
                        versionList.add(updateVersion!!.version)
                        MmkvHelper.putArray("ignore_version", versionList)
                    }
                    // Cancels the notification with a null tag and id 10000. Any failure is
                    // printed rather than thrown, so the dismiss below still runs.
                    runCatching {
                        NotificationManagerCompat.from(NewsApplication.getApp()).cancel(null, 10000)
                    }.onFailure {
                        it.printStackTrace()
                    }
                }
                dismissAllowingStateLoss()
            }
            Unit
        }

        // Posts the received News to the view model, and the branch's result is what postValue
        // returns.
        28 -> (target as PostQuoteViewModel).newsData.postValue(value as News)
        // The merged class's last branch (CitySearchFragment.showSelectedCities) is another
        // version's, whose member exists nowhere in this tree: left out.
        else -> Unit
    }
}
