// Scrambled names of androidx.webkit: WebViewFeature.isFeatureSupported (f_2.a) and
// WebSettingsCompat.setForceDark (d_2.a).
package h5

import android.webkit.WebSettings
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

object f_2 {
    @JvmStatic
    fun a(feature: String): Boolean = WebViewFeature.isFeatureSupported(feature)
}

object d_2 {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun a(settings: WebSettings, forceDarkMode: Int) = WebSettingsCompat.setForceDark(settings, forceDarkMode)
}
