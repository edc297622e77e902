/*
 * Routes adapter callbacks to the hosting fragment, with an integer kind fixed at construction
 * deciding how the view, payload and action are read. Kinds 0 and 1 react only to
 * LOAD_CACHE_IMAGE, passing a News and its ShapeableImageView to loadCoverImage along with the
 * fragment's lifecycleScope. Any other kind reads the payload as UserContent and the action as a
 * CardSource. It then either asks MyContentLikeNorFragment's view model to update a reaction or
 * opens the replies screen. Fragment, kind, payload and action must agree, because each branch
 * casts them unchecked.
 */
package app.newsclick

import adapter.CardConfig.CardSource
import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.news.view.ClickEventType
import app.util2.loadCoverImage
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.UserContent
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.home.local.NorLocalFragment
import com.telrenia.android.localnews.ui.me.read.ReadNewsFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeNorFragment

/**
 * Implements the three-argument function type itself, so an instance can be handed straight to
 * anything expecting such a callback.
 */
class NewsItemActionHandler(
    private val fragment: BaseBindingFragment<*>,
    private val kind: Int,
) : (View, Any, Any) -> Unit {
    override operator fun invoke(view: View, data: Any, action: Any) {
        when (kind) {
            0 -> {
                // This cast throws ClassCastException if a kind 0 or 1 handler receives an action
                // that is not a ClickEventType. Every other event type is dropped.
                if ((action as ClickEventType) === ClickEventType.LOAD_CACHE_IMAGE) {
                    // Both checks must pass, so a News bound to any other view type loads nothing.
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

            else -> {
                // Unchecked cast: a payload that is not UserContent throws here. After it, data is
                // smart-cast to UserContent for the rest of the branch.
                data as UserContent
                when (action as CardSource) {
                    CardSource.Content -> {
                        // A content card that is a news reaction goes to the view model like a
                        // Reaction card. Any other content card opens the replies list for its
                        // comment.
                        if (data.isNewsReaction()) {
                            (fragment as MyContentLikeNorFragment).viewModel.updateReaction(
                                data.objType,
                                data.newsId
                            )
                        } else {
                            // The activity serves as the launch Context. requireActivity throws
                            // IllegalStateException if the fragment is not attached.
                            val context: Context = (fragment as MyContentLikeNorFragment).requireActivity()
                            context.startActivity(
                                RepliesListActivity.Navigator.createIntent(
                                    context,
                                    data.objType,
                                    data.newsId,
                                    data.commentId,
                                    0
                                )
                            )
                        }
                    }

                    // Reaction cards update the reaction regardless of what isNewsReaction would
                    // return.
                    CardSource.Reaction -> {
                        (fragment as MyContentLikeNorFragment).viewModel.updateReaction(
                            data.objType,
                            data.newsId
                        )
                    }

                    // The first commit handles no NEWS source here.
                    CardSource.NEWS -> {}
                }
            }
        }
    }
}
