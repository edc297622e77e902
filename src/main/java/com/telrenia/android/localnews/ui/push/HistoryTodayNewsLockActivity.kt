/*
 * Shows one "today in history" news item in a full-screen popup and leaves the screen on
 * lock-screen pushes. handleIntent reads the stored news JSON, the FCM flag and the local database
 * id from MMKV, takes the push id from the intent, and parses the stored push config. init relies
 * on those fields: it sizes the root and card, then loads the news on the IO dispatcher, either
 * parsed from the JSON (FCM) or read from the database by id. It then switches to the main thread
 * to fill the views. Whether the device is locked decides between the cover and type-icon layout
 * and the left-icon layout.
 */
package com.telrenia.android.localnews.ui.push

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.AppState
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.widget.CustomCardView
import com.telrenia.android.localnews.R
import com.tencent.mmkv.MMKV
import com.telrenia.android.localnews.network.rsp.AppConfig
import app.util2.DateUtils
import util.LockScreenUtils
import app.util2.AnalyticsReporter
import util.dp
import news.repository.DbNewsRepository as NewsDetailRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.ScreenUtils
import dk.NoticeClickListener
import fn.NewsWarmUpHelper
import kk.CloseClickListener
import app.json.GsonProvider as GsonUtils
import app.push4.BasePushActivity as BaseActivity

/**
 * 锁屏弹窗：展示历史上的今天新闻
 */
class HistoryTodayNewsLockActivity : BaseActivity() {
    /**
     * DEFAULT_FLAG is the maskReturnKey value that still lets the back key close the popup.
     */
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Filled from the stored JSON on the FCM path, or from the database otherwise; written from
     * the IO coroutine in init.
     */
    var news: News? = null
    var pushConfig: PushConfig? = null
    /**
     * Selects the source of the news: true parses newsJson, false looks up localId in the
     * database.
     */
    var fromFcm = false

    // id of the news in the local db
    var localId = 0L

    var logTag = "HistoryTodayNews"

    var pushId = "0"
    var newsJson: String = ""
    /**
     * Built when the activity is constructed, using the application instance, so it does not
     * depend on the activity context.
     */
    val newsRepository = NewsDetailRepository(NewsDb.getInstance(NewsApplication.instance))

    override fun getLayoutId(): Int {
        return R.layout.layout_history_today_news_ac_notification
    }

    /**
     * super is never called: back closes the popup only when a config exists and its maskReturnKey
     * equals DEFAULT_FLAG; otherwise the key press is consumed and nothing happens.
     */
    override fun onBackPressed() {
        if (pushConfig != null && pushConfig!!.maskReturnKey == DEFAULT_FLAG) {
            finish()
        }
    }

    override fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        // Missing MMKV values fall back to an empty JSON string, false and 0, which init treats as
        // "no news".
        newsJson = MMKV.defaultMMKV().decodeString("history_today_news_json") ?: ""
        fromFcm = MMKV.defaultMMKV().decodeBool("history_today_news_from_fcm", false)
        pushId = intent.getStringExtra("intent_key_push_id")
                ?: ""
        localId = MMKV.defaultMMKV().decodeLong("key_push_history_today_news_local_id", 0L)
        if (fromFcm) {
            // Parsed here so an unusable FCM payload can end the activity before any view work.
            news = parseNewsJson()
            if (news == null) {
                finish()
            }
        } else {
            if (localId == 0L) finish()
        }
        AnalyticsReporter.reportEvent("Sum_HistoryTodayNews_ActivityShow")
        lifecycleScope.launch(Dispatchers.IO) {
            NewsWarmUpHelper.warmUp()
        }
        try {
            // An empty stored config makes Gson return null, and a parse exception is caught, so
            // pushConfig is null in both cases and every later config check is skipped.
            pushConfig = (MMKV.defaultMMKV().decodeString("key_daily_paper_config") ?: "").let {
                GsonUtils.getGson().fromJson(it, PushConfig::class.java)
            }
        } catch (e: Exception) {
            e.toString()
            pushConfig = null
        }
    }

    override fun init(callback: () -> Unit) {
        AppState.pushShowing = true
        findViewById<FrameLayout>(R.id.notification_root).let {
            // screenWidth and screenHeight come from the base class and make the root cover the
            // whole screen.
            it.layoutParams = FrameLayout.LayoutParams(screenWidth, screenHeight)
            try {
                MMKV.defaultMMKV().encode(
                    "intent_key_ac_push_id",
                    10008
                )
            } catch (e: Exception) {
                e.toString()
            }
            // Only closePopWindow == 1 makes a tap on the root area close the popup.
            if (pushConfig != null && pushConfig!!.closePopWindow == 1) {
                it.setOnClickListener(CloseClickListener(this, 2))
            }
        }
        cardView = findViewById<CustomCardView?>(R.id.lly_body)
        cardView?.let {
            try {
                val lp = it.layoutParams
                // The card is 18dp narrower than the screen, e.g. 1080px at density 3 gives 1080 −
                // 54 = 1026px.
                lp.width = ScreenUtils.getScreenWidth() - 18f.dp.toInt()
                it.layoutParams = lp
                findViewById<TextView?>(R.id.tv_push_title)?.setText(R.string.App_TodayInHistory)
                // The lock-screen check and the database read run off the main thread. This catch
                // covers only the synchronous setup, because the coroutine body runs later.
                lifecycleScope.launch(Dispatchers.IO) {
                    val needLock = LockScreenUtils.isLockScreen(applicationContext)
                    // On the FCM path, news parsed in handleIntent is reused, and parsing is
                    // retried only if it is still null.
                    if (fromFcm) {
                        if (news == null) {
                            news = parseNewsJson()
                        }
                    } else {
                        if (localId == 0L) finish()
                        // localId is narrowed to Int for the DAO lookup.
                        news = newsRepository.db.newsDao().getNewsById(localId.toInt())
                    }
                    if (news == null) {
                        finish()
                    }
                    news?.let { news ->
                        withContext(Dispatchers.Main) {
                            findViewById<TextView?>(R.id.tv_time)?.let { tv ->
                                val ctx = applicationContext
                                tv.text = DateUtils.formatWeekdayDate(ctx, news.dayTime, null)
                            }
                            // When locked, the card shows the cover image and a media-type badge;
                            // when unlocked, the cover area is hidden and the left icon is shown
                            // instead.
                            if (needLock) {
                                if (news.hasCover()) {
                                    Glide.with(this@HistoryTodayNewsLockActivity)
                                        .load(news.thumbnailUrl)
                                        .placeholder(R.drawable.small_news_loading)
                                        .error(R.drawable.small_news_loading)
                                        .into(findViewById<ImageView>(R.id.iv_icon))
                                }
                                val ivType = findViewById<ImageView>(R.id.iv_type)
                                if (fromFcm) {
                                    // FCM payloads carry the media type as a number: 3 shows the
                                    // video badge, 4 the audio badge, and any other value hides
                                    // the badge.
                                    when (news.pushNewsType) {
                                        3 -> {
                                            ivType.visibility = View.VISIBLE
                                            ivType.setImageResource(R.drawable.icon_video)
                                        }

                                        4 -> {
                                            ivType.visibility = View.VISIBLE
                                            ivType.setImageResource(R.drawable.ic_audio_frequency_list)
                                        }

                                        else -> {
                                            ivType.visibility = View.GONE
                                        }
                                    }
                                } else {
                                    // Database news uses the model's own checks; video takes
                                    // precedence over voice.
                                    if (news.isVideoNews()) {
                                        ivType.visibility = View.VISIBLE
                                        ivType.setImageResource(R.drawable.icon_video)
                                    } else {
                                        if (news.isVoiceNews()) {
                                            ivType.visibility = View.VISIBLE
                                            ivType.setImageResource(R.drawable.ic_audio_frequency_list)
                                        } else {
                                            ivType.visibility = View.GONE
                                        }
                                    }
                                }
                            } else {
                                findViewById<RelativeLayout?>(R.id.ic_rl)?.visibility = View.GONE
                                findViewById<ImageView?>(R.id.iv_left)?.visibility = View.VISIBLE
                            }
                            findViewById<TextView?>(R.id.tv_news_title)?.text = news.showTitle
                            findViewById<TextView?>(R.id.tv_news_content)?.text = news.content
                            // Tapping the notice body hands this news to NoticeClickListener.
                            findViewById<LinearLayout?>(R.id.notice_root)?.setOnClickListener(
                                NoticeClickListener(
                                    this@HistoryTodayNewsLockActivity,
                                    news,
                                    1
                                )
                            )
                        }
                    }
                }
            } catch (e: Throwable) {
                e.toString()
                e.printStackTrace()
            }
        }
        // Called right after the coroutine is launched, so the caller continues before the news
        // has loaded.
        callback()
    }

    /**
     * Returns null for an empty string and for any parse error, so callers only need a null check.
     */
    fun parseNewsJson(): News? {
        try {
            return if (TextUtils.isEmpty(newsJson)) {
                null
            } else GsonUtils.getGson().fromJson(newsJson, NewsTypeToken().type)
        } catch (e: Throwable) {
            return null
        }
    }

    /**
     * The subclass keeps the News type so Gson can read it as a Type.
     */
    class NewsTypeToken : TypeToken<News>()
}
