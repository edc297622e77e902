package app.listeners

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.util2.AnalyticsReporter
import app.util2.isRecentAction
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.settings.guide.location.LocationPermissionGuideActivity
import com.telrenia.android.localnews.weather.widget.WeatherItem
import com.tradplus.crosspro.ui.ApkConfirmPopupWindow

/**
 * Each code expects target to be the type its branch casts to, and a mismatch throws
 * ClassCastException. Any unlisted code falls to the last branch.
 */
// Left out of the merged class: kinds 1 and 2 and the last branch (a TradPlus confirm dialog,
// Material's date picker and media3's settings list internals: library code no app code starts).
// Kind 4 reloads through HotNewsViewModel.fetchTopNews(true), which HotNewsActivity.refresh() calls;
// kind 5 presses back, as the name of the missing SearchActivity.invokeBackPressed says.
class ActionClickListener(val target: Any?, val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(code) {
            0 -> {
                if(!isRecentAction()) {
                    val actInstance = target as LocationPermissionGuideActivity
                    val requestKey = actInstance.fromSource
                    AnalyticsReporter.reportEventWithParams("Local_PositionChange_Guid_Iknow_Click", "From", requestKey )
                    // Open the app details page so the user can change the location permission
                    val intent = Intent()
                    // This is set before startActivity and finish(), so it is already true by the
                    // time this activity stops.
                    LocalNewsActivityLifecycle.skipPushOnStop = true
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:" + actInstance.getPackageName());
                    actInstance.startActivity(intent);
                    actInstance.finish()
                }
            }
            3 -> {
                val rootView = target as ApkConfirmPopupWindow
                ApkConfirmPopupWindow.a(rootView, v)
            }
            4 -> {
                val instance = target as HotNewsActivity
                // The clicked view must carry a non-null Boolean tag. True refreshes in place and
                // false opens wireless settings.
                val recover = v!!.tag as Boolean
                if(recover) {
                    instance.helper?.visibility = View.GONE
                    instance.viewModel.fetchTopNews(true)
                } else {
                    instance.openedSettings = true
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    // Without this check, a device with no screen for this settings action would
                    // throw ActivityNotFoundException. openedSettings stays true either way.
                    if(intent.resolveActivity(instance.getPackageManager()) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        instance.startActivity(intent)
                    }
                }
            }
            5 -> {
                val rootView = target as SearchActivity
                rootView.onBackPressedDispatcher.onBackPressed()
            }
            6 -> {
                val item = target as WeatherItem
                item.showTipPopup(item.getContext(), item.binding.qaIcon)
            }
            else -> Unit
        }
    }
}
