/*
 * Keeps the image viewer's chrome in step with ViewPager2 paging. For image pages it updates the
 * page counter, the download button and the download icon; ad pages hide the download button and
 * are refreshed through an adapter payload. It also shows an app-open ad when the user drags at
 * the final position. The listener shares the activity's currentPosition, adFlags and adShown,
 * plus a scroll-state IntRef that lets each call compare against the previous state.
 */
package com.telrenia.android.localnews.ui.news.detail.image

import android.util.SparseArray
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.resource.DrawableIds
import ads3.AdManager
import ads3.NativeAdCallback
import com.telrenia.android.localnews.model.ImageModel
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref

class PageChangeListener(
    private val activity: ImageViewerActivity,
    private val pageNumbers: SparseArray<Int>,
    private val totalCount: Int,
    private val currentPage: Ref.IntRef
) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        val imageModels = ImageViewerActivity.imageModels
        // States 0 and 1 are ViewPager2's idle and dragging states, so this fires when a drag
        // settles at or past the last item. Once adShown is set, it stops firing.
        val lastPosition = imageModels.isNotEmpty() && state == 0 && currentPage.element == 1 &&
                !activity.adShown && activity.currentPosition >= imageModels.size - 1
        if (lastPosition) {
            AdManager.showAppOpenAd(activity, "NewsDetails_LastPicture", ImageAdListener(activity))
        }
        currentPage.element = state
    }

    override fun onPageSelected(position: Int) {

        // activity.currentPosition still holds the previous page here, so the guide is hidden on
        // the page being left. This happens only on the first move away while the stored flag is
        // unset.
        if (position != activity.currentPosition) {
            val guideDown = try {
                MMKV.defaultMMKV().decodeBool("guide_view_next_image", false)
            } catch (e: Exception) {
                false
            }
            if (!guideDown) {
                try {
                    MMKV.defaultMMKV().encode("guide_view_next_image", true)
                } catch (e: Exception) {
                }
                activity.adapter?.notifyItemChanged(activity.currentPosition, "hide_guide")
            }
        }
        val imageModels = ImageViewerActivity.imageModels
        if (imageModels.isEmpty()) {
            return
        }
        // The position indexes the shared list directly, so the list must match the adapter's
        // items.
        val model = imageModels.get(position)
        activity.currentPosition = position
        if (model is ImageModel.ImageAd) {
            activity.adFlags.put(position, false)
            activity.binding.actionDownload.visibility = View.GONE
            activity.adapter?.notifyItemChanged(position, "update_ad")
        } else {
            activity.binding.imageNum.text = "${pageNumbers[position]}/${totalCount}"
            // currentPosition was just updated, so this reads the flag for the newly selected
            // page.
            if (activity.adFlags[activity.currentPosition] == true) {
                activity.binding.actionDownload.visibility = View.VISIBLE
            } else {
                activity.binding.actionDownload.visibility = View.GONE
            }
            activity.binding.icLoad.setImageResource(DrawableIds.icon_download)
            activity.binding.loading.visibility = View.GONE
            activity.binding.icLoad.visibility = View.VISIBLE
        }
    }

    /**
     * Records only that an ad was shown; every other callback is ignored.
     */
    private class ImageAdListener(private val activity: ImageViewerActivity) :
        NativeAdCallback {
        override fun onAdPrepare() {}

        override fun onAdShow(optAdInfo: OptAdInfo?) {
            activity.adShown = true
        }

        override fun onAdStateChanged(isReady: Boolean) {}

        override fun onAdClick(ecpm: Double, adChannel: Int) {}

        override fun onAdReward(optAdInfo: OptAdInfo?, adChannel: Int) {}
    }
}
