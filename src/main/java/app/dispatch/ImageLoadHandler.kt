/*
 * Loads cached cover images for news list items when an adapter reports a LOAD_CACHE_IMAGE event,
 * and ties each load to the fragment's lifecycleScope. Kind 0 treats the fragment as a
 * PreferenceFragment and every other kind as a NewsListFragment; both branches make the same call.
 */
package app.dispatch

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.util2.loadCoverImage
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment
import app.news.view.ClickEventType

/**
 * Shared cache image loading handler.
 */
class ImageLoadHandler(
    private val kind: Int,
    private val fragment: BaseBindingFragment<*>
) : (View, Any, ClickEventType) -> Unit {

    override fun invoke(v: View, data: Any, e: ClickEventType) {
        when (kind) {
            0 -> { // PreferenceFragment - uses lifecycleScope, not viewLifecycleOwner
                // Any other event, data that is not News, or a view that is not a
                // ShapeableImageView is ignored. A fragment of the wrong type for its kind throws
                // ClassCastException only after these checks pass.
                if (e == ClickEventType.LOAD_CACHE_IMAGE && data is News && v is ShapeableImageView) {
                    val frag = fragment as PreferenceFragment
                    v.loadCoverImage(frag.lifecycleScope, data)
                }
            }
            else -> { // NewsListFragment
                if (e == ClickEventType.LOAD_CACHE_IMAGE && data is News && v is ShapeableImageView) {
                    val frag = fragment as NewsListFragment
                    v.loadCoverImage(frag.lifecycleScope, data)
                }
            }
        }
    }
}
