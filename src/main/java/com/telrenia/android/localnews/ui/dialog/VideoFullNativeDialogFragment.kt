/*
 * Shows a native video ad in a gesture dialog and closes the dialog when the ad container reports
 * a scroll dismiss. The ad is loaded in initView and destroyed with the view.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import ads3.AdManager
import ads3.RenderViewWrapper
import app.ui.binding.AdVideoItemBinding
import adapter.NoOpAdListener as b_2
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.base.GestureDialogFragment
import com.telrenia.android.localnews.widget.AdContainerFrameLayout

class VideoFullNativeDialogFragment :
	GestureDialogFragment<AdVideoItemBinding>() {

	var nativeAd: RenderViewWrapper? = null
	override fun createBinding(): AdVideoItemBinding {
		return AdVideoItemBinding.inflate(LayoutInflater.from(context))
	}

	override fun initView() {
		val tag = "VideoDetails"

		// Frees an ad left from an earlier view before a new one is loaded.
		nativeAd?.destroy()

		binding?.apply {

			nativeAd =
				if (!AdManager.shouldSkipAds()) {
					AdManager.loadNativeAd(
						root, tag, R.layout.layout_ad_native_video, 0,
						b_2()
					)
				} else {
					null
				}
		}
	}

	override fun onDestroyView() {
		nativeAd?.destroy()
		// Cleared so a later initView does not destroy the same ad twice.
		nativeAd = null
		super.onDestroyView()
	}

	override fun initData() {
		binding?.root?.mAdScrollDismissListener = object :
			AdContainerFrameLayout.OnScrollDismissListener {
			override fun onDismiss() {
				// Dismisses only while the activity is alive and the fragment is added.
				if (
					null != activity &&
					!activity!!.isFinishing &&
					!activity!!.isDestroyed &&
					isAdded
				) {
					dismissAllowingStateLoss()
				}
			}
		}
	}
}
