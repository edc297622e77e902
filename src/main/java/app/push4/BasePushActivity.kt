/*
 * Base class for push screens shown over the lock screen. onCreate sets window flags and records
 * the display size before the superclass runs. It then sends the launch intent through
 * onNewIntent, registers a close receiver, broadcasts a close action and subscribes to three event
 * types. Each intent makes the subclass parse it in handleIntent, set its binding or layout, and
 * run init. A resume while the keyguard is unlocked finishes the screen through the overridable
 * cancelNotificationAndFinish.
 */
package app.push4

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import app.callbacks.DialogAction
import app.locale.LanguageManager
import app.news.home.EventHandler
import app.news.home.UiCallbackDispatcher
import app.news.home.UiEventDispatcher
import base.BaseActivity
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.core.eventbus.ClosePushActivityEvent
import com.telrenia.android.localnews.core.eventbus.HomeClickEvent
import com.telrenia.android.localnews.core.eventbus.UnlockScreenEvent
import com.telrenia.android.localnews.ui.push.ClosePushActivityReceiver
import kotlinx.coroutines.Dispatchers
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

abstract class BasePushActivity : BaseActivity() {
    /**
     * Pixel size of the default display, set in onCreate; it stays zero until then.
     */
    var screenWidth = 0
    var screenHeight = 0
    var rootLayout: LinearLayout? = null
    /** The card of the push screens that lay out a CustomCardView (HotCommentNewsPushActivity). */
    var cardView: View? = null
    var appTag = ""
    val closeReceiver = ClosePushActivityReceiver()


    /**
     * If wrapContext throws, the exception is only printed and super is never called.
     */
    final override fun attachBaseContext(newBase: Context) {
        try {
            super.attachBaseContext(LanguageManager.wrapContext(newBase))
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    fun dismissKeyguard() {
        try {
            val km = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            km.requestDismissKeyguard(this, null)
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }
    }

    @Suppress("DEPRECATION")
    final override fun onCreate(savedInstanceState: Bundle?) {
        w6.LockScreenWindow.showOverLockScreen(this)
        window.decorView.apply {
            systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        // Both sizes are set before onNewIntent and init run later in this method, so subclasses
        // can size views from them.
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        screenHeight = dm.heightPixels
        screenWidth = dm.widthPixels

        super.onCreate(savedInstanceState)
        window.decorView.apply {
            systemUiVisibility =
                systemUiVisibility or (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
        window.statusBarColor = Color.TRANSPARENT
        actionBar?.hide()
        // The launch intent takes the same path as later intents, so content is set and init
        // called here as well.
        onNewIntent(intent)
        LocalNewsActivityLifecycle.isPushHandled = true

        val filter = IntentFilter("com.news.base.push.close")
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(closeReceiver, filter)
        }
        sendBroadcast(Intent("com.news.base.push.close").apply {
            // The name extra carries the runtime subclass name, not BasePushActivity.
            putExtra("name", this@BasePushActivity::class.java.name)
            putExtra("appId", "com.telrenia.localnews.en")
        })
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observe(
            this, HomeClickEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, UiEventDispatcher(this, 2)
        )
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observe(
            this, ClosePushActivityEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, EventHandler(this, 3)
        )
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observe(
            this, UnlockScreenEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, UiCallbackDispatcher(this, 3)
        )
    }

    final override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(closeReceiver)
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
        // A non-null binding from createBinding wins; getLayoutId is used only when createBinding
        // returns null, which is the default.
        val binding = createBinding()
        if (binding != null) {
            setContentView(binding.root)
        } else {
            setContentView(getLayoutId())
        }

        // init always runs after setContentView, so subclasses can reach their views inside it.
        init(DialogAction(4))
    }

    abstract fun handleIntent(intent: Intent?)

    abstract fun init(callback: () -> Unit)

    abstract fun getLayoutId(): Int

    /**
     * Stays 1 unless a subclass overwrites it, as initPush does from a loaded push config.
     */
    var closePopWindowByUnlock = 1

    open fun createBinding(): androidx.viewbinding.ViewBinding? = null

    open fun onContentReady() {}

    /**
     * The base version only finishes; dismissPush and the unlocked check in onResume both go
     * through this override point.
     */
    open fun cancelNotificationAndFinish() {
        finish()
    }

    fun dismissPush() {
        cancelNotificationAndFinish()
    }

    /** dismissPush under the name the push screens' Java click handlers call. */
    fun dismiss() = dismissPush()

    final override fun onResume() {
        super.onResume()
        val km = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        km.isKeyguardSecure
        km.isKeyguardLocked
        km.isDeviceLocked
        km.isDeviceSecure
        // Only the locked state decides here: a push screen resumed with the keyguard unlocked
        // closes itself.
        if (!km.isKeyguardLocked) {
            cancelNotificationAndFinish()
        }
    }


    companion object {
        const val DEFAULT_STATE = 0
    }
}
