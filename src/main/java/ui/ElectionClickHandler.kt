/*
 * Supplies a click callback that takes a view, an item and an event type and returns Unit.
 */
package ui

import android.view.View
import callback2.ClickCallback
import app.news.view.ClickEventType

class ElectionClickHandler : ClickCallback<View, Any, ClickEventType, Unit> {
    // Clicks need no handling here
    override fun invoke(view: View, any: Any, newsClickEnum: ClickEventType) {
    }
}
