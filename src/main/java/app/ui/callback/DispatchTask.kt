package app.ui.callback

import android.content.Context
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.audio.AudioSink
import com.anythink.banner.api.ATBannerView
import com.appsflyer.internal.AFi1kSDK
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.MainActivity
import com.vungle.ads.internal.persistence.FilePreferences
import ads.tradplus.AdTaskRunnable
import adtracking.AdRevenue
import adtracking.AdUser
import ads.topon.ToponBannerAd
import app.ui.binding.ActivityMainBinding as MainActivityBinding
import app.config.AdConfigManager
import app.fensatix.CrashGuard
import eventreporting.EventPayloadBuilder
import media.Timeline
import app.platform.CoreUtils
import predictions.ClickEventProcessor
import prefs.PrefsStore
import resource.ResourceIds
import sdkcore.SdkState
import session.UserSession
import tracking.SessionTracker
import util.PlayerLog
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Arrays
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

/** Runs one of several deferred callbacks, chosen by [kind]. */
class DispatchTask(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val holder = target as AudioSinkHolder
                val update = payload as TimeTracker.Event
                // Position and duration are buffered while pendingCount is non-zero. One update is
                // dispatched only when it reaches 0.
                holder.pendingCount -= update.delta
                val pendingCount = holder.pendingCount
                if (update.hasPosition) {
                    holder.pendingPosition = update.position
                    holder.pendingFlag = true
                }
                if (update.hasDuration) {
                    holder.pendingDuration = update.duration
                }
                if (pendingCount == 0) {
                    val newTimeline = update.playbackInfo.timeline
                    // Going from a non-empty to an empty timeline resets lastIndex to -1 and
                    // lastPosition to 0.
                    if (!holder.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        holder.lastIndex = -1
                        holder.lastPosition = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        // The window count must equal holder.items size, which the next call
                        // checks. Item i receives window i.
                        val timelines = Arrays.asList(*(newTimeline as PlaylistTimeline).windows)
                        com.bumptech.glide.manager.f_2.i(timelines.size == holder.items.size)
                        for (i in timelines.indices) {
                            (holder.items[i] as AudioSinkHolder.Item).timeline = timelines[i] as Timeline
                        }
                    }
                    var timeUnset = -9223372036854775807L
                    var choice = false
                    // Stays timeUnset unless a position was buffered and the period id or start
                    // position changed. It is then the start position, shifted by the period's
                    // position in its window for non-ad periods of a non-empty timeline.
                    val reportedPosition = if (holder.pendingFlag) {
                        choice = !(update.playbackInfo.periodId == holder.playbackInfo.periodId && update.playbackInfo.startPosition == holder.playbackInfo.position)
                        if (choice) {
                            val periodId = update.playbackInfo.periodId
                            val startPosition = update.playbackInfo.startPosition
                            if (newTimeline.isEmpty() || periodId.isAd()) {
                                startPosition
                            } else {
                                val periodUid = periodId.periodUid
                                val period = holder.window
                                newTimeline.getPeriodByUid(periodUid, period)
                                startPosition + period.positionInWindow
                            }
                        } else {
                            timeUnset
                        }
                    } else {
                        timeUnset
                    }
                    // Cleared before dispatch, so the next batch needs a fresh position to set it
                    // again.
                    holder.pendingFlag = false
                    holder.dispatchUpdate(update.playbackInfo, 1, holder.pendingDuration, choice, holder.pendingPosition, reportedPosition, -1, false)
                }
            }
            1 -> {
                val message = payload as PlayerMessage
                try {
                    synchronized(message) { }
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // Marked processed in finally, so this also happens when the handler
                        // throws.
                        message.markAsProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    PlayerLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    // Logged, then rethrown unchecked on this thread.
                    throw RuntimeException(e)
                }
            }
            2 -> {
                target as AFi1kSDK
                payload as Runnable
                AFi1kSDK.c(target as AFi1kSDK, payload as Runnable)
            }
            3 -> VideoRendererEventListener.EventDispatcher.g(target as VideoRendererEventListener.EventDispatcher, payload as DecoderCounters)
            4 -> {
                val audioListener = target as androidx.media3.exoplayer.audio.a_2
                val componentListener = audioListener.b
                componentListener.outer.analytics.onAudioSinkEvent(payload as AudioSink.a_2)
            }
            5 -> {
                val event = payload as AudioSink.a_2
                val listener = (target as androidx.media3.exoplayer.audio.c_2.b_2).`this$0`.Y0
                val handler = listener.a
                // The event is dropped when the listener has no handler.
                if (handler != null) handler.post(AdTaskRunnable(5, listener, event))
            }
            6 -> {
                val queriedEvent = target as String
                val buttonText = payload as String
                ClickEventProcessor.Companion.processEvent(queriedEvent, buttonText, floatArrayOf())
            }
            7 -> FilePreferences.a(target as FilePreferences, payload as HashMap<*, *>)
            8 -> (target as com.maticoo.sdk.video.exo.drm.u_2).a(payload as com.maticoo.sdk.video.exo.drm.v_2)
            9 -> {
                // Opens the video tab for a pushed news item
                val mainView = target as MainActivity
                val fragment = mainView.videoFragment
                // Does nothing when the video fragment does not exist yet.
                if (fragment != null) {
                    val newsId = (payload as News).newsId
                    fragment.sourceFrom = "Push"
                    fragment.pendingNewsId = newsId
                    // Refreshes only once loading has finished. sourceFrom and pendingNewsId are
                    // set either way.
                    if (fragment.loadFinished) {
                        fragment.refreshData()
                    }
                    (mainView.getBinding() as MainActivityBinding).bottomNav.setSelectedItemId(ResourceIds.navigation_video)
                    (mainView.getBinding() as MainActivityBinding).bottomNav.performClick()
                    mainView.switchNavTab(ResourceIds.navigation_video, true)
                }
            }
            10 -> {
                // Adds the ad revenue to the stored total and records the highest threshold level reached
                val context = target as Context
                val revenue = payload as AdRevenue
                try {
                    SessionTracker.ensureInitialized(context)
                    // amount / 1000 kept to 9 decimal places, HALF_UP. For example, 1.5 becomes
                    // 0.001500000.
                    val newRevenue = BigDecimal(revenue.amount).divide(BigDecimal(1000), 9, RoundingMode.HALF_UP)
                    try {
                        val currentRevenue = CoreUtils.getStoredRevenue(context)
                        PrefsStore.putString(context, CoreUtils.getRevenueKey(), currentRevenue.add(newRevenue).toString())
                    } catch (e: Exception) { }
                    val adConfig = AdConfigManager.getInstance().adConfig
                    if (adConfig == null) return
                    val adsTopxConfig = adConfig.topxThresholds
                    // Without a config or thresholds, only the total is updated.
                    if (adsTopxConfig == null || adsTopxConfig.isEmpty()) return
                    val currentRevenue = CoreUtils.getStoredRevenue(context).toDouble()
                    var level = -1
                    val size = adsTopxConfig.size
                    // The first entry from the start that the total meets gives level size - i.
                    // For example, thresholds [100, 50, 10] and a total of 60 give i = 1 and level
                    // 2, so the result depends on list order.
                    for (i in 0 until size) {
                        if (currentRevenue >= adsTopxConfig[i].toDouble()) {
                            level = adsTopxConfig.size - i
                            break
                        }
                    }
                    if (level < 0) return
                    val adUser = UserSession.getInstance().currentUser as AdUser?
                    val userId = adUser?.userId
                    // One key per user id. A null user id yields "null_topx_level".
                    val key = "${userId}_topx_level"
                    var currentLevel = PrefsStore.getInt(context, key)
                    // The stored level is only ever raised. An equal or higher stored level ends
                    // here.
                    if (currentLevel >= level) return
                    while (++currentLevel <= level) { }
                    val userId2 = (UserSession.getInstance().currentUser as AdUser?)?.userId
                    val key2 = "${userId2}_topx_level"
                    PrefsStore.putInt(context, level, key2)
                } catch (e: Throwable) { }
            }
            11 -> {
                // Publishes the install event once per application id
                val applicationId = payload as String
                val context = target as Context
                val sdkState = SdkState.instance
                // Skipped entirely while CrashGuard flags sdkState. Exceptions are dropped by the
                // inner catch, so only other throwables reach handleThrowable.
                if (!CrashGuard.isObjectCrashing(sdkState)) {
                    try {
                        try {
                            val attributionIdentifiers = com.facebook.internal.b_2.a_2.a(context)
                            val preferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                            val pingKey = "ping$applicationId"
                            val lastPing = preferences.getLong(pingKey, 0L)
                            val publishParams: JSONObject = try {
                                EventPayloadBuilder.build(EventPayloadBuilder.EventType.MOBILE_INSTALL_EVENT, attributionIdentifiers,
                                        com.facebook.appevents.l_2.a(context), SdkState.getTrackingSetting(context), context)
                            } catch (e: JSONException) {
                                throw FacebookException("An error occurred while publishing install.", e)
                            }
                            val graphPath = String.format("%s/activities", applicationId)
                            val request = GraphRequest.c_2.h(null, graphPath, publishParams, null)
                            // Short-circuit: request.c() is only called when no ping time is
                            // stored. The first successful timestamp is kept on later runs.
                            if (lastPing == 0L && request.c().c == null) {
                                val editor = preferences.edit()
                                editor.putLong(pingKey, System.currentTimeMillis())
                                editor.apply()
                            }
                        } catch (e: Exception) { }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(sdkState, e)
                    }
                }
            }
            else -> {
                target as ToponBannerAd
                val bannerView: ATBannerView? = target.bannerView
                // Width -1 is MATCH_PARENT. The height comes from adaptiveHeight.
                val layoutParams = ViewGroup.LayoutParams(-1, target.adaptiveHeight)
                (payload as ViewGroup).addView(bannerView, layoutParams)
            }
        }
    }
}
