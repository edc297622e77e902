/*
 * Shows a news article's images full screen in a ViewPager2 and saves the shown bitmap as a PNG in
 * the public Pictures folder. launch fills the companion's shared imageModels list before starting
 * the activity, because only the start index travels in the intent. initViews then reads that list
 * to build the adapter, the page counter and a PageChangeListener, which reads and updates
 * currentPosition, adFlags and adShown on this activity. A process-wide LruCache holds bitmap
 * copies by string key. Saving happens in onRequestPermissionsResult, which opens a new file,
 * writes currentBitmap into it and updates the download icon through setSaveState.
 */
package com.telrenia.android.localnews.ui.news.detail.image

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.LruCache
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.callbacks2.ActionCallback2
import app.callbacks2.UiEventHandler
import app.image.save.ImageActionHandler
import app.image.save.ImageUrlClickHandler
import app.resource.AnimResources
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import adapter.ImageViewerAdapter as ImageAdapter
import app.ui.binding.ProgressPagerBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.telrenia.android.localnews.model.ImageModel
import com.telrenia.android.localnews.model.News
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref
import app.news.view.BaseDialogActivity
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import app.util2.showToast
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

class ImageViewerActivity : BaseDialogActivity<ProgressPagerBinding>() {
    companion object {
        val imageModels = ArrayList<ImageModel>()
        /**
         * The limit is the whole maximum heap in kilobytes, so a 512 MB heap gives a limit of
         * 524288.
         */
        val bitmapCache: LruCache<String, Bitmap?> = object :
            LruCache<String, Bitmap?>((Runtime.getRuntime().maxMemory() / 1024).toInt()) {
            // Entries are measured in kilobytes, like the maximum size.
            override fun sizeOf(key: String, value: Bitmap?): Int {
                // A null value falls back to LruCache's default size of 1.
                return if (value != null) value.byteCount / 1024 else super.sizeOf(key, value)
            }
        }

        /**
         * The first bitmap stored under a key is kept and later ones are ignored; a null bitmap or
         * one with a null config stores nothing.
         */
        fun putCache(key: String, bitmap: Bitmap?) {
            if (getCache(key) != null) return
            if (bitmap != null) {
                val config = bitmap.config
                if (config != null) {
                    // The cache keeps its own mutable copy, separate from the caller's instance.
                    val copy = bitmap.copy(config, true)
                    bitmapCache.put(key, copy)
                }
            }
        }

        fun getCache(key: String): Bitmap? {
            if (bitmapCache.size() == 0) {
                return null
            }
            val bitmap = bitmapCache[key]
            // A recycled bitmap is reported as absent but is not evicted here.
            if (bitmap?.isRecycled == true) {
                return null
            }
            return bitmap
        }

        /**
         * Rebuilds the shared list from scratch, so a second launch replaces the first article's
         * images. With a cover, the cover takes index 0 and content images take 1..n; without one,
         * the first content image still gets index 1. The list must be complete before
         * startActivity, since the activity only reads it.
         */
        fun launch(context: FragmentActivity, currentIndex: Int, news: News, newsWithCover: Boolean) {
            imageModels.clear()
            if (newsWithCover) {
                imageModels.add(
                    ImageModel.ImageBean(
                        0,
                        "${context}_0",
                        true,
                        news.orgImgUrl, news.imgUrl,
                        news.newsId
                    )
                )
            }
            news.imageContents?.forEachIndexed { index, it ->
                imageModels.add(
                    ImageModel.ImageBean(
                        index + 1,
                        "${context}_${index + 1}",
                        false,
                        it, null, news.newsId
                    )
                )
            }
            context.startActivity(
                Intent(context, ImageViewerActivity::class.java).apply {
                    putExtra("intent_current_index", currentIndex)
                }
            )
            context.overridePendingTransition(AnimResources.anim_image_in, AnimResources.anim_image_out)
        }

        /** The name its callers open the viewer by: the same as launch. */
        fun start(context: FragmentActivity, currentIndex: Int, news: News, newsWithCover: Boolean) =
            launch(context, currentIndex, news, newsWithCover)

        fun removeImages(tag: String) = removeCacheEntries(tag)

        /**
         * A key matches if it contains tag anywhere, so a short tag can match keys from other
         * launches too.
         */
        fun removeCacheEntries(tag: String) {
            bitmapCache.snapshot()?.let { snapshot ->
                val iterator = snapshot.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (entry.key.contains(tag)) {
                        val value = entry.value
                        if (value != null && !value.isRecycled) {
                            // Matching bitmaps are recycled, after which getCache returns null for
                            // their keys.
                            value.recycle()
                        }
                        iterator.remove()
                    }
                }
            }
        }
    }

    var adapter: ImageAdapter? = null
    var currentIndex = 0
    var currentPosition = 0
    /**
     * Set by the app-open ad callback; while true, PageChangeListener shows no further app-open
     * ad.
     */
    var adShown = false
    /**
     * Per-position flag read by PageChangeListener: true shows the download button, and a missing
     * or false flag hides it. Ad pages are set to false when selected.
     */
    val adFlags = SparseArray<Boolean>()
    /**
     * The bitmap written on save; if it is null, the file is still opened but nothing is written
     * and no success state is shown.
     */
    var currentBitmap: Bitmap? = null

    fun createFileName(): String {
        // The timestamp plus a random UUID keeps names distinct even for two saves within the same
        // second.
        return SimpleDateFormat("yyyyMMddHHmmss").format(Date()) + UUID.randomUUID()
    }

    /**
     * Every read creates a new, empty file, so it must be read once per save. The media-scan
     * broadcast is sent only below Android Q. The toast and success icon appear when the stream
     * opens, before any bytes are written.
     */
    val openImageOutputStream: FileOutputStream
        get() {
            val folder =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString()
            val fileName = createFileName()
            val file = File(folder, "$fileName.png")
            val fStream = FileOutputStream(file)
            if (currentBitmap != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val intentSend = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intentSend.data = Uri.fromFile(file)
                    sendBroadcast(intentSend)
                }
                showToast(getString(StringRes.App_SaveToGallery))
                setSaveState(true)
            }
            return fStream
        }

    /**
     * Ends the loading state either way: hides the spinner and shows a check mark on success or
     * the download icon again on failure.
     */
    fun setSaveState(success: Boolean) {
        binding.loading.visibility = View.GONE
        if (success) {
            binding.icLoad.setImageResource(DrawableIds.icon_line_determine)
        } else {
            binding.icLoad.setImageResource(DrawableIds.icon_download)
        }
        binding.icLoad.visibility = View.VISIBLE
    }

    override fun finish() {
        super.finish()
        // An enter animation of 0 leaves only the exit animation to play.
        overridePendingTransition(0, AnimResources.anim_image_out)
    }

    override fun onDestroy() {
        // Runs each callback the adapter holds for its ad cards before the activity goes away.
        adapter?.adCardViews?.forEach { it.invoke() }
        val guideDone = try {
            MMKV.defaultMMKV().decodeBool("guide_view_next_image", false)
        } catch (e: Exception) {
            false
        }
        // Viewing more than one image marks the next-image guide as seen. Storage errors are
        // swallowed, so the flag may stay unset.
        if (!guideDone && imageModels.size > 1) {
            try {
                MMKV.defaultMMKV().encode("guide_view_next_image", true)
            } catch (e: Exception) {
            }
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both request codes write only when WRITE_EXTERNAL_STORAGE was among the requested
        // permissions, and they read grantResults[0] as its result. If that permission was not
        // requested, out stays null and the method returns with no toast or icon change.
        when (requestCode) {
            10000 -> {
                try {
                    var out: OutputStream? = null
                    if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        out = if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            openImageOutputStream
                        } else {
                            showToast(getString(StringRes.App_Save_Image_Fail))
                            setSaveState(false)
                            null
                        }
                    }
                    if (out == null) {
                        return
                    }
                    // PNG is lossless, so the quality value of 100 has no effect here.
                    currentBitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
                    try {
                        out.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast(getString(StringRes.App_Save_Image_Fail))
                    setSaveState(false)
                }
            }
            // Unlike 10000, a denial also records req_write_store_special, and an exception only
            // resets the icon, with no toast.
            10001 -> {
                try {
                    var out: OutputStream? = null
                    if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        out = if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            openImageOutputStream
                        } else {
                            try {
                                MMKV.defaultMMKV().encode("req_write_store_special", true)
                            } catch (e: Exception) {
                            }
                            showToast(getString(StringRes.App_Save_Image_Fail))
                            setSaveState(false)
                            null
                        }
                    }
                    if (out == null) {
                        return
                    }
                    currentBitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
                    try {
                        out.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    setSaveState(false)
                    e.printStackTrace()
                }
            }
            else -> {}
        }
    }

    /**
     * Looks up each required view in a fixed order. missingId always holds the ID currently being
     * searched, so the exception names the first view that is absent.
     */
    override fun createBinding(parent: ViewGroup?): ProgressPagerBinding {
        val view = layoutInflater.inflate(LayoutRes.activity_image_viewer, parent, false)

        var missingId = ResourceIds.action_close
        val actionClose = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId)
        if (actionClose != null) {
            missingId = ResourceIds.action_download
            val actionDownload = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
            if (actionDownload != null) {
                missingId = ResourceIds.ic_load
                val icLoad = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
                if (icLoad != null) {
                    missingId = ResourceIds.icon_back
                    val iconBack = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
                    if (iconBack != null) {
                        missingId = ResourceIds.image_num
                        val imageNum = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (imageNum != null) {
                            missingId = ResourceIds.loading
                            val progressLoading =
                                ViewBindings.findChildViewById<CircularProgressIndicator>(view, missingId)
                            if (progressLoading != null) {
                                missingId = ResourceIds.view_pager
                                val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, missingId)
                                if (viewPager != null) {
                                    return ProgressPagerBinding(
                                        view as ConstraintLayout,
                                        actionClose,
                                        actionDownload,
                                        icLoad,
                                        imageNum,
                                        progressLoading,
                                        viewPager
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun onPreCreate() {
        // A missing intent or extra starts at the first image.
        currentIndex = intent?.getIntExtra("intent_current_index", 0) ?: 0
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    /**
     * totalCount counts image beans, and pageNumbers maps each list position to how many beans
     * appear up to it. visibleIndex counts non-bean items that come before the (currentIndex+1)th
     * bean, so currentIndex + visibleIndex is that image's adapter position. For example, [img,
     * ad, img, img] with currentIndex 2 gives pageNumbers {0:1, 1:1, 2:2, 3:3}, visibleIndex 1 and
     * currentPosition 3.
     */
    override fun initViews() {
        AnalyticsReporter.reportEvent("ImageViewer_Show")
        var totalCount = 0
        val pageNumbers = SparseArray<Int>()
        var visibleIndex = 0
        imageModels.forEachIndexed { index, imageModel ->
            if (imageModel is ImageModel.ImageBean) {
                totalCount++
            } else if (totalCount < currentIndex + 1){
                visibleIndex++
            }
            pageNumbers.put(index, totalCount)
        }
        // With no images there is nothing to page through, so the viewer closes before any binding
        // is used.
        if (totalCount == 0) {
            finish()
            return
        }

        binding.imageNum.text = "${currentIndex + 1}/${totalCount}"
        currentPosition = currentIndex + visibleIndex
        adapter = ImageAdapter(
            imageModels, ImageUrlClickHandler(this), ImageActionHandler(this), currentPosition,
            activity = this@ImageViewerActivity
        )

        binding.viewPager.apply {
            adapter = this@ImageViewerActivity.adapter
            // false jumps straight to the page without a smooth-scroll animation.
            setCurrentItem(currentPosition, false)
        }

        // Holds the last scroll state between callbacks; the listener reads it before overwriting
        // it.
        val pageState = Ref.IntRef()
        binding.viewPager.registerOnPageChangeCallback(
            PageChangeListener(this, pageNumbers, totalCount, pageState)
        )
    }

    override fun initData() {
        binding.actionClose.setDebouncedClickListener(UiEventHandler(this, 10))
        binding.actionDownload.setDebouncedClickListener(ActionCallback2(this, 18))
    }
}
