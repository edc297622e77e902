/*
 * Runs one deferred callback on whichever thread executes it, with [kind] choosing how target and
 * payload are cast and used. Kind 1 delivers a player message. Kind 9 routes a pushed news item to
 * the video tab. Kind 10 adds an ad payment to a stored revenue total and a per-user threshold
 * level. Any other kind attaches a banner view to a container. Each branch casts its fields
 * without checks, so pairing a kind with the wrong objects throws ClassCastException.
 */
package app.ui.callback

import android.content.Context
import android.view.ViewGroup
import com.anythink.banner.api.ATBannerView
import com.appsflyer.internal.AFi1kSDK
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlayerMessage
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.MainActivity
import revenue.AdPaidRecord as AdRevenue
import user.AccountInfo as AdUser
import ads.topon.ToponBannerAd
import app.ui.binding.ActivityMainBinding as MainActivityBinding
import app.config.AdConfigManager
import app.platform.CoreUtils
import app.prefs.PrefsUtils as PrefsStore
import resource.ResourceIds
import sdk.SdkManager as UserSession
import tracking.SessionTracker
import com.google.android.exoplayer2.util.Log as PlayerLog
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Runs one of several deferred callbacks, chosen by [kind]. The merged class's other kinds (0, 3-8,
 * 11) ran library code (ExoPlayer's and media3's player internals, the Facebook, Vungle and Maticoo
 * SDKs) that no app code starts: they stay out.
 */
class DispatchTask(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val message = payload as PlayerMessage
                try {
                    synchronized(message) { }
                    try {
                        // The finally block marks the message processed even when the handler
                        // throws. An ExoPlaybackException is then logged and rethrown wrapped in
                        // an unchecked exception.
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markAsProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    PlayerLog.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            2 -> {
                target as AFi1kSDK
                payload as Runnable
                AFi1kSDK.c(target as AFi1kSDK, payload as Runnable)
            }
            9 -> {
                // Opens the video tab for a pushed news item
                val mainView = target as MainActivity
                val fragment = mainView.videoFragment
                if (fragment != null) {
                    val newsId = (payload as News).newsId
                    // Both fields are set before any refresh, so a reload started here sees the
                    // pushed id. While loading is unfinished, refreshData is not called and the
                    // fields are only left set.
                    fragment.sourceFrom = "Push"
                    fragment.pendingNewsId = newsId
                    if (fragment.loadFinished) {
                        fragment.refreshData()
                    }
                    (mainView.binding as MainActivityBinding).bottomNav.setSelectedItemId(ResourceIds.navigation_video)
                    (mainView.binding as MainActivityBinding).bottomNav.performClick()
                    mainView.switchNavTab(ResourceIds.navigation_video, true)
                }
            }
            10 -> {
                // Adds the ad revenue to the stored total and records the highest threshold level reached
                val context = target as Context
                val revenue = payload as AdRevenue
                try {
                    SessionTracker.ensureInitialized(context)
                    // The payload value is divided by 1000 to nine decimal places, rounding half
                    // up, so a value of 1500 becomes 1.500000000.
                    val newRevenue = BigDecimal(revenue.value).divide(BigDecimal(1000), 9, RoundingMode.HALF_UP)
                    // A failure to read or write the stored total is swallowed, and the threshold
                    // check below then reads whatever total is stored.
                    try {
                        val currentRevenue = CoreUtils.getStoredRevenue(context)
                        PrefsStore.putString(context, CoreUtils.getRevenueKey(), currentRevenue.add(newRevenue).toString())
                    } catch (e: Exception) { }
                    val adConfig = AdConfigManager.getInstance().adConfig
                    if (adConfig == null) return
                    val adsTopxConfig = adConfig.topxThresholds
                    if (adsTopxConfig == null || adsTopxConfig.isEmpty()) return
                    val currentRevenue = CoreUtils.getStoredRevenue(context).toDouble()
                    // The level comes from the first threshold the total reaches, counted from the
                    // end of the list. With thresholds [10, 5, 1] and a total of 6, index 1
                    // matches first, giving level 3 - 1 = 2. With no match the level stays -1 and
                    // nothing is stored.
                    var level = -1
                    val size = adsTopxConfig.size
                    for (i in 0 until size) {
                        if (currentRevenue >= adsTopxConfig[i].toDouble()) {
                            level = adsTopxConfig.size - i
                            break
                        }
                    }
                    if (level < 0) return
                    val adUser = UserSession.getInstance().account as AdUser?
                    val userId = adUser?.id
                    // A missing account gives a null id, which the string template writes as
                    // "null", so all such users share one key.
                    val key = "${userId}_topx_level"
                    var currentLevel = PrefsStore.getInt(context, key)
                    // The level is written only when it is higher than the stored one, so this
                    // path never lowers it.
                    if (currentLevel >= level) return
                    while (++currentLevel <= level) { }
                    val userId2 = (UserSession.getInstance().account as AdUser?)?.id
                    val key2 = "${userId2}_topx_level"
                    PrefsStore.putInt(context, level, key2)
                } catch (e: Throwable) { }
            }
            else -> {
                target as ToponBannerAd
                val bannerView: ATBannerView? = target.bannerView
                // Width -1 is ViewGroup.LayoutParams.MATCH_PARENT, and the height is the ad's
                // adaptive height.
                val layoutParams = ViewGroup.LayoutParams(-1, target.adaptiveHeight)
                (payload as ViewGroup).addView(bannerView, layoutParams)
            }
        }
    }
}
