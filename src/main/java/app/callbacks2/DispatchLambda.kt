/*
 * Combines click handlers, a menu handler and database writes into one Unit-returning Function1,
 * chosen by selector when it is built. target and extra carry the objects a branch needs, and p1
 * carries the value given at call time, such as the clicked View, an open SQLiteConnection or the
 * chosen MenuItemType. Every branch casts these to fixed types, so each selector must be built
 * with matching arguments or invoke throws ClassCastException. The database branches expect the
 * caller to supply a connection it already holds, and selectors outside 0 to 10 open a news detail
 * screen from prebuilt params.
 */
package app.callbacks2

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.news.view.ClickEventType
import app.util.ContextUtils
import app.helper.MultiAdapter
import app.news.db.CityNewsDaoImpl as CityNewsDaoImpl_Impl
import app.news.db.FcmPushDaoImpl as FcmPushDaoImpl_Impl
import app.news.db.NewsDaoImpl as NewsDaoImpl_Impl
import app.news.db.NoticeDaoImpl as NoticeDaoImpl_Impl
import app.news.db.SearchNewsDaoImpl as SearchNewsDaoImpl_Impl
import app.newsdetail.NewsDetailLauncher
import app.newsfeed.holder.FollowTagViewHolder
import app.notice.cleanPushVideoJob
import app.notice.PushNewsCleaner
import app.popup.MenuItemType
import app.zalvevan.CrimeMapLabels
import app.ui.binding.ItemNewsActionBinding
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.Notice
import com.telrenia.android.localnews.ui.home.NoticeFragment
import com.telrenia.android.localnews.ui.maps.EventNewsListActivity
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The three constructor values are public vals, so one instance can be invoked many times with a
 * new p1 while the captured target and extra stay the same.
 */
class DispatchLambda(
    val selector: Int,
    val target: Any?,
    val extra: Any?
) : Function1<Any?, Unit> {
    /**
     * Returns nothing; each branch's effect is only a side effect such as a started activity, a
     * launched coroutine or written rows.
     */
    override fun invoke(p1: Any?) {
        when (selector) {
            0->{
                val it= p1 as View
                val electionPostViewHolder= target as ElectionPostViewHolder
                // Inside MyContentActivity the click goes to the holder's own listener with
                // CLICK_NEW; elsewhere the detail screen opens directly, but only when the context
                // is a FragmentActivity.
                if (electionPostViewHolder.binding.root.context is MyContentActivity) {
                    electionPostViewHolder.onClickLister.invoke(
                        it,
                        extra as News,
                        ClickEventType.CLICK_NEW
                    )
                } else {
                    val item = extra as News
                    val binding = electionPostViewHolder.binding
                    if (binding.root.context is FragmentActivity) {
                        val activity = binding.root.context as FragmentActivity
                        val objType = item.objType
                        val id = item.id
                        val newsId = item.newsId
                        // from, eventFrom, forceType and recommendSource are constants for this
                        // entry point, while autoId, newsId and objType come from the clicked
                        // item.
                        val params = NewsDetailLauncher.NewsDetailParams()
                        params.autoId = id
                        params.newsId = newsId
                        params.from = 100020
                        params.eventFrom = "Post"
                        params.forceType = "election_schedule"
                        params.objType = objType
                        params.recommendSource = 7
                        NewsDetailLauncher.openNewsDetail(activity, params)
                    }
                }
            }
            1->{
                val it = p1 as View
                AnalyticsReporter.reportEvent("CrimeMap_AccidentPop_SeeMore_Click")
                val viewHolder = target as ZalveVanActivity.NewsViewHolder
                val typeWord = viewHolder.newsItem
                // With no newsItem nothing launches, though the click event has already been
                // reported.
                if (typeWord != null) {
                    // A category key missing from crimeTypeLabels gives 0, and then the item's raw
                    // category text is the name; otherwise the label is a string resource read
                    // through the clicked view's context.
                    val type = CrimeMapLabels.crimeTypeLabels[typeWord.categoryKey] ?: 0
                    val categoryName = if (type == 0) typeWord.category else it.context.getString(type)
                    val launcher = EventNewsListActivity.Launcher
                    val fragmentActivity = extra as ZalveVanActivity
                    launcher.launch(
                        fragmentActivity,
                        MultiAdapter.joinWithNumber(typeWord.count, categoryName, " "),
                        1,
                        fragmentActivity.reportType,
                        "",
                        typeWord.categoryKey,
                        fragmentActivity.city.iso,
                        fragmentActivity.city.stateNameAscii,
                        fragmentActivity.city.cityNameAscii,
                        fragmentActivity.city.serviceCityId,
                        if (fragmentActivity.safetyReport != null) fragmentActivity.safetyReport!!.forCity else 1
                    )
                }
            }
            2->{
                val binding = target as ItemNewsActionBinding
                val context = binding.root.context
                // findActivity resolves the hosting activity from the binding's context; when
                // there is no activity, or when mediaId is 0, nothing opens.
                val activity = ContextUtils.findActivity(context)
                if (activity != null) {
                    val news = extra as News
                    if (news.mediaId != 0) {
                        MediaHomeActivity.Launcher.start(activity, news.mediaId, true)
                    }
                }
            }
            3 ->{
                // Branches 3, 4, 7 and 8 write extra through the DAO's insert adapter on the
                // connection passed as p1.
                val connection = p1 as SQLiteConnection
                val dao = target as CityNewsDaoImpl_Impl
                dao.__insertionAdapterOfCityNews.insert(connection, extra as ArrayList<Nothing>)
            }
            4 ->{
                val connection = p1 as SQLiteConnection
                val dao = target as FcmPushDaoImpl_Impl
                dao.__insertionAdapterOfFcmPush.insert(connection, extra as FcmPush)
            }
            5 ->{
                // Each id is bound as a long to parameters 1, 2, 3 and so on in list order; an id
                // that is not a Number throws ClassCastException, and an empty list binds nothing.
                val ids = extra as ArrayList<*>
                val connection = p1 as SQLiteConnection
                val sql = target as String
                val statement = connection.prepare(sql)
                try {
                    var index = 1
                    for (id in ids) {
                        statement.bindLong(index, (id as Number).toLong())
                        index++
                    }
                    // One step runs the statement once; finally closes it even when binding or
                    // stepping throws.
                    statement.step()
                } finally {
                    statement.close()
                }
            }
            6 ->{
                val connection = p1 as SQLiteConnection
                val updateAdapter = (target as NewsDaoImpl_Impl).__upsertAdapterOfNews
                val newsArray = extra as Array<News?>
                // One statement is prepared for the whole array and reused: for each non-null news
                // the adapter binds every column and the WHERE id, step applies the update, and
                // reset readies the statement for the next item; null entries are skipped.
                connection.prepare("UPDATE OR REPLACE `news` SET `news_id` = ?,`title` = ?,`org_img_url` = ?,`img_url` = ?,`content` = ?,`link_url` = ?,`author` = ?,`type` = ?,`news_type` = ?,`like_count` = ?,`publish_time` = ?,`video_id` = ?,`media_id` = ?,`media_name` = ?,`media_icon_url` = ?,`followed` = ?,`comment_count` = ?,`is_read` = ?,`is_shown` = ?,`media_home_url` = ?,`content_total_length` = ?,`full_content` = ?,`voice_id` = ?,`push_shown` = ?,`thumbnail_url` = ?,`topic_id` = ?,`duplicate_show` = ?,`hot_word_flag` = ?,`share_count` = ?,`is_liked` = ?,`read_count` = ?,`create_time` = ?,`update_time` = ?,`tags` = ?,`category_id` = ?,`area_keywords` = ?,`image_size` = ?,`hot_comment` = ?,`is_web_view` = ?,`article_tags` = ?,`cover_list` = ?,`custom_info` = ?,`hot_tags` = ?,`category_tags` = ?,`push_group` = ?,`commentator_list` = ?,`last_read_time` = ?,`content_type` = ?,`res_id` = ?,`show_fragment` = ?,`area_list` = ?,`summary` = ?,`obj_type` = ?,`user_content` = ?,`election_content` = ?,`ai_rewrite_flag` = ?,`news_source_title` = ?,`day_time` = ?,`description` = ?,`similarity_flag` = ?,`collection_count` = ?,`need_reporting` = ?,`push_type` = ?,`event_id` = ?,`recommend_type` = ?,`state_name` = ?,`city_name` = ?,`iso` = ?,`is_interest` = ?,`is_history` = ?,`batch_id` = ?,`copyrighted` = ?,`end_text` = ?,`click_report` = ?,`angry_count` = ?,`interested_count` = ?,`not_interested_count` = ?,`surprised_count` = ?,`is_fake` = ?,`media_type` = ?,`id` = ?,`requestId` = ? WHERE `id` = ?").use { statement ->
                    for (news in newsArray) {
                        if (news != null) {
                            updateAdapter.bind(statement, news)
                            statement.step()
                            statement.reset()
                            connection.prepare("SELECT changes()").use { changesStatement ->
                                changesStatement.step()
                                changesStatement.getLong(0)
                            }
                        }
                    }
                }
            }
            7 ->{
                val connection = p1 as SQLiteConnection
                val noticeDao = target as NoticeDaoImpl_Impl
                noticeDao.__insertionAdapterOfNotice.insert(connection, extra as List<Notice>)
            }
            8 ->{
                val connection = p1 as SQLiteConnection
                (target as SearchNewsDaoImpl_Impl).__insertAdapterOfSearchNews.insert(connection, extra as ArrayList<Nothing>)
            }
            9->{
                val menuItemType = p1 as MenuItemType
                // These are raw enum ordinals: 11 opens notification settings, 12 clears the push
                // list of the selected tab, and others do nothing, so reordering MenuItemType
                // changes which items trigger these actions.
                val ordinal = menuItemType.ordinal
                if (ordinal != 11) {
                    if (ordinal == 12) {
                        val noticeFragment = extra as NoticeFragment
                        val tabIndex: Int = noticeFragment.selectedTab
                        // Tab 0 clears the news list through PushNewsCleaner and tab 1 clears the
                        // video list through cleanPushVideoJob, both on the IO dispatcher in the
                        // child fragment's lifecycle scope; other tabs do nothing.
                        if (tabIndex != 0) {
                            if (tabIndex == 1) {
                                val pushVideoFragment = noticeFragment.pushVideoFragment
                                pushVideoFragment.lifecycleScope.launch(
                                    Dispatchers.IO,
                                    block = { pushVideoFragment.cleanPushVideoJob() },
                                )
                            }
                        } else {
                            val pushNewsFragment = noticeFragment.newsFragment
                            pushNewsFragment.lifecycleScope.launch(
                                Dispatchers.IO,
                                block = PushNewsCleaner(pushNewsFragment),
                            )
                        }
                    }
                } else {

                    AnalyticsReporter.reportEvent("Notify_NotificaionSetting_Click")
                    // Here target, not extra, is the activity that opens the settings screen, with
                    // from set to Notify as an intent extra.
                    val context = target as FragmentActivity
                    val intent = Intent(
                        context,
                        NewsNotificationSettingsActivity::class.java
                    )
                    intent.putExtra("from", "Notify")
                    context.startActivity(intent)
                }

            }
            10->{
                val it = p1 as View
                // The tag click is reported with the holder's event as its From value, then the
                // holder's listener gets the view, the tag string from extra and DETAIL_CLICK_TAG.
                AnalyticsReporter.reportEventWithVarArgs("NewsTag_Click", "Type", "News",
                    "From",  (target as FollowTagViewHolder).event)
                (target as FollowTagViewHolder).onClickLister.invoke(
                    it,
                    extra as String,
                    ClickEventType.DETAIL_CLICK_TAG
                )
            }
            else->{
                // Default branch: target must be an Activity that is also a FragmentActivity, and
                // extra the ready-made NewsDetailParams.
                NewsDetailLauncher.openNewsDetail(
                    target as Activity as FragmentActivity, extra as NewsDetailLauncher.NewsDetailParams
                )
            }
        }
    }
}
