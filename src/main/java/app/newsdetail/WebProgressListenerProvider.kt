package app.newsdetail

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.ui.news.detail.NewsContentWebFragment
import app.ui.binding.WebPageBinding
import kotlinx.coroutines.launch
import app.util2.NewsCoroutines
import weblistener.WebViewProgressListener
import kotlin.jvm.internal.Ref

/**
 * The three untyped fields are cast differently depending on which interface is called. The merged
 * class's other kind (an instance provider building a transport runtime from scheduler, uploader and
 * store factories: a library's internals that no app code asks for) stays out.
 */
class WebProgressListenerProvider(
    val binding: Any?,
    val fragment: Any?,
    val flag: Any?
) : WebViewProgressListener {
    override fun onProgressChanged(newProgress: Int) {
        val pageBinding = binding as WebPageBinding
        // 8 and 0 are View.GONE and View.VISIBLE, so the bar hides when loading completes.
        pageBinding.loadBar.visibility = if (newProgress == 100) 8 else 0
        pageBinding.loadBar.progress = newProgress
        val webFragment = fragment as NewsContentWebFragment
        // GUESS: the half-load work is the paragraph list under the page (setPageVisible), built
        // once per load: contentLoaded turns true once it stands, whatever progress values come
        // after.
        if (newProgress >= 50 && !webFragment.contentLoaded) {
            val fragmentBinding = webFragment.binding as WebPageBinding?
            if (fragmentBinding != null) {
                webFragment.lifecycleScope.launch {
                    webFragment.setPageVisible(true)
                }
            }
            pageBinding.loadLayout.visibility = 8
        }
        if (newProgress == 100) {
            val m = flag as Ref.BooleanRef
            // The shared BooleanRef starts the height measurement once, even if progress 100 is
            // reported again.
            if (!m.element) {
                m.element = true
                val fragmentBinding = webFragment.binding as WebPageBinding?
                if (fragmentBinding != null) {
                    webFragment.lifecycleScope
                        .launch(NewsCoroutines.exceptionHandler) {
                            MeasureWebHeightCoroutine.run(webFragment, target = fragmentBinding)
                        }
                }
            }
        }
    }

    override fun isReady() {}
}
