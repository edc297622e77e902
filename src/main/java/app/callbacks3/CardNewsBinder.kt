/*
 * Fills one card news page: loads the story's images on the IO dispatcher, shows them or just the
 * cover, writes text into the binding when present, then updates the page controls.
 */
package app.callbacks3

import app.resource.StringRes
import app.ui.binding.ProfileBinding
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.home.ko.CardNewsContentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CardNewsBinder(
    private val fragment: CardNewsContentFragment,
    private val news: News
) {
    /**
     * Read on each access; a null binding skips only the text step.
     */
    private val binding get() = fragment.binding as ProfileBinding?

    suspend fun bind() {
        val imageContents=withContext(Dispatchers.IO){ ImageContentsLoader(news).load() }
        // Null or empty falls back to a one-item list with the cover.
        if (imageContents.isNullOrEmpty()) {
            fragment.imageAdapter.setImages(listOf(news.cover))
        } else {
            fragment.imageAdapter.setImages(imageContents)
        }
        binding?.run {
            avatar.setData(news, comment = comments)
            shares.text = news.showTitle
            likes.text =
                fragment.getString(StringRes.App_KR_CardNewsTips, news.mediaName, news.getPublish(fragment.requireContext()), news.title, news.author, news.linkUrl)
        }
        // Values are read but not used.
        news.newsId
        news.showTitle
        CardNewsContentFragment.updatePageControls(fragment)
    }
}
