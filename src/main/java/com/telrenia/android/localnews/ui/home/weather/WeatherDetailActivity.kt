/*
 * Runs the weather detail screen for one city: current temperature with a background chosen from
 * the weather description, hourly and daily data, the first cached weather alert, a
 * recommended-news feed, two native ad slots, a banner, and a bar asking for notification and
 * full-screen-intent permission. initViews resolves the city from a JSON extra or from the city_id
 * and city_name extras, then starts the weather and news requests on WeatherDetailViewModel.
 * initData registers the observers and listeners that redraw the screen whenever that LiveData
 * emits. Picking another city through cityLauncher repeats the requests for the new location.
 * Scrolling and onResume decide when ads load, through topAdRequested and bottomAdRequested, which
 * onPause clears so that ads reload on return.
 */
package com.telrenia.android.localnews.ui.home.weather

import androidx.concurrent.futures.CoroutineResults
import androidx.lifecycle.Observer
import com.anythink.basead.b.c.i_2
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.model.SmallNews
import kotlin.jvm.internal.FunctionAdapter
import android.app.KeyguardManager
import utils.OemPermissionHelper
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.google.gson.Gson
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.RefreshPowerEvent
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.CoreFunctionUseEvent
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.ui.ad.BannerAdContainer
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.widget.CqiView
import com.telrenia.android.localnews.weather.widget.DayWeatherView
import com.telrenia.android.localnews.weather.widget.HourWeatherView
import com.telrenia.android.localnews.weather.widget.WeatherItem
import com.telrenia.android.localnews.widget.VipGuideView
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import adapter.NewsDetailAdapter
import ads3.AdManager
import ads3.NativeAdCallback
import ads3.RenderViewWrapper
import ad.novamob.NovamobAdUtil as NativeAdConfig
import app.news.view.BaseDialogActivity
import app.mmkv.WeatherCache
import app.ui.binding.WeatherBinding2
import app.ui.binding.WeatherScreenBinding
import app.decor.DividerDecoration
import eventbus.EventBusCore
import eventbus.EventBusProvider
import app.holder.detail.EditorChoiceNewsViewHolder
import app.holder.detail.NewsDetailHeaderViewHolder
import app.holder.detail.NewsDetailViewHolder as NewsViewHolder
import app.json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.callback2.HostLauncherFactory as ActivityPermissionHost
import app.ui.callback2.NotificationPermissionManager
import app.popup.MostCommentPop
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.task.TaskHelper
import app.callbacks2.RepliesListModel
import app.callbacks2.TaskType
import app.event.ColorRes
import app.api.UserManager
import app.util2.AnalyticsReporter
import app.util2.PermissionUtils
import app.util2.dpToPx
import app.util2.isViewFullyVisible
import app.util2.setDebouncedClickListener
import app.util2.setStatusBarColor
import app.callbacks3.NewsItemClickAction
import app.dispatch.ModuleItemClickHandler
import ui.home.weather.DividerDrawCheck as DividerCheck
import ui.home.weather.EmptyBannerAdListener
import ui.home.weather.WeatherBackPressCallback
import ui.home.weather.WeatherDetailViewModel
import ui.home.weather.WeatherNewsListFunction
import ui.home.weather.WidgetTipSpan
import java.util.ArrayList
import java.util.Objects

/**
 * Wraps a Kotlin lambda as a LiveData Observer. Equality and hash code both come from the wrapped
 * function, so two wrappers around the same function instance are equal and hash alike.
 */
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Only another Observer that also exposes its delegate through FunctionAdapter can be
        // equal. Any other observer, and null, compare false.
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == (other as FunctionAdapter).functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

/**
 * Rebuilds the news feed without the items of the media named in the event. Kept news items get
 * fresh ad slots placed by a new count, old ad items are dropped, and any other row type is copied
 * through in order.
 */
class BlockMediaFilter(
    private val activity: WeatherDetailActivity,
    private val event: BlockMediaEvent,
) {
    /**
     * result must be a successful coroutine result holding a MutableList; throwOnFailure rethrows
     * a failure. Items are appended to that list, so anything it already holds stays in front of
     * the rebuilt feed.
     */
    fun filter(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val dst = CoroutineResults.throwOnFailure(result) as MutableList<SmallNews>
        // Only kept news items are counted, so ad positions move when blocked items are removed.
        // Example: 12 news items, two of them from the blocked media, leave 10 kept items; ads go
        // after the 5th and 10th kept items, and i_2.c receives 1 and then 2.
        var adCountIn5 = 0
        // Walks the adapter's current list in order; the lambda's only effect is what it adds to
        // dst. With a null adapter nothing is added and nothing is submitted.
        activity.newsAdapter?.currentList?.mapIndexed { _, it ->
            if (it is SmallNews.Item) {
                if (event.mediaId != it.news.mediaId) {
                    dst.add(it)
                    adCountIn5++
                    // an ad slot after every fifth kept news item
                    if (adCountIn5 % 5 == 0) {
                        dst.add(SmallNews.AdItem(i_2.c(adCountIn5 / 5, "Weather_followup_")))
                    }
                }
            } else if (it !is SmallNews.AdItem) {
                dst.add(it)
            }
        }
        activity.newsAdapter?.submitList(dst)
    }
}

/**
 * initData repeats the missing-location check that makes initViews call finish(). That way, on a
 * screen that is already closing, it registers no listeners, observers or requests.
 */
class WeatherDetailActivity : BaseDialogActivity<WeatherScreenBinding>() {
    // GUESS: the tree holds no body for this; only its call site (WeatherNewsListFunction kind 0,
    // which nothing sets on a view: does nothing)
    fun onViewClicked() {}

    /**
     * Location of the city on screen. It is set from the intent in initViews and replaced by
     * cityLauncher. requestWeather runs only while cityId is non-null; the news request
     * substitutes an empty id for null.
     */
    var cityId: String? = null
    var cityNameAscii: String? = null
    var lat: Double? = null
    var lng: Double? = null

    /**
     * Created in initViews and null before that, which is why BlockMediaFilter and onResume reach
     * it through ?.
     */
    var newsAdapter: NewsDetailAdapter? = null

    /**
     * Handle of the native ad shown in layoutAd. It is destroyed before every reload and in
     * onDestroy so that only one ad is held at a time.
     */
    private var topAdView: RenderViewWrapper? = null
    
    /**
     * Same role as topAdView, for layoutAd2.
     */
    private var bottomAdView: RenderViewWrapper? = null
    
    /**
     * Stops loadTopAd from requesting again while layoutAd stays on screen. It is cleared when the
     * slot leaves the screen and in onPause, so the next visibility check loads a fresh ad.
     */
    private var topAdRequested = false
    /**
     * Same role as topAdRequested for the second slot. loadBottomAd checks it only after making
     * the slot visible.
     */
    private var bottomAdRequested = false

    /**
     * When true, the next onResume goes back through returnToMainActivity() and closes this screen
     * instead of refreshing it.
     */
    var finishOnResume = false

    var finishHandled = false

    /**
     * Created in createExtraDialogs; bindPopupNews fills it with selectedNews and takes it off the
     * dialog queue again.
     */
    var popup: MostCommentPop? = null

    /**
     * Built in initViews with refreshNotificationBar as its callback, so a permission result can
     * update the bar.
     */
    private var notificationPermission: NotificationPermissionManager? = null

    // Set when the user was sent to the full-screen-intent settings
    private var fsiPermissionRequested = false

    /**
     * Each permission tip's show event is reported at most once per activity instance, however
     * often the bar refreshes.
     */
    private var notifTipShown = false
    private var fsiTipShown = false

    private var pendingReload = false

    /**
     * While it is -1, onResume re-enables the feed's exposure tracking and shows the banner again.
     * Any other value makes one onResume skip that work and reset the field to -1.
     */
    private var resumeAdIndex = -1

    /**
     * Returns a list holding only the new MostCommentPop. The popup is also kept in the field so
     * bindPopupNews can fill or remove it later.
     */
    override fun createExtraDialogs(): ArrayList<Any> {
        super.createExtraDialogs()
        popup = MostCommentPop(this)
        return ArrayList<Any>().apply {
            popup?.let { add(it) }
        }
    }

    val viewModel: WeatherDetailViewModel by viewModels()

    // The city arrives as JSON, see Starter.start
    private val city: City? by lazy {
        // A missing extra gives null, because Gson returns null for null input, and malformed JSON
        // is caught and also gives null. In both cases initViews falls back to the city_id and
        // city_name extras.
        try {
            Gson().fromJson(intent.getStringExtra("city"), City::class.java)
        } catch (e: Exception) {
            null
        }
    }

    var cityName = ""

    private val cityLauncher = registerForActivityResult(
        CitySearchActivity.CityResultContract()
    ) { result ->
        result ?: return@registerForActivityResult
        pendingReload = true
        // The picked city's weather, alerts and news take the place of the old city's.
        cityId = result.serviceCityId
        cityName = result.cityName
        cityNameAscii = result.cityNameAscii
        lat = result.lat
        lng = result.lng
        binding.tvLocation.text = cityName
        // Weather is requested only when the picked city has a service id. News and alerts are
        // reloaded in either case, with an empty id for news when there is none.
        cityId?.let { viewModel.requestWeather(it, cityNameAscii, lat, lng) }
        alertLoad(result)
        viewModel.getRecommendNews(cityId ?: "")
    }

    private val handler = Handler(Looper.getMainLooper())

    private val adCheckRunnable = Runnable {
        checkTopAdVisibility()
        checkBottomAdVisibility()
    }

    /**
     * Reads the city's cached alerts on Dispatchers.IO, then switches to the main thread to touch
     * views. Only the first alert's description is shown, and an empty list hides the alert
     * banner. The coroutine lives in lifecycleScope, so it is cancelled with the activity.
     */
    private fun alertLoad(city: City) {
        lifecycleScope.launch(Dispatchers.IO) {
            val listAlertData = WeatherCache.getWeatherAlerts(city = city)
            withContext(Dispatchers.Main) {
                val weatherAlert = listAlertData.firstOrNull()
                if (weatherAlert != null) {
                    binding.weatherAlert.visibility = View.VISIBLE
                    // Selecting the TextView lets marquee scrolling run if the layout uses it for
                    // long alert texts.
                    binding.weatherWarnning.isSelected = true
                    binding.weatherWarnning.text = weatherAlert.desc
                } else {
                    binding.weatherAlert.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Looks up a background URL from the weather description and the day or night flag. It then
     * loads the image with Glide on the main thread and sets it as the root view's background once
     * it is ready, so the old background stays until then.
     */
    private suspend fun setBackground(desc: String, isNight: Boolean) {
        val url = WeatherCache.getBackgroundUrl(desc, isNight)
        withContext(Dispatchers.Main) {
            Glide.with(this@WeatherDetailActivity).load(url)
                .into(object : CustomTarget<Drawable>() {
                    // Clearing the target does not undo anything; the drawable already set on the
                    // root stays in place.
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        binding.root.background = resource
                    }
                })
        }
    }
    
    /**
     * The bar hides only when notification permission and full-screen-intent use are both granted.
     * Otherwise it asks for notification permission first, and asks for the full-screen permission
     * once notifications are allowed.
     */
    fun refreshNotificationBar() {
        if (PermissionUtils.isNotificationPermissionGranted(this) && OemPermissionHelper.canUseFullScreenIntent(this)) {
            binding.llNotification.visibility = View.GONE
        } else {
            binding.llNotification.visibility = View.VISIBLE
            
            // This check repeats part of the one above, and the tip text and event chosen here
            // depend on its result.
            if (PermissionUtils.isNotificationPermissionGranted(this)) {
                if (!fsiTipShown) {
                    fsiTipShown = true
                    AnalyticsReporter.reportEventWithParams(
                        "FullScreen_Permission_Show", "location", "PageSwitch"
                    )
                }
                binding.tvNotification.setText(StringRes.App_FSI_Turnonpop)
                binding.descNotification.setText(StringRes.App_FSI_Fullscreen_PopTips)
            } else {
                if (!notifTipShown) {
                    notifTipShown = true
                    AnalyticsReporter.reportEventWithParams(
                        "AllowNotice_Permission_Show", "location", "PageSwitch"
                    )
                }
                binding.tvNotification.setText(StringRes.App_Notification_NewTip19)
                binding.descNotification.setText(StringRes.App_Notification_NewTip20)
            }
        }
    }
    
    /**
     * Asks for the missing permission in the same order the bar shows it: first notifications,
     * then the full-screen-intent settings page. Setting fsiPermissionRequested lets the next
     * onResume report that the settings page was opened.
     */
    fun onPermissionButtonClick() {
        if (!PermissionUtils.isNotificationPermissionGranted(this)) {
            AnalyticsReporter.reportEventWithParams(
                "AllowNotice_Permission_Click", "location", "PageSwitch"
            )
            notificationPermission?.requestNotificationPermission()
        } else {
            AnalyticsReporter.reportEventWithParams(
                "FullScreen_Permission_Click", "location", "PageSwitch"
            )
            fsiPermissionRequested = true
            PermissionUtils.openFullScreenSettings(this)
        }
    }
    
    /**
     * A null news removes the popup from the dialog queue and resumes the queue. A non-null news
     * is loaded into the popup, active is set to false and the queue resumes. The dismiss callback
     * calls this method again with null, so closing the popup also takes it off the queue.
     */
    fun bindPopupNews(news: News?) {
        if (news == null) {
            popup?.let { dialogQueue?.queue?.remove(it) }
            dialogQueue?.resume()
        } else {
            popup?.let {
                it.currentNews = news
                Objects.toString(news)
            }
            popup?.active = false
            dialogQueue?.resume()
            popup?.onDismissCallback = {
                bindPopupNews(null)
            }
        }
    }
    
    /**
     * getLocalVisibleRect returns true while any part of layoutAd is on screen, and loadTopAd then
     * returns early if an ad was already requested. Once the slot is fully off screen the flag
     * clears, so the next appearance loads a new ad. Exceptions are printed and go no further than
     * this method, leaving scroll callbacks unaffected.
     */
    fun checkTopAdVisibility() {
        runCatching {
            val scrollBounds = Rect()
            if (binding.layoutAd.getLocalVisibleRect(scrollBounds)) {
                loadTopAd()
            } else {
                topAdRequested = false
            }
        }.onFailure {
            it.printStackTrace()
        }
    }
    
    /**
     * Same as checkTopAdVisibility, for layoutAd2 and bottomAdRequested.
     */
    fun checkBottomAdVisibility() {
        runCatching {
            val scrollBounds = Rect()
            if (binding.layoutAd2.getLocalVisibleRect(scrollBounds)) {
                loadBottomAd()
            } else {
                bottomAdRequested = false
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * The order matters. First the requested flag blocks repeats. Then shouldSkipAds hides the
     * slot and its divider. Then a pending insert skip uses up one count without loading. Only
     * after that is the old ad destroyed and a new Weather_First ad requested. The slot grows to
     * WRAP_CONTENT at once when a native ad is already ready, otherwise when onAdPrepare fires.
     */
    private fun loadTopAd() {
        if (topAdRequested) {
            return
        }

        // Returns without setting topAdRequested, so every visibility check runs shouldSkipAds
        // again.
        if (AdManager.shouldSkipAds()) {
            binding.layoutAd.visibility = View.GONE
            binding.adBottomLine.visibility = View.GONE
            return
        }

        // Marking the slot as requested means one visibility period uses up one skip, not one per
        // scroll event.
        if (AdManager.hasPendingInsertSkip()) {
            topAdRequested = true
            AdManager.decrementInsertSkipCount("Weather_First")
            return
        }

        binding.layoutAd.visibility = View.VISIBLE

        // Destroys the previous ad before the new request replaces topAdView, so it is not left
        // loaded.
        topAdView?.destroy()
        // With a native ad already ready the slot and its divider are shown before the callback,
        // which avoids a zero-height slot on screen.
        if (NativeAdConfig.isNativeReady()) {
            (binding.layoutAd.layoutParams as? LinearLayout.LayoutParams)?.height =
                ViewGroup.LayoutParams.WRAP_CONTENT
            binding.adBottomLine.visibility = View.VISIBLE
        }
        topAdRequested = true

        topAdView = AdManager.loadDetailNativeAd(
            binding.layoutAd, "Weather_First", object : NativeAdCallback {
                override fun onAdShow(adInfo: OptAdInfo?) {}

                // Expands the slot and shows its divider once the ad has content to lay out.
                override fun onAdPrepare() {
                    (binding.layoutAd.layoutParams as? LinearLayout.LayoutParams)?.height =
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.adBottomLine.visibility = View.VISIBLE
                }

                override fun onAdClick(price: Double, placementId: Int) {}

                override fun onAdReward(extra: OptAdInfo?, position: Int) {}

                override fun onAdStateChanged(isLoading: Boolean) {}
            }
        )
    }
    
    /**
     * Follows the same flow as loadTopAd, using Weather_Second and layoutAd2. It has no
     * insert-skip step, and it makes the slot visible before the requested check, so the slot is
     * shown again even when no new ad loads.
     */
    fun loadBottomAd() {
        if (AdManager.shouldSkipAds()) {
            binding.layoutAd2.visibility = View.GONE
            binding.adBottomLine2.visibility = View.GONE
            return
        }

        binding.layoutAd2.visibility = View.VISIBLE
        if (bottomAdRequested) {
            return
        }
        bottomAdView?.destroy()
        if (NativeAdConfig.isNativeReady()) {
            (binding.layoutAd2.layoutParams as? LinearLayout.LayoutParams)?.height =
                ViewGroup.LayoutParams.WRAP_CONTENT
            binding.adBottomLine2.visibility = View.VISIBLE
        }
        bottomAdRequested = true

        bottomAdView = AdManager.loadDetailNativeAd(
            binding.layoutAd2, "Weather_Second", object : NativeAdCallback {
                override fun onAdShow(adInfo: OptAdInfo?) {}

                override fun onAdPrepare() {
                    (binding.layoutAd2.layoutParams as? LinearLayout.LayoutParams)?.height =
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.adBottomLine2.visibility = View.VISIBLE
                }

                override fun onAdClick(price: Double, placementId: Int) {}

                override fun onAdReward(extra: OptAdInfo?, position: Int) {}

                override fun onAdStateChanged(isLoading: Boolean) {}
            }
        )
    }

    /**
     * Releases both native ads and the banner when the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        topAdView?.destroy()
        bottomAdView?.destroy()
        binding.bannerAd.destroy()
    }

    /**
     * Clearing both flags lets the visibility checks in onResume load fresh ads for any slot that
     * is on screen.
     */
    override fun onPause() {
        super.onPause()
        binding.bannerAd.cancelTimers()
        topAdRequested = false
        bottomAdRequested = false
    }

    /**
     * After the early exit for finishOnResume, the remaining steps refresh whatever may have
     * changed while the screen was hidden: VIP state, widget state, permissions, feed exposure and
     * ads.
     */
    override fun onResume() {
        super.onResume()
        
        // finishHandled makes returnToMainActivity() and finish() run once, even if onResume is
        // called again before the activity is gone.
        if (finishOnResume) {
            if (!finishHandled) {
                finishHandled = true
                returnToMainActivity()
                finish()
            }
            return
        }

        // VIP users see neither the guide nor its two separator lines.
        if (UserManager.isVip()) {
            binding.vipGuideView.visibility = View.GONE
            binding.vipLine.visibility = View.GONE
            binding.vipLineTop.visibility = View.GONE
        } else {
            binding.vipGuideView.visibility = View.VISIBLE
            binding.vipLine.visibility = View.VISIBLE
            binding.vipLineTop.visibility = View.VISIBLE
            binding.vipGuideView.showForPosition("")
        }

        // The add-widget tip shows only while no widget has been added.
        if (NewsMelteVanHelper.isWidgetAdded()) {
            binding.tvAddWidgetTip.visibility = View.GONE
        } else {
            binding.tvAddWidgetTip.visibility = View.VISIBLE
        }

        // Set by onPermissionButtonClick before it opens the settings page. It is reported on the
        // first resume afterwards and then cleared, so it is reported only once.
        if (fsiPermissionRequested) {
            fsiPermissionRequested = false
            NewsApplication.getAppContext()
            AnalyticsReporter.reportEventWithParams(
                "FullScreen_Permission_Opened", "location", "PageSwitch"
            )
            // The full-screen-permission task: type 5 in getTaskDescription (App_FSI_Turnonpop).
            val task = 5
            TaskHelper.cachedTasks
            Objects.toString(task)
        }
        
        // Permissions may have changed in system settings, so the bar is re-evaluated on every
        // resume.
        refreshNotificationBar()
        
        // No scroll event fires on return, so the items already on screen are reported here;
        // otherwise they would be counted only after the next scroll.
        val list = binding.list
        (list.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            reportVisibleNews(list, firstVisiblePosition, lastVisiblePosition, layoutManager)
        }
        
        checkTopAdVisibility()
        checkBottomAdVisibility()

        // In the -1 case the feed's exposure tracking and the banner are restarted; see
        // resumeAdIndex.
        if (resumeAdIndex == -1) {
            newsAdapter?.let { newsAdapter ->
                val tracker = newsAdapter.exposureTracker
                // Turns tracking back on and resets lastBindPosition to -1. When an item was last
                // exposed, that position is rebound with the "resumeNative" payload, so its holder
                // gets a partial bind rather than a full one.
                tracker.enabled = true
                tracker.lastBindPosition = -1

                val lastExposure = tracker.lastExposePosition
                if (lastExposure != -1) {
                    newsAdapter.notifyItemChanged(lastExposure, "resumeNative")
                }
            }
            binding.bannerAd.showBanner()
        } else {
            resumeAdIndex = -1
        }
    }

    override fun isCommentPage(): Boolean = true

    /**
     * Inflates the layout and looks up every view by id, throwing a NullPointerException that
     * names the first missing one. Several lookups serve only as existence checks, and their
     * results are not passed into WeatherScreenBinding.
     */
    override fun createBinding(parent: ViewGroup?): WeatherScreenBinding {
        val view = layoutInflater.inflate(
            LayoutRes.activity_weather_detail, parent, false
        )

        // Uses the resource's full name, in the form package:id/entry, so the message names the
        // missing view instead of a raw number.
        fun missingView(root: View, id: Int): NullPointerException {
            val resourceName = root.resources.getResourceName(id)
            return NullPointerException("Missing required view with ID: $resourceName")
        }

        val actionBack = ViewBindings.findChildViewById<AppCompatImageView>(view, ResourceIds.action_back)
            ?: throw missingView(view, ResourceIds.action_back)
        val actionChangeUnit = ViewBindings.findChildViewById<ConstraintLayout>(view, ResourceIds.action_change_unit)
            ?: throw missingView(view, ResourceIds.action_change_unit)
        val adBottomLine = ViewBindings.findChildViewById<View>(view, ResourceIds.ad_bottom_line)
            ?: throw missingView(view, ResourceIds.ad_bottom_line)
        val adBottomLine2 = ViewBindings.findChildViewById<View>(view, ResourceIds.ad_bottom_line2)
            ?: throw missingView(view, ResourceIds.ad_bottom_line2)
        ViewBindings.findChildViewById<TextView>(view, ResourceIds.aqi)
            ?: throw missingView(view, ResourceIds.aqi)
        val aqiDesc = ViewBindings.findChildViewById<TextView>(view, ResourceIds.aqi_desc)
            ?: throw missingView(view, ResourceIds.aqi_desc)
        val aqiValue = ViewBindings.findChildViewById<TextView>(view, ResourceIds.aqi_value)
            ?: throw missingView(view, ResourceIds.aqi_value)
        val bannerAd = ViewBindings.findChildViewById<BannerAdContainer>(view, ResourceIds.banner_ad)
            ?: throw missingView(view, ResourceIds.banner_ad)
        val changeCity = ViewBindings.findChildViewById<ConstraintLayout>(view, ResourceIds.change_city)
            ?: throw missingView(view, ResourceIds.change_city)
        val checkLineAd2 = ViewBindings.findChildViewById<View>(view, ResourceIds.check_line_ad2)
            ?: throw missingView(view, ResourceIds.check_line_ad2)
        val contentLayout = ViewBindings.findChildViewById<ConsecutiveScrollerLayout>(view, ResourceIds.content_layout)
            ?: throw missingView(view, ResourceIds.content_layout)
        val cqiView = ViewBindings.findChildViewById<CqiView>(view, ResourceIds.cqi_view)
            ?: throw missingView(view, ResourceIds.cqi_view)
        val dayChart = ViewBindings.findChildViewById<DayWeatherView>(view, ResourceIds.day_chart)
            ?: throw missingView(view, ResourceIds.day_chart)
        val dayChartLine = ViewBindings.findChildViewById<View>(view, ResourceIds.day_chart_line)
            ?: throw missingView(view, ResourceIds.day_chart_line)
        val descNotification = ViewBindings.findChildViewById<TextView>(view, ResourceIds.desc_notification)
            ?: throw missingView(view, ResourceIds.desc_notification)
        val head = ViewBindings.findChildViewById<LinearLayout>(view, ResourceIds.head)
            ?: throw missingView(view, ResourceIds.head)
        val hourChart = ViewBindings.findChildViewById<HourWeatherView>(view, ResourceIds.hour_chart)
            ?: throw missingView(view, ResourceIds.hour_chart)
        val humidity = ViewBindings.findChildViewById<TextView>(view, ResourceIds.humidity)
            ?: throw missingView(view, ResourceIds.humidity)
        val humidityLine = ViewBindings.findChildViewById<View>(view, ResourceIds.humidity_line)
            ?: throw missingView(view, ResourceIds.humidity_line)
        ViewBindings.findChildViewById<AppCompatImageView>(view, ResourceIds.ic_alert)
            ?: throw missingView(view, ResourceIds.ic_alert)
        ViewBindings.findChildViewById<AppCompatImageView>(view, ResourceIds.ic_humidity)
            ?: throw missingView(view, ResourceIds.ic_humidity)
        ViewBindings.findChildViewById<AppCompatImageView>(view, ResourceIds.ic_location)
            ?: throw missingView(view, ResourceIds.ic_location)
        ViewBindings.findChildViewById<AppCompatImageView>(view, ResourceIds.ic_min_tmp)
            ?: throw missingView(view, ResourceIds.ic_min_tmp)
        ViewBindings.findChildViewById<AppCompatImageView>(view, ResourceIds.ic_precipitation)
            ?: throw missingView(view, ResourceIds.ic_precipitation)
        ViewBindings.findChildViewById<AppCompatImageView>(view, ResourceIds.ic_unit)
            ?: throw missingView(view, ResourceIds.ic_unit)
        ViewBindings.findChildViewById<AppCompatImageView>(view, ResourceIds.ic_wind)
            ?: throw missingView(view, ResourceIds.ic_wind)
        ViewBindings.findChildViewById<AppCompatImageView>(view, ResourceIds.img_bottom)
            ?: throw missingView(view, ResourceIds.img_bottom)
        ViewBindings.findChildViewById<AppCompatImageView>(view, ResourceIds.img_sunrise_set)
            ?: throw missingView(view, ResourceIds.img_sunrise_set)
        ViewBindings.findChildViewById<AppCompatImageView>(view, ResourceIds.img_top)
            ?: throw missingView(view, ResourceIds.img_top)
        val ivCurTempType = ViewBindings.findChildViewById<AppCompatImageView>(view, ResourceIds.iv_cur_temp_type)
            ?: throw missingView(view, ResourceIds.iv_cur_temp_type)
        val layoutAd = ViewBindings.findChildViewById<FrameLayout>(view, ResourceIds.layout_ad)
            ?: throw missingView(view, ResourceIds.layout_ad)
        val layoutAd2 = ViewBindings.findChildViewById<FrameLayout>(view, ResourceIds.layout_ad2)
            ?: throw missingView(view, ResourceIds.layout_ad2)
        val layoutWidgetTip = ViewBindings.findChildViewById<View>(view, ResourceIds.layout_widget_tip)
            ?: throw missingView(view, ResourceIds.layout_widget_tip)

        // Views of the included widget tip layout are looked up inside it
        val nestedWidgetTip = ViewBindings.findChildViewById<View>(layoutWidgetTip, ResourceIds.layout_widget_tip)
            ?: throw missingView(layoutWidgetTip, ResourceIds.layout_widget_tip)
        WeatherBinding2.bind(nestedWidgetTip)
        ViewBindings.findChildViewById<AppCompatTextView>(layoutWidgetTip, ResourceIds.tv_add)
            ?: throw missingView(layoutWidgetTip, ResourceIds.tv_add)
        ViewBindings.findChildViewById<AppCompatTextView>(layoutWidgetTip, ResourceIds.tv_more)
            ?: throw missingView(layoutWidgetTip, ResourceIds.tv_more)
        // Throws ClassCastException if the widget tip root is not a LinearLayout.
        layoutWidgetTip as LinearLayout

        val line = ViewBindings.findChildViewById<View>(view, ResourceIds.line)
            ?: throw missingView(view, ResourceIds.line)
        val list = ViewBindings.findChildViewById<RecyclerView>(view, ResourceIds.list)
            ?: throw missingView(view, ResourceIds.list)
        val llNotification = ViewBindings.findChildViewById<LinearLayout>(view, ResourceIds.ll_notification)
            ?: throw missingView(view, ResourceIds.ll_notification)
        val minTemp = ViewBindings.findChildViewById<TextView>(view, ResourceIds.min_temp)
            ?: throw missingView(view, ResourceIds.min_temp)
        val minTempDate = ViewBindings.findChildViewById<TextView>(view, ResourceIds.min_temp_date)
            ?: throw missingView(view, ResourceIds.min_temp_date)
        ViewBindings.findChildViewById<TextView>(view, ResourceIds.precipitation)
            ?: throw missingView(view, ResourceIds.precipitation)
        val rainDay = ViewBindings.findChildViewById<TextView>(view, ResourceIds.rain_day)
            ?: throw missingView(view, ResourceIds.rain_day)
        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, ResourceIds.scroll_view)
            ?: throw missingView(view, ResourceIds.scroll_view)
        val sunTime = ViewBindings.findChildViewById<TextView>(view, ResourceIds.sun_time)
            ?: throw missingView(view, ResourceIds.sun_time)
        val sunrise = ViewBindings.findChildViewById<TextView>(view, ResourceIds.sunrise)
            ?: throw missingView(view, ResourceIds.sunrise)
        ViewBindings.findChildViewById<TextView>(view, ResourceIds.sunrise_title)
            ?: throw missingView(view, ResourceIds.sunrise_title)
        val sunset = ViewBindings.findChildViewById<TextView>(view, ResourceIds.sunset)
            ?: throw missingView(view, ResourceIds.sunset)
        ViewBindings.findChildViewById<TextView>(view, ResourceIds.sunset_title)
            ?: throw missingView(view, ResourceIds.sunset_title)
        val switchNotification = ViewBindings.findChildViewById<SwitchCompat>(view, ResourceIds.switch_notification)
            ?: throw missingView(view, ResourceIds.switch_notification)
        val toolbar = ViewBindings.findChildViewById<ConstraintLayout>(view, ResourceIds.toolbar)
            ?: throw missingView(view, ResourceIds.toolbar)
        val tvAddWidgetTip = ViewBindings.findChildViewById<AppCompatTextView>(view, ResourceIds.tv_add_widget_tip)
            ?: throw missingView(view, ResourceIds.tv_add_widget_tip)
        val tvCurHigh = ViewBindings.findChildViewById<TextView>(view, ResourceIds.tv_cur_high)
            ?: throw missingView(view, ResourceIds.tv_cur_high)
        val tvCurLow = ViewBindings.findChildViewById<TextView>(view, ResourceIds.tv_cur_low)
            ?: throw missingView(view, ResourceIds.tv_cur_low)
        val tvCurTemp = ViewBindings.findChildViewById<TextView>(view, ResourceIds.tv_cur_temp)
            ?: throw missingView(view, ResourceIds.tv_cur_temp)
        val tvCurTempType = ViewBindings.findChildViewById<TextView>(view, ResourceIds.tv_cur_temp_type)
            ?: throw missingView(view, ResourceIds.tv_cur_temp_type)
        val tvCurTempUnit = ViewBindings.findChildViewById<TextView>(view, ResourceIds.tv_cur_temp_unit)
            ?: throw missingView(view, ResourceIds.tv_cur_temp_unit)
        val tvLocation = ViewBindings.findChildViewById<TextView>(view, ResourceIds.tv_location)
            ?: throw missingView(view, ResourceIds.tv_location)
        val tvMoreNews = ViewBindings.findChildViewById<TextView>(view, ResourceIds.tv_more_news)
            ?: throw missingView(view, ResourceIds.tv_more_news)
        val tvNotification = ViewBindings.findChildViewById<TextView>(view, ResourceIds.tv_notification)
            ?: throw missingView(view, ResourceIds.tv_notification)
        val vipGuideView = ViewBindings.findChildViewById<VipGuideView>(view, ResourceIds.vip_guide_view)
            ?: throw missingView(view, ResourceIds.vip_guide_view)
        val vipLine = ViewBindings.findChildViewById<View>(view, ResourceIds.vip_line)
            ?: throw missingView(view, ResourceIds.vip_line)
        val vipLineTop = ViewBindings.findChildViewById<View>(view, ResourceIds.vip_line_top)
            ?: throw missingView(view, ResourceIds.vip_line_top)
        val weatherAirPressure = ViewBindings.findChildViewById<WeatherItem>(view, ResourceIds.weather_air_pressure)
            ?: throw missingView(view, ResourceIds.weather_air_pressure)
        val weatherAlert = ViewBindings.findChildViewById<FrameLayout>(view, ResourceIds.weather_alert)
            ?: throw missingView(view, ResourceIds.weather_alert)
        val weatherDewPoint = ViewBindings.findChildViewById<WeatherItem>(view, ResourceIds.weather_dew_point)
            ?: throw missingView(view, ResourceIds.weather_dew_point)
        val weatherHumidity = ViewBindings.findChildViewById<WeatherItem>(view, ResourceIds.weather_humidity)
            ?: throw missingView(view, ResourceIds.weather_humidity)
        val weatherRainFall = ViewBindings.findChildViewById<WeatherItem>(view, ResourceIds.weather_rain_fall)
            ?: throw missingView(view, ResourceIds.weather_rain_fall)
        val weatherUltraviolet = ViewBindings.findChildViewById<WeatherItem>(view, ResourceIds.weather_ultraviolet)
            ?: throw missingView(view, ResourceIds.weather_ultraviolet)
        val weatherVisibility = ViewBindings.findChildViewById<WeatherItem>(view, ResourceIds.weather_visibility)
            ?: throw missingView(view, ResourceIds.weather_visibility)
        val weatherWarnning = ViewBindings.findChildViewById<TextView>(view, ResourceIds.weather_warnning)
            ?: throw missingView(view, ResourceIds.weather_warnning)
        val widgetBottomLine = ViewBindings.findChildViewById<View>(view, ResourceIds.widget_bottom_line)
            ?: throw missingView(view, ResourceIds.widget_bottom_line)
        val wind = ViewBindings.findChildViewById<TextView>(view, ResourceIds.wind)
            ?: throw missingView(view, ResourceIds.wind)

        // The arguments must follow WeatherScreenBinding's constructor order, and the root view
        // must be a ConstraintLayout or the cast throws.
        return WeatherScreenBinding(
            view as ConstraintLayout,
            actionBack,
            actionChangeUnit,
            adBottomLine,
            adBottomLine2,
            aqiDesc,
            aqiValue,
            bannerAd,
            changeCity,
            checkLineAd2,
            contentLayout,
            cqiView,
            dayChart,
            dayChartLine,
            descNotification,
            head,
            hourChart,
            humidity,
            humidityLine,
            ivCurTempType,
            layoutAd,
            layoutAd2,
            line,
            list,
            llNotification,
            minTemp,
            minTempDate,
            rainDay,
            scrollView,
            sunTime,
            sunrise,
            sunset,
            switchNotification,
            toolbar,
            tvAddWidgetTip,
            tvCurHigh,
            tvCurLow,
            tvCurTemp,
            tvCurTempType,
            tvCurTempUnit,
            tvLocation,
            tvMoreNews,
            tvNotification,
            vipGuideView,
            vipLine,
            vipLineTop,
            weatherAirPressure,
            weatherAlert,
            weatherDewPoint,
            weatherHumidity,
            weatherRainFall,
            weatherUltraviolet,
            weatherVisibility,
            weatherWarnning,
            widgetBottomLine,
            wind
        )
    }

    /**
     * The JSON city extra wins when present. Without it, only the id and name come from extras,
     * and lat and lng stay null.
     */
    override fun initViews() {
        setLightStatusBar(true)
        setImmersiveMode(this)
        val city = this.city
        if (city != null) {
            cityId = city.serviceCityId
            cityName = city.cityName ?: ""
            cityNameAscii = city.cityNameAscii
            lat = city.lat
            lng = city.lng
        } else {
            cityId = intent.getStringExtra("city_id") ?: ""
            cityName = intent.getStringExtra("city_name") ?: ""
        }
        
        // Nothing can be requested without an id or coordinates, so the screen closes at once. A
        // city with coordinates but a null serviceCityId passes this check, and afterwards only
        // the news request runs, with an empty id.
        if (cityId.isNullOrEmpty() && lat == null && lng == null) {
            finish()
            return
        }
        // Registering with this activity as lifecycle owner ties the back callback to the
        // activity, so it is removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, WeatherBackPressCallback(this))
        binding.bannerAd.setBannerShowListener(EmptyBannerAdListener())
        LocalNewsActivityLifecycle.isPushHandled = true
        
        val km = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        km.isKeyguardSecure
        km.isKeyguardLocked
        km.isDeviceLocked
        km.isDeviceSecure
        // Reports opening the screen while the keyguard is showing.
        if (km.isKeyguardLocked) {
            AnalyticsReporter.reportEvent("Sum_ActiveFrom_LockScreen")
        }
        // Pads the toolbar's top by the status bar height, so the toolbar's content stays clear of
        // the transparent, immersive status bar. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
            insets
        }
        setStatusBarColor(this, ContextCompat.getColor(this, ColorRes.transparent))
        supportFragmentManager
        // The callback refreshes the bar after a permission result. "PageSwitch" matches the
        // location reported with the permission events.
        notificationPermission = NotificationPermissionManager(
            this,
            { refreshNotificationBar() },
            "PageSwitch",
            ActivityPermissionHost(this)
        )
        binding.tvLocation.text = cityName
        binding.tvCurTempUnit.text = WeatherConst.unit
        newsAdapter = NewsDetailAdapter(
            this@WeatherDetailActivity,
            ModuleItemClickHandler(this@WeatherDetailActivity, 1),
            NewsItemClickAction(this@WeatherDetailActivity, 2)
        )
        val list = binding.list
        list.adapter = newsAdapter
        // Adds a 6 dp divider in colour c1_1, with DividerCheck set as its item filter.
        val divider = DividerDecoration(
            this, 6.dpToPx().toInt(), ContextCompat.getColor(this, ColorRes.c1_1)
        )
        divider.itemFilter = DividerCheck(this)
        list.addItemDecoration(divider)
        // With no item animator, list changes such as BlockMediaFilter's resubmission appear
        // without animation.
        list.itemAnimator = null

        // The requests start before initData subscribes. LiveData hands a new observer its latest
        // value, so a result that arrives in between is not lost.
        cityId?.let { viewModel.requestWeather(it, cityNameAscii, lat, lng) }
        viewModel.getRecommendNews(cityId ?: "")
        
        val keyguard = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        keyguard.isKeyguardSecure
        keyguard.isKeyguardLocked
        keyguard.isDeviceLocked
        keyguard.isDeviceSecure
        // On the lock screen the more-news link is hidden but keeps its space, because it is set
        // INVISIBLE rather than GONE.
        if (keyguard.isKeyguardLocked) {
            binding.tvMoreNews.visibility = View.INVISIBLE
        }
        CoreFunctionUseEvent.onCoreEvent("WeatherDetail_Show")
        
        // tipText is formatted into App_Widget_Tip3, and only that inserted part becomes clickable
        // and coloured.
        val tipText = getString(StringRes.App_UserBlocked_Click)
        val tipContent = getString(StringRes.App_Widget_Tip3, tipText)
        val tipSpan = SpannableString(tipContent)

        // indexOf locates the inserted tipText so both spans cover exactly it. Example: a
        // 5-character tipText starting at index 10 gives spans from 10 to 15.
        val startIndex = tipContent.indexOf(tipText)
        val endIndex = startIndex + tipText.length

        tipSpan.setSpan(
            WidgetTipSpan(this@WeatherDetailActivity),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tipSpan.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    binding.root.context, ColorRes.c5
                )
            ),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvAddWidgetTip.apply {
            text = tipSpan
            // LinkMovementMethod lets the clickable span receive taps; without it the span would
            // only be coloured.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun hasToolbar(): Boolean = false

    /**
     * Returns in the same case where initViews called finish(), so a closing screen gets no
     * listeners, observers or requests.
     */
    override fun initData() {
        if (cityId.isNullOrEmpty() && lat == null && lng == null) {
            return
        }
        // Show events are reported once scrolling settles to idle, not on every scroll frame.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager =
                        (recyclerView.layoutManager as? LinearLayoutManager) ?: return
                    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    reportVisibleNews(
                        recyclerView, firstVisiblePosition, lastVisiblePosition, layoutManager
                    )
                }
            }
        }
        binding.list.addOnScrollListener(scrollListener)

        binding.contentLayout.setOnVerticalScrollChangeListener { _, _, _, _ ->
            checkTopAdVisibility()
        }

        // Both the bar and its switch lead into the same permission flow.
        binding.llNotification.setDebouncedClickListener {
            onPermissionButtonClick()
        }

        binding.switchNotification.setDebouncedClickListener {
            onPermissionButtonClick()
        }

        binding.actionBack.setDebouncedClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The chosen city comes back through cityLauncher's callback.
        binding.changeCity.setDebouncedClickListener {
            cityLauncher.launch(CitySearchActivity.FROM_WEATHER)
        }

        binding.weatherAlert.setDebouncedClickListener(RepliesListModel(this, 1))

        binding.tvMoreNews.setDebouncedClickListener(app.share.LambdaDispatcher(this, 2))

        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEventInState(
            this,
            BlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: BlockMediaEvent ->
            viewModel.getRecommendNews(cityId ?: "")
        }
        
        // Alerts come from the JSON city when there is one. With only a city id, a City of empty
        // strings and zero coordinates around that id is used. With neither, no alerts are loaded.
        val appCityId = city
        val currentCityId = cityId
        if (appCityId == null && !currentCityId.isNullOrEmpty()) {
            alertLoad(
                City(
                    "",
                    "",
                    0.0,
                    0.0,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    currentCityId
                )
            )
        } else if (appCityId != null) {
            alertLoad(appCityId)
        }
        // Null weather is ignored. The background lookup uses description.toString(), so a missing
        // description becomes the string "null". The Glide load is started from a lifecycleScope
        // coroutine, which is cancelled with the activity.
        viewModel.currentWeather.observe(this) { weather ->
            weather ?: return@observe
            binding.tvCurTemp.text = weather.temp
            binding.tvCurTempType.text = weather.weather?.description
            lifecycleScope.launch {
                setBackground(weather.weather?.description.toString(), weather.isNight)
            }
        }
        viewModel.hourlyWeather.observe(this) { weather ->
            // A null or empty list leaves the chart as it was.
            hourlyChartUpdate(this, weather ?: emptyList())
        }
        viewModel.dailyWeather.observe(this) { weather ->
            dailyChartUpdate(this, weather ?: emptyList())
        }
        viewModel.newsList.observe(this) { news ->
            WeatherNewsListFunction(this, 1)(news)
        }
        binding.scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            checkBottomAdVisibility()
        }
        // Checks both ad slots whenever the outer layout scrolls.
        binding.contentLayout.setOnVerticalScrollChangeListener { _, _, _, _ ->
            checkTopAdVisibility()
            checkBottomAdVisibility()
        }
        // Switches the unit, updates the unit label, and requests the weather again for the
        // current city, but only if cityId is non-null.
        binding.actionChangeUnit.setDebouncedClickListener {
            WeatherConst.changeUnit()
            binding.tvCurTempUnit.text = WeatherConst.unit
            cityId?.let { viewModel.requestWeather(it, cityNameAscii, lat, lng) }
        }
        // Each selectedNews value, null included, goes to bindPopupNews, which fills the popup or
        // removes it from the queue.
        viewModel.selectedNews.observe(this) { news ->
            bindPopupNews(news)
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            RefreshPowerEvent::class.java.name,
            Dispatchers.Main.immediate,
            false
        ) { _: RefreshPowerEvent ->
            binding.bannerAd.showBanner()
        }
        // Loading runs in lifecycleScope, so it stops if the screen is destroyed first.
        lifecycleScope.launch {
            viewModel.loadPopupNews()
        }
    }
    
    companion object {
        /** Starter.start under the form the local feed's click calls (WeatherDetailActivity.start). */
        fun start(activity: FragmentActivity?, city: City, from: String) = Starter.start(activity, city, from)

        // Reports a "show" event for every fully visible news item in the given range
        fun reportVisibleNews(
            recyclerView: RecyclerView,
            firstVisiblePosition: Int,
            lastVisiblePosition: Int,
            layoutManager: LinearLayoutManager
        ) {
            // Both ends of the range are inclusive. With nothing laid out, both positions are -1,
            // and the single pass finds no view and continues.
            for (position in firstVisiblePosition..lastVisiblePosition) {
                val view = layoutManager.findViewByPosition(position) ?: continue
                val holder = recyclerView.findViewHolderForAdapterPosition(position) ?: continue
                
                // Partly visible items are skipped. Only the three news holder types with non-null
                // news are reported, one show event per item.
                val withinBounds = isViewFullyVisible(view)
                if (withinBounds) {
                    val tracker = when (holder) {
                        is EditorChoiceNewsViewHolder -> holder.news
                        is NewsViewHolder -> holder.news
                        is NewsDetailHeaderViewHolder -> holder.news
                        else -> null
                    } ?: continue
                    
                    RecommendModuleActionEvent.onEvent("Weather", "feed", "show", tracker)
                }
            }
        }
    }

    object Starter {

        /**
         * A null activity does nothing. The city is sent as JSON under "city", which the
         * activity's lazy city property parses back, and "from" travels alongside it.
         */
        fun start(activity: FragmentActivity?, city: City, from: String) {
            activity ?: return
            val intent = Intent(activity, WeatherDetailActivity::class.java)
            intent.putExtra("from", from)
            intent.putExtra("city", JsonUtils.toJson(city))
            activity.startActivity(intent)
        }

    }
}
