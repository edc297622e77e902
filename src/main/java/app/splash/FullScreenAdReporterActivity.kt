package app.splash

import ad.novamob.NovamobAdUtil
import ads3.AdManager
import ads3.NativeAdCallback
import android.content.Intent
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.SplashBinding
import app.util2.AnalyticsReporter
import app.util2.MmkvHelper
import base.BaseActivity
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The splash screen: SplashActivity, through BaseSplashActivity. It counts the launch, starts the
 * startup work (splashInitCoroutine, the user load of SplashViewModel), advances the loading bar
 * (adCheckJob) and, once the user is loaded and the bar is full, shows the open-app ad
 * (showSplashAd) and routes to the next screen (GoMainAction). The state below is what
 * SplashActivity.onNewIntent resets for a new launch.
 */
open class FullScreenAdReporterActivity : BaseActivity() {

    val splashViewModel: SplashViewModel by viewModels()
    var splashBinding: SplashBinding? = null

    var hasStarted = false
    var hasLoaded = false
    var hasShown = false
    var hasJumped = false
    var hasFinished = false
    var pendingTarget: Intent? = null
    var loadProgress = 0
    var isRestarted = false

    /** Set by GoMainAction; a second route is refused. */
    var mainStarted = false
    var adShowing = false
    var isAdShown = false

    /** Milliseconds counted by adCheckJob; the bar shows after minDuration and fills in progressDuration. */
    var elapsed = 0
    var minDuration = 1000
    var progressDuration = 2000
    var fadeInDuration = 1200L

    /** The splash jobs take the splash as BaseSplashActivity, its one subclass. */
    private val splash: BaseSplashActivity
        get() = this as BaseSplashActivity

    /** Set once the loading bar is full; ends adCheckJob's polling. */
    val progressDone = Ref.BooleanRef()

    /** Where this launch came from, as the deep-link and share tasks label it. */
    // The property setters take other JVM names: the funs setNorEventFrom(...) etc. below hold theirs.
    @set:JvmName("assignNorEventFrom") var norEventFrom = ""
    @set:JvmName("assignFromType") var fromType = ""
    @set:JvmName("assignStartWhere") var startWhere = ""
    @set:JvmName("assignStartFrom") var startFrom = ""
    @set:JvmName("assignSourceTag") var sourceTag = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SplashBinding.inflate(layoutInflater)
        splashBinding = binding
        setContentView(binding.root)

        // boot_time counts the launches; splashInitCoroutine treats the first one as a new user.
        // The first launch's time, in seconds, is what CityLocator and the Video tab's top news read.
        val bootTime = Ref.IntRef()
        bootTime.element = MmkvHelper.getInt("boot_time") + 1
        MmkvHelper.putInt(bootTime.element, "boot_time")
        if (bootTime.element == 1) MmkvHelper.putInt((System.currentTimeMillis() / 1000).toInt(), "key_boot_first_timestamp")

        splashViewModel.combinedState.observe(this) { (ready, _, adReady) ->
            if (ready == true) DataReportSplashBarrier.markSplashReady()
            if (ready == true && progressDone.element) if (adReady == true) showSplashAd() else continueLaunch()
        }
        splashViewModel.loadUser()
        splashViewModel.loadUserInfo()
        lifecycleScope.launch { splash.splashInitCoroutine(bootTime) }
        // On the main thread: the job's delays and the bar's views go by the main looper.
        lifecycleScope.launch {
            adCheckJob(progressDone, splash, false, Ref.BooleanRef())
            splashViewModel.loadProgress.postValue(elapsed)
        }
        startPageAnim()
    }

    /** Fades the opening texts in, one after another. */
    fun startPageAnim() {
        val binding = splashBinding ?: return
        hasStarted = true
        val views = arrayListOf<View?>(
            binding.llAppOpening, binding.tvAppOpening, binding.llWeather, binding.llSubtitle,
            binding.llLine1, binding.llLine2, binding.llLine3
        )
        lifecycleScope.launch {
            FadeInViewCommonContinuation(views, splash, binding, ArrayList())
                .fadeInViewCommon()
        }
    }

    /** Routes on once the user is loaded and the bar is full, or after an ad or a dialog. */
    fun continueLaunch() {
        if (mainStarted || isFinishing) return
        hasLoaded = true
        GoMainAction(splash)()
    }

    /**
     * The open-app ad once adCheckJob finds the slots loaded: shown unless ads are skipped (VIP,
     * ad-free time); its close, a failed show or ShowAdDelay's 6 s without a show routes on.
     */
    fun showSplashAd() {
        if (adShowing || mainStarted || isFinishing) return
        adShowing = true
        // GUESS: the tree names no position for the splash's show; LoginActivity's first-launch ad uses this one.
        val shown = !AdManager.shouldSkipAds() && NovamobAdUtil.showInterstitial(this, "Open_Screen", object : NativeAdCallback {
            override fun onAdShow(adInfo: OptAdInfo?) { isAdShown = true }
            override fun onAdStateChanged(isLoading: Boolean) = onShowAdTimeout()
        }, interstitial = NovamobAdUtil.appOpenAd)
        if (shown) lifecycleScope.launch { ShowAdDelay(splash).run() } else onShowAdTimeout()
    }

    fun onShowAdTimeout() {
        adShowing = false
        continueLaunch()
    }

    fun afterAdDialogDismissed() {
        isAdShown = false
        continueLaunch()
    }

    /**
     * Opens MainActivity with this launch's extras and action; the first launch that is no push's
     * opens the location guide, which goes on to MainActivity with them. GUESS: the tree names no
     * caller of the guide; SplashInitCoroutine and the Home tab report such a launch as "NewUserGuid".
     */
    fun goToMain() {
        hasJumped = true
        val newUser = MmkvHelper.getInt("boot_time") == 1 && !MainActivity.IntentFactory.isFromPushSource(intent) &&
            !MainActivity.IntentFactory.hasServerPushType(intent)
        val target = Intent(this, if (newUser) NewGuideLocationActivity::class.java else MainActivity::class.java)
        intent?.extras?.let { target.putExtras(it) }
        intent?.action?.let { target.action = it }
        if (norEventFrom.isNotEmpty()) target.putExtra("nor_event_from_str", norEventFrom)
        pendingTarget = target
        startActivity(target)
    }

    /** The feed is MainActivity's first tab. */
    fun goToFeed() = goToMain()

    /** MainActivity routes the page the intent names (handlePushIntent). */
    fun jumpToPage(intent: Intent, fromServer: Boolean) {
        setIntent(intent)
        goToMain()
    }

    /** MainActivity opens the safety warning tab for from 38 (handlePushIntent). */
    fun openSafetyWarning(type: Int, id: String) {
        intent.putExtra("intent_param_from", 38)
        intent.putExtra("intent_key_safety_warning_type", type)
        intent.putExtra("intent_key_safety_warning_id", id)
        goToMain()
    }

    fun setNorEventFrom(from: String) {
        norEventFrom = from
    }

    fun setNorEventFromStr(from: String) = setNorEventFrom(from)

    fun reportFrom(type: String) {
        fromType = type
    }

    fun setFromType(type: String) = reportFrom(type)

    fun setStartWhere(where: String) {
        startWhere = where
    }

    fun setStartFrom(from: String) {
        startFrom = from
    }

    fun logStartSource(source: String) {
        AnalyticsReporter.reportEventWithParams("App_Start_Source", "From", source)
    }

    fun setSourceTag(tag: String) {
        sourceTag = tag
    }
}
