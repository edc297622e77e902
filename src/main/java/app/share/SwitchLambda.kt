/*
 * Implements one Function1 whose caseId selects one of several unrelated actions: sharing a link
 * as plain text to one fixed app package, following a topic tag, opening a news detail screen from
 * a trend item, mapping the rows of a prepared SQLite query into News objects, inserting News
 * through a DAO adapter, leaving a dialog for the task screen, launching a coroutine on the
 * location guide screen, and forwarding item clicks to holder listeners. target and arg are fixed
 * when the object is built and are cast inside each branch, while other is the value passed on
 * each call. If caseId, target and arg do not match, the first cast in that branch throws a
 * ClassCastException. Only case 4 returns a result; every other branch ends with Unit.
 */
package app.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.comment2.CommentViewHolder
import app.json.GsonProvider
import app.news.db.RelateNewsDaoImpl
import app.news.view.ClickEventType
import app.newsdetail.NewsDetailLauncher as NewsNavigator
import app.newsfeed.holder.ClickableItemHolder
import app.resource.StringRes
import app.share2.ShareHelper
import app.share2.ShareItem
import app.ui.binding.ActivityPostBinding
import app.ui.binding.ItemBinding
import app.ui.binding.ReadingMasterBinding
import app.util.ContextUtils.findActivity
import app.util2.AnalyticsReporter
import app.util2.showToast
import app.util2.showToastResource
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.network.rsp.LocalService
import com.telrenia.android.localnews.network.rsp.TopicTagInfo
import com.telrenia.android.localnews.network.rsp.UserContent
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.telrenia.android.localnews.ui.dialog.CommunityGuidelinesDialog
import com.telrenia.android.localnews.ui.dialog.ReadingMasterDialogFragment
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.task.TaskActivity
import com.telrenia.android.localnews.ui.topic.TopicFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch

/**
 * Shared callback whose behaviour is selected by [caseId]; [target] and [arg] are the captured values.
 * Kinds left out: 3 (a CardConfig.ViewHolder's user-content click) and 7 (PostActivity's post
 * button: minPostLength, loginFrom, loadingDialogLazy, loginLauncher, submitPost). Nothing in the
 * tree constructs this class with those numbers, and they reach another version's screens whose
 * classes and members exist nowhere here.
 */
class SwitchLambda(val caseId: Int, val target: Any?, val arg: Any?) : Function1<Any?, Any?> {
    /**
     * What other must be depends on caseId: a String URL in case 0, a SQLiteConnection in cases 4
     * and 5, an Int position in case 8, and a View in case 9 and the else branch. Cases 1, 2 and 6
     * never read other.
     */
    override fun invoke(other: Any?): Any? {
        // Any caseId without its own branch, negative values included, falls into the else branch
        // and is handled as a comment click.
        when (caseId) {
            // Case 0: target is the sharing activity and arg supplies the subtitle. other is the
            // URL that is being shared.
            0 -> {
                // If other is null or not a String, this cast throws before the try block begins.
                // The catch below does not cover it.
                val shareUrl: String = other as String
                // The subtitle is taken for the ShareItem.ITEM_WHATSAPP key, so the caption
                // matches the share item that this branch sends to.
                val newsTitle: String = (arg as ShareImageSource).getSubtitleFor(ShareItem.ITEM_WHATSAPP)
                // The activity itself serves as the Context, so startActivity runs from an
                // Activity and needs no new-task flag.
                val context: Context = target as ShareAppActivity
                // The try covers building the intent, building the text and starting the activity.
                // A failure in any of these steps shows a toast instead of escaping from invoke.
                try {
                    // The action string is the literal value of Intent.ACTION_SEND, so the target
                    // app receives an ordinary send intent.
                    val intent = Intent("android.intent.action.SEND")
                    // Setting the package limits resolution to that single app, so no chooser is
                    // shown. If the app is not installed, startActivity throws and the catch below
                    // handles it.
                    intent.setPackage("com.whatsapp")
                    // A text/plain type matches the single EXTRA_TEXT payload below.
                    intent.type = "text/plain"
                    // ShareHelper.buildShareText combines the title and the URL into one string.
                    // The string is put under the literal key of Intent.EXTRA_TEXT.
                    intent.putExtra("android.intent.extra.TEXT", ShareHelper.buildShareText(context, newsTitle, shareUrl))
                    context.startActivity(intent)
                } catch (e: Throwable) {
                    // The catch takes any Throwable, so failures that have nothing to do with
                    // installation also reach this branch.
                    e.printStackTrace()
                    // Every caught failure shows the same install-prompt string resource.
                    showToastResource(StringRes.App_Share_install)
                }
            }

            // Case 1: target is a topic list item holder and arg is the fragment that owns it.
            // other is ignored.
            1 -> {
                // tagInfo is read from the holder each time the callback runs. A recycled holder
                // therefore acts on the tag it currently holds, not on the tag it held when this
                // object was built.
                val tagInfo: TopicTagInfo? = (target as TopicFragment.ItemHolder).tagInfo
                // If the holder has no tag, the click does nothing.
                if (tagInfo !== null) {
                    val fragment: TopicFragment = arg as TopicFragment
                    // followTag runs in the fragment's lifecycleScope. If the fragment's lifecycle
                    // is destroyed before it finishes, the coroutine is cancelled.
                    fragment.lifecycleScope.launch { fragment.followTag(tagInfo) }
                }
            }

            // Case 2: target is an item binding and arg is the News item it shows. other is
            // ignored.
            2 -> {
                // The Context comes from the binding's content view, so the binding must already
                // be attached to a view tree inside an activity.
                val context: Context = (target as ItemBinding).contentView.context
                // findActivity returns a nullable Activity, so a null result has to be handled.
                val activity: Activity? = findActivity(context)
                // Navigation needs a FragmentActivity. With a null activity or any other Activity
                // type, the click is dropped without analytics and without an error.
                if (activity !== null && activity is FragmentActivity) {
                    // arg is cast only after the activity check. A wrong arg type therefore throws
                    // only when a usable activity was found.
                    val news: News = arg as News
                    // The analytics event is reported before navigation, and only when the
                    // activity check has passed.
                    RecommendModuleActionEvent.onEvent("foryou", "google_trend", "click", news)
                    // For example, a news item whose isHistoryNews() returns true is opened with
                    // forceType "historyToday". Any other item gets "foryou".
                    val from: String = if (news.isHistoryNews()) "historyToday" else "foryou"
                    // A new params object is built on every click, so no state carries over from
                    // one click to the next.
                    val params = NewsNavigator.NewsDetailParams()
                    // Both the local autoId and the server newsId are passed, so the detail screen
                    // gets both identifiers.
                    params.autoId = news.id
                    params.newsId = news.newsId
                    // eventFrom is always "DailyTrend" in this branch, whatever kind of news the
                    // item holds.
                    params.eventFrom = "DailyTrend"
                    params.forceType = from
                    // The detail screen is opened from the FragmentActivity found above.
                    NewsNavigator.openNewsDetail(activity, params)
                }
            }

            // Case 4: target is the SQL text, arg is the list of bind values and other is the open
            // connection. The branch returns an ArrayList of News with one entry per result row.
            4 -> {
                // Each element of arg must be a Number. A null or non-numeric element throws
                // during binding, and the finally block still closes the statement.
                val args: ArrayList<*> = arg as ArrayList<*>
                val sql: String = target as String
                // The statement is prepared outside the try, so a failed prepare leaves nothing to
                // close. Once prepare succeeds, the finally block closes the statement on every
                // path.
                val prepared = (other as SQLiteConnection).prepare(sql)
                try {
                    // The list is created before any row is read, so a query that returns no rows
                    // still produces an empty list rather than null.
                    val arrayList: ArrayList<News> = arrayListOf()
                    // SQLite parameter positions start at 1, so element i is bound to position
                    // i+1. For example, arg [5, 9] binds 5 to ?1 and 9 to ?2.
                    for ((index, item) in args.withIndex()) {
                        // toLong truncates the fractional part of floating-point values, so 3.7 is
                        // bound as 3.
                        prepared.bindLong(index + 1, (item as Number).toLong())
                    }
                    // Each column index is looked up by name once, before the first step, and then
                    // reused for every row. The SQL must select every one of these 82 columns by
                    // name, or getColumnIndexOrThrow throws before any row is read.
                    var columnIndexOrThrow: Int = getColumnIndexOrThrow(prepared, "news_id")
                    var columnIndexOrThrow2: Int = getColumnIndexOrThrow(prepared, "title")
                    var columnIndexOrThrow3: Int = getColumnIndexOrThrow(prepared, "org_img_url")
                    var columnIndexOrThrow4: Int = getColumnIndexOrThrow(prepared, "img_url")
                    var columnIndexOrThrow5: Int = getColumnIndexOrThrow(prepared, "content")
                    var columnIndexOrThrow6: Int = getColumnIndexOrThrow(prepared, "link_url")
                    var columnIndexOrThrow7: Int = getColumnIndexOrThrow(prepared, "author")
                    var columnIndexOrThrow8: Int = getColumnIndexOrThrow(prepared, "type")
                    var columnIndexOrThrow9: Int = getColumnIndexOrThrow(prepared, "news_type")
                    var columnIndexOrThrow10: Int = getColumnIndexOrThrow(prepared, "like_count")
                    var columnIndexOrThrow11: Int = getColumnIndexOrThrow(prepared, "publish_time")
                    var columnIndexOrThrow12: Int = getColumnIndexOrThrow(prepared, "video_id")
                    var columnIndexOrThrow13: Int = getColumnIndexOrThrow(prepared, "media_id")
                    var columnIndexOrThrow14: Int = getColumnIndexOrThrow(prepared, "media_name")
                    var columnIndexOrThrow15: Int = getColumnIndexOrThrow(prepared, "media_icon_url")
                    var columnIndexOrThrow16: Int = getColumnIndexOrThrow(prepared, "followed")
                    var columnIndexOrThrow17: Int = getColumnIndexOrThrow(prepared, "comment_count")
                    var columnIndexOrThrow18: Int = getColumnIndexOrThrow(prepared, "is_read")
                    var columnIndexOrThrow19: Int = getColumnIndexOrThrow(prepared, "is_shown")
                    var columnIndexOrThrow20: Int = getColumnIndexOrThrow(prepared, "media_home_url")
                    var columnIndexOrThrow21: Int = getColumnIndexOrThrow(prepared, "content_total_length")
                    var columnIndexOrThrow22: Int = getColumnIndexOrThrow(prepared, "full_content")
                    var columnIndexOrThrow23: Int = getColumnIndexOrThrow(prepared, "voice_id")
                    var columnIndexOrThrow24: Int = getColumnIndexOrThrow(prepared, "push_shown")
                    var columnIndexOrThrow25: Int = getColumnIndexOrThrow(prepared, "thumbnail_url")
                    var columnIndexOrThrow26: Int = getColumnIndexOrThrow(prepared, "topic_id")
                    var columnIndexOrThrow27: Int = getColumnIndexOrThrow(prepared, "duplicate_show")
                    var columnIndexOrThrow28: Int = getColumnIndexOrThrow(prepared, "hot_word_flag")
                    var columnIndexOrThrow29: Int = getColumnIndexOrThrow(prepared, "share_count")
                    var columnIndexOrThrow30: Int = getColumnIndexOrThrow(prepared, "is_liked")
                    var columnIndexOrThrow31: Int = getColumnIndexOrThrow(prepared, "read_count")
                    var columnIndexOrThrow32: Int = getColumnIndexOrThrow(prepared, "create_time")
                    var columnIndexOrThrow33: Int = getColumnIndexOrThrow(prepared, "update_time")
                    var columnIndexOrThrow34: Int = getColumnIndexOrThrow(prepared, "tags")
                    var columnIndexOrThrow35: Int = getColumnIndexOrThrow(prepared, "category_id")
                    var columnIndexOrThrow36: Int = getColumnIndexOrThrow(prepared, "area_keywords")
                    var columnIndexOrThrow37: Int = getColumnIndexOrThrow(prepared, "image_size")
                    var columnIndexOrThrow38: Int = getColumnIndexOrThrow(prepared, "hot_comment")
                    var columnIndexOrThrow39: Int = getColumnIndexOrThrow(prepared, "is_web_view")
                    var columnIndexOrThrow40: Int = getColumnIndexOrThrow(prepared, "article_tags")
                    var columnIndexOrThrow41: Int = getColumnIndexOrThrow(prepared, "cover_list")
                    var columnIndexOrThrow42: Int = getColumnIndexOrThrow(prepared, "custom_info")
                    var columnIndexOrThrow43: Int = getColumnIndexOrThrow(prepared, "hot_tags")
                    var columnIndexOrThrow44: Int = getColumnIndexOrThrow(prepared, "category_tags")
                    var columnIndexOrThrow45: Int = getColumnIndexOrThrow(prepared, "push_group")
                    var columnIndexOrThrow46: Int = getColumnIndexOrThrow(prepared, "commentator_list")
                    var columnIndexOrThrow47: Int = getColumnIndexOrThrow(prepared, "last_read_time")
                    var columnIndexOrThrow48: Int = getColumnIndexOrThrow(prepared, "content_type")
                    var columnIndexOrThrow49: Int = getColumnIndexOrThrow(prepared, "res_id")
                    var columnIndexOrThrow50: Int = getColumnIndexOrThrow(prepared, "show_fragment")
                    var columnIndexOrThrow51: Int = getColumnIndexOrThrow(prepared, "area_list")
                    var columnIndexOrThrow52: Int = getColumnIndexOrThrow(prepared, "summary")
                    var columnIndexOrThrow53: Int = getColumnIndexOrThrow(prepared, "obj_type")
                    var columnIndexOrThrow54: Int = getColumnIndexOrThrow(prepared, "user_content")
                    var columnIndexOrThrow55: Int = getColumnIndexOrThrow(prepared, "election_content")
                    var columnIndexOrThrow56: Int = getColumnIndexOrThrow(prepared, "ai_rewrite_flag")
                    var columnIndexOrThrow57: Int = getColumnIndexOrThrow(prepared, "news_source_title")
                    var columnIndexOrThrow58: Int = getColumnIndexOrThrow(prepared, "day_time")
                    var columnIndexOrThrow59: Int = getColumnIndexOrThrow(prepared, "description")
                    var columnIndexOrThrow60: Int = getColumnIndexOrThrow(prepared, "similarity_flag")
                    var columnIndexOrThrow61: Int = getColumnIndexOrThrow(prepared, "collection_count")
                    var columnIndexOrThrow62: Int = getColumnIndexOrThrow(prepared, "need_reporting")
                    var columnIndexOrThrow63: Int = getColumnIndexOrThrow(prepared, "push_type")
                    var columnIndexOrThrow64: Int = getColumnIndexOrThrow(prepared, "event_id")
                    var columnIndexOrThrow65: Int = getColumnIndexOrThrow(prepared, "recommend_type")
                    var columnIndexOrThrow66: Int = getColumnIndexOrThrow(prepared, "state_name")
                    var columnIndexOrThrow67: Int = getColumnIndexOrThrow(prepared, "city_name")
                    var columnIndexOrThrow68: Int = getColumnIndexOrThrow(prepared, "iso")
                    var columnIndexOrThrow69: Int = getColumnIndexOrThrow(prepared, "is_interest")
                    var columnIndexOrThrow70: Int = getColumnIndexOrThrow(prepared, "is_history")
                    var columnIndexOrThrow71: Int = getColumnIndexOrThrow(prepared, "batch_id")
                    var columnIndexOrThrow72: Int = getColumnIndexOrThrow(prepared, "copyrighted")
                    var columnIndexOrThrow73: Int = getColumnIndexOrThrow(prepared, "end_text")
                    var columnIndexOrThrow74: Int = getColumnIndexOrThrow(prepared, "click_report")
                    var columnIndexOrThrow75: Int = getColumnIndexOrThrow(prepared, "angry_count")
                    var columnIndexOrThrow76: Int = getColumnIndexOrThrow(prepared, "interested_count")
                    var columnIndexOrThrow77: Int = getColumnIndexOrThrow(prepared, "not_interested_count")
                    var columnIndexOrThrow78: Int = getColumnIndexOrThrow(prepared, "surprised_count")
                    var columnIndexOrThrow79: Int = getColumnIndexOrThrow(prepared, "is_fake")
                    var columnIndexOrThrow80: Int = getColumnIndexOrThrow(prepared, "media_type")
                    var columnIndexOrThrow81: Int = getColumnIndexOrThrow(prepared, "id")
                    var columnIndexOrThrow82: Int = getColumnIndexOrThrow(prepared, "requestId")
                    // step moves to the next row and returns false once the rows run out. A result
                    // with no rows skips the loop body entirely.
                    while (prepared.step()) {
                        // The getters read by index using the lookups above. Apart from
                        // full_content and need_reporting, every column is read directly with no
                        // isNull check.
                        val returnedId: Long = prepared.getLong(columnIndexOrThrow)
                        val title: String = prepared.getText(columnIndexOrThrow2)
                        val originImgUrl: String = prepared.getText(columnIndexOrThrow3)
                        val imgUrl: String = prepared.getText(columnIndexOrThrow4)
                        val content: String = prepared.getText(columnIndexOrThrow5)
                        val linkUrl: String = prepared.getText(columnIndexOrThrow6)
                        val author: String = prepared.getText(columnIndexOrThrow7)
                        val type: String = prepared.getText(columnIndexOrThrow8)
                        val newsType: String = prepared.getText(columnIndexOrThrow9)
                        // Integer columns are read as Long and narrowed with toInt, which keeps
                        // only the low 32 bits of the value.
                        val likeCount: Int = prepared.getLong(columnIndexOrThrow10).toInt()
                        val publishTime: Long = prepared.getLong(columnIndexOrThrow11)
                        val videoId: String = prepared.getText(columnIndexOrThrow12)
                        val mediaId: Int = prepared.getLong(columnIndexOrThrow13).toInt()
                        val mediaName: String = prepared.getText(columnIndexOrThrow14)
                        val mediaIconUrl: String = prepared.getText(columnIndexOrThrow15)
                        val followed: Int = prepared.getLong(columnIndexOrThrow16).toInt()
                        val commentCount: Int = prepared.getLong(columnIndexOrThrow17).toInt()
                        val isRead: Int = prepared.getLong(columnIndexOrThrow18).toInt()
                        val isShown: Int = prepared.getLong(columnIndexOrThrow19).toInt()
                        val mediaHomeUrl: String = prepared.getText(columnIndexOrThrow20)
                        val contentTotalLength: Int = prepared.getLong(columnIndexOrThrow21).toInt()
                        // A null full_content stays null in the News item instead of being read as
                        // text.
                        val fullContent: String? = if (prepared.isNull(columnIndexOrThrow22)) null else prepared.getText(columnIndexOrThrow22)
                        val voiceId: String = prepared.getText(columnIndexOrThrow23)
                        val pushShown: Int = prepared.getLong(columnIndexOrThrow24).toInt()
                        val thumbnailUrl: String = prepared.getText(columnIndexOrThrow25)
                        val topicId: String = prepared.getText(columnIndexOrThrow26)
                        val duplicateShow: Int = prepared.getLong(columnIndexOrThrow27).toInt()
                        val hotWordFlag: Int = prepared.getLong(columnIndexOrThrow28).toInt()
                        val shareCount: Int = prepared.getLong(columnIndexOrThrow29).toInt()
                        val isLiked: Int = prepared.getLong(columnIndexOrThrow30).toInt()
                        val readCount: Int = prepared.getLong(columnIndexOrThrow31).toInt()
                        val createTime: Long = prepared.getLong(columnIndexOrThrow32)
                        val updateTime: Long = prepared.getLong(columnIndexOrThrow33)
                        val tags: String = prepared.getText(columnIndexOrThrow34)
                        val categoryId: Int = prepared.getLong(columnIndexOrThrow35).toInt()
                        val areaKeywords: String = prepared.getText(columnIndexOrThrow36)
                        val imageSize: String = prepared.getText(columnIndexOrThrow37)
                        val hotComment: String = prepared.getText(columnIndexOrThrow38)
                        val isWebView: Int = prepared.getLong(columnIndexOrThrow39).toInt()
                        val articleTags: String = prepared.getText(columnIndexOrThrow40)
                        val coverList: String = prepared.getText(columnIndexOrThrow41)
                        val customInfo: String = prepared.getText(columnIndexOrThrow42)
                        val hotTags: String = prepared.getText(columnIndexOrThrow43)
                        val categoryTags: String = prepared.getText(columnIndexOrThrow44)
                        val pushGroup: Int = prepared.getLong(columnIndexOrThrow45).toInt()
                        val commentatorList: String = prepared.getText(columnIndexOrThrow46)
                        val lastReadTime: Long = prepared.getLong(columnIndexOrThrow47)
                        val contentType: Int = prepared.getLong(columnIndexOrThrow48).toInt()
                        val resId: Int = prepared.getLong(columnIndexOrThrow49).toInt()
                        val showFragment: Int = prepared.getLong(columnIndexOrThrow50).toInt()
                        val areaList: String = prepared.getText(columnIndexOrThrow51)
                        val summary: String = prepared.getText(columnIndexOrThrow52)
                        val objType: Int = prepared.getLong(columnIndexOrThrow53).toInt()
                        val userContent: String = prepared.getText(columnIndexOrThrow54)
                        val electionContent: String = prepared.getText(columnIndexOrThrow55)
                        val aiRewriteFlag: Int = prepared.getLong(columnIndexOrThrow56).toInt()
                        val newsSourceTitle: String = prepared.getText(columnIndexOrThrow57)
                        val dayTime: Long = prepared.getLong(columnIndexOrThrow58)
                        val description: String = prepared.getText(columnIndexOrThrow59)
                        val similarityFlag: Int = prepared.getLong(columnIndexOrThrow60).toInt()
                        val collectionCount: Int = prepared.getLong(columnIndexOrThrow61).toInt()
                        // need_reporting keeps SQL NULL as a Kotlin null. A non-null value is
                        // narrowed to Int in the same way as the other integer columns.
                        val needReporting: Int? = if (prepared.isNull(columnIndexOrThrow62)) null else prepared.getLong(columnIndexOrThrow62).toInt()
                        val pushType: Int = prepared.getLong(columnIndexOrThrow63).toInt()
                        val eventId: String = prepared.getText(columnIndexOrThrow64)
                        val recommendType: String = prepared.getText(columnIndexOrThrow65)
                        val stateName: String = prepared.getText(columnIndexOrThrow66)
                        val cityName: String = prepared.getText(columnIndexOrThrow67)
                        val iso: String = prepared.getText(columnIndexOrThrow68)
                        val isInterest: Int = prepared.getLong(columnIndexOrThrow69).toInt()
                        // is_history is read with getText, so its value reaches News as a String
                        // rather than as a number.
                        val isHistory: String = prepared.getText(columnIndexOrThrow70)
                        val batchId: String = prepared.getText(columnIndexOrThrow71)
                        val copyrighted: Int = prepared.getLong(columnIndexOrThrow72).toInt()
                        val endText: String = prepared.getText(columnIndexOrThrow73)
                        val clickReport: Int = prepared.getLong(columnIndexOrThrow74).toInt()
                        val angryCount: Int = prepared.getLong(columnIndexOrThrow75).toInt()
                        val interestedCount: Int = prepared.getLong(columnIndexOrThrow76).toInt()
                        val notInterestedCount: Int = prepared.getLong(columnIndexOrThrow77).toInt()
                        val surprisedCount: Int = prepared.getLong(columnIndexOrThrow78).toInt()
                        val isFake: Int = prepared.getLong(columnIndexOrThrow79).toInt()
                        val mediaType: Int = prepared.getLong(columnIndexOrThrow80).toInt()
                        // The constructor arguments are positional, so their order must match the
                        // News constructor exactly. A swapped pair of values with the same type
                        // would compile and then fill the wrong fields.
                        val `item`: News = News(returnedId, title, originImgUrl, imgUrl, content, linkUrl, author, type, newsType, likeCount, publishTime, videoId, mediaId, mediaName, mediaIconUrl, followed, commentCount, isRead, isShown, mediaHomeUrl, contentTotalLength, fullContent, voiceId, pushShown, thumbnailUrl, topicId, duplicateShow, hotWordFlag, shareCount, isLiked, readCount, createTime, updateTime, tags, categoryId, areaKeywords, imageSize, hotComment, isWebView, articleTags, coverList, customInfo, hotTags, categoryTags, pushGroup, commentatorList, lastReadTime, contentType, resId, showFragment, areaList, summary, objType, userContent, electionContent, aiRewriteFlag, newsSourceTitle, dayTime, description, similarityFlag, collectionCount, needReporting, pushType, eventId, recommendType, stateName, cityName, iso, isInterest, isHistory, batchId, copyrighted, endText, clickReport, angryCount, interestedCount, notInterestedCount, surprisedCount, isFake, mediaType)
                        // id and requestId are set after construction because they are not
                        // constructor arguments.
                        `item`.id = prepared.getLong(columnIndexOrThrow81)
                        `item`.requestId = prepared.getText(columnIndexOrThrow82)
                        // Rows are added in the order the query returns them. This branch does no
                        // sorting or de-duplication of its own.
                        arrayList.add(`item`)
                    }
                    // Returning from inside the try still runs the finally block, so the statement
                    // is closed before the caller receives the list.
                    return arrayList
                } finally {
                    prepared.close()
                }
            }

            // Case 5: the news list in arg is inserted on the connection passed as other, using
            // the DAO's insertion adapter. The adapter's result is discarded and the branch
            // returns Unit.
            5 -> {
                // The list cast is unchecked. A list that holds elements other than News fails
                // only when the adapter reads those elements.
                @Suppress("UNCHECKED_CAST")
                (target as RelateNewsDaoImpl).__insertionAdapterOfNews.insert(other as SQLiteConnection, arg as ArrayList<News>)
            }

            // Case 6: target is the dialog's binding and arg is the dialog fragment. other is
            // ignored.
            6 -> {
                // The root view's Context is used to start the task screen.
                val context: Context = (target as ReadingMasterBinding).rootView.context
                // The task screen is started first, then the click is reported, and only then is
                // the dialog dismissed.
                TaskActivity.start(context)
                // The event name is a fixed string, so every use of this branch reports the same
                // event.
                AnalyticsReporter.reportEvent("RewardsCenter_EventPop_Click")
                (arg as ReadingMasterDialogFragment).dismissAllowingStateLoss()
            }

            // Case 8: other is a position. arg is a callback that is handed to a
            // NotifyFailCoroutine together with the position and a null argument.
            8 -> {
                // A null or non-Int value for other throws here, before any coroutine starts.
                val position: Int = other as Int
                // The coroutine runs in the activity's lifecycleScope, so it is cancelled if the
                // activity's lifecycle is destroyed first. The cast on arg is unchecked.
                @Suppress("UNCHECKED_CAST")
                (target as LocationGuideActivity).lifecycleScope.launch(
                    block = LocationGuideActivity.NotifyFailCoroutine(position, null, arg as Function1<Any?, Any?>)
                )
            }

            // Case 9: the clicked View is passed to the holder's listener together with the
            // LocalService in arg and the CLICK_LOCAL_SERVICE type.
            9 -> {
                // other must be the clicked View. A null value throws before the listener is
                // called.
                val view: View = other as View
                (target as ClickableItemHolder).onClickListener.invoke(view, arg as LocalService, ClickEventType.CLICK_LOCAL_SERVICE)
            }

            else -> {
                // The else branch passes the View, the Comment in arg and CLICK_COMMENT to the
                // comment holder's listener. It is the fallback for every caseId that has no
                // branch of its own.
                val view: View = other as View
                (target as CommentViewHolder).onClickLister.invoke(view, arg as Comment, ClickEventType.CLICK_COMMENT)
            }
        }
        // Every branch except case 4, which returns its list directly, ends here and returns Unit.
        return Unit
    }
}
