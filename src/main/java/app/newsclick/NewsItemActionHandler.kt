package app.newsclick

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.news.view.ClickEventType
import app.util2.loadCoverImage
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.home.local.NorLocalFragment
import com.telrenia.android.localnews.ui.me.read.ReadNewsFragment

/**
 * For kinds 0 and 1, action must be a ClickEventType. A mismatch throws ClassCastException.
 * Left out: the other kinds (MyContentLikeNorFragment's card clicks: data a UserContent, action an
 * adapter.CardConfig.CardSource, the reaction update through its viewModel.updateReaction or the
 * replies through RepliesListActivity.newIntent): nothing in the tree builds them, and CardConfig,
 * CardSource and updateReaction exist nowhere here (another version's screen).
 */
class NewsItemActionHandler(
    private val fragment: BaseBindingFragment<*>,
    private val kind: Int,
) : (View, Any, Any) -> Unit {
    override operator fun invoke(view: View, data: Any, action: Any) {
        when (kind) {
            0 -> {
                // Only cover-image loads are handled. The image load is tied to the fragment's
                // lifecycleScope, so it stops with the fragment.
                if ((action as ClickEventType) === ClickEventType.LOAD_CACHE_IMAGE) {
                    if (data is News && view is ShapeableImageView) {
                        view.loadCoverImage((fragment as NorLocalFragment).lifecycleScope, data)
                    }
                }
            }

            1 -> {
                if ((action as ClickEventType) === ClickEventType.LOAD_CACHE_IMAGE) {
                    if (data is News && view is ShapeableImageView) {
                        view.loadCoverImage((fragment as ReadNewsFragment).lifecycleScope, data)
                    }
                }
            }
        }
    }
}
