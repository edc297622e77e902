/*
 * Routes a three-argument click callback to one of three targets, chosen by the integer type. Type
 * 0 passes a login type, id and token to the LoginActivity view model. Type 1 passes the clicked
 * view to NoticeAdapter as a recommended-news notice. Any other value loads a news cover image,
 * using the TopNewsFragment's lifecycle scope.
 */
package login

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import callback2.ClickCallback
import app.news.view.ClickEventType
import adapter.NoticeAdapter
import adapter.NoticeAdapter.ContentTypeKind
import app.util2.loadCoverImage

class LoginCallbackAdapter(private val target: Any, private val type: Int) : ClickCallback<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (type) {
            0 -> {
                val type = p1 as Int
                val id = p2 as String?
                val token = p3 as String?
                (target as LoginActivity).loginViewModel.thirdLogin(type, id, token)
            }

            1 -> {
                // These casts check the argument types and throw ClassCastException if the caller
                // passes anything else.
                p1 as View
                p3 as ClickEventType
                (target as NoticeAdapter).onItemClick(p1, null, ContentTypeKind.RECOMMEND_NEWS_NOTICE)

            }

            else -> {
                p1 as View
                p3 as ClickEventType
                val host = target as TopNewsFragment
                // Both event kinds load the image the same way; other event types, or a p2 that is
                // not News, do nothing.
                if (p3 == ClickEventType.LOAD_CACHE_IMAGE) {
                    if (p2 is News && p1 is ShapeableImageView) {
                        p1.loadCoverImage(host.lifecycleScope, p2)
                    }
                }
                if (p3 == ClickEventType.LOAD_CACHE_IMAGE_SPEC) {
                    if (p2 is News && p1 is ShapeableImageView) {
                        p1.loadCoverImage(host.lifecycleScope, p2)
                    }
                }
            }
        }
    }
}
