package app.dispatch

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.profileinstaller.c_2
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.material.tabs.TabLayout
import com.telrenia.android.localnews.ui.election.ElectionDiscussFragment
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.news.HeadlinesFragment
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment
import com.tp.adx.sdk.ui.InnerActivity
import adapter.EarthquakeViewModel
import ad.loader.AdLoadCallback
import app.ui.binding.FragmentNewsListBinding
import app.util2.dpToPx
import chips.ChipOverflowLayout
import profile.ProfileWriteExecutor

internal class ActionRunnable2(
	private val target: Any,
	private val mode: Int
) : Runnable {
	/**
	 * The target is cast by mode, so a target of the wrong type throws ClassCastException.
	 */
	override fun run() {
		when (mode) {
			0 -> (target as HeadlinesFragment).reportVisibleItems()
			1 -> (target as PreferenceFragment).reportVisibleItems()
			2 -> DtbOmSdkSessionManager.e(target as DtbOmSdkSessionManager)
			3 -> DownloadHelper.f(target as DownloadHelper)
			4 -> {
				val activity = target as InnerActivity
				activity.I.setImageBitmap(activity.s0)
			}
			5 -> {
				val executor = ProfileWriteExecutor(0)
				val diagnostics = c_2.a
				c_2.b(target as Context, executor, diagnostics, false)
			}
			6 -> (target as AdLoadCallback).loadState.update(true)
			7 -> (target as MotionLayout).F()
			8 -> (target as EarthquakeViewModel).ready = true
			9 -> {
				((target as ElectionDiscussFragment).binding as FragmentNewsListBinding?)?.newsList?.scrollToPosition(0)
			}
			10 -> (target as MainLocalFragment).showCurWeather()
			11 -> {
				val tabLayout = target as TabLayout
				val tabCount = tabLayout.tabCount
				for (i in 0 until tabCount) {
					// Tab views are children of the TabLayout's first child, not of the TabLayout
					// itself.
					val tabMenuView = tabLayout.getChildAt(0) as ViewGroup
					val tabView = tabMenuView.getChildAt(i)
					val layoutParams = tabView.layoutParams as ViewGroup.MarginLayoutParams
					// With 3 tabs, tab 0 gets a 16dp start margin, tab 1 gets 10dp, and tab 2 gets
					// 10dp start and 16dp end. A single tab gets 16dp on both sides.
					val endMargin = if (i == tabLayout.tabCount - 1) dpToPx(16).toInt() else 0
					if (i == 0) {
						layoutParams.setMargins(dpToPx(16).toInt(), 0, endMargin, 0)
					} else {
						layoutParams.setMargins(dpToPx(10).toInt(), 0, endMargin, 0)
					}
					tabView.requestLayout()
				}
			}
			else -> {
				val overflowLayout = target as ChipOverflowLayout
				val container = overflowLayout.chipContainer ?: return
				val moreChipContainer = overflowLayout.overflowContainer ?: return
				// The width available to the row is the host width minus its left and right
				// padding.
				val maxWidth = overflowLayout.host.width - overflowLayout.host.paddingLeft -
					overflowLayout.host.paddingRight

				// Moves every overflow chip except the container's last child back to the front of
				// the row. Taking them from the back keeps their original order before
				// remeasuring.
				while (moreChipContainer.childCount > 1) {
					val index = moreChipContainer.childCount - 2
					val chip = moreChipContainer.getChildAt(index)
					moreChipContainer.removeViewAt(index)
					container.addView(chip, 0)
				}

				val moreChip = overflowLayout.moreView
				moreChip?.visibility = View.GONE
				val moreChipWidth = ChipOverflowLayout.widthOf(overflowLayout.anchorView)
				var totalWidth = moreChipWidth
				for (index in 0 until container.childCount - 1) {
					totalWidth += ChipOverflowLayout.widthOf(container.getChildAt(index))
				}

				if (totalWidth > maxWidth) {
					if (moreChip != null) {
						moreChip.visibility = View.VISIBLE
						totalWidth += ChipOverflowLayout.widthOf(moreChip)
					}
					// Chips are taken from the front of the row until the rest fits. The more
					// chip's width was added first because it is now visible.
					val moved = arrayListOf<View>()
					for (index in 0 until container.childCount - 1) {
						val chip = container.getChildAt(index)
						totalWidth -= ChipOverflowLayout.widthOf(chip)
						moved.add(chip)
						if (totalWidth <= maxWidth) {
							break
						}
					}
					if (moved.isNotEmpty()) {
						container.removeViews(0, moved.size)
						for (chip in moved) {
							// Each chip is inserted before the overflow container's last child,
							// which stays last.
							moreChipContainer.addView(chip, moreChipContainer.childCount - 1)
						}
					}
				} else {
					val spander = overflowLayout.expandView
					if (spander != null && spander.visibility == View.VISIBLE) {
						val animator = overflowLayout.showAnimator
						if (!animator.isStarted) {
							overflowLayout.hideAnimator.cancel()
							animator.start()
						}
					}
				}
			}
		}
	}
}
