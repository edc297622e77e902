/*
 * Two separate loads, the icon and the background, each set their own flag and post onBothLoaded.
 * The check runs on the view's queue while holding a lock on the binding, so the card is rendered
 * once, and only after both flags are set. Rendering and file writes run on the IO dispatcher in
 * the activity's lifecycle scope. A PNG that already exists for the same cache key and language is
 * reused.
 */
package app.share

import android.net.Uri
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.io.FileUtils
import app.locale.LanguageManager.getUserLanguage
import app.resource.StringRes
import app.util2.showToastResource
import app.ui.binding.ShareAppBinding
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Fills the share card and, once both images are loaded, renders it into a cached
 * PNG and hands its content URI to [callback].
 */
internal class ShareImageSetup(
    private val binding: ShareAppBinding,
    private val source: ShareImageSource,
    private val activity: ShareAppActivity,
    private val view: View,
    private val callback: (Uri) -> Unit,
    private val displaySize: Pair<Int, Int>
) : Runnable {
    override fun run() {
        // These flags are shared by both load paths; ready stops a second render when both
        // callbacks end up running the check.
        val iconLoaded = Ref.BooleanRef()
        val backgroundLoaded = Ref.BooleanRef()
        val ready = Ref.BooleanRef()
        val onBothLoaded = Runnable {
            val applyReady = Runnable {
                // The lock makes the check and the setting of ready one step.
                synchronized(activity.getBinding()) {
                    if (!ready.element && iconLoaded.element && backgroundLoaded.element) {
                        ready.element = true
                        activity.lifecycleScope.launch {
                            val cacheName = source.getCacheKey()
                            val cacheFile =
                                File("${activity.cacheDir.absolutePath}${File.separator}temp_share_image")
                            // The name is made of the cache key and the user language, so a cache
                            // key of Foo_42 with language en gives share_black_img_Foo_42_en.png,
                            // and a change of language leads to a new render.
                            val imageFile = File(
                                cacheFile,
                                "share_black_img_${cacheName}_${getUserLanguage()}.png"
                            )
                            // An existing file is shared as it is, without rendering again.
                            if (!imageFile.exists()) {
                                withContext(Dispatchers.IO) {
                                    FileUtils.prepareFile(imageFile)
                                    val root = binding.root
                                    Log.e("ShareImage", "ShareImage saveViewAsImage start")
                                    val saved = withContext(Dispatchers.IO) {
                                        activity.saveViewAsImage(
                                            root,
                                            displaySize,
                                            imageFile
                                        )
                                    }
                                    // On failure a toast is shown on the main thread and the file
                                    // is deleted, so the exists check below stops the share and
                                    // the failed file is not reused later.
                                    if (!saved) {
                                        withContext(Dispatchers.Main) {
                                            showToastResource(StringRes.App_Share_Image_Fail)
                                        }
                                        FileUtils.deleteFile(imageFile)
                                    }
                                }
                            }
                            // This also covers a render that did not produce a file.
                            if (!imageFile.exists()) return@launch
                            // FileProvider throws if the file is outside the paths set up for this
                            // authority.
                            val shareUri = FileProvider.getUriForFile(
                                activity,
                                "com.telrenia.localnews.en.fileprovider",
                                imageFile
                            )!!
                            callback.invoke(shareUri)
                        }
                    }
                }
            }
            view.post(applyReady)
        }
        // The text is set before the loads start, so it is already in place when the card is
        // rendered.
        binding.newsSource.text = source.getLabel()
        binding.newsTitle.text = source.getFileName()
        // ShareIconUpdater receives iconLoaded and onBothLoaded, just as DrawableApplyRunnable
        // receives backgroundLoaded on the background path.
        source.loadImageAsync(activity, ShareAppActivity.getHandler(activity)) { drawable ->
            ShareAppActivity.getHandler(activity).post(
                ShareIconUpdater(drawable, binding, source, iconLoaded, activity, onBothLoaded)
            )
        }
        source.loadImage(activity) { drawable ->
            ShareAppActivity.getHandler(activity).post(
                DrawableApplyRunnable(backgroundLoaded, drawable, binding, activity, onBothLoaded)
            )
        }
    }
}
