/*
 * Tells RecyclerView's DiffUtil how to match and compare article rows of each ParagraphModel
 * subtype. areItemsTheSame pairs two rows of the same subtype by a per-subtype key or by ==.
 * areContentsTheSame and getChangePayload both delegate to the static isSameParagraph, so the two
 * checks share one content rule. Rows of different subtypes never match, so DiffUtil treats them
 * as a removal plus an insertion.
 */
package app.paragraph

import ads3.AdManager
import androidx.recyclerview.widget.DiffUtil
import com.telrenia.android.localnews.model.ParagraphModel

class ParagraphDiffCallback : DiffUtil.ItemCallback<ParagraphModel>() {
    /**
     * Subtypes with no branch in isSameParagraph (AddNewsMelteVanTipModel, HotNewsItem,
     * RelatedNewsItem, HtmlFirstParagraph) fall to false, so they are rebound on every diff.
     */
    override fun areContentsTheSame(oldItem: ParagraphModel, newItem: ParagraphModel): Boolean {
        return isSameParagraph(oldItem, newItem)
    }

    /**
     * Identity key per subtype: NewsParagraph by its index, RecommendCommonNews by newsId, and
     * ElectionCandidateH2hModel and ShortsVideoItem by their list contents. The rest match by
     * whatever their equals compares, so for those any change in equals-relevant state makes
     * DiffUtil see a different row, which is replaced rather than updated.
     */
    override fun areItemsTheSame(oldItem: ParagraphModel, newItem: ParagraphModel): Boolean {
        return when {
            oldItem is ParagraphModel.AddNewsMelteVanTipModel && newItem is ParagraphModel.AddNewsMelteVanTipModel -> oldItem == newItem
            oldItem is ParagraphModel.ElectionCandidateH2hModel && newItem is ParagraphModel.ElectionCandidateH2hModel -> newItem.candidates == oldItem.candidates
            oldItem is ParagraphModel.ShortsVideoItem && newItem is ParagraphModel.ShortsVideoItem -> newItem.list == oldItem.list
            oldItem is ParagraphModel.NewsParagraph && newItem is ParagraphModel.NewsParagraph -> newItem.index == oldItem.index
            oldItem is ParagraphModel.RecommendCommonNews && newItem is ParagraphModel.RecommendCommonNews -> newItem.news.newsId == oldItem.news.newsId
            oldItem is ParagraphModel.FirstParagraph && newItem is ParagraphModel.FirstParagraph -> newItem == oldItem
            oldItem is ParagraphModel.NewsLastParagraph && newItem is ParagraphModel.NewsLastParagraph -> oldItem == newItem
            oldItem is ParagraphModel.AdItemParagraph && newItem is ParagraphModel.AdItemParagraph -> oldItem == newItem
            oldItem is ParagraphModel.AdItemRecommendNews && newItem is ParagraphModel.AdItemRecommendNews -> oldItem == newItem
            oldItem is ParagraphModel.NewsImageParagraph && newItem is ParagraphModel.NewsImageParagraph -> oldItem == newItem
            // While AdManager.shouldSkipAds() is true, no two ad rows ever match, so every AdItem
            // is removed and reinserted on each diff; otherwise rows with the same positionId are
            // kept.
            oldItem is ParagraphModel.AdItem && newItem is ParagraphModel.AdItem -> {
                if (!AdManager.shouldSkipAds()) {
                    oldItem.positionId == newItem.positionId
                } else {
                    false
                }
            }
            oldItem is ParagraphModel.HotNewsItem && newItem is ParagraphModel.HotNewsItem -> oldItem == newItem
            oldItem is ParagraphModel.RelatedNewsItem && newItem is ParagraphModel.RelatedNewsItem -> oldItem == newItem
            oldItem is ParagraphModel.HtmlParagraph && newItem is ParagraphModel.HtmlParagraph -> oldItem == newItem
            oldItem is ParagraphModel.HtmlFirstParagraph && newItem is ParagraphModel.HtmlFirstParagraph -> oldItem == newItem
            oldItem is ParagraphModel.PostDiscussItem && newItem is ParagraphModel.PostDiscussItem -> oldItem == newItem
            else -> false
        }
    }

    /**
     * DiffUtil only asks for a payload after the items matched and their contents differed, so on
     * that path this returns the "changeItem" marker. A non-null payload lets the adapter bind
     * just the change instead of doing a full rebind.
     */
    override fun getChangePayload(oldItem: ParagraphModel, newItem: ParagraphModel): Any? =
        if (!isSameParagraph(oldItem, newItem)) "changeItem" else null

    companion object {
        /**
         * Exposed as a static method for Java callers.
         */
        @JvmStatic
        fun isSameParagraph(
            oldItem: ParagraphModel,
            newItem: ParagraphModel
        ): Boolean =
            when {
                // For these two subtypes the content rule is the same as the identity rule, so a
                // matched pair always counts as unchanged.
                oldItem is ParagraphModel.ElectionCandidateH2hModel && newItem is ParagraphModel.ElectionCandidateH2hModel -> newItem.candidates == oldItem.candidates
                oldItem is ParagraphModel.ShortsVideoItem && newItem is ParagraphModel.ShortsVideoItem -> newItem.list == oldItem.list
                oldItem is ParagraphModel.FirstParagraph && newItem is ParagraphModel.FirstParagraph -> newItem.paragraph == oldItem.paragraph && newItem.status == oldItem.status
                oldItem is ParagraphModel.NewsParagraph && newItem is ParagraphModel.NewsParagraph -> newItem.paragraph == oldItem.paragraph
                oldItem is ParagraphModel.NewsLastParagraph && newItem is ParagraphModel.NewsLastParagraph -> newItem.paragraph == oldItem.paragraph && newItem.total == oldItem.total
                oldItem is ParagraphModel.RecommendCommonNews && newItem is ParagraphModel.RecommendCommonNews -> newItem.news.getContentSame(
                    oldItem.news
                )
                oldItem is ParagraphModel.AdItemParagraph && newItem is ParagraphModel.AdItemParagraph -> oldItem.id == newItem.id
                oldItem is ParagraphModel.AdItemRecommendNews && newItem is ParagraphModel.AdItemRecommendNews -> oldItem.id == newItem.id
                oldItem is ParagraphModel.NewsImageParagraph && newItem is ParagraphModel.NewsImageParagraph -> oldItem.imageUrl == newItem.imageUrl
                // Unlike areItemsTheSame, this ignores shouldSkipAds, but rows that failed to
                // match are never content-compared.
                oldItem is ParagraphModel.AdItem && newItem is ParagraphModel.AdItem -> oldItem.positionId == newItem.positionId
                oldItem is ParagraphModel.HtmlParagraph && newItem is ParagraphModel.HtmlParagraph -> oldItem.news.fullContent == newItem.news.fullContent
                // Only the image list of the parsed user content is compared. If both sides have
                // no parsed content, null equals null and gives true, so text-only edits leave the
                // row unchanged.
                oldItem is ParagraphModel.PostDiscussItem && newItem is ParagraphModel.PostDiscussItem -> oldItem.news.userContentFromJson?.imgList == newItem.news.userContentFromJson?.imgList
                else -> false
            }
    }
}
