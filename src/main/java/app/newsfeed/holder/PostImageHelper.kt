package app.newsfeed.holder

import com.telrenia.android.localnews.model.PostContent
import com.telrenia.android.localnews.widget.CoverImageView

/**
 * Loads a user post's images into its cover grid.
 * GUESS: no body in the tree; written after PostViewHolder's image branch (big and thumbnail urls
 * in imgList order); the feed row shows four (its "+N" label counts the rest), [showAll] all of them.
 */
object PostImageHelper {
    fun loadImage(view: CoverImageView, content: PostContent, showAll: Boolean) {
        view.setImages(
            ArrayList(content.imgList.map { it.bigUrl }),
            content.imgList.map { it.thumbUrl },
            if (showAll) 9 else 4
        )
    }
}
