/*
 * Models the kinds of tag a search can show as one sealed hierarchy: plain text, category, media
 * item, subject and area. Each subtype is a data class holding the values for that kind.
 */
package adapter

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.network.rsp.SubjectResp

sealed class SearchTag {

    data class NormalTag(val tag: String) : SearchTag()

    data class CategoryTag(
        val tag: String,
        val categoryId: Int,
        val follow: Int
    ) : SearchTag()

    /**
     * equals is still the generated one and compares news and tag, so equal instances also get
     * equal hashes.
     */
    data class MediaTag(val news: News, val tag: String) : SearchTag() {
        // The tag comes first in the hash and in the text form
        override fun hashCode(): Int = tag.hashCode() * 31 + news.hashCode()

        override fun toString(): String = "MediaTag(tag=$tag, news=$news)"
    }

    data class SubjectTag(val subject: SubjectResp) : SearchTag()

    data class AreaTag(val keyWord: AreaKeyWord) : SearchTag()
}
