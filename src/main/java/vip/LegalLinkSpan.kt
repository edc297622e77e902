package vip

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.Fragment

/** The Google subscription words of the VIP page's legal text: opens the Play subscriptions page. */
class LegalLinkSpan(private val fragment: Fragment, private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
        )
    }
}
