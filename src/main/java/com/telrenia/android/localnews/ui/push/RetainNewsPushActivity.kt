/*
 * Shows one news item as a card-style push screen: handleIntent records the incoming push id and
 * resolves which news id to show, then init loads that news from the local database off the main
 * thread and fills the card on the main thread. A touch inside the card reports action 10004 and
 * hands off to onCardTouch, which opens the news. A touch outside the card, or on the close icon,
 * finishes the screen. The newsId and news fields carry state from handleIntent to init and on to
 * onCardTouch, so init relies on handleIntent having set newsId first.
 */
package com.telrenia.android.localnews.ui.push

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.push4.BasePushActivity as BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.telrenia.android.localnews.AppState
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.PushTask
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.widget.CustomCardView
import com.telrenia.android.localnews.R
import com.tencent.mmkv.MMKV
import util.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import news.repository.DbNewsRepository as NewsDetailRepository
import report.TraceActionReportManager
import utils.dpToPx
import app.util2.loadNewsImage

class RetainNewsPushActivity : BaseActivity() {
    /**
     * Repository over the app-wide database instance; init uses it only to look up the news by
     * newsId.
     */
    private val newsRepository = NewsDetailRepository(NewsDb.getInstance(NewsApplication.INSTANCE))

    /**
     * A value of 0 means there is no news to show, and handleIntent finishes the screen in that
     * case.
     */
    private var newsId = 0L
    /**
     * Set by init once the lookup returns and read later by onCardTouch; it stays null until then,
     * or if the lookup finds nothing.
     */
    private var news: News? = null

    // This screen never reports itself as finishing
    override fun isFinishing(): Boolean {
        return false
    }

    override fun getLayoutId() = R.layout.layout_retain_news_push

    override fun handleIntent(intent: Intent?) {
        intent ?: return
        // A missing extra defaults to 0, and that 0 is still stored.
        val pushId = intent.getIntExtra("intent_key_push_id", 0)
        try {
            // Failures writing to MMKV are caught and ignored, so a storage error cannot stop the
            // intent from being handled.
            MMKV.defaultMMKV().encode("intent_key_ac_push_id", pushId)
        } catch (e: Exception) {
            e.toString()
        }

        // A pending news id takes precedence over the intent extra
        newsId = AppState.pushNewsId ?: intent.getLongExtra("intent_key_news", 0L)
        // Both sources missing or zero leave newsId at 0, for example no pending id and no extra,
        // and the screen closes.
        if (newsId == 0L) {
            finish()
        }
    }

    override fun init(onLoaded: () -> Unit) {
        // The database read runs on the IO dispatcher, and all view work below switches back to
        // Main.
        lifecycleScope.launch(Dispatchers.IO) {
            news = newsRepository.getNews(newsId)
            withContext(Dispatchers.Main) {

                // The property is copied into a local val so the null check smart-casts, since a
                // var property cannot be smart-cast.
                val news = news
                if (news == null) {
                    finish()
                    // Returns without calling onLoaded, so the caller's loaded callback never
                    // fires for a missing news.
                    return@withContext
                }
                try {
                    // Once the news is known to exist, this overwrites the push id stored by
                    // handleIntent with a fixed value; errors are ignored as before.
                    MMKV.defaultMMKV().encode("intent_key_ac_push_id", 10004)
                } catch (e: Exception) {
                    e.toString()
                }

                // Remember that this news was shown through the activity
                PushTask.newsPushSource[news.newsId] = "ACTIVITY"

                val card = findViewById<CustomCardView>(R.id.lly_body)
                // cardView is an inherited field, and assigning it here lets the alpha step below
                // reach the same card.
                cardView = card
                if (card != null) {
                    val layoutParams = card.layoutParams
                    // The card spans the screen width minus 18 dp of margin: with dpToPx(18f) = 54
                    // on a 1080 px wide screen, the width becomes 1026 px.
                    layoutParams.width = ScreenUtils.getScreenWidth() - dpToPx(18f).toInt()
                    card.layoutParams = layoutParams
                    // onCard is true for a touch inside the card; both branches report the same
                    // action before either opening the news or closing.
                    card.setOnTouchCall { onCard, clickType ->

                        if (onCard) {
                            TraceActionReportManager.reportAction(10004)
                            onCardTouch(clickType)
                        } else {
                            TraceActionReportManager.reportAction(10004)
                            finish()
                        }
                    }

                    findViewById<TextView>(R.id.tv_title).text = news.title
                    findViewById<TextView>(R.id.tv_content).text = news.content
                    findViewById<TextView>(R.id.tv_media_name).text = news.mediaName
                    findViewById<TextView>(R.id.tv_time).text =
                        news.getPublish(applicationContext)
                    findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                        finish()
                    }
                    // Fallback bitmap for news without a cover; a decoding exception is swallowed
                    // and leaves it null.
                    var lastBitmap: Bitmap? = null
                    try {
                        lastBitmap = BitmapFactory.decodeResource(
                            NewsApplication.INSTANCE.resources,
                            R.drawable.big_news_loading
                        )
                    } catch (e: Exception) {
                    }
                    // Video is checked first, so a news that is both video and voice shows the
                    // video icon.
                    if (news.isVideoNews()) {
                        findViewById<View>(R.id.iv_type).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.icon_video)
                    } else if (news.isVoiceNews()) {
                        findViewById<View>(R.id.iv_type).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_type)
                            .setImageResource(R.drawable.ic_audio_frequency_list)
                    } else {
                        findViewById<View>(R.id.iv_type).visibility = View.GONE
                    }
                    if (!news.hasCover()) {
                        // A null decode result falls back to setting the drawable resource
                        // directly.
                        if (lastBitmap == null) {
                            findViewById<ImageView>(R.id.iv_news).setImageResource(R.drawable.resident_notification_news_loading)
                        } else {
                            findViewById<ImageView>(R.id.iv_news).setImageBitmap(lastBitmap)
                        }
                    } else {
                        // With the activity, Glide ties the request to this activity's lifecycle,
                        // so it is cleared when the activity is destroyed.
                        Glide.with(this@RetainNewsPushActivity)
                            .load(news.orgImgUrl)
                            .placeholder(R.drawable.resident_notification_news_loading)
                            .error(R.drawable.resident_notification_news_loading)
                            .listener(object : RequestListener<Drawable> {

                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // On a failed load the image is handed to loadNewsImage, tied
                                    // to lifecycleScope. Returning true tells Glide the failure is
                                    // handled, so Glide does not apply the error drawable itself.
                                    loadNewsImage(news,
                                        findViewById<ImageView>(R.id.iv_news),
                                        lifecycleScope
                                    )
                                    return true
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Returning false lets Glide put the loaded drawable into the
                                    // view as usual.
                                    return false
                                }
                            })
                            .into(findViewById<ImageView>(R.id.iv_news))
                    }
                }

                // The card becomes fully visible only after its content is set; when no card was
                // found, cardView is null and this does nothing.
                cardView?.alpha = 1f

                // Called on the main thread after the card is filled, and also when no card view
                // was found.
                onLoaded()

            }
        }
    }

    // GUESS: the tree holds no body for this; only its call site. A touch on the card opens its
    // news as the hot-comment push screen's touch does (HotCommentNewsPushActivity.onItemTouch).
    fun onCardTouch(clickType: Int) {
        // Runs only after a touch inside the card. It dismisses the keyguard before starting the
        // news screen, then clears the notification and closes this screen; if news is still null,
        // no activity is started.
        dismissKeyguard()
        news?.let { startActivity(MainActivity.IntentFactory.createNewsIntent(it, appTag)) }
        cancelNotificationAndFinish()
    }
}
