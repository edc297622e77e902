/*
 * Shows a push card for one stored news item and its hot comment. handleIntent takes the news id
 * from the intent. init then loads the item from the local database on the IO dispatcher and
 * switches to the main thread to bind the title, comment count, hot comment, commentator avatars,
 * a type icon and the cover. Avatars and the cover load through Glide; a failed load falls back to
 * letter badges via bindHeader, or to loadNewsImage for the cover. The callback passed to init
 * runs only when the item was found.
 */
package com.telrenia.android.localnews.ui.push

import android.annotation.SuppressLint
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
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.PushTask
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.widget.CustomCardView
import com.telrenia.android.localnews.R
import com.tencent.mmkv.MMKV
import ext.RoundCornerTransformation
import util.dp
import app.util2.loadNewsImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import report.TraceActionReportManager
import news.repository.DbNewsRepository as NewsDetailRepository
import util.ScreenUtils

class HotCommentNewsPushActivity : BaseActivity() {

    companion object {
        /**
         * Default for the push id extra when the intent does not carry one.
         */
        private const val DEFAULT_PUSH_ID = 0
    }

    /**
     * Built once when the activity is constructed, from the application-wide database, so it is
     * ready before init queries it.
     */
    private val newsRepository = NewsDetailRepository(
        NewsDb.getDatabase(NewsApplication.getApplication())
    )
    /**
     * Stays null until init's database query returns; onItemTouch opens nothing while it is null.
     */
    private var news: News? = null
    /**
     * Zero means no news id, and handleIntent finishes the screen in that case.
     */
    private var newsId: Long = 0

    override fun getLayoutId(): Int =
        R.layout.layout_hot_comment_push

    /**
     * init reads newsId, so this must run before init; if it did not, the query would use id 0.
     */
    override fun handleIntent(intent: Intent?) {
        if (intent != null) {
            intent.getIntExtra("intent_key_push_id", DEFAULT_PUSH_ID)
            newsId = intent.getLongExtra("intent_key_news", 0)
            // A missing extra and an explicit 0 both end up here, since getLongExtra returns the
            // default 0 in either case.
            if (newsId == 0L) {
                finish()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun init(callback: () -> Unit) {
        // start task
        lifecycleScope.launch(Dispatchers.IO) {
            // The database read runs off the main thread, and the result is stored in the field
            // before any view work begins.
            news = newsRepository.getNewsByNewsId(newsId)

            withContext(Dispatchers.Main) {
                // On a missing item the screen closes and returns early, so the callback at the
                // end is never invoked and the card is never made visible.
                if (news == null) {
                    finish()
                    return@withContext
                }
                val item = news!!
                // Records in the shared PushTask map, keyed by this news id, that the item was
                // pushed through an activity.
                PushTask.newsPushSource[item.newsId] = "ACTIVITY"
                try {
                    // Any exception from the key-value store is caught here, so a storage failure
                    // does not stop the card from being bound.
                    MMKV.defaultMMKV().encode("intent_key_ac_push_id", 20025)
                }
                catch (e: Exception) {
                    e.toString()
                }
                val bodyView = findViewById<CustomCardView>(R.id.lly_body)
                cardView = bodyView
                // All view binding below sits inside this block, so if lly_body is missing no text
                // or image is set, yet the alpha change and callback after it still run.
                bodyView?.let {
                    val params = it.layoutParams
                    // Card width is the screen width minus 18 dp. For example, if the screen is
                    // 1080 px wide and 18f.dp comes to 54, the width is 1026 px.
                    params.width = ScreenUtils.getScreenWidth() - 18f.dp.toInt()
                    it.layoutParams = params
                    // Both branches report the same action code. A press opens the news through
                    // onItemTouch, and the other event closes the screen.
                    it.setOnTouchCall { isDown: Boolean, position: Int ->
                        if (isDown) {
                            TraceActionReportManager.reportAction(20025)
                            onItemTouch(position)
                        }
                        else {
                            TraceActionReportManager.reportAction(20025)
                            finish()
                        }
                    }

                    val tvTitle = findViewById<TextView>(R.id.tv_title)
                    tvTitle.text = item.title
                    val tvComment = findViewById<TextView>(R.id.tv_comment)
                    tvComment.text = getString(R.string.App_Discuss)

                    news?.let { news ->
                        val tvCommentCount = findViewById<TextView>(R.id.tv_comment_count)
                        tvCommentCount.text = "${news.commentCount}"

                        val tvHotComment = findViewById<TextView>(R.id.tv_hot_comment)
                        tvHotComment.text = "${news.hotCommentFromJson?.userName}: ${news.hotCommentFromJson?.content}"

                        // Each commentator fills the avatar slot at its own index, either with a
                        // loaded photo or with a letter badge.
                        news.commentatorListFromJson?.forEachIndexed { index, commentator ->
                            with(commentator) {
                                photo

                                // The badge text is the first character of the trimmed name. For
                                // example, "  Alice" gives "A". A null or blank name gives "U",
                                // because firstOrNull returns null on an empty string.
                                val name = news.commentatorListFromJson?.get(index)?.name
                                    ?.let {
                                        it.trim().firstOrNull()?.toString()
                                    } ?: "U"

                                if (photo.isNullOrEmpty()) {
                                    bindHeader(index, name)
                                }
                                else {
                                    // Indexes 0 to 3 pick their own view, and every index from 4
                                    // up shares iv_header5, so later commentators load into that
                                    // same view.
                                    val imageView = when (index) {
                                        0 -> {
                                            findViewById<ImageView>(R.id.iv_header1)
                                        }
                                        1 -> {
                                            findViewById<ImageView>(R.id.iv_header2)
                                        }
                                        2 -> {
                                            findViewById<ImageView>(R.id.iv_header3)
                                        }
                                        3 -> {
                                            findViewById<ImageView>(R.id.iv_header4)
                                        }
                                        else -> {
                                            findViewById<ImageView>(R.id.iv_header5)
                                        }
                                    }
                                    // Applies a 45 dp radius on all four corners, which rounds the
                                    // avatar.
                                    val transform = RoundCornerTransformation(this@HotCommentNewsPushActivity, 45f.dp)
                                    transform.topLeft = true
                                    transform.topRight = true
                                    transform.bottomLeft = true
                                    transform.bottomRight = true

                                    Glide.with(applicationContext)
                                        .load(this.photo)
                                        .placeholder(R.drawable.resident_notification_news_loading)
                                        .error(R.drawable.resident_notification_news_loading)
                                        .apply(RequestOptions()
                                            .transform(transform)
                                        )
                                        .listener(object : RequestListener<Drawable> {
                                            // Returning false lets Glide put the loaded drawable
                                            // into the target as usual.
                                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                                return false
                                            }

                                            // Returning true marks the failure as handled, so
                                            // Glide does not set the error drawable itself, and
                                            // bindHeader puts the badge background and letter into
                                            // the slot instead.
                                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                                bindHeader(index, name)
                                                return true
                                            }
                                        })
                                        .into(imageView)
                                }
                            }
                        }
                    }

                    // close
                    val ivClose = findViewById<ImageView>(R.id.iv_close)
                    // The close icon goes through the normal back handling rather than calling
                    // finish directly.
                    ivClose.setOnClickListener { onBackPressed() }

                    var defaultDrawable: Bitmap? = null
                    try {
                        // The decoded bitmap is used only as the no-cover fallback below. A decode
                        // exception is swallowed and leaves it null.
                        defaultDrawable = BitmapFactory.decodeResource(
                            NewsApplication.getApplication().resources,
                            R.drawable.big_news_loading
                        )
                    }
                    catch (e: Exception) {
                    }

                    // Video is checked before voice, so an item that is both shows the video icon.
                    if (item.isVideoNews()) {
                        val ivType = findViewById<ImageView>(R.id.iv_type)
                        ivType.visibility = View.VISIBLE
                        val ivTypeImg = findViewById<ImageView>(R.id.iv_type)
                        ivTypeImg.setImageResource(R.drawable.icon_video)
                    }
                    else if (item.isVoiceNews()) {
                        val ivType = findViewById<ImageView>(R.id.iv_type)
                        ivType.visibility = View.VISIBLE
                        val ivTypeImg = findViewById<ImageView>(R.id.iv_type)
                        ivTypeImg.setImageResource(R.drawable.ic_audio_frequency_list)
                    }
                    else {
                        val ivType = findViewById<ImageView>(R.id.iv_type)
                        ivType.visibility = View.GONE
                    }

                    // Without a cover, the decoded bitmap is preferred, and the loading drawable
                    // is used only when decoding failed.
                    if (!item.hasCover()) {
                        if (defaultDrawable == null) {
                            val ivNews = findViewById<ImageView>(R.id.iv_news)
                            ivNews.setImageResource(R.drawable.resident_notification_news_loading)
                        }
                        else {
                            val ivNews = findViewById<ImageView>(R.id.iv_news)
                            ivNews.setImageBitmap(defaultDrawable)
                        }
                    }
                    else {
                        // The cover loads from orgImgUrl into iv_news, with the loading drawable
                        // shown while it waits.
                        Glide.with(applicationContext)
                            .load(item.orgImgUrl)
                            .placeholder(R.drawable.resident_notification_news_loading)
                            .error(R.drawable.resident_notification_news_loading)
                            .listener(object : RequestListener<Drawable> {

                                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                    return false
                                }

                                // On failure a second attempt goes through loadNewsImage on the
                                // same view, tied to this activity's lifecycle scope. Returning
                                // true keeps Glide's error drawable from being set.
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                    loadNewsImage(item, findViewById<ImageView>(R.id.iv_news), this@HotCommentNewsPushActivity.lifecycleScope)
                                    return true
                                }
                            }).into(findViewById<ImageView>(R.id.iv_news))
                    }
                }

                // show the card
                cardView?.alpha = 1f
                // Reached only after the item was found, on the main thread, after the card's
                // alpha was set.
                callback()
            }
        }
    }

    // GUESS: the tree holds no body for this; only its call site. A touch on the card opens its
    // news as the sibling push screens' taps do (HistoryTodayNewsPushActivity.openMainScreen).
    fun onItemTouch(position: Int) {
        // The keyguard is dismissed first so that the screen started next can show over the lock
        // screen.
        dismissKeyguard()
        // Nothing is started if the news has not loaded yet, but the finish step below still runs.
        news?.let { startActivity(MainActivity.IntentFactory.createNewsIntent(it, appTag)) }
        cancelNotificationAndFinish()
    }

    /**
     * Maps avatar slots 0 to 4 to their own background and letter view. Any other index leaves the
     * views unchanged.
     */
    fun bindHeader(index: Int, name: String) {
        when (index) {
            0 -> {
                val ivHeader = findViewById<ImageView>(R.id.iv_header1)
                ivHeader.setImageResource(R.drawable.bg_header_1)
                val tvHeader = findViewById<TextView>(R.id.tv_header1)
                tvHeader.text = name
            }
            1 -> {
                val ivHeader = findViewById<ImageView>(R.id.iv_header2)
                ivHeader.setImageResource(R.drawable.bg_header_2)
                val tvHeader = findViewById<TextView>(R.id.tv_header2)
                tvHeader.text = name
            }
            2 -> {
                val ivHeader = findViewById<ImageView>(R.id.iv_header3)
                ivHeader.setImageResource(R.drawable.bg_header_3)
                val tvHeader = findViewById<TextView>(R.id.tv_header3)
                tvHeader.text = name
            }
            3 -> {
                val ivHeader = findViewById<ImageView>(R.id.iv_header4)
                ivHeader.setImageResource(R.drawable.bg_header_4)
                val tvHeader = findViewById<TextView>(R.id.tv_header4)
                tvHeader.text = name
            }
            4 -> {
                val ivHeader = findViewById<ImageView>(R.id.iv_header5)
                ivHeader.setImageResource(R.drawable.bg_header_5)
                val tvHeader = findViewById<TextView>(R.id.tv_header5)
                tvHeader.text = name
            }
        }
    }
}
