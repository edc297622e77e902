package app.listeners

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.media3.ui.c_2
import app.display.ConfirmDialog
import app.util2.AnalyticsReporter
import app.util2.isRecentAction
import com.google.android.material.datepicker.MaterialDatePicker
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
            1 -> {
                val rootView = target as ConfirmDialog
                // The dialog is dismissed before the callback runs. With no callback, the click
                // only closes the dialog.
                rootView.dismiss()
                rootView.callback?.onClicked()
            }
            2 -> {
                val rootView = target as MaterialDatePicker<*>
                rootView.T.setEnabled(rootView.e().e0())
                rootView.R.toggle()
                // This flips G between 1 and 0. Any value other than 1 becomes 1.
                rootView.G = if (rootView.G != 1) 1 else 0
                rootView.i(rootView.R)
                rootView.h()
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
                    instance.viewModel.refresh(true)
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
                SearchActivity.invokeBackPressed(rootView)
            }
            6 -> {
                val item = target as WeatherItem
                item.showTipPopup(item.getContext(), item.binding.qaIcon)
            }
            else -> {
                val holder = target as c_2.f_2
                val position = holder.bindingAdapterPosition
                val anchor = holder.`this$0`.S
                // Position 0 passes z and position 1 passes B, both with the same anchor. Any
                // other position, including -1, dismisses D instead. anchor!! throws if S is null.
                if(position == 0) {
                    holder.`this$0`.e(holder.`this$0`.z, anchor!!)
                } else if(position == 1){
                    holder.`this$0`.e(holder.`this$0`.B, anchor!!)
                } else {
                    holder.`this$0`.D.dismiss()
                }
            }
        }
    }
}
