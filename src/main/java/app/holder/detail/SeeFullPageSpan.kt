/*
 * Turns text into a tap target that logs an analytics event and calls the holder's click listener
 * as an origin-link click.
 */
package app.holder.detail

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.news.view.ClickEventType
import app.util2.AnalyticsReporter

class SeeFullPageSpan(private val host: ParagraphViewHolder) : ClickableSpan() {
    override fun onClick(widget: View) {
        AnalyticsReporter.reportEvent("NewsDetail_See_Full_Page")
        host.onClickListener.invoke(widget, "positionId", ClickEventType.DETAIL_CLICK_ORIGIN_LINK)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The default underline is removed, and the color follows the action description text
        // rather than the link color.
        ds.isUnderlineText = false
        ds.color = host.binding.tvActionDesc.textColors.defaultColor
    }
}
