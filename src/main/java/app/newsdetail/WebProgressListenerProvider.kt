package app.newsdetail

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.ui.news.detail.NewsContentWebFragment
import app.ui.binding.WebPageBinding
import inject.InstanceSource
import kotlinx.coroutines.launch
import schedule.EventScheduler
import schedule.SchedulerFactory
import timing.ElapsedTimer
import transport.TransportCore
import upload.EventUploader
import upload.InitializerFactory
import upload.StoreInitializer
import upload.UploaderFactory
import app.util2.NewsCoroutines
import weblistener.WebViewProgressListener
import kotlin.jvm.internal.Ref

/**
 * The three untyped fields are cast differently depending on which interface is called.
 */
class WebProgressListenerProvider(
    val binding: Any?,
    val fragment: Any?,
    val flag: Any?
) : WebViewProgressListener, InstanceSource {
    override fun onProgressChanged(newProgress: Int) {
        val pageBinding = binding as WebPageBinding
        // 8 and 0 are View.GONE and View.VISIBLE, so the bar hides when loading completes.
        pageBinding.loadBar.visibility = if (newProgress == 100) 8 else 0
        pageBinding.loadBar.progress = newProgress
        val webFragment = fragment as NewsContentWebFragment
        // Clearing pendingHalfLoad first means the half-load work runs once per load, whatever
        // progress values come after.
        if (newProgress >= 50 && webFragment.pendingHalfLoad) {
            webFragment.pendingHalfLoad = false
            val fragmentBinding = webFragment.viewBinding
            if (fragmentBinding != null) {
                webFragment.lifecycleScope.launch {
                    webFragment.onContentHalfLoaded(fragmentBinding)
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
                val fragmentBinding = webFragment.viewBinding
                if (fragmentBinding != null) {
                    webFragment.lifecycleScope
                        .launch(NewsCoroutines.defaultContext) {
                            webFragment.measureWebHeightCoroutine(binding = fragmentBinding)
                        }
                }
            }
        }
    }

    /**
     * The fields are reused here as factories. Any other types passed in make these casts throw
     * ClassCastException.
     */
    override fun get(): Any {
        val internalHelper = com.google.gson.internal.b_2()
        val timer = ElapsedTimer()
        val scheduler = (binding as SchedulerFactory).get() as EventScheduler
        val uploader = (fragment as UploaderFactory).get() as EventUploader
        val initializer = (flag as InitializerFactory).get() as StoreInitializer
        return TransportCore(internalHelper, timer, scheduler, uploader, initializer)
    }

    override fun isReady() {}
}
