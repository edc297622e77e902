/*
 * Loads a news cover image into the clicked view when a click callback reports a cache-image load
 * request for a News item. The activity hosting the binding's content view is looked up so that
 * the load runs in that activity's lifecycle scope.
 */
package adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.news.view.ClickEventType
import app.ui.binding.ItemBinding
import app.util2.loadCoverImage
import callback2.ClickCallback
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import app.util.ContextUtils

class CacheImageLoadAction(private val binding: ItemBinding) : ClickCallback<Any, Any, Any, Any> {
    override fun invoke(view: Any, any: Any, type: Any): Any {
        // Both casts throw if a caller passes another type, before the event check is reached.
        view as View
        type as ClickEventType
        if (type == ClickEventType.LOAD_CACHE_IMAGE && any is News && view is ShapeableImageView) {
            val context = binding.contentView.context
            val activity = ContextUtils.findActivity(context)
            if (activity != null && activity is FragmentActivity) {
                view.loadCoverImage(activity.lifecycleScope, any)
            }
        }
        // Unit is returned whether or not an image load started.
        return Unit
    }
}
