/*
 * Sends the splash screen on to its next screen and then closes the splash. invoke sets the
 * activity's mainStarted flag so that this happens only once. It then uses what
 * MainActivity.IntentFactory reports about the launch intent to pick one of two push handlers, or
 * calls goToMain if neither applies. handlePushRouting switches on the integer "intent_param_from"
 * extra, while handleServerPushRouting switches on the string "notice_type" extra. Each handler
 * reads the extras for its case and opens news detail, weather, map, notice, earthquake or
 * safety-warning screens. The server handler can also write "intent_param_from" back into the
 * activity's intent before it calls goToMain.
 */
package app.splash

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.text.TextUtils
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.PushEarthquakeMessage
import com.telrenia.android.localnews.model.SafetyWarningMessage
import com.telrenia.android.localnews.network.rsp.CirmeReportPush
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.election.ElectionActivity
import com.telrenia.android.localnews.ui.home.jp.EarthquakeInfoActivity
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import com.telrenia.android.localnews.ui.me.notice.NoticeActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.tencent.mmkv.MMKV
import app.json.JsonUtils
import app.location.CityLocator
import app.newsdetail.NewsDetailLauncher
import ui.notice.NoticeOpenType
import app.util3.HashUtil

/**
 * Keeps no state of its own: the guard flag, adShowing and the launch intent all belong to the
 * activity passed in.
 */
class GoMainAction(
    private val activity: BaseSplashActivity,
) {
    operator fun invoke() {
        // Once the first call has set mainStarted, any later call returns here, so no second
        // screen is started and finish is not called again.
        if (activity.mainStarted) return

        // The flag is set before routing begins, so later calls are blocked even if a routing
        // branch throws.
        activity.mainStarted = true
        activity.adShowing = false

        // The push-source check runs first, so an intent that passes both checks is routed by its
        // integer code and not by notice_type.
        if (MainActivity.IntentFactory.isFromPushSource(activity.intent)) {
            handlePushRouting()
        } else if (MainActivity.IntentFactory.hasServerPushType(activity.intent)) {
            handleServerPushRouting()
        } else {
            activity.goToMain()
        }

        // Runs after whichever branch was taken, so the splash closes once the next screen has
        // been started.
        activity.finish()
    }

    /**
     * If the "from" extra is missing it reads as -1, which matches no case, so the else branch
     * decides by "jump_page". If the intent is null, nothing is started and invoke still finishes
     * the splash.
     */
    private fun handlePushRouting() {
        val intent = activity.intent ?: return
        val from = intent.getIntExtra("intent_param_from", -1)
        when (from) {
            4 -> activity.goToMain()

            // Codes 5 and 6 each cancel one notification id before opening; 17 and 22 cancel
            // nothing.
            5, 6, 17, 22 -> {
                val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (from == 5) {
                    notificationManager.cancel(10005)
                }
                if (from == 6) {
                    notificationManager.cancel(10016)
                }
                val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                // A news id that is absent or 0 opens weather for the current city instead of news
                // detail.
                if (newsId == 0L) {
                    val city = CityLocator.getCurrentCity()
                    val weatherIntent = Intent(activity, WeatherDetailActivity::class.java)
                    weatherIntent.putExtra("from", "Push")
                    weatherIntent.putExtra("city", JsonUtils.toJson(city))
                    activity.startActivity(weatherIntent)
                } else {
                    val pushAction = intent.getIntExtra("intent_key_push_action", -1)
                    // The fcm id is passed as 0 and the source tag is "weather".
                    NewsDetailLauncher.openPush(activity, 0L, newsId, pushAction, "weather")
                }
            }

            // Codes 7, 21 and 24 open news detail with both the news id and the id from
            // "intent_param_news"; only 24 adds the "historyToday" tag.
            7, 21, 24 -> {
                val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                val fcmId = intent.getLongExtra("intent_param_news", 0L)
                val pushAction = intent.getIntExtra("intent_key_push_action", -1)
                // Reads a News object cached under "deep_link_news" and deletes it only when its
                // id equals fcmId. For example, a cached id of 42 with fcmId 42 removes the key,
                // while fcmId 43 keeps it. Failures in reading, parsing or deleting are caught and
                // ignored, and the news detail open below runs in every case.
                var news: News? = null
                try {
                    val stored = try {
                        MMKV.defaultMMKV().decodeString("deep_link_news") ?: ""
                    } catch (e: Exception) {
                        e.toString()
                        ""
                    }
                    news = HashUtil.getGson().fromJson(stored, News::class.java)
                } catch (e: Exception) {
                    e.toString()
                }
                try {
                    news?.let {
                        if (it.id == fcmId) MMKV.defaultMMKV().removeValueForKey("deep_link_news")
                    }
                } catch (e: Exception) {
                    e.toString()
                }
                if (24 == from) {
                    NewsDetailLauncher.openPush(activity, fcmId, newsId, pushAction, "historyToday")
                } else {
                    val action = intent.action
                    NewsDetailLauncher.openPush(activity, fcmId, newsId, pushAction)
                }
            }

            // Same page jump as jump_page "4", called with false; the server "4" case passes true.
            11 -> activity.jumpToPage(intent, false)

            30 -> {
                // report_type and for_city both default to 1 when absent.
                val reportType = intent.getIntExtra("report_type", 1)
                val forCity = intent.getIntExtra("for_city", 1)
                val mapIntent = Intent(activity, ZalveVanActivity::class.java)
                mapIntent.putExtra("from", "Push")
                mapIntent.putExtra("KEY_REPORT_TYPE", reportType)
                mapIntent.putExtra("KEY_FOR_CITY", forCity)
                activity.startActivity(mapIntent)
            }

            31 -> {
                // Opens the notice screen with open type 3 and no news id.
                val noticeIntent = Intent(activity, NoticeActivity::class.java)
                noticeIntent.putExtra("ext_open_from_push", true)
                val openType = NoticeOpenType.NOTICE_OPEN_NOT_INTEREST
                noticeIntent.putExtra("ext_open_type", 3)
                activity.startActivity(noticeIntent)
            }

            20 -> {
                // This case needs a positive news id. A missing push action defaults to 6 here
                // rather than -1, so a bare id opens the notice screen with open type 1.
                val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                val pushAction = intent.getIntExtra("intent_key_push_action", 6)
                if (newsId > 0L) {
                    when (pushAction) {
                        6 -> {
                            val openType = NoticeOpenType.NOTICE_OPEN_NOT_INTEREST
                            openType.toString()
                            val noticeIntent = Intent(activity, NoticeActivity::class.java)
                            noticeIntent.putExtra("ext_news_id", newsId)
                            noticeIntent.putExtra("ext_open_type", 1)
                            noticeIntent.putExtra("ext_open_from_push", true)
                            activity.startActivity(noticeIntent)
                        }
                        // Action 7 uses open type 4; any other action, or an id of 0 or less, goes
                        // to main.
                        7 -> {
                            val openType = NoticeOpenType.NOTICE_OPEN_VIDEO_NOT_INTEREST
                            openType.toString()
                            val noticeIntent = Intent(activity, NoticeActivity::class.java)
                            noticeIntent.putExtra("ext_news_id", newsId)
                            noticeIntent.putExtra("ext_open_type", 4)
                            noticeIntent.putExtra("ext_open_from_push", true)
                            activity.startActivity(noticeIntent)
                        }
                        else -> activity.goToMain()
                    }
                } else {
                    activity.goToMain()
                }
            }

            34 -> {
                val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                // Unlike codes 5, 6, 17 and 22, a zero id here falls back to main instead of
                // weather.
                if (newsId == 0L) {
                    activity.goToMain()
                } else {
                    NewsDetailLauncher.openPush(activity, 0L, newsId, intent.getIntExtra("intent_key_push_action", -1))
                }
            }

            35 -> {
                // Removes the dynamic shortcut named by "shortcut_id" when it is present; if the
                // ShortcutManager lookup returns null, removal is skipped.
                val shortcutId = activity.intent.getStringExtra("shortcut_id")
                shortcutId?.let { id ->
                    val shortcutManager = activity.getSystemService(ShortcutManager::class.java)
                    shortcutManager?.removeDynamicShortcuts(listOf(id))
                }
                val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                if (newsId != 0L) {
                    val pushAction = intent.getIntExtra("intent_key_push_action", -1)
                    // addComment is true only when "is_click_reply" parses to 1; if it is absent
                    // the comparison is false.
                    NewsDetailLauncher.openPush(activity, 0L, newsId, pushAction, null, objType = ObjTypeEnum.Post.type, addComment = activity.intent.getStringExtra("is_click_reply")?.toInt() == 1)
                } else {
                    activity.goToMain()
                }
            }

            36 -> {
            }

            37 -> {
                // Notice type "34" opens post detail through openFcmPush and "35" goes to main;
                // any other type starts nothing in this case.
                val noticeType = intent.getStringExtra("intent_key_notice_type") ?: ""
                when {
                    noticeType.equals("34") -> {
                        val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                        NewsDetailLauncher.openFcmPush(activity, newsId, noticeType, ObjTypeEnum.Post.type)
                    }

                    noticeType.equals("35") -> {
                        activity.goToMain()
                    }
                }
            }

            38 -> {
                // The type defaults to 0 and the id to an empty string, and both are passed on
                // unchanged.
                val type = intent.getIntExtra("intent_key_safety_warning_type", 0)
                val id = intent.getStringExtra("intent_key_safety_warning_id") ?: ""
                activity.openSafetyWarning(type, id)
            }

            39 -> {
                activity.goToMain()
            }

            40 -> {
                val earthquakeId = activity.intent.getStringExtra("KEY_EX_EARTHQUAKE_DETAIL_ID")
                // An absent or empty earthquake id goes to main.
                if (earthquakeId.isNullOrEmpty()) {
                    activity.goToMain()
                } else {
                    val earthquakeIntent = Intent(activity, EarthquakeInfoActivity::class.java)
                    earthquakeIntent.putExtra("KEY_EX_EARTHQUAKE_DETAIL_ID", earthquakeId)
                    activity.startActivity(earthquakeIntent)
                }
            }

            else -> {
                // Used for unmatched codes, including -1. jump_page "1" or "8" goes to the feed,
                // "2" to hot news, "3" to weather, "4" to the page jump and "5" to the election
                // screen. If jump_page matches none of these, code 3 still goes to the feed. For
                // example, from=3 with no jump_page calls goToFeed, while from=-1 calls goToMain.
                val jumpPage = intent.getStringExtra("jump_page") ?: ""
                when {
                    jumpPage.equals("1") || jumpPage.equals("8") -> {
                        activity.goToFeed()
                    }
                    jumpPage.equals("2") -> {
                        val hotIntent = Intent(activity, HotNewsActivity::class.java)
                        hotIntent.putExtra("from", "Push")
                        activity.startActivity(hotIntent)
                    }
                    jumpPage.equals("3") -> {
                        val city = CityLocator.getCurrentCity()
                        val weatherIntent = Intent(activity, WeatherDetailActivity::class.java)
                        weatherIntent.putExtra("from", "Push")
                        weatherIntent.putExtra("city", JsonUtils.toJson(city))
                        activity.startActivity(weatherIntent)
                    }
                    jumpPage.equals("4") -> {
                        activity.jumpToPage(intent, false)
                    }
                    jumpPage.equals("5") -> {
                        ElectionActivity.ElectionNavigator.open(activity, ElectionActivity.ElectionNavigator.ElectionSource.Fcm)
                    }
                    from == 3 -> {
                        activity.goToFeed()
                    }
                    else -> {
                        activity.goToMain()
                    }
                }
            }
        }
    }

    /**
     * A null intent or an empty notice_type goes straight to main. Every branch runs inside
     * runCatching, so a throw from toLong, JSON parsing or a null parsed object ends in goToMain
     * instead of a crash. For example, jump_param1 "abc" on type "7" throws NumberFormatException
     * and goes to main.
     */
    private fun handleServerPushRouting() {
        val noticeType = activity.intent?.getStringExtra("notice_type") ?: ""
        if (activity.intent == null || noticeType.isEmpty()) {
            activity.goToMain()
            return
        }
        // Takes the intent again after the null check so the code below has a non-null local.
        val intent = activity.intent ?: return

        runCatching {
            when (noticeType) {
                "4" -> {
                    activity.jumpToPage(intent, true)
                }

                "7" -> {
                    val newsId = activity.intent.getStringExtra("jump_param1") ?: ""
                    if (TextUtils.isEmpty(newsId)) {
                        activity.goToMain()
                    } else {
                        // Passes a push action of 0 and the "historyToday" tag.
                        NewsDetailLauncher.openPush(activity, 0L, newsId.toLong(), 0, "historyToday")
                    }
                }

                "22" -> {
                    val crimePush = activity.intent.getStringExtra("crime_map_report")
                    // forCity comes from the JSON in "crime_map_report"; if the extra is missing
                    // or does not parse, the access throws and the catch sends the user to main.
                    val forCity = JsonUtils.gson().fromJson(crimePush, CirmeReportPush::class.java).forCity
                    val mapIntent = Intent(activity, ZalveVanActivity::class.java)
                    mapIntent.putExtra("from", "Push")
                    mapIntent.putExtra("KEY_REPORT_TYPE", 1)
                    mapIntent.putExtra("KEY_FOR_CITY", forCity)
                    activity.startActivity(mapIntent)
                }

                "33" -> {
                    val noticeIntent = Intent(activity, NoticeActivity::class.java)
                    noticeIntent.putExtra("ext_open_from_push", true)
                    val openType = NoticeOpenType.NOTICE_OPEN_NOT_INTEREST
                    noticeIntent.putExtra("ext_open_type", 3)
                    activity.startActivity(noticeIntent)
                }

                "35" -> {
                    activity.goToMain()
                }

                "39" -> {
                    val newsId = activity.intent.getStringExtra("jump_param1") ?: ""
                    if (TextUtils.isEmpty(newsId)) {
                        activity.goToMain()
                    } else {
                        NewsDetailLauncher.openPush(activity, 0L, newsId.toLong(), 0, objType = ObjTypeEnum.Post.type)
                    }
                }

                "26", "30", "31" -> {
                    val city = CityLocator.getCurrentCity()
                    val weatherIntent = Intent(activity, WeatherDetailActivity::class.java)
                    weatherIntent.putExtra("from", "Push")
                    weatherIntent.putExtra("city", JsonUtils.toJson(city))
                    activity.startActivity(weatherIntent)
                }

                "27" -> {
                    // Cases "27" and "28" decode "mix_news_list" with
                    // BaseSplashActivity.decodeNewsList before parsing it as JSON; if the extra is
                    // absent they start nothing.
                    val mixNewsList = activity.intent.getStringExtra("mix_news_list")
                    if (mixNewsList != null) {
                        val decoded = BaseSplashActivity.decodeNewsList(mixNewsList)
                        val message = JsonUtils.gson().fromJson(decoded, SafetyWarningMessage::class.java)
                        activity.openSafetyWarning(message.type, message.id)
                    }
                }

                "28" -> {
                    val mixNewsList = activity.intent.getStringExtra("mix_news_list")
                    if (mixNewsList != null) {
                        val decoded = BaseSplashActivity.decodeNewsList(mixNewsList)
                        val earthquakeId = JsonUtils.gson().fromJson(decoded, PushEarthquakeMessage::class.java).id
                        if (earthquakeId.isNotEmpty()) {
                            val detailIntent = Intent(activity, EarthquakeInfoActivity::class.java)
                            detailIntent.putExtra("KEY_EX_EARTHQUAKE_DETAIL_ID", earthquakeId)
                            activity.startActivity(detailIntent)
                        } else {
                            // Before going to main, writes code 40 into the activity's intent, the
                            // same value handlePushRouting matches for earthquake detail; "29"
                            // writes 39 in the same way.
                            activity.intent.putExtra("intent_param_from", 40)
                            activity.goToMain()
                        }
                    }
                }

                "29" -> {
                    activity.intent.putExtra("intent_param_from", 39)
                    activity.goToMain()
                }

                else -> {
                    // This fallback needs "jump_param1". obj_type defaults to "0", and both values
                    // must be numeric or the catch sends the user to main; noticeType is passed on
                    // as is.
                    val newsId = activity.intent.getStringExtra("jump_param1") ?: ""
                    if (TextUtils.isEmpty(newsId)) {
                        activity.goToMain()
                    } else {
                        val objType = activity.intent.getStringExtra("obj_type") ?: "0"
                        NewsDetailLauncher.openFcmPush(activity, newsId.toLong(), noticeType, objType.toInt())
                    }
                }
            }
        }.onFailure { throwable ->
            throwable.message
            // Every exception from the branches above ends here and goes to main; only the message
            // is read and nothing is kept.
            activity.goToMain()
        }
    }
}
