/*
 * Shows a news-card push screen for one stored news item chosen by the intent. handleIntent reads
 * the news id and a style number, and finishes at once when the id is 0. getLayoutId turns the
 * style number into one of three layouts. init fetches the news item and a fallback loading bitmap
 * on the IO dispatcher, then fills the card's title, type badge, close button and image on the
 * main thread. The card root is kept in rootLayout and made fully opaque once filling is done.
 */
package app.push4

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.resource.DrawableIds
import app.resource.LayoutRes as LayoutIds
import resource.ResourceIds
import app.util2.dpToPx
import app.util2.loadCoverImage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import news.repository.DbNewsRepository
import app.display.AppUtils

class NormalPushActivity : BasePushActivity() {
    private val repository = DbNewsRepository.INSTANCE

    /**
     * Set in init off the main thread and read only in the main-thread block that follows; stays
     * null when no stored item matches newsId, and then no view is filled.
     */
    private var news: News? = null
    /**
     * 0 means the intent carried no news id, and handleIntent finishes the activity in that case.
     */
    private var newsId: Long = 0
    /**
     * 0 unless the intent supplies "intent_key_style_type"; only 1 and 2 select a special layout
     * in getLayoutId.
     */
    private var styleType = 0

    override fun handleIntent(intent: Intent?) {
        intent?.let { it ->
            styleType = it.getIntExtra("intent_key_style_type", 0)
            it.getIntExtra("intent_key_push_id", 0)
            newsId = it.getLongExtra("intent_key_news", 0)
            if (newsId == 0L) {
                finish()
            }
        }
    }

    override fun init(onFinished: () -> Unit) {
        // The database read and bitmap decoding run on IO, while all view work switches to Main
        // below, because views may only be touched on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            news = repository.getNewsByNewsId(newsId)
            var bitmap: Bitmap? = null
            // A failed decode is swallowed and leaves bitmap null, so the no-cover branch falls
            // back to the placeholder drawable id.
            try {
                bitmap = BitmapFactory.decodeResource(
                    NewsApplication.getAppContext().resources,
                    DrawableIds.big_news_loading
                )
            } catch (exception: Exception) {
            }
            withContext(Dispatchers.Main) {
                news?.let { it ->
                    rootLayout = findViewById<LinearLayout>(ResourceIds.card_view)
                    rootLayout?.let { card ->
                        val params = card.layoutParams
                        // The card spans the display minus an 18 dp margin: on a 1080-pixel-wide
                        // display where 18 dp comes to 54 px, the card is 1026 px wide.
                        params.width = AppUtils.getSystemDisplayMetrics().widthPixels - dpToPx(18f).toInt()
                        card.layoutParams = params
                        findViewById<TextView>(ResourceIds.tv_title).text = it.title
                        findViewById<ImageView>(ResourceIds.iv_close).setOnClickListener {
                            finish()
                        }
                        when {
                            it.isVideoNews -> {
                                findViewById<View>(ResourceIds.iv_type).visibility = View.VISIBLE
                                findViewById<ImageView>(ResourceIds.iv_type).setImageResource(
                                    DrawableIds.icon_video
                                )
                            }
                            it.isVoiceNews -> {
                                findViewById<View>(ResourceIds.iv_type).visibility = View.VISIBLE
                                findViewById<ImageView>(ResourceIds.iv_type).setImageResource(
                                    DrawableIds.ic_audio_frequency_list
                                )
                            }
                            else -> findViewById<View>(ResourceIds.iv_type).visibility = View.GONE
                        }
                        val placeHolder = DrawableIds.resident_notification_news_loading
                        // Items without a cover show the decoded loading bitmap, or the
                        // placeholder resource when decoding failed.
                        if(!it.hasCover()) {
                            if (bitmap == null) {
                                findViewById<ImageView>(ResourceIds.iv_news).setImageResource(placeHolder)
                            } else {
                                findViewById<ImageView>(ResourceIds.iv_news).setImageBitmap(
                                    bitmap
                                )
                            }
                        } else {
                            findViewById<ImageView>(ResourceIds.iv_news)?.let { imageView ->
                                Glide.with(imageView)
                                    .load(it.cover)
                                    .placeholder(placeHolder)
                                    .error(placeHolder)
                                    .listener(object : RequestListener<Drawable?> {
                                        override fun onLoadFailed(
                                            e: GlideException?,
                                            model: Any?,
                                            target: Target<Drawable?>,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            // Returning true tells Glide the failure is handled,
                                            // so Glide does not apply the error drawable itself;
                                            // loadCoverImage is handed the news item to fill the
                                            // view instead.
                                            findViewById<ImageView>(ResourceIds.iv_news).loadCoverImage(lifecycleScope, it)
                                            return true
                                        }

                                        override fun onResourceReady(
                                            resource: Drawable,
                                            model: Any,
                                            target: Target<Drawable?>?,
                                            dataSource: DataSource,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            // Returning false lets Glide put the loaded drawable
                                            // into the view as usual.
                                            return false
                                        }
                                    })
                                    .into(imageView)
                            }
                        }
                    }
                }
                // Runs whether or not a news item was found, but changes nothing while rootLayout
                // is null.
                rootLayout?.alpha =1.0f
            }
        }
    }

    override fun getLayoutId(): Int {
        // Reads the current styleType, so it picks a styled layout only after handleIntent has
        // stored the value; any value other than 1 or 2 falls back to the plain layout.
        return when (styleType) {
            1 -> {
                LayoutIds.activity_normal_push_coustom
            }
            2 -> {
                LayoutIds.activity_normal_push_mostdiscussed
            }
            else -> LayoutIds.activity_normal_push
        }
    }
}
