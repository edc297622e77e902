/*
 * Opens one news image large. It stores the holder's cached bitmap, which is null if no image has
 * loaded, under a key built from the context and position. It then reports a big-image click for
 * that position.
 */
package app.holder.detail

import android.view.View
import app.news.view.ClickEventType
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity

class ImageClickListener(
    private val holder: ImageViewHolder,
    private val position: Int
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        ImageViewerActivity.putCache("${holder.context}_$position", holder.bitmapCache)

        holder.onClickLister.invoke(view, position, ClickEventType.DETAIL_CLICK_VIEW_BIG_IMAGE)
    }
}
