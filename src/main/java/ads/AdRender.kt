package ads

import android.view.View
import android.view.ViewGroup

/** An ad view put on screen; destroy takes it off again. */
interface AdRender {
    fun destroy()
}

/** The banner view a slot showed. */
class BannerAdRender(val view: View) : AdRender {
    override fun destroy() {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}

/** The native banner view a slot showed. */
class NativeAdRender(val view: View) : AdRender {
    override fun destroy() {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
