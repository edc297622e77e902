/*
 * Turns a run of text into a link to the original page. A tap logs an analytics event and calls
 * the holder's click listener with an origin-link click.
 */
package app.holder.detail

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.news.view.ClickEventType
import app.util2.AnalyticsReporter

class SeeFullPageLinkSpan(private val host: ParagraphViewHolder) : ClickableSpan() {
    override fun onClick(widget: View) {
        AnalyticsReporter.reportEvent("NewsDetail_See_Full_Page")
        host.onClickListener.invoke(widget, "positionId", ClickEventType.DETAIL_CLICK_ORIGIN_LINK)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The link is drawn without an underline, in the action description's default text color.
        ds.isUnderlineText = false
        ds.color = host.binding.tvActionDesc.textColors.defaultColor
    }
}
