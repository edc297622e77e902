/*
 * Each click runs one action chosen by `action`: 0 logs an analytics event and asks a
 * VideoViewHolder's callback to go to the following page with an empty payload, and any other
 * value writes fixed text into a LoginDialogBinding's two inputs.
 */
package app.callbacks4

import android.view.View
import app.util2.AnalyticsReporter
import app.ui.binding.LoginDialogBinding
import app.news.view.ClickEventType

class ClickListener(val tag: Any?, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                AnalyticsReporter.reportEvent("Home_Follow_Add_Click")
                (tag as VideoViewHolder).onClickListener.invoke(
                    v!!,
                    "",
                    ClickEventType.CLICK_GO_TO_FOLLOWING_PAGE
                )
            }
            else -> {
                // Fills in the default coordinates.
                (tag as LoginDialogBinding).codeInput.setText("-79.3733")
                // `tag` is already smart-cast to LoginDialogBinding by the cast on the line above.
                tag.phoneInput.setText("43.7417")
            }
        }
    }
}
