/*
 * Click handler that reports a big-image detail click for the first cover item, with imageView and
 * that item's position from indexMap going to clickCallback.
 */
package app.localnews.widget

import android.view.View
import com.google.android.material.imageview.ShapeableImageView
import app.news.view.ClickEventType
import callback2.ClickCallback

class CoverImageFirstClickListener(
    private val indexMap: LinkedHashMap<Any?, Any?>,
    private val items: List<Any?>,
    private val clickCallback: ClickCallback<View, Any, ClickEventType, Unit>,
    private val imageView: ShapeableImageView
) : (View) -> Unit {

    override fun invoke(view: View) {
        (indexMap[items[0]] as Int?)?.let { index ->
            clickCallback.invoke(
                imageView,
                index,
                ClickEventType.DETAIL_CLICK_VIEW_BIG_IMAGE_POST
            )
        }
    }
}
