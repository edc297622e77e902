/*
 * Click callback that ignores every view, payload and event type, returning Unit.
 */
package app.mycontent

import android.view.View
import app.news.view.ClickEventType
import callback2.ClickCallback

class NewsClickHandler : ClickCallback<View, Any, ClickEventType, Unit> {
    override fun invoke(v: View, data: Any, eventType: ClickEventType): Unit = Unit
}
