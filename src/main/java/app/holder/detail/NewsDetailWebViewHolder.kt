/*
 * Holds the web paragraph of a news detail page and runs the ad slots inside it. Load progress
 * from the adapter goes to ProgressChromeClient, which resizes the page and queues
 * checkVisibleAds. NewsWebCallback calls initWebView when the load ends. Ads are asked from the
 * page script only once the page has loaded and the web view has been seen on screen, and only
 * once per holder, through tryRequestAds. checkVisibleAds then loads a native ad into each
 * AdSlotView child that stays on screen past its threshold. It also lets the page fill its parent
 * once the bottom marker shows.
 */
package app.holder.detail

import adcallback.AdSlotCallback
import app.resource.LayoutRes
import ads3.AdManager
import ui.ads.AdSlotView
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.FragmentClickHandler
import com.telrenia.android.localnews.widget.webview.video.NewsWebView
import com.tencent.mmkv.MMKV
import app.ui.binding.WebVideoBinding
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import util.coverPlaceholder
import util.getDpToPx
import util.screenSize
import viewutil.ChildViewAccessor

class NewsDetailWebViewHolder(val context: FragmentActivity, val binding: WebVideoBinding, val onClickLister: FragmentClickHandler) :
    RecyclerView.ViewHolder(binding.root) {
    var scrollListener: ScrollForwarder? = null

    /** The id of the news the page shows; the adapter sets it on bind for the page's script bridge. */
    var newsId: Long = 0

    /** Load flags the adapter clears on every bind. */
    val contentLoaded = AtomicBoolean(false)
    val heightChecked = AtomicBoolean(false)

    /** The view whose exposure the adapter tracks. */
    val trackedView: View get() = itemView

    // The page's one-shot load steps run in the holder's progress listener: the adapter reports the
    // first progress of a load and its end.
    private val loadStartFlag = Ref.BooleanRef()
    private val loadFinishFlag = Ref.BooleanRef()
    /**
     * The listener reads and clears these same refs, so each flag set below arms its step for one
     * run.
     */
    private val progressListener = ProgressChromeClient(this, loadStartFlag, loadFinishFlag)

    fun onLoadStarted() {
        loadStartFlag.element = true
        // 30 is the progress at which ProgressChromeClient runs the start step.
        progressListener.onProgressChanged(30)
    }

    fun onLoadFinished() {
        loadFinishFlag.element = true
        // 100 hides the load bar and runs the finish step.
        progressListener.onProgressChanged(100)
    }

    /** A scroll of the page re-checks which ad slots are on screen, once per frame at most. */
    fun handleScrollChanged() {
        // Removing the queued task first means a burst of scrolls leaves just one check pending on
        // the main thread.
        handler.removeCallbacks(checkTask)
        handler.post(checkTask)
    }
    val adWidth: Float
    val adTopOffset: Int
    val pageLoaded: AtomicBoolean
    val visibleFlag: AtomicBoolean
    val adsRequested: AtomicBoolean
    val handler: Handler
    val layoutCheckTask: Runnable
    val checkTask: Runnable
    var lastCheckTime: Long
    var bottomReached: Boolean

    init {
        // The ad width in dp: the screen width in px over px per dp, minus 36, times 1.238. For
        // example, 1080 px at 3 px per dp gives 360, then 324, then about 401.1.
        this.adWidth = ((context.screenSize.x / getDpToPx(1)).toInt() - 36.0f) * 1.238f
        // Added to adWidth to give the ad height passed to the page in loadAds.
        adTopOffset = 72
        pageLoaded = AtomicBoolean(false)
        visibleFlag = AtomicBoolean(false)
        adsRequested = AtomicBoolean(false)
        this.lastCheckTime = 0
        // The main looper lets the posted checks and animations touch views.
        this.handler = Handler(Looper.getMainLooper())
        this.layoutCheckTask =
            Runnable { binding.webView.animate().setDuration(100).scaleY(1.0f).start() }
        this.checkTask = Runnable { this.checkVisibleAds() }
        this.bottomReached = false
    }

    fun initWebView() {
        // Once ads are requested, a later load end does not re-run the page's init.
        if (adsRequested.get()) {
            return
        }
        binding.webView.evaluateJavascript("javascript:_LN.init()", JsValueCallback())
        pageLoaded.set(true)
        tryRequestAds()
    }

    fun checkVisibleAds() {
        val visibleRect = Rect()
        // The first time the web view shows on screen, the holder marks itself visible. It also
        // turns on the shared native-ad check for every holder, since nativeCheckEnabled sits in
        // the companion.
        if (!visibleFlag.get() && binding.webView.getGlobalVisibleRect(visibleRect)) {
            visibleFlag.set(true)
            nativeCheckEnabled.set(true)
            tryRequestAds()
        }
        if (nativeCheckEnabled.get()) {
            val rect = Rect()
            var i = 0
            val childCount = binding.webView.childCount
            // Ad slot views inside the page load their native ad once they have stayed visible long enough
            while (i < childCount) {
                if (ChildViewAccessor.childAt(binding.webView, i) is AdSlotView) {
                    if (ChildViewAccessor.childAt(binding.webView, i).getGlobalVisibleRect(rect)) {
                        val adView = ChildViewAccessor.childAt(binding.webView, i) as AdSlotView
                        val currentTime = System.currentTimeMillis()
                        // This is the time this slot has stayed visible. The timestamp is set when
                        // the slot comes on screen and cleared when it leaves.
                        if (adView.lastExposureTime <= 0L) {
                            adView.lastExposureTime = currentTime
                        }
                        val j = currentTime - adView.lastExposureTime
                        if (j >= adView.EXPOSURE_THRESHOLD) {
                            // ready is cleared when the slot leaves the screen, so a slot loads
                            // once per stay on screen and again after it returns past the
                            // threshold.
                            if (!adView.ready) {
                                adView.ready = true
                                var str: CharSequence = adView.slot
                                // The 7-character "app_ad_" prefix is dropped. For example,
                                // "app_ad_3" becomes "3", giving slotId "NewsDetails_Html_Slot_3".
                                if (adView.slot.startsWith("app_ad_")) {
                                    str = adView.slot.subSequence(7, adView.slot.length)
                                }
                                val slotId = "NewsDetails_Html_Slot_$str"
                                // While AdManager reports a pending insert skip, this slot's turn
                                // spends one skip instead of loading an ad.
                                if (AdManager.hasPendingInsertSkip()) {
                                    AdManager.decrementInsertSkipCount(slotId)
                                } else {
                                    // nativeAd becomes null when AdManager says to skip ads.
                                    val nativeAd =
                                        if (AdManager.shouldSkipAds()) null
                                        else AdManager.loadNativeAd(
                                            adView.binding.frame,
                                            slotId,
                                            LayoutRes.layout_ad_native_paragraph,
                                            1,
                                            AdSlotCallback(adView, str, slotId, 2)
                                        )
                                    adView.nativeAd =  nativeAd
                                }
                            }
                        } else {
                            // Checked again once the threshold has passed, as no scroll may come.
                            handler.postDelayed(checkTask, adView.EXPOSURE_THRESHOLD - j)
                        }
                    } else {
                        val adView = ChildViewAccessor.childAt(binding.webView, i) as AdSlotView
                        if (adView.ready) {
                            adView.ready = false
                        }
                        // Clearing the timestamp makes the next appearance start a fresh exposure
                        // timer.
                        adView.lastExposureTime = 0
                    }
                }
                if (ChildViewAccessor.childAt(binding.webView, i).tag == "bottomMarker" && ChildViewAccessor.childAt(binding.webView, i)
                        .getGlobalVisibleRect(rect) && !bottomReached
                ) {
                    // The first time the bottom marker is seen, the web view switches to
                    // MATCH_PARENT. bottomReached keeps this to one switch until
                    // ProgressChromeClient resets it on the next load start.
                    val params = binding.webView.getLayoutParams()
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    binding.webView.setLayoutParams(params)
                    bottomReached = true
                }
                ++i
            }
            // After each pass with native checks on, one pending insert skip is spent if any
            // remain.
            if (AdManager.insertSkipCount > 0) {
                AdManager.decrementInsertSkipCount("html native not in screen")
            }
        }
    }

    @Synchronized
    fun tryRequestAds() {
        if (pageLoaded.get() && visibleFlag.get() && !adsRequested.get()) {
            adsRequested.set(true)
            loadAds()
        }
    }

    fun applyFontGear() {
        var gear = 1
        try {
            gear = MMKV.l().f(1, "news_content_font_gear")
        } catch (e: Exception) {
            // keep the default gear
        }
        NewsWebView.TextZoomHelper.setTextZoom(gear, binding.webView)
    }

    fun loadAds() {
        if(AdManager.shouldSkipAds()) return;
        // For example, with adWidth about 401.1, the height is about 473.1. Both values go to the
        // page as strings and to AdElementCallback.
        val height = adTopOffset + adWidth
        val js = "javascript:_LN.getAds('$adWidth', '$height')"
        binding.webView.evaluateJavascript(js, AdElementCallback(adWidth, height, this))
    }

    object BackgroundProvider {
        fun getBackgroundDataUri(context: FragmentActivity): String {
            // The result is cached in the companion and shared by every holder. It is rebuilt on
            // each call while the cache stays empty.
            if (TextUtils.isEmpty(cachedBackgroundBase64)) {
                val drawable = context.coverPlaceholder
                if (drawable != null) {
                    val intrinsicWidth = drawable.intrinsicWidth
                    val intrinsicHeight = drawable.intrinsicHeight
                    // A drawable with zero width or height gives no bitmap, and the cache stays
                    // empty.
                    val bitmap = if (intrinsicWidth != 0 && intrinsicHeight != 0) {
                        val bitmap = Bitmap.createBitmap(
                            intrinsicWidth,
                            intrinsicHeight,
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(bitmap)
                        drawable.setBounds(0, 0, canvas.width, canvas.height)
                        drawable.draw(canvas)
                        bitmap
                    } else {
                        null
                    }
                    if (bitmap != null) {
                        val bos = ByteArrayOutputStream()
                        // PNG is lossless, so the quality of 100 has no effect on the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
                        cachedBackgroundBase64 =
                            Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)
                    }
                }
            }
            // Base64.DEFAULT wraps its output with line breaks, which are stripped so the data URI
            // is one line. With no placeholder drawable, only the bare prefix is returned.
            return "data:image/png;base64," + cachedBackgroundBase64.replace(
                "\n", ""
            )
        }
    }

    companion object {
        var cachedBackgroundBase64 = ""
        /**
         * Set by the first visible checkVisibleAds of any holder; nothing in this class clears it.
         */
        val nativeCheckEnabled = AtomicBoolean(false)

        // GUESS: the tree holds no body for this; only its call site
        val resumeVideoEvent = AtomicBoolean(false)

        /** Cleared when a page is bound; shared by every html paragraph holder. */
        val imageLoaded = AtomicBoolean(false)

        /** The placeholder image of the page's empty img tags, as a data URI. */
        fun getPlaceholder(context: FragmentActivity): String = BackgroundProvider.getBackgroundDataUri(context)

        /**
         * The play card that stands in for an embedded YouTube iframe ([match] group 1 is its
         * link): a tap hands the link and the card's 1-based [index] to JsBridge.onPlayClick.
         */
        fun youtubeFrameHtml(
            match: MatchResult, index: Int, themeColor: String, textColor: String,
            backgroundColor: String, playText: String
        ): String {
            // Single quotes become %27 so the link cannot end the quoted argument of the onclick
            // call. For example, a'b becomes a%27b.
            val link = match.groupValues[1].replace("'", "%27")
            return "<div class=\"ln-youtube\" style=\"background:$backgroundColor;color:$textColor;" +
                "padding:48px 0;text-align:center;border-radius:8px\" " +
                "onclick=\"Android.onPlayClick('$link', $index)\">" +
                "<span style=\"color:$themeColor;font-size:32px\">&#9654;</span><br/>$playText</div>"
        }
    }
}
