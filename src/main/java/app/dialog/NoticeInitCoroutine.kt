/*
 * Fills the notice-permission dialog's texts and then starts its countdown on the main thread. It
 * does nothing when the dialog has no binding. Otherwise it sets the title with the current city
 * name colored, then the second title and the close label, and it stores the launched countdown
 * job on the dialog.
 */
package app.dialog

import app.event.ColorRes
import app.location.CityLocator
import app.resource.StringRes
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.telrenia.android.localnews.ui.dialog.NoticePermissionDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoticeInitCoroutine(
    val dialog: NoticePermissionDialog
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val marqueeText = dialog.binding
        if (marqueeText != null) {
            val cityName = CityLocator.getCurrentCity().cityName
            val title = dialog.getString(StringRes.App_New_Notification_TitleCity, cityName)
            val titleStr = SpannableString(title)
            // The color is applied only when the formatted title contains the city name; otherwise
            // the title stays plain.
            val start = title.indexOf(cityName)
            if (start >= 0) {
                titleStr.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(dialog.requireContext(), ColorRes.c5)),
                    start,
                    cityName.length + start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            marqueeText.smallTitle.setText(titleStr)
            val titleTwo = dialog.getString(
                StringRes.App_New_Notification_Close,
                dialog.getString(StringRes.App_Menu_Offline_Setting)
            )
            marqueeText.title.setText(titleTwo)
            val isFirstDay = dialog.isFirstDay
            val close = marqueeText.close
            // On the first day the close button reads as a skip, and on other days as close.
            if (isFirstDay) {
                close.setText(StringRes.App_Welcome_Skip)
            } else {
                close.setText(StringRes.App_AlertAC_Close)
            }
            // The job is kept on the dialog so the countdown can be reached from there once it has
            // started.
            dialog.coroutineJob = CoroutineScope(Dispatchers.Main).launch(
                block = CountdownCoroutine(dialog)
            )
        }
    }
}
