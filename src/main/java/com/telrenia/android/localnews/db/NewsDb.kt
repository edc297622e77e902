/*
 * Declares the app's Room database and hands out one shared instance of it. Each abstract method
 * is a DAO that Room implements. The plain methods below return the same DAOs under other names,
 * so both names of a pair reach the same object. Every entry point, including the provider class,
 * the Provider object and the companion's getInstance, get and getDefault forms, ends in
 * getDatabase, which builds the database once with its migrations and returns it afterwards.
 */
package com.telrenia.android.localnews.db

import android.content.Context
import app.visibility.AppContextHolder
import app.news.db.CommentRecordDao
import app.news.db.DetailNewsDao
import app.news.db.FavorDao
import app.news.db.FcmPushDao
import app.news.db.FollowNewsDao
import app.news.db.LocalPushDao
import app.news.db.MediaNewsDao
import app.news.db.NewsDao as NewsEntryDao
import app.news.db.PushConfigDao
import app.news.db.RelateNewsDao
import app.news.db.NoticeDao
import app.news.db.PopRecommendNewsDao
import app.news.db.NewsDbMigrations
import app.news.db.NewsIdListDao
import app.news.db.HomeVideoService
import app.news.db.NewsListDao
import app.news.db.NewsMediaDao
import app.news.db.NewsPagingDao
import app.news.db.NewsQueryApi
import app.news.db.NewsRecordDao
import app.news.db.PostFeedDao
import app.news.db.PreferenceNewsDao
import app.news.db.PushNewsDao
import app.news.db.ReadingReportsDao
import app.news.db.RecordDao
import app.news.db.ResidentPushDao
import app.news.db.SearchNewsDao
import app.news.db.VideoNewsSink
import androidx.room.RoomDatabase
import androidx.room.Room
import kotlinx.coroutines.sync.Mutex

abstract class NewsDb : RoomDatabase() {

    abstract fun mediaNewsDao(): MediaNewsDao
    abstract fun recordDao(): RecordDao
    abstract fun localPushDao(): LocalPushDao
    abstract fun newsPagingDao(): NewsPagingDao
    abstract fun newsDao(): NewsDao
    abstract fun newsMediaDao(): NewsMediaDao
    abstract fun newsDao4(): NoticeDao
    abstract fun newsDao5(): PopRecommendNewsDao
    abstract fun postFeedDao(): PostFeedDao
    abstract fun preferenceNewsDao(): PreferenceNewsDao
    abstract fun newsDao2(): PushConfigDao
    abstract fun pushNewsDao(): PushNewsDao
    abstract fun readingReportsDao(): ReadingReportsDao
    abstract fun newsDao3(): RelateNewsDao
    /**
     * Alias of newsDao3(); both return the same RelateNewsDao.
     */
    fun relateNewsDao(): RelateNewsDao = newsDao3()
    abstract fun residentPushDao(): ResidentPushDao
    abstract fun searchNewsDao(): SearchNewsDao
    abstract fun newsQueryApi(): NewsQueryApi
    abstract fun newsEntryDao(): NewsEntryDao
    abstract fun videoNewsSink(): VideoNewsSink
    abstract fun newsListDao(): NewsListDao
    abstract fun homeVideoService(): HomeVideoService
    abstract fun commentRecordDao(): CommentRecordDao
    abstract fun detailNewsDao(): DetailNewsDao
    abstract fun newsIdListDao(): NewsIdListDao
    abstract fun favorDao(): FavorDao
    fun favorNewsDao(): FavorDao = favorDao()
    abstract fun fcmPushDao(): FcmPushDao
    abstract fun followNewsDao(): FollowNewsDao
    abstract fun newsRecordDao(): NewsRecordDao

    /** The DAOs under the names their callers use. */
    fun electionNewsDao(): NewsIdListDao = newsIdListDao()
    /**
     * noticeDao() and noticeSettingsDao() both return the NoticeDao from newsDao4().
     */
    fun noticeDao(): NoticeDao = newsDao4()
    fun hotWordNewsDao(): PopRecommendNewsDao = newsDao5()
    /** The pop_recommend_news rows (the recommendation pop-up's shown news). */
    fun get_show(): PopRecommendNewsDao = newsDao5()
    fun noticeSettingsDao(): NoticeDao = newsDao4()
    /** The hot list reads top_news JOIN news, which the news DAO holds (queryTopNews). */
    fun topNewsDao(): NewsDao = newsDao()
    fun topicNewsDao(): NewsListDao = newsListDao()
    /** The offline_news rows (the offline list's downloaded news), through its insert adapter. */
    fun offlineNewsDao(): app.news.db.OfflineNewsDao = app.news.db.OfflineNewsDao(this)
    /** The election_schedule rows (the subscribed election schedules' alarms), through its insert adapter. */
    fun electionScheduleDao(): app.news.db.ElectionScheduleDao = app.news.db.ElectionScheduleDao(this)
    /**
     * videoNewsDao(), commentDao() and followDao() are aliases of the DAOs declared above.
     */
    fun videoNewsDao(): HomeVideoService = homeVideoService()
    fun commentDao(): CommentRecordDao = commentRecordDao()
    fun followDao(): FollowNewsDao = followNewsDao()

    /** The database getter under the provider names Java and Kotlin callers read (NewsDb.provider). */
    class DatabaseProvider {
        // Instance wrapper around the companion getDatabase; several providers still yield the one
        // database.
        fun getDatabase(context: Context): NewsDb = NewsDb.getDatabase(context)

        fun getInstance(context: Context): NewsDb = NewsDb.getDatabase(context)
    }

    object Provider {
        fun getInstance(context: Context): NewsDb = getDatabase(context)
    }

    companion object {
        @JvmField
        val provider = DatabaseProvider()

        /** getDatabase under the other names its callers use. */
        fun getInstance(context: Context): NewsDb = getDatabase(context)

        /**
         * The no-argument form uses the context from AppContextHolder.
         */
        fun getInstance(): NewsDb = getDatabase(AppContextHolder.getInstance().getContext())

        fun get(context: Context): NewsDb = getDatabase(context)

        fun getDefault(context: Context): NewsDb = getDatabase(context)

        @Volatile
        private var instance: NewsDb? = null
        val mutex: Mutex = Mutex()

        /**
         * Double-checked creation: the unlocked read returns a database that is already built;
         * otherwise the lock is taken and the field is read again. Because let and synchronized
         * are inline, the return inside let leaves getDatabase directly. Only the first caller
         * builds news.db.
         */
        fun getDatabase(context: Context): NewsDb {
            return instance ?: synchronized(this) {
                instance?.let { return it }
                val builder = Room.databaseBuilder(
                    context,
                    NewsDb::class.java,
                    "news.db"
                )
                // Upgrades covered by these migrations keep their data.
                builder.addMigrations(
                    NewsDbMigrations.MIGRATION_2_3,
                    NewsDbMigrations.MIGRATION_6_7,
                    NewsDbMigrations.MIGRATION_10_11,
                    NewsDbMigrations.MIGRATION_12_13,
                    NewsDbMigrations.MIGRATION_21_22,
                    NewsDbMigrations.MIGRATION_23_24,
                    NewsDbMigrations.MIGRATION_24_25,
                    NewsDbMigrations.MIGRATION_51_52
                )
                // Any upgrade path not covered by the migrations above recreates the database
                // instead of failing, so its stored rows are lost.
                builder.fallbackToDestructiveMigration(false)
                builder.build().also {
                    instance = it
                }
            }
        }
    }
}
