/*
 * Supplies a ClickCallback whose invoke ignores all its arguments, for callers that require one.
 */
package app.popup

import android.view.View
import app.news.view.ClickEventType
import callback2.ClickCallback

class NoopCallback : ClickCallback<View, Any, ClickEventType, Unit> {
    override fun invoke(view: View, any: Any, type: ClickEventType) {
        // no-op
    }
}
