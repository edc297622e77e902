package diff

import androidx.recyclerview.widget.DiffUtil
import com.telrenia.android.localnews.model.NewsMediaV2

/**
 * Diffs the media search results (MediaSearchAdapter).
 * GUESS: no body in the tree; the plainest form: one row per media id, rebound when any field
 * (the follow state among them) differs.
 */
class MediaDiffCallback : DiffUtil.ItemCallback<NewsMediaV2>() {
    override fun areItemsTheSame(oldItem: NewsMediaV2, newItem: NewsMediaV2): Boolean =
        oldItem.mediaId == newItem.mediaId

    override fun areContentsTheSame(oldItem: NewsMediaV2, newItem: NewsMediaV2): Boolean =
        oldItem == newItem
}
