// Scrambled names of androidx.webkit's internals, as WebSettingsCompat.setAlgorithmicDarkeningAllowed
// inlines them: the ALGORITHMIC_DARKENING feature (m_2.b, asked with d()), its unsupported error
// (m_2.a()) and the WebView provider factory (n_2.a_2.a) with its compat converter (a).
package i5

import androidx.webkit.internal.ApiFeature
import androidx.webkit.internal.WebViewFeatureInternal
import androidx.webkit.internal.WebViewGlueCommunicator
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

class l_2(private val feature: ApiFeature) {
    fun d(): Boolean = feature.isSupportedByWebView()
}

object m_2 {
    @JvmField
    val b = l_2(WebViewFeatureInternal.ALGORITHMIC_DARKENING)

    @JvmStatic
    fun a(): UnsupportedOperationException = WebViewFeatureInternal.getUnsupportedOperationException()
}

object n_2 {
    val a: WebkitToCompatConverterBoundaryInterface
        get() = WebViewGlueCommunicator.getFactory().webkitToCompatConverter

    object a_2 {
        @JvmField
        val a = n_2
    }
}
