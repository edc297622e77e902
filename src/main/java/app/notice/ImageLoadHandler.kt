/*
 * Loads a push news item's cover image into its view when the list reports a LOAD_CACHE_IMAGE
 * event, passing the fragment's lifecycleScope to the loader.
 */
package app.notice

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.util2.loadCoverImage
import callback2.ClickCallback
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment
import app.news.view.ClickEventType

/**
 * Loads the cached cover image of a push news item into its image view.
 */
class ImageLoadHandler(
    val fragment: PushNewsFragment,
) : ClickCallback<View, Any, ClickEventType, Unit> {
    override fun invoke(p1: View, p2: Any, p3: ClickEventType) {
        val view = p1 as View
        val eventType = p3 as ClickEventType
        // Any other event, a payload that is not a News, or a view that is not a
        // ShapeableImageView is ignored without error.
        if (eventType == ClickEventType.LOAD_CACHE_IMAGE && p2 is News && view is ShapeableImageView) {
            view.loadCoverImage(fragment.lifecycleScope, p2)
        }
    }
}
