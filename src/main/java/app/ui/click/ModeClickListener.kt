/*
 * Runs one of three click actions chosen by mode, casting object to that mode's type: it writes
 * fixed text into a LoginDialogBinding's two inputs, shows a WeatherItem tip popup, or reloads a
 * person's details.
 */
package app.ui.click

import android.view.View
import app.ui.binding.LoginDialogBinding
import com.telrenia.android.localnews.ui.home.en.PersonDetailActivity
import com.telrenia.android.localnews.weather.widget.WeatherItem

class ModeClickListener(
    val `object`: Any,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val it = `object` as LoginDialogBinding
                it.codeInput.setText("-73.8987")
                it.phoneInput.setText("40.84713")
            }
            1 -> {
                val it = `object` as WeatherItem
                it.showTipPopup(it.context, it.binding.qaIcon)
            }
            else -> {
                val it = `object` as PersonDetailActivity
                it.loadPersonDetail(it.personId)
            }
        }
    }
}
