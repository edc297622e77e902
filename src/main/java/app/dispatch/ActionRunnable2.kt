package app.dispatch

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.google.android.material.tabs.TabLayout
import com.telrenia.android.localnews.ui.election.ElectionDiscussFragment
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.news.HeadlinesFragment
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment
import app.ui.binding.FragmentNewsListBinding
import app.util2.dpToPx

internal // Left out of the merged class: kinds 3 to 7 and the last branch (ExoPlayer's DownloadHelper,
// TradPlus's InnerActivity, androidx profileinstaller's profile write, the ad waterfall's
// AdLoadCallback, which stays out of the build, MotionLayout internals and a chip-overflow layout
// that exists nowhere: library code no app code starts) and kind 8 (the scroll listener's ready
// flag, which exists nowhere; nothing builds it).
class ActionRunnable2(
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
			else -> Unit
		}
	}
}
