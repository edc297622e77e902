package app.popup

import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import app.event.ColorRes
import app.util2.CrashLogger
import app.util2.PopupQueueManager
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity

/**
 * Base class of [PopupWindow]s bound to a host [FragmentActivity].
 * Show calls are skipped once the host is finishing or destroyed, and failing
 * show and update calls are logged instead of thrown.
 */
abstract class ActivityPopup(open val activity: FragmentActivity) : PopupWindow(activity) {

    /**
     * Origin status bar color of the host [FragmentActivity], saved before showing.
     */
    var statusBarColor = 0

    var dismissed = false

    var active = false

    var timer: PopupQueueManager? = null

    /** Set by a popup that is shown through the popup queue (timer). */
    var isQueueable = false

    /**
     * Set by a popup that is dismissed with its host's lifecycle (AddMelteVanTipPop, which then
     * registers that dismissal itself); nothing in the tree reads it.
     */
    var autoDismiss = false

    init {
        // Every ActivityPopup gets DismissListener type 0, which restores statusBarColor and
        // advances timer when the popup is dismissed.
        setOnDismissListener(DismissListener(this, 0))
    }

    /**
     * Save origin statusBarColor when show popup.
     */
    fun updateStatusBarColor() {
        // This must run before the window is shown, because DismissListener restores this value
        // after dismissal.
        statusBarColor = activity.window.statusBarColor
        // The translucent overlay colour is never kept as the original, except on
        // WeatherDetailActivity. It is replaced by the normal status bar background, so a
        // dismissal does not restore the overlay.
        if (statusBarColor == activity.getColor(ColorRes.translucent20) && activity !is WeatherDetailActivity) {
            statusBarColor = activity.getColor(ColorRes.c1)
        }
    }

    override fun showAsDropDown(anchor: View?) {
        runCatching {
            // This return leaves the whole method, so a finishing or destroyed host gets no window
            // and statusBarColor keeps its old value.
            if (activity.isFinishing || activity.isDestroyed) return
            updateStatusBarColor()
            super.showAsDropDown(anchor)
        }.onFailure {
            CrashLogger.logException("showAsDropDown:", it)
        }
    }

    /**
     * Final, so subclasses cannot skip the host-state check. The one-argument showAsDropDown is
     * left open and is overridden by RecommendNewsPop.
     */
    final override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        runCatching {
            if (activity.isFinishing || activity.isDestroyed) return
            updateStatusBarColor()
            super.showAtLocation(parent, gravity, x, y)
        }.onFailure {
            CrashLogger.logException("showAtLocation:", it)
        }
    }

    final override fun update() {
        // Only IllegalArgumentException is logged. Any other exception from update still
        // propagates to the caller.
        try {
            super.update()
        } catch (e: IllegalArgumentException) {
            CrashLogger.logException("update:", e)
        }
    }

    final override fun update(x: Int, y: Int) {
        try {
            super.update(x, y)
        } catch (e: IllegalArgumentException) {
            CrashLogger.logException("update:", e)
        }
    }

    final override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        runCatching {
            if (activity.isFinishing || activity.isDestroyed) return
            updateStatusBarColor()
            super.showAsDropDown(anchor, xoff, yoff)
        }.onFailure {
            CrashLogger.logException("showAsDropDown:", it)
        }
    }

    final override fun update(x: Int, y: Int, width: Int, height: Int) {
        try {
            super.update(x, y, width, height)
        } catch (e: IllegalArgumentException) {
            CrashLogger.logException("update:", e)
        }
    }

    final override fun update(x: Int, y: Int, width: Int, height: Int, force: Boolean) {
        try {
            super.update(x, y, width, height, force)
        } catch (e: IllegalArgumentException) {
            CrashLogger.logException("update:", e)
        }
    }

    final override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        runCatching {
            if (activity.isFinishing || activity.isDestroyed) return
            updateStatusBarColor()
            super.showAsDropDown(anchor, xoff, yoff, gravity)
        }.onFailure {
            CrashLogger.logException("showAsDropDown:", it)
        }
    }

    final override fun update(anchor: View?, x: Int, y: Int) {
        try {
            super.update(anchor, x, y)
        } catch (e: IllegalArgumentException) {
            CrashLogger.logException("update:", e)
        }
    }

    final override fun update(anchor: View?, x: Int, y: Int, width: Int, height: Int) {
        try {
            super.update(anchor, x, y, width, height)
        } catch (e: IllegalArgumentException) {
            CrashLogger.logException("update:", e)
        }
    }
}
