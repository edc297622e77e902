/*
 * Shows a full-screen "listen news" card for a push. init reads the push extras, the cached news
 * ids and the daily-paper config, and picks the scene name. It then either finishes at once or
 * launches a coroutine that styles the card, wires the click handlers, loads up to three news
 * items off the main thread and binds them. listenType drives both the styling (2 gives the dark
 * card) and the scene naming (1 means morning). The click action classes read listenType, scene
 * and pushId from this activity, and startReadNews is the shared exit to NotifySplashActivity.
 */
package com.telrenia.android.localnews.ui.push

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import app.api.UserManager

import app.push4.BasePushActivity as BaseActivity
import base.PopCloseClickListener

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.AppState
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushClickParameter
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.ui.NotifySplashActivity
import com.telrenia.android.localnews.R
import com.tencent.mmkv.MMKV

import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter

import app.ui.binding.ActivityListenNewsPushBinding
import app.ui.binding.ItemListenNewsBinding

import com.bumptech.glide.Glide as ImageLoader

import app.util3.HashUtil as GsonUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import location.LocationHelper

import app.push.NotificationHelper as NotificationUtils

import news.repository.DbNewsRepository as NewsRepository

import transform.RoundCornerTransformation

import app.util2.AnalyticsReporter as AppAnalytics
import app.util2.MmkvHelper as MMKVUtil
import utils.TintUtils
import utils.ViewExtensions

class ListenNewsPushActivity : BaseActivity() {

    companion object {

        /**
         * Opens the news from either the read button or the panel tap. It cancels notification
         * 10007, dismisses the keyguard, and starts NotifySplashActivity with a PushClickParameter
         * marked isSplash. The scene and push type follow listenType: 1 in local mode yields
         * "ListenNews_MorningPaper_Local" with type "18", while any other value yields a Topnews
         * scene with "19". The card finishes right after startActivity, so it does not remain open
         * once the news is launched.
         */
        fun startReadNews(activity: ListenNewsPushActivity) {
            NotificationUtils.cancelNotification(10007)
            activity.dismissKeyguard()
            val scene = if (activity.listenType == 1) {
                if (NewsApplication.isLocalMode()) {
                    "ListenNews_MorningPaper_Local"
                } else {
                    "ListenNews_MorningPaper"
                }
            } else {
                if (NewsApplication.isLocalMode()) {
                    "ListenNews_Topnews_Local"
                } else {
                    "ListenNews_Topnews"
                }
            }
            val pushType = if (activity.listenType == 1) {
                "18"
            } else {
                "19"
            }
            val intent = Intent(NewsApplication.getAppContext(), NotifySplashActivity::class.java)
            intent.putExtra(
                "intent_param_click",
                PushClickParameter(10007, 27, 0, scene, pushType, activity.pushId, isSplash = true)
            )
            activity.startActivity(intent)
            activity.finish()
        }

        /**
         * Fills one news row, where i is the number shown before the title, so i = 1 renders "1.".
         * Only listenType 2 gets white title text with a half-transparent white source name (alpha
         * 0x80). Any other value gets the dark #151418 pair, matching the light card background
         * set in init. The cover is loaded with Glide into the row's own image view and rounded by
         * RoundCornerTransformation.
         */
        fun bindNewsItem(
            activity: ListenNewsPushActivity,
            newsItem: ItemListenNewsBinding,
            i: Int,
            news: News
        ) {
            if (activity.listenType == 2) {
                newsItem.tvTitle.setTextColor(Color.parseColor("#FFFFFF"))
                newsItem.tvMediaName.setTextColor(Color.parseColor("#80FFFFFF"))
            } else {
                newsItem.tvTitle.setTextColor(Color.parseColor("#151418"))
                newsItem.tvMediaName.setTextColor(Color.parseColor("#80151418"))
            }
            newsItem.tvIndex.text = "$i."
            newsItem.tvTitle.text = news.showTitle
            newsItem.tvMediaName.text = news.showMediaName
            val context = newsItem.ivCover.context
            ImageLoader.with(newsItem.ivCover).load(news.cover)
                .transform(RoundCornerTransformation(context, 0, 0, 0, 30)).into(newsItem.ivCover)
        }
    }

    override fun getLayoutId() = 0

    override fun handleIntent(intent: Intent?) {

    }

    /**
     * Reading binding here runs its lazy inflation, so a layout missing any required view throws
     * from this call.
     */
    override fun createBinding(): ViewBinding = binding

    /**
     * Back only closes the card when the config's maskReturnKey is 0. With any other value, or
     * with no config at all (null == 0 is false), the press is swallowed because super is never
     * called.
     */
    override fun onBackPressed() {
        if (pushConfig?.maskReturnKey == 0) {
            finish()
            AppAnalytics.logEvent("FullScreen_AC_Close_Click", "location", "Back", "From", scene)
        }
    }

    // Binds the layout by hand and fails on the first missing view
    val binding: ActivityListenNewsPushBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_listen_news_push, null, false)
        // id is moved to each view's id just before that view is looked up, so when a lookup fails
        // and control falls out of the nested ifs, id names the missing view.
        var id = R.id.btn_close
        val btnClose = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btn_close)
        if (btnClose != null) {
            id = R.id.btn_read
            val btnRead = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btn_read)
            if (btnRead != null) {
                id = R.id.iv_listen_title
                val ivListenTitle = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_listen_title)
                if (ivListenTitle != null) {
                    id = R.id.layout_news_0
                    val layoutNews0 = ViewBindings.findChildViewById<View>(view, R.id.layout_news_0)
                    if (layoutNews0 != null) {
                        val newsItem0 = ItemListenNewsBinding.bind(layoutNews0)
                        id = R.id.layout_news_1
                        val layoutNews1 = ViewBindings.findChildViewById<View>(view, R.id.layout_news_1)
                        if (layoutNews1 != null) {
                            val newsItem1 = ItemListenNewsBinding.bind(layoutNews1)
                            id = R.id.layout_news_2
                            val layoutNews2 = ViewBindings.findChildViewById<View>(view, R.id.layout_news_2)
                            if (layoutNews2 != null) {
                                val newsItem2 = ItemListenNewsBinding.bind(layoutNews2)
                                id = R.id.ll_listen_title
                                val llListenTitle = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_listen_title)
                                if (llListenTitle != null) {
                                    id = R.id.ll_news_content
                                    val llNewsContent = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_news_content)
                                    if (llNewsContent != null) {
                                        // The root is cast to LinearLayout and passed twice, as
                                        // the binding root and as llRoot, so a listener set on
                                        // llRoot in init covers the whole card.
                                        val rootLayout = view as LinearLayout
                                        id = R.id.tv_listen_title
                                        val tvListenTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_listen_title)
                                        if (tvListenTitle != null) {
                                            id = R.id.tv_location
                                            val tvLocation = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_location)
                                            if (tvLocation != null) {
                                                return@lazy ActivityListenNewsPushBinding(
                                                    rootLayout, btnClose, btnRead, ivListenTitle, newsItem0, newsItem1,
                                                    newsItem2, llListenTitle, llNewsContent, rootLayout, tvListenTitle, tvLocation
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; the message carries that view's full
        // resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    /**
     * Set by init from the MMKV cache; it may hold only the ids parsed before a read failure, and
     * is empty when nothing valid is cached.
     */
    var newsIds: MutableList<Long>? = null
    /**
     * When true, news come from morningNewsJson instead of newsIds, and an empty id list does not
     * close the card.
     */
    var pushFromFcm: Boolean = false
    /**
     * LoadNewsCoroutine appends to this list and returns this same instance.
     */
    var newsList = mutableListOf<News>()
    /**
     * Overwritten in init from the intent extra, whose default is 1, so the value 2 here applies
     * only before init runs.
     */
    var listenType = 2
    /**
     * Raw JSON list of PushNews read from MMKV; an empty string means LoadNewsCoroutine adds no
     * news on the FCM path.
     */
    var morningNewsJson = ""
    var pushConfig: PushConfig? = null
    var pushId = ""
    /**
     * Scene name set in init and read by the close, read and back handlers for their analytics
     * events.
     */
    var scene = ""
    val repository by lazy { NewsRepository.instance }

    /**
     * All fields that the click handlers and LoadNewsCoroutine read are set before the coroutine
     * is launched. onFinished is only called once the rows are bound, and on the early finish path
     * it is never called.
     */
    override fun init(onFinished: () -> Unit) {
        AppState.isFullScreenShowing = true

        pushId = intent.getStringExtra("intent_key_push_id") ?: ""
        // A missing extra gives 1, the morning variant.
        listenType = intent.getIntExtra("KEY_LISTEN_TYPE", 1)
        morningNewsJson = MMKVUtil.getString("morning_night_news_json")

        pushFromFcm = intent.getBooleanExtra("KEY_PUSH_FROM_FCM", false)
        // Reads the cached news ids; a broken cache is reported and cleared
        val ids = ArrayList<Long>()
        // tempValue is declared outside the try so the crash report can include the last raw value
        // read before the failure.
        var tempValue = ""
        try {
            // Entries are stored one per key, from "morning_night_news0" up to size - 1, each a
            // JSON-encoded Long. Empty entries are skipped, so a size of 3 with entry 1 empty
            // yields two ids.
            val size = MMKVUtil.getInt("morning_night_news_array_index")
            for (index in 0 until size) {
                tempValue = MMKVUtil.getString("morning_night_news$index")
                if (!TextUtils.isEmpty(tempValue)) {
                    val gson = GsonUtils.getGson()
                    ids.add(gson.fromJson(tempValue, object : TypeToken<Long>() {}.type))
                }
            }
        } catch (e: Throwable) {
            // Ids parsed before the failure stay in ids and are still used below. The cleanup then
            // deletes every entry key and the size key so the same data is not read again, and any
            // error during reporting or cleanup is swallowed.
            try {
                CrashReporter.getInstance().setCustomKey("User", UserManager.getUser()?.toString() ?: "")
                CrashReporter.getInstance().setCustomKey(
                    "Data",
                    "MMKV getArray key morning_night_news, tempValue $tempValue, class ${Long::class}"
                )
                CrashReporter.getInstance().recordException(e)
                val mmkv = MMKV.defaultMMKV()
                val size = MMKVUtil.getInt("morning_night_news_array_index")
                for (index in 0 until size) {
                    mmkv.removeValueForKey("morning_night_news$index")
                }
                mmkv.removeValueForKey("morning_night_news_array_index")
            } catch (e: Exception) {
                e.toString()
            }
        }
        newsIds = ids

        try {
            // A missing config string becomes "", for which Gson returns null. As a result,
            // pushConfig ends up null both when nothing is stored and when parsing throws.
            pushConfig = GsonUtils.getGson()
                .fromJson(MMKV.defaultMMKV().decodeString("key_daily_paper_config") ?: "", PushConfig::class.java)
        } catch (e: Exception) {
            e.toString()
            pushConfig = null
        }
        // Same scene mapping as startReadNews; for example, listenType 2 in local mode gives
        // "ListenNews_Topnews_Local".
        scene = if (NewsApplication.isLocalMode()) {
            if (listenType == 1) {
                "ListenNews_MorningPaper_Local"
            } else {
                "ListenNews_Topnews_Local"
            }
        } else {
            if (listenType == 1) {
                "ListenNews_MorningPaper"
            } else {
                "ListenNews_Topnews"
            }
        }
        // A non-FCM push needs at least one cached id to have anything to show, so the card closes
        // before any view is inflated. FCM pushes continue even with no ids, because their news
        // come from morningNewsJson.
        if (!pushFromFcm && newsIds.isNullOrEmpty()) {
            finish()
            return
        }

        // lifecycleScope runs on the main thread, so the view setup below touches views directly.
        // The coroutine is cancelled if the activity is destroyed before loading finishes.
        lifecycleScope.launch {
            // Sizes the root to the full screen using screenWidth and screenHeight from the base
            // activity.
            binding.root.layoutParams = FrameLayout.LayoutParams(screenWidth, screenHeight)
            binding.tvLocation.text = LocationHelper.getLocationText()

            pushConfig?.run {
                // With closePopWindow 1, PopCloseClickListener is attached to the whole card.
                // llNewsContent gets its own click handler below, so taps on the news list still
                // go to ActivityClickAction.
                if (closePopWindow == 1) {
                    binding.llRoot.setOnClickListener(PopCloseClickListener(this@ListenNewsPushActivity))
                }

            }
            // listenType 2 gets the dark card with white title and tint; every other value gets
            // the light card, matching the row colours chosen in bindNewsItem.
            if (listenType == 2) {
                binding.llNewsContent.setBackgroundColor(Color.parseColor("#CC28292D"))
                binding.llListenTitle.setBackgroundColor(Color.parseColor("#1AFFFFFF"))
                binding.tvListenTitle.setText(R.string.App_ListenNight)
                binding.tvListenTitle.setTextColor(Color.parseColor("#FFFFFF"))
                TintUtils.setTint(binding.ivListenTitle, Color.parseColor("#FFFFFF"))
            } else {
                binding.llNewsContent.setBackgroundColor(Color.parseColor("#E5FFFFFF"))
                binding.llListenTitle.setBackgroundColor(Color.parseColor("#1A353535"))
                binding.tvListenTitle.setText(R.string.App_ListenMorning)
                binding.tvListenTitle.setTextColor(Color.parseColor("#151418"))
                TintUtils.setTint(binding.ivListenTitle, Color.parseColor("#1F1255"))
            }

            // Listeners are attached before the news load starts, so a tap during loading already
            // works with the fields set above.
            ViewExtensions.setClickListener(binding.btnClose, CloseClickAction(this@ListenNewsPushActivity))
            ViewExtensions.setClickListener(binding.btnRead, ReadClickAction(this@ListenNewsPushActivity))
            ViewExtensions.setClickListener(binding.llNewsContent, ActivityClickAction(this@ListenNewsPushActivity))
            // The load runs on Dispatchers.IO because the non-FCM path queries the repository; the
            // result is activity.newsList itself.
            val list = withContext(Dispatchers.IO) {
                LoadNewsCoroutine(this@ListenNewsPushActivity).invoke()
            }
            // Only the first three loaded news are shown, each in its fixed row numbered 1 to 3. A
            // row with no news is hidden, so two loaded news leave layoutNews2 GONE and a fourth
            // news is never shown.
            val news = list.getOrNull(0)
            if (news != null) {
                binding.layoutNews0.root.visibility = View.VISIBLE
                bindNewsItem(this@ListenNewsPushActivity, binding.layoutNews0, 1, news)
            } else {
                binding.layoutNews0.root.visibility = View.GONE
            }
            val news2 = list.getOrNull(1)
            if (news2 != null) {
                binding.layoutNews1.root.visibility = View.VISIBLE
                bindNewsItem(this@ListenNewsPushActivity, binding.layoutNews1, 2, news2)
            } else {
                binding.layoutNews1.root.visibility = View.GONE
            }
            val news3 = list.getOrNull(2)
            if (news3 != null) {
                binding.layoutNews2.root.visibility = View.VISIBLE
                bindNewsItem(this@ListenNewsPushActivity, binding.layoutNews2, 3, news3)
            } else {
                binding.layoutNews2.root.visibility = View.GONE
            }
            // Called after all rows are bound and before the show event is logged.
            onFinished()

            if (listenType == 1) {
                AppAnalytics.logEvent("Sum_ListenNewsMorning_ActivityShow")
            } else {
                AppAnalytics.logEvent("Sum_ListenNewsTopnews_ActivityShow")
            }
        }

    }

}
