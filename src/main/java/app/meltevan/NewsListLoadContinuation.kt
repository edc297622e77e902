/*
 * Fills a news card from the local database. update() runs both DAO queries on the IO dispatcher
 * and then sets the views back on the caller's coroutine context. The topic list is tried first,
 * and the type 1 list is used only when it comes back empty. Only the first item drives the icon,
 * cover image and title. The whole card is hidden when both queries return nothing.
 */
package app.meltevan

import android.view.View
import app.localnews.widget.PlaceholderDrawable
import app.resource.DrawableIds
import app.ui.binding.ImageTextBinding
import app.util2.dpToPx
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.meltevan.MelteVanQuickAddActivity
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.bumptech.glide.request.RequestOptions

class NewsListLoadContinuation(
    private val activity: MelteVanQuickAddActivity,
    private val binding: ImageTextBinding,
) {
    /**
     * Must run in a coroutine whose context may touch views, because every view change happens
     * after withContext returns to that context.
     */
    suspend fun update() { // the name MelteVanQuickAddActivity calls
        val newsList = withContext(Dispatchers.IO) {
            // The result is copied by toMutableList so that the fallback query below can append to
            // it.
            return@withContext activity.lazyCity.value.database.newsDao().loadNewsTopics()
        }.toMutableList()
        // Fall back to the second query when the first one returns nothing
        if (newsList.isEmpty()) {
            newsList.addAll(withContext(Dispatchers.IO) { activity.lazyCity.value.database.newsDao().loadNewsListByType(1) })
        }

        val root = binding.root
        if (newsList.isNotEmpty()) {
            root.visibility = View.VISIBLE
            // Only index 0 is shown. With three results, the other two never reach the views.
            val news: News? = newsList.getOrNull(0)
            val imageView = binding.ivNewsCover
            val videoImageView = binding.ivFlg
            if (news != null) {
                // Video is checked before voice, so an item flagged as both shows the video icon.
                if (news.isVideoNews) {
                    videoImageView.visibility = View.VISIBLE
                    videoImageView.setImageResource(DrawableIds.icon_video)
                } else if (news.isVoiceNews) {
                    videoImageView.visibility = View.VISIBLE
                    videoImageView.setImageResource(DrawableIds.ic_audio_frequency_list)
                } else {
                    videoImageView.visibility = View.GONE
                }
                // Loads imgUrl with a second request for orgImgUrl chained to it. Both requests
                // use the same placeholder drawable, and 16 dp is passed as pixels.
                // PlaceholderDrawable(context) stood as (context, 0, 0, 0, 30): the default-argument call (mask 30).
                Glide.with(imageView).load(news.imgUrl)
                    .error(Glide.with(imageView).load(news.orgImgUrl).placeholder(
                        PlaceholderDrawable(imageView.context)
                    ))
                    .placeholder(
                        PlaceholderDrawable(imageView.context)
                    )
                    .apply(
                        RequestOptions().transform(
                            CenterCrop(), RoundedCorners(dpToPx(16).toInt())
                        )
                    )
                    .into(imageView)
            }
            // The title is set outside the null check, and a null title clears the text.
            binding.textView.text = news?.title
        } else {
            root.visibility = View.GONE
        }
    }
}
