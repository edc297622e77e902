/*
 * Reports a tap on imageView to callback with the big-image post event and the index that indexMap
 * holds for the first item id.
 */
package app.localnews.widget

import android.view.View
import callback2.ClickCallback
import com.google.android.material.imageview.ShapeableImageView
import app.news.view.ClickEventType

class BigImageClickFirst(
    val indexMap: LinkedHashMap<Any, Int>,
    val itemIds: List<Any?>,
    val callback: ClickCallback<View, Any, ClickEventType, Unit>,
    val imageView: ShapeableImageView,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // An itemIds that is empty throws here. An id that is missing from indexMap makes the
        // click do nothing. The clicked view itself is never passed on.
        indexMap[itemIds[0]]?.let {
            callback.invoke(
                imageView, it, ClickEventType.DETAIL_CLICK_VIEW_BIG_IMAGE_POST
            )
        }
    }
}
