/*
 * Routes callbacks to many screens, dialogs, view models and data calls through a single function
 * object that holds a target and an integer selector. Each instance is built with the object the
 * callback acts on and the branch number, and every call to invoke casts both that target and the
 * incoming argument to the types the chosen branch expects. A mismatched pairing throws a
 * ClassCastException at the first cast, before any work is done. Most branches return Unit after
 * their side effects. The network and database branches return the result of the call they make.
 * The branches share no state beyond the two constructor values.
 */
package app.dispatch

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import com.bumptech.glide.Glide

import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.FollowTagEvent
import com.telrenia.android.localnews.core.eventbus.HiddenCommentEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.NewsFontChangeEvent
import com.telrenia.android.localnews.core.eventbus.TaskCompleteEvent
import com.telrenia.android.localnews.meltevan.LongNewsMelteVan
import com.telrenia.android.localnews.meltevan.MinNewsMelteVan
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.RealtimeNewsType
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.meltevan.MelteVanQuickAddActivity
import com.telrenia.android.localnews.ui.dialog.AddTopNewsWidgetTipDialog
import com.telrenia.android.localnews.ui.dialog.CameraPermissionDialog
import com.telrenia.android.localnews.ui.dialog.LocationGuideDialog
import com.telrenia.android.localnews.ui.dialog.NewsReportDialogFragment
import com.telrenia.android.localnews.ui.dialog.PushControlTestDialog
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.dialog.ReportCommentDialog
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.dialog.TimeTrendsTypeSelectDialog
import com.telrenia.android.localnews.ui.election.ElectionHomeFragment
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.search.SearchMediasFragment
import com.telrenia.android.localnews.ui.task.TaskActivity
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.data.WeatherInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.api.NewsApi
import app.news.view.BaseDialogActivity
import app.ui.click.ModeClickListener
import app.ui.click.SearchClickListener
import color.ColorInterpolator
import app.ui.binding.ProgressPopBinding
import app.mycontent.MyContentPostViewModel
import app.newsdetail.NewsDetailViewModel
import app.newsdetail.RefreshParagraphsCollector
import app.popup.AddMelteVanTipPop
import app.popup.MenuItemType
import resource.ResourceIds
import app.resource.StringRes
import app.share2.ShareItem
import app.event.ColorRes
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.NewsCoroutines
import app.weather.WeatherColorIds

/**
 * One class serves as the listener for many unrelated sources; type picks the branch and target is
 * the receiver for that branch. Both values are fixed at construction, so each instance always
 * runs the same branch.
 */
internal class CallbackDispatcher(private val target: Any, private val type: Int) : (Any?) -> Any? {
    /**
     * p1 is the event, view, API, connection or flag delivered by the caller. Its expected type
     * depends on the branch, and it is cast before use.
     */
    override fun invoke(p1: Any?): Any? {
        // Numbers 0 to 28 each have their own branch. Any other value, including negatives, falls
        // through to the final else branch.
        return when (type) {
            // The follow-tag event carries no data that is used; it only triggers a refresh of the
            // followed tags.
            0 -> {
                p1 as FollowTagEvent
                val fragment = target as ForyouFragment
                // The refresh is launched in the view lifecycle scope, so it is cancelled when the
                // fragment's view is destroyed, even if the fragment itself lives on.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.refreshFollowTags()
                }
                Unit
            }
            1 -> {
                // Passing null to updatePoints is the only input this branch gives it; the
                // completed-task event's fields are not read.
                p1 as TaskCompleteEvent
                val activity = target as TaskActivity
                activity.lifecycleScope.launch {
                    activity.updatePoints(null)
                }
                Unit
            }
            // Fills the weather detail screen from one WeatherInfo. Each optional section is
            // hidden with GONE when its source value is null and shown again with VISIBLE
            // otherwise, so a later update can restore a hidden row.
            2 -> {
                val info = p1 as WeatherInfo
                val activity = target as WeatherDetailActivity
                activity.binding.hourContainer.setBackgroundResource(info.bgHeadResId)
                activity.binding.iconTwo.setImageResource(info.resId)
                // (The body background loaded here from the info's bgBodyResId flow into
                // binding.bgBody is left out: neither exists in this version.)
                info.airComponents?.let {
                    // The particulate reading is converted to an AQI and truncated to an Int
                    // before it is displayed or drawn.
                    val aqi = it.changePmToAqi().toInt()
                    activity.binding.textB.setText(aqi.toString())
                    val cqiView = activity.binding.cqiView
                    val maxValue = cqiView.maxValue
                    // Clamps the value to the gauge maximum so the progress fraction never exceeds
                    // 1.
                    val value = if (aqi > maxValue) maxValue else aqi
                    // For example, with a maxValue of 200 and an AQI of 75, progress is 75 / 200 =
                    // 0.375.
                    cqiView.progress = value.toFloat() / maxValue
                    // Each AQI band blends between the colours at its two bounds
                    cqiView.currentColor = if (value >= 0 && value < 50) {
                        ColorInterpolator.blend(
                            aqi / cqiView.bandSize,
                            ContextCompat.getColor(cqiView.context, WeatherColorIds.aqi_1),
                            ContextCompat.getColor(cqiView.context, WeatherColorIds.aqi_2)
                        )
                    } else if (value >= 50 && value < 100) {
                        ColorInterpolator.blend(
                            (aqi - 50) / 50.0f,
                            ContextCompat.getColor(cqiView.context, WeatherColorIds.aqi_2),
                            ContextCompat.getColor(cqiView.context, WeatherColorIds.aqi_3)
                        )
                    } else if (value >= 100 && value < 150) {
                        ColorInterpolator.blend(
                            (aqi - 100) / 50.0f,
                            ContextCompat.getColor(cqiView.context, WeatherColorIds.aqi_3),
                            ContextCompat.getColor(cqiView.context, WeatherColorIds.aqi_4)
                        )
                    } else {
                        ColorInterpolator.blend(
                            (value - 150) / 100.0f,
                            ContextCompat.getColor(cqiView.context, WeatherColorIds.aqi_4),
                            ContextCompat.getColor(cqiView.context, WeatherColorIds.aqi_5)
                        )
                    }
                    // These flags are set before postInvalidate so that the redraw sees the new
                    // progress and colour. postInvalidate can be called from a non-UI thread.
                    cqiView.hasValue = true
                    cqiView.needsRedraw = true
                    cqiView.postInvalidate()
                }
                // The rain row's visibility follows info.pop, but the value it shows comes from
                // rainProbability.
                if (info.pop == null) {
                    activity.binding.weatherRainFall.setVisibility(View.GONE)
                } else {
                    activity.binding.weatherRainFall.setVisibility(View.VISIBLE)
                    activity.binding.weatherRainFall.setIndexValue(info.rainProbability)
                }
                if (info.uvi == null) {
                    activity.binding.weatherUltraviolet.setVisibility(View.GONE)
                } else {
                    activity.binding.weatherUltraviolet.setVisibility(View.VISIBLE)
                    // The UV row uses the coloured unit card instead of the plain unit text, so
                    // the plain unit is hidden and the colour card is shown.
                    val showUvi = info.showUvi
                    val uviUnit = info.getUviUnit(activity)
                    val uviUnitColor = info.uviUnitColorInt
                    val item = activity.binding.weatherUltraviolet
                    val itemBinding = item.binding
                    itemBinding.name.setText(showUvi)
                    itemBinding.unit.setVisibility(View.GONE)
                    itemBinding.cardColor.setVisibility(View.VISIBLE)
                    itemBinding.colorUnit.setText(uviUnit)
                    itemBinding.colorUnit.setBackgroundColor(uviUnitColor)
                    // The help icon opens a mode-specific handler bound to this row with mode 1.
                    itemBinding.qaIcon.setOnClickListener(ModeClickListener(item, 1))
                }
                if (info.visibility == null) {
                    activity.binding.weatherVisibility.setVisibility(View.GONE)
                } else {
                    activity.binding.weatherVisibility.setVisibility(View.VISIBLE)
                    activity.binding.weatherVisibility.setIndexValue(info.visibilityKm)
                }
                // The whole main-data block, including humidity, dew point, pressure and the textO
                // weather description, is skipped when main is null, so those views keep their
                // previous content.
                info.main?.let {
                    activity.binding.textA.setText(it.getAqi(activity))
                    activity.binding.textL.setText(it.maxTempWithUnit)
                    activity.binding.textM.setText(it.minTempWithUnit)
                    if (it.humidity == null) {
                        activity.binding.weatherHumidity.setVisibility(View.GONE)
                    } else {
                        activity.binding.weatherHumidity.setVisibility(View.VISIBLE)
                        // The humidity is truncated to a whole number; for example, 63.8 is shown
                        // as 63.
                        activity.binding.weatherHumidity.setIndexValue(it.humidity?.toInt()?.toString() ?: "")
                    }
                    if (it.dewPoint == null) {
                        activity.binding.weatherDewPoint.setVisibility(View.GONE)
                    } else {
                        activity.binding.weatherDewPoint.setVisibility(View.VISIBLE)
                        val dewPointDes = it.getDewPointDes()
                        val unit = WeatherConst.getUnit()
                        val item = activity.binding.weatherDewPoint
                        val itemBinding = item.binding
                        itemBinding.name.setText(dewPointDes)
                        itemBinding.unit.setText(unit)
                        // The dew point help icon uses a click handler bound to this row with code
                        // 4.
                        itemBinding.qaIcon.setOnClickListener(SearchClickListener(item, 4))
                    }
                    if (it.pressure == null) {
                        activity.binding.weatherAirPressure.setVisibility(View.GONE)
                    } else {
                        activity.binding.weatherAirPressure.setVisibility(View.VISIBLE)
                        // The pressure is truncated the same way as the humidity.
                        activity.binding.weatherAirPressure.setIndexValue(it.pressure?.toInt()?.toString() ?: "")
                    }
                    activity.binding.textN.setText(it.tempDes)
                    activity.binding.textO.setText(info.weather?.getMainDesc(activity) ?: "")
                    // textD is updated only when a humidity description is produced. Otherwise it
                    // keeps its earlier text.
                    it.getHumidityDes(activity)?.let { humidityDes ->
                        activity.binding.textD.setText(humidityDes)
                    }
                }
                info.wind?.let {
                    activity.binding.textU.setText(it.getWindDes(activity))
                }
                Unit
            }
            // A click acts like the system back button on the login screen, so any registered back
            // callbacks run first.
            3 -> {
                p1 as View
                (target as LoginActivity).onBackPressedDispatcher.onBackPressed()
                Unit
            }
            // Builds the parameters for the city report query from the screen's current city,
            // report type and scope. Its return value is whatever queryCityReport returns.
            4 -> {
                p1 as NewsApi
                val activity = target as SafetyReportActivity
                p1.queryCityReport(
                    HashMap<String, Any>().apply {
                        put("city_id", activity.city.serviceCityId)
                        put("lat", activity.city.lat)
                        put("lon", activity.city.lng)
                        put("country", activity.city.iso)
                        put("admin_name", activity.city.stateNameAscii)
                        put("city_name", activity.city.cityNameAscii)
                        put("report_type", activity.reportType)
                        put("for_city", activity.cityScope)
                    }
                )
            }
            // Looks up a regex match group by index. For example, an index of 1 returns the first
            // capturing group, or null if that group did not match.
            5 -> {
                (target as kotlin.text.MatchGroupCollection)[p1 as Int]
            }
            // Error handler for loading posts. It clears the loading flag and the selected news.
            // postValue is used, so it can run off the main thread.
            6 -> {
                p1 as Throwable
                val viewModel = target as MyContentPostViewModel
                viewModel.loadingLiveData.postValue(false)
                viewModel.selectedNewsLiveData.postValue(null)
                Unit
            }
            // If the adapter is null, the flag is dropped without effect.
            7 -> {
                (target as BaseNewsContentFragment<*>).adapter?.setLastLineHidden(p1 as Boolean)
                Unit
            }
            // Applies a font size change to the open article only when a news item is loaded.
            8 -> {
                p1 as NewsFontChangeEvent
                val fragment = target as NewsContentFragment
                fragment.news?.let {
                    // Articles whose type is not New only redraw row 0. The "changeFont" payload
                    // lets the adapter rebind that row partially instead of rebuilding it.
                    if (it.objType != ObjTypeEnum.New.type) {
                        fragment.adapter?.reloadFontGear()
                        fragment.adapter?.notifyItemChanged(0, "changeFont")
                    } else {
                        // The view model's refreshEvent stands nowhere; its collector does the
                        // job: the rows rebuilt at the new font and shown.
                        fragment.lifecycleScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                            RefreshParagraphsCollector(fragment).collect()
                        }
                    }
                }
                Unit
            }
            // Runs only when the flag is true. It toggles the follow state locally and relabels
            // the share sheet's media row to match.
            9 -> {
                val followChanged = p1 as Boolean
                if (followChanged) {
                    val activity = target as NewsDetailActivity
                    activity.news?.apply {
                        // Any value other than 0 becomes 0. For example, 0 becomes 1, and then the
                        // button reads App_Following in colour t4.
                        followed = if (followed == 0) 1 else 0
                        // If the share helper, its content view or the body layout is missing,
                        // only the local follow flag changes.
                        activity.shareHelper?.contentView?.findViewById<LinearLayout>(ResourceIds.lly_body)?.let { viewGroup ->
                            viewGroup.children.forEach {
                                if (it.tag == MenuItemType.MENU_MEDIA) {
                                    val tvAction = it.findViewById<TextView>(ResourceIds.tv_action)
                                    if (followed == 1) {
                                        tvAction.text = tvAction.context.getString(StringRes.App_Following)
                                        tvAction.setTextColor(
                                            ContextCompat.getColor(
                                                tvAction.context,
                                                ColorRes.t4
                                            )
                                        )
                                    } else {
                                        tvAction.text = tvAction.context.getString(StringRes.App_Common_Follow)
                                        tvAction.setTextColor(
                                            ContextCompat.getColor(
                                                tvAction.context,
                                                ColorRes.c5
                                            )
                                        )
                                    }
                                    // Stops after the first row tagged MENU_MEDIA, so any later
                                    // rows with the same tag are not updated.
                                    return@apply
                                }
                            }
                        }
                    }
                }
                Unit
            }
            // Requests older news, using the view model's last news key as the paging token. Its
            // return value is the API call's result.
            10 -> {
                p1 as NewsApi
                p1.getHistoryNewsList(
                    hashMapOf(
                        Pair("token", (target as NewsDetailViewModel).lastNewsKey),
                    )
                )
            }
            // In this branch the target is itself the request body, a map of strings sent as the
            // channel update.
            11 -> {
                p1 as NewsApi
                p1.updateUserChannel(target as HashMap<String, String>)
            }
            // The Boolean is ignored. Each call advances the activity's dialog queue by one, and
            // nothing happens if the queue is null.
            12 -> {
                p1 as Boolean
                (target as BaseDialogActivity<*>).dialogQueue?.processNext()
                Unit
            }
            // Comments are removed only when the event's news id matches this fragment's. Events
            // for other articles are ignored.
            13 -> {
                p1 as HiddenCommentEvent
                val newsId = p1.newsId
                val commentId = p1.commentId
                val replyId = p1.replyId
                val fragment = target as CommentListFragment
                if (newsId == fragment.newsId) {
                    fragment.lifecycleScope.launch {
                        fragment.removeHiddenComment(commentId, replyId)
                    }
                }
                Unit
            }
            // The whole event is handed to the fragment, which decides which media to drop from
            // the results.
            14 -> {
                val event = p1 as BlockMediaEvent
                val fragment = target as SearchMediasFragment
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.removeBlockedMedia(event)
                }
                Unit
            }
            // The analytics event is sent before the widget request. Then shouldRefresh marks the
            // activity for a later refresh.
            15 -> {
                p1 as View
                AnalyticsReporter.reportEventWithParams(
                    "Widget_Add_Click",
                    "From",
                    "Me"
                )
                (target as MelteVanQuickAddActivity).also {
                    NewsMelteVanHelper.addWidget(
                        it,
                        MinNewsMelteVan::class.java,
                        NewsMelteVanHelper.WidgetOrigin.Me
                    )
                    it.shouldRefresh = true
                }
                Unit
            }
            // Reads every push_config row for the given push type, with the type taken from
            // target, into a list. An empty list is returned when nothing matches.
            16 -> {
                val pushType = target as String
                val connection = p1 as SQLiteConnection
                // The statement is closed in the finally block, so it is released both on success
                // and when a column lookup or step throws.
                val statement = connection.prepare("SELECT * from push_config where push_type = ?")
                try {
                    statement.bindText(1, pushType)
                    // Each index is looked up once, before stepping through rows. A missing column
                    // throws here, before any rows are read.
                    val pushTypeIndex = getColumnIndexOrThrow(statement, "push_type")
                    val pullFreqIndex = getColumnIndexOrThrow(statement, "pull_freq")
                    val startTimeIndex = getColumnIndexOrThrow(statement, "start_time")
                    val endTimeIndex = getColumnIndexOrThrow(statement, "end_time")
                    val preLoadAdIndex = getColumnIndexOrThrow(statement, "pre_load_ad")
                    val isHangIndex = getColumnIndexOrThrow(statement, "is_hang")
                    val screenStatusIndex = getColumnIndexOrThrow(statement, "screen_status")
                    val lightScreenIndex = getColumnIndexOrThrow(statement, "light_screen")
                    val needSoundIndex = getColumnIndexOrThrow(statement, "need_sound")
                    val needVibrateIndex = getColumnIndexOrThrow(statement, "need_vibrate")
                    val maskReturnKeyIndex = getColumnIndexOrThrow(statement, "mask_return_key")
                    val closePopWindowIndex = getColumnIndexOrThrow(statement, "close_pop_window")
                    val useAcIndex = getColumnIndexOrThrow(statement, "use_ac")
                    val firstDayEffectIndex = getColumnIndexOrThrow(statement, "first_day_effect")
                    val showDetailIndex = getColumnIndexOrThrow(statement, "show_detail")
                    val showExpireIndex = getColumnIndexOrThrow(statement, "show_expire")
                    val updateTimeIndex = getColumnIndexOrThrow(statement, "update_time")
                    val langscapeDisplayIndex = getColumnIndexOrThrow(statement, "langscape_display")
                    val receptionDisplayIndex = getColumnIndexOrThrow(statement, "reception_display")
                    val maxFlagIndex = getColumnIndexOrThrow(statement, "max_flag")
                    val allowCleanIndex = getColumnIndexOrThrow(statement, "allow_clean")
                    val closePopWindowByUnlockIndex = getColumnIndexOrThrow(statement, "close_pop_window_by_unlock")
                    val isMuteIndex = getColumnIndexOrThrow(statement, "is_mute")
                    val noticeCountIndex = getColumnIndexOrThrow(statement, "notice_count")
                    val noticeExpireIndex = getColumnIndexOrThrow(statement, "notice_expire")
                    val sysFlagIndex = getColumnIndexOrThrow(statement, "sys_flag")
                    val memTypeIndex = getColumnIndexOrThrow(statement, "mem_type")
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val configs = ArrayList<PushConfig>()
                    // step advances one row per call and returns false after the last row. Each
                    // row becomes one PushConfig.
                    while (statement.step()) {
                        val config = PushConfig(
                            statement.getText(pushTypeIndex),
                            statement.getLong(pullFreqIndex).toInt(),
                            statement.getLong(startTimeIndex),
                            statement.getLong(endTimeIndex),
                            statement.getLong(preLoadAdIndex).toInt(),
                            statement.getLong(isHangIndex).toInt(),
                            statement.getLong(screenStatusIndex).toInt(),
                            statement.getLong(lightScreenIndex).toInt(),
                            statement.getLong(needSoundIndex).toInt(),
                            statement.getLong(needVibrateIndex).toInt(),
                            statement.getLong(maskReturnKeyIndex).toInt(),
                            statement.getLong(closePopWindowIndex).toInt(),
                            statement.getLong(useAcIndex).toInt(),
                            statement.getLong(firstDayEffectIndex).toInt(),
                            statement.getLong(showDetailIndex).toInt(),
                            statement.getLong(showExpireIndex).toInt(),
                            statement.getLong(updateTimeIndex).toInt(),
                            statement.getLong(langscapeDisplayIndex).toInt(),
                            statement.getLong(receptionDisplayIndex).toInt(),
                            statement.getLong(maxFlagIndex).toInt(),
                            statement.getLong(allowCleanIndex).toInt(),
                            statement.getLong(closePopWindowByUnlockIndex).toInt(),
                            statement.getLong(isMuteIndex).toInt(),
                            statement.getLong(noticeCountIndex).toInt(),
                            statement.getLong(noticeExpireIndex).toInt(),
                            statement.getLong(sysFlagIndex).toInt(),
                            statement.getLong(memTypeIndex).toInt(),
                        )
                        // The id is not a constructor argument, so it is assigned on the object
                        // after it is built.
                        config.id = statement.getLong(idIndex)
                        configs.add(config)
                    }
                    configs
                } finally {
                    statement.close()
                }
            }
            // Adds the long news widget with the TopNews origin, then closes the tip dialog.
            17 -> {
                p1 as View
                (target as AddTopNewsWidgetTipDialog).also {
                    NewsMelteVanHelper.addWidget(it.requireActivity(), LongNewsMelteVan::class.java, NewsMelteVanHelper.WidgetOrigin.TopNews)
                    // dismissAllowingStateLoss avoids the exception a normal dismiss throws once
                    // the fragment state has been saved.
                    it.dismissAllowingStateLoss()
                }
                Unit
            }
            18 -> {
                p1 as View
                (target as CameraPermissionDialog).openAppSettings()
                Unit
            }
            // Like branch 4, but built from a given City with report_type fixed at 3 and no
            // for_city entry. It returns the suspend call's result.
            19 -> {
                p1 as NewsApi
                val city = target as City
                p1.queryCityOrAdminReportSuspend(
                    HashMap<String, Any>().apply {
                        put("city_id", city.serviceCityId)
                        put("lat", city.lat)
                        put("lon", city.lng)
                        put("country", city.iso)
                        put("admin_name", city.stateNameAscii)
                        put("city_name", city.cityNameAscii)
                        put("report_type", 3)
                    }
                )
            }
            // After a location event, the guide dialog closes 500 ms later, posted on its
            // container view. If the binding or container is null, nothing is scheduled.
            20 -> {
                p1 as LocationEvent
                val fragment = target as LocationGuideDialog
                fragment.binding?.container?.postDelayed({
                    fragment.dismissImmediately()
                }, 500)
                Unit
            }
            // The dialog is dismissed even when news is null. In that case no report flow starts.
            21 -> {
                p1 as View
                (target as NewsReportDialogFragment).also { newsReportDialogFragment ->
                    newsReportDialogFragment.news?.let {
                        val reportCallback = newsReportDialogFragment.reportCallback
                        // Without a caller-supplied callback, the dialog logs analytics and opens
                        // the report dialog itself. With one, it passes action 2, the activity and
                        // the news to that callback instead.
                        if (reportCallback == null) {
                            // A from value of "Video" selects the video event and source. Every
                            // other value, including null, is reported as NewsList.
                            if (newsReportDialogFragment.from == "Video") {
                                AnalyticsReporter.reportEvent("Video_Menu_Report_Click")
                            } else {
                                AnalyticsReporter.reportEventWithParams(
                                    "NewsList_Menu_Report_Click",
                                    "From", newsReportDialogFragment.from
                                )
                            }
                            BlockUserHelper.showReportNewsDialog(
                                newsReportDialogFragment.requireActivity().supportFragmentManager,
                                newsReportDialogFragment.requireActivity().lifecycleScope,
                                it,
                                if (newsReportDialogFragment.from == "Video") "Video" else "NewsList"
                            )
                        } else {
                            reportCallback(2, newsReportDialogFragment.requireActivity(), it)
                        }
                    }
                    newsReportDialogFragment.dismissAllowingStateLoss()
                }
                Unit
            }
            22 -> {
                p1 as View
                // Opens the rating dialog from the test dialog's activity under an empty fragment
                // tag.
                RateDialogFragment().show(
                    (target as PushControlTestDialog).requireActivity().supportFragmentManager,
                    ""
                )
                Unit
            }
            23 -> {
                p1 as View
                (target as RateDialogFragment).setMode(1)
                Unit
            }
            24 -> {
                p1 as View
                (target as ReportCommentDialog).also {
                    // The analytics event is sent with the report type before report(4) is called.
                    AnalyticsReporter.reportEventWithParams(
                        "Comment_Report_FraudSpam_Click",
                        "ObjType", it.getReportType()
                    )
                    it.report(4)
                }
                Unit
            }
            25 -> {
                p1 as View
                (target as ShareDialog).onShareItemSelected(ShareItem.ITEM_TELEGRAM)
                Unit
            }
            26 -> {
                p1 as View
                (target as TimeTrendsTypeSelectDialog).also {
                    it.selectorHelper(RealtimeNewsType.ENTERTAINMENT)
                    it.dismissAllowingStateLoss()
                }
                Unit
            }
            27 -> {
                p1 as View
                (target as AddMelteVanTipPop).dismiss()
                Unit
            }
            28 -> {
                p1 as View
                (target as ProgressPopBinding).also {
                    // The click is forwarded to tvView only while tvView is visible. Otherwise the
                    // click is ignored.
                    if (it.tvView.visibility == View.VISIBLE) it.tvView.performClick()
                }
                Unit
            }
            else -> {
                p1 as View
                (target as ElectionHomeFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
                Unit
            }
        }
    }
}
