/*
 * Implements the Room database for the news tables. Each DAO implementation is built from this
 * database on its first request and cached in a Kotlin lazy delegate, so later calls get the same
 * object. The class also gives Room what it needs to open and upgrade the file: the open delegate,
 * the chain of versioned migrations, and the table names. Those table names feed both the
 * invalidation tracker and the bulk clear, so the two lists must stay in step. A type-converter
 * map lists every DAO interface with no converters.
 */
package com.telrenia.android.localnews.db

import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass
import app.news.db.AlterTableMigration
import app.news.db.ColumnMigration
import app.news.db.ColumnMigration2
import app.news.db.CommentRecordDao
import app.news.db.CommentRecordDaoImpl as CommentRecordDao_Impl
import app.news.db.CommentRecordMigration
import app.news.db.DaoMarker
import app.news.db.DaoMarker_Impl
import app.news.db.DetailNewsDao
import app.news.db.DetailNewsReqDaoImpl as DetailNewsDao_Impl
import app.news.db.DetailNewsMigration
import app.news.db.FavorDao
import app.news.db.FavorNewsDaoImpl as FavorDao_Impl
import app.news.db.FcmPushDao
import app.news.db.FcmPushDaoImpl as FcmPushDao_Impl
import app.news.db.FollowNewsDao
import app.news.db.FollowNewsDaoImpl as FollowNewsDao_Impl
import app.news.db.HomeVideoService
import app.news.db.VideoNewsDaoImpl as HomeVideoService_Impl
import app.news.db.LocalPushDao
import app.news.db.LocalPushDaoImpl as LocalPushDao_Impl
import app.news.db.MediaNewsDao
import app.news.db.HeadlinesNewsDao as MediaNewsDao_Impl
import app.news.db.NewsColumnMigration
import app.news.db.PushConfigDao
import app.news.db.PushConfigDaoImpl as PushConfigDao_Impl
import app.news.db.RelateNewsDao
import app.news.db.RelateNewsDaoImpl as RelateNewsDao_Impl
import app.news.db.NoticeDao
import app.news.db.NoticeDaoImpl as NoticeDao_Impl
import app.news.db.PopRecommendNewsDao
import app.news.db.PopRecommendNewsDaoImpl as PopRecommendNewsDao_Impl
import app.news.db.NewsDaoMarker
import app.news.db.NewsDaoMarker_Impl
import app.news.db.NewsDbCallback
import app.news.db.NewsDbMigration
import app.news.db.NewsDao as NewsEntryDao
import app.news.db.CityNewsDaoImpl as NewsEntryDao_Impl
import app.news.db.NewsFcmPushMigration
import app.news.db.NewsIdListDao
import app.news.db.ElectionNewsDaoImpl as NewsIdListDao_Impl
import app.news.db.NewsDaoImpl as NewsDao_Impl
import app.news.db.NewsListDao
import app.news.db.TopicNewsDao as NewsListDao_Impl
import app.news.db.NewsMediaDao
import app.news.db.NewsMediaDaoImpl2 as NewsMediaDao_Impl
import app.news.db.NewsMediaMigration
import app.news.db.NewsMigration
import app.news.db.NewsMigration2
import app.news.db.NewsMigration3
import app.news.db.NewsMigration4
import app.news.db.NewsPagingDao
import app.news.db.NewsMediaDaoImpl as NewsPagingDao_Impl
import app.news.db.NewsQueryApi
import app.news.db.SearchVideoNewsDao_Impl as NewsQueryApi_Impl
import app.news.db.NewsRecordDao
import app.news.db.ForyouNewsDaoImpl as NewsRecordDao_Impl
import app.news.db.NewsSchemaMigration
import app.news.db.NewsSchemaMigration2
import app.news.db.NewsSchemaMigration3
import app.news.db.NewsSchemaMigration4
import app.news.db.NewsSchemaMigration5
import app.news.db.NoticeMigration
import app.news.db.PostFeedDao
import app.news.db.PostFeedDaoImpl as PostFeedDao_Impl
import app.news.db.PreferenceNewsDao
import app.news.db.PreferenceNewsDaoImpl as PreferenceNewsDao_Impl
import app.news.db.PushColumnsMigration
import app.news.db.PushNewsDao
import app.news.db.PushNewsDaoImpl as PushNewsDao_Impl
import app.news.db.QueryDao
import app.news.db.QueryDao_Impl
import app.news.db.ReadingReportsDao
import app.news.db.ReadingReportsDaoImpl as ReadingReportsDao_Impl
import app.news.db.RecordDao
import app.news.db.LocalNewsDaoImpl as RecordDao_Impl
import app.news.db.ResidentPushDao
import app.news.db.ResidentPushDaoImpl as ResidentPushDao_Impl
import app.news.db.SearchNewsDao
import app.news.db.SearchNewsDaoImpl as SearchNewsDao_Impl
import app.news.db.VideoNewsMigration
import app.news.db.VideoNewsSink
import app.news.db.TopNewsDaoImpl as VideoNewsSink_Impl
import androidx.room.RoomOpenDelegate

class NewsDb_Impl : NewsDb() {

    // Created lazily but never read
    init {
        lazy<QueryDao> { QueryDao_Impl(this) }
    }

    /**
     * Each DAO field uses the default Kotlin lazy mode, which is synchronized. If two threads call
     * an accessor for the first time at once, only one implementation is built, and both threads
     * get that same instance.
     */
    private val _newsDao2: Lazy<PushConfigDao> = lazy { PushConfigDao_Impl(this) }

    private val _residentPushDao: Lazy<ResidentPushDao> = lazy { ResidentPushDao_Impl(this) }

    private val _readingReportsDao: Lazy<ReadingReportsDao> = lazy { ReadingReportsDao_Impl(this) }

    private val _localPushDao: Lazy<LocalPushDao> = lazy { LocalPushDao_Impl(this) }

    private val _fcmPushDao: Lazy<FcmPushDao> = lazy { FcmPushDao_Impl(this) }

    /**
     * The unqualified NewsDao here is the type from this package, because app.news.db.NewsDao is
     * imported only under the alias NewsEntryDao. Its implementation, however, comes from
     * app.news.db.NewsDaoImpl through the NewsDao_Impl alias.
     */
    private val _newsDao: Lazy<NewsDao> = lazy { NewsDao_Impl(this) }

    private val _newsMediaDao: Lazy<NewsMediaDao> = lazy { NewsMediaDao_Impl(this) }

    private val _recordDao: Lazy<RecordDao> = lazy { RecordDao_Impl(this) }

    private val _followNewsDao: Lazy<FollowNewsDao> = lazy { FollowNewsDao_Impl(this) }

    private val _preferenceNewsDao: Lazy<PreferenceNewsDao> = lazy { PreferenceNewsDao_Impl(this) }

    /**
     * NewsEntryDao is the alias for app.news.db.NewsDao, and the alias NewsEntryDao_Impl points at
     * app.news.db.CityNewsDaoImpl. Keep the two aliases in mind before renaming either import.
     */
    private val _newsEntryDao: Lazy<NewsEntryDao> = lazy { NewsEntryDao_Impl(this) }

    private val _newsPagingDao: Lazy<NewsPagingDao> = lazy { NewsPagingDao_Impl(this) }

    private val _searchNewsDao: Lazy<SearchNewsDao> = lazy { SearchNewsDao_Impl(this) }

    // Created lazily but never read
    init {
        lazy<DaoMarker> { DaoMarker_Impl(this) }
    }

    private val _newsRecordDao: Lazy<NewsRecordDao> = lazy { NewsRecordDao_Impl(this) }

    /**
     * MediaNewsDao_Impl is an alias for app.news.db.HeadlinesNewsDao. This field is built from
     * that type, not from a class with a matching name.
     */
    private val _mediaNewsDao: Lazy<MediaNewsDao> = lazy { MediaNewsDao_Impl(this) }

    private val _newsListDao: Lazy<NewsListDao> = lazy { NewsListDao_Impl(this) }

    // Created lazily but never read
    init {
        lazy<NewsDaoMarker> { NewsDaoMarker_Impl(this) }
    }

    private val _detailNewsDao: Lazy<DetailNewsDao> = lazy { DetailNewsDao_Impl(this) }

    private val _videoNewsSink: Lazy<VideoNewsSink> = lazy { VideoNewsSink_Impl(this) }

    private val _commentRecordDao: Lazy<CommentRecordDao> = lazy { CommentRecordDao_Impl(this) }

    private val _pushNewsDao: Lazy<PushNewsDao> = lazy { PushNewsDao_Impl(this) }

    private val _newsIdListDao: Lazy<NewsIdListDao> = lazy { NewsIdListDao_Impl(this) }

    /**
     * Backs newsDao4(). The field name and the NoticeDao type differ, so search by type when
     * tracing callers.
     */
    private val _newsDao4: Lazy<NoticeDao> = lazy { NoticeDao_Impl(this) }

    private val _newsDao3: Lazy<RelateNewsDao> = lazy { RelateNewsDao_Impl(this) }

    private val _homeVideoService: Lazy<HomeVideoService> = lazy { HomeVideoService_Impl(this) }

    private val _favorDao: Lazy<FavorDao> = lazy { FavorDao_Impl(this) }

    private val _newsQueryApi: Lazy<NewsQueryApi> = lazy { NewsQueryApi_Impl(this) }

    private val _postFeedDao: Lazy<PostFeedDao> = lazy { PostFeedDao_Impl(this) }

    /**
     * Backs newsDao5(), which returns the PopRecommendNewsDao built on first use.
     */
    private val _newsDao5: Lazy<PopRecommendNewsDao> = lazy { PopRecommendNewsDao_Impl(this) }

    companion object {
        const val VERSION = 0;
    }

    /** Lets the open delegate (NewsDbCallback) start the invalidation tracker on an opened connection. */
    fun initInvalidationTracker(connection: androidx.sqlite.SQLiteConnection) = internalInitInvalidationTracker(connection)

    /**
     * No AutoMigrationSpec classes are required, so Room gets an empty set. For that reason the
     * spec map passed to createAutoMigrations carries nothing this class looks up.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return LinkedHashSet()
    }

    /**
     * Returns a new NewsDbCallback bound to this database. Room uses this delegate when it opens a
     * connection to create, check or migrate the schema. The delegate is given this instance so
     * that it can call initInvalidationTracker once a connection is open.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        return NewsDbCallback(this)
    }

    /**
     * Each migration is built with a start version, an end version and a third argument that is
     * passed straight to the class. Room files migrations by start and then end version and walks
     * one step at a time from the installed version. For example, a file at version 23 runs
     * NewsMigration2 (23→24), then NewsMigration3 (24→25), then NewsDbMigration (25→26), and so
     * on. If two entries share the same start and end, Room keeps whichever was added later.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val list = ArrayList<Migration>()
        list.add(ColumnMigration(1, 2, 0))
        list.add(NewsSchemaMigration5(3, 4, 1))
        list.add(NewsSchemaMigration3(4, 5, 1))
        list.add(NewsSchemaMigration5(5, 6, 2))
        list.add(NewsMigration4(7, 8, 2))
        list.add(NewsSchemaMigration(8, 9, 2))
        list.add(NewsSchemaMigration2(9, 10, 2))
        // AlterTableMigration is reused three times: here for 11→12 with 0, later for 33→34 with 1
        // and 53→54 with 2. Several other classes follow the same 0/1/2 pattern across version
        // ranges. Tracing a step therefore needs both the class and its arguments.
        list.add(AlterTableMigration(11, 12, 0))
        list.add(NewsSchemaMigration4(13, 14, 0))
        list.add(NewsMigration(14, 15, 0))
        list.add(NewsMediaMigration(15, 16, 0))
        list.add(CommentRecordMigration(16, 17, 0))
        list.add(DetailNewsMigration(17, 18, 0))
        list.add(VideoNewsMigration(18, 19, 0))
        list.add(NewsSchemaMigration5(19, 20, 0))
        list.add(NewsColumnMigration(21, 22, 0))
        list.add(ColumnMigration2(22, 23, 0))
        list.add(NewsMigration2(23, 24, 0))
        list.add(NewsMigration3(24, 25, 0))
        list.add(NewsDbMigration(25, 26, 0))
        list.add(NewsMigration4(26, 27, 0))
        list.add(NewsSchemaMigration(27, 28, 0))
        list.add(NewsSchemaMigration2(28, 29, 0))
        list.add(NoticeMigration(29, 30, 0))
        list.add(NewsSchemaMigration3(30, 31, 0))
        list.add(NewsFcmPushMigration(31, 32, 0))
        list.add(PushColumnsMigration(32, 33, 0))
        list.add(AlterTableMigration(33, 34, 1))
        list.add(NewsSchemaMigration4(34, 35, 1))
        list.add(NewsMigration(35, 36, 1))
        list.add(NewsMediaMigration(36, 37, 1))
        list.add(CommentRecordMigration(37, 38, 1))
        list.add(DetailNewsMigration(38, 39, 1))
        list.add(VideoNewsMigration(39, 40, 1))
        list.add(ColumnMigration(40, 41, 1))
        list.add(NewsColumnMigration(41, 42, 1))
        list.add(ColumnMigration2(42, 43, 1))
        list.add(NewsMigration2(43, 44, 1))
        list.add(NewsMigration3(44, 45, 1))
        list.add(NewsDbMigration(45, 46, 1))
        list.add(NewsMigration4(46, 47, 1))
        list.add(NewsSchemaMigration(47, 48, 1))
        list.add(NewsSchemaMigration2(48, 49, 1))
        list.add(NoticeMigration(49, 50, 1))
        list.add(NewsFcmPushMigration(50, 51, 1))
        list.add(PushColumnsMigration(52, 53, 1))
        // From here on the entries pass 2 as the third argument. The chain ends at
        // NewsDbMigration(65, 66, 2), so 66 is the highest end version this list can reach.
        list.add(AlterTableMigration(53, 54, 2))
        list.add(NewsSchemaMigration4(54, 55, 2))
        list.add(NewsMigration(55, 56, 2))
        list.add(NewsMediaMigration(56, 57, 2))
        list.add(CommentRecordMigration(57, 58, 2))
        list.add(DetailNewsMigration(58, 59, 2))
        list.add(VideoNewsMigration(59, 60, 2))
        list.add(ColumnMigration(60, 61, 2))
        list.add(NewsColumnMigration(61, 62, 2))
        list.add(ColumnMigration2(62, 63, 2))
        list.add(NewsMigration2(63, 64, 2))
        list.add(NewsMigration3(64, 65, 2))
        list.add(NewsDbMigration(65, 66, 2))
        // Builds and returns a fresh list on every call, so callers cannot alter a shared copy.
        return list
    }

    /**
     * Empties every table this database declares (the same tables the invalidation tracker
     * watches); no table has foreign keys.
     */
    override fun clearAllTables() {
        // Hands Room the same 32 table names that createInvalidationTracker registers. The false
        // flag tells performClear there are no foreign keys, so it does not switch foreign-key
        // enforcement off and back on around the deletes. A new table added to the schema must be
        // added here too, or this method will leave its rows in place.
        super.performClear(
            false,
            "news",
            "local_news",
            "preference_news",
            "follow_news",
            "media_news",
            "search_news",
            "newest_news",
            "foryou_news",
            "headlines_news",
            "topic_news",
            "offline_news",
            "top_news",
            "comment_record",
            "detail_news_req_record",
            "city_news",
            "push_news_record",
            "election_news",
            "notice",
            "fcm_push",
            "local_push",
            "reading_reports",
            "push_config",
            "election_schedule",
            "relate_news",
            "video_news",
            "media_news_v2",
            "favor_news",
            "search_video_news",
            "resident_push",
            "news_media_v2",
            "post_feed",
            "pop_recommend_news"
        )
    }

    /**
     * The empty shadow-table map means no FTS tables are declared. The empty view map means no
     * database views depend on these tables.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = mutableMapOf<String, String>()
        val _viewTables = mutableMapOf<String, Set<String>>()
        // Observers of a query, such as a Flow or LiveData built by a DAO, are told of changes
        // only to tables named in this list. A table missing here would still store rows, but its
        // observers would never refresh. Keep the names in the same set as clearAllTables.
        return InvalidationTracker(
            this,
            _shadowTablesMap,
            _viewTables,
            "news",
            "local_news",
            "preference_news",
            "follow_news",
            "media_news",
            "search_news",
            "newest_news",
            "foryou_news",
            "headlines_news",
            "topic_news",
            "offline_news",
            "top_news",
            "comment_record",
            "detail_news_req_record",
            "city_news",
            "push_news_record",
            "election_news",
            "notice",
            "fcm_push",
            "local_push",
            "reading_reports",
            "push_config",
            "election_schedule",
            "relate_news",
            "video_news",
            "media_news_v2",
            "favor_news",
            "search_video_news",
            "resident_push",
            "news_media_v2",
            "post_feed",
            "pop_recommend_news"
        )
    }

    /**
     * Maps each DAO interface to an empty list, so no DAO asks Room for type converters. The map
     * also includes QueryDao, DaoMarker and NewsDaoMarker, which have lazy instances in init
     * blocks but no accessor in this class. A LinkedHashMap keeps the entries in insertion order.
     */
    override fun getRequiredTypeConverterClasses(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap[QueryDao::class] = emptyList()
        _typeConvertersMap[PushConfigDao::class] = emptyList()
        _typeConvertersMap[ResidentPushDao::class] = emptyList()
        _typeConvertersMap[ReadingReportsDao::class] = emptyList()
        _typeConvertersMap[LocalPushDao::class] = emptyList()
        _typeConvertersMap[FcmPushDao::class] = emptyList()
        // This key is qualified with the full package name. The short name NewsDao here already
        // means this package's type, and the qualification keeps it clear of app.news.db.NewsDao,
        // which is imported as NewsEntryDao.
        _typeConvertersMap[com.telrenia.android.localnews.db.NewsDao::class] = emptyList()
        _typeConvertersMap[NewsMediaDao::class] = emptyList()
        _typeConvertersMap[RecordDao::class] = emptyList()
        _typeConvertersMap[FollowNewsDao::class] = emptyList()
        _typeConvertersMap[PreferenceNewsDao::class] = emptyList()
        // This key is app.news.db.NewsDao under its alias, a different interface from the key
        // registered above.
        _typeConvertersMap[NewsEntryDao::class] = emptyList()
        _typeConvertersMap[NewsPagingDao::class] = emptyList()
        _typeConvertersMap[SearchNewsDao::class] = emptyList()
        _typeConvertersMap[DaoMarker::class] = emptyList()
        _typeConvertersMap[NewsRecordDao::class] = emptyList()
        _typeConvertersMap[MediaNewsDao::class] = emptyList()
        _typeConvertersMap[NewsListDao::class] = emptyList()
        _typeConvertersMap[NewsDaoMarker::class] = emptyList()
        _typeConvertersMap[DetailNewsDao::class] = emptyList()
        _typeConvertersMap[VideoNewsSink::class] = emptyList()
        _typeConvertersMap[CommentRecordDao::class] = emptyList()
        _typeConvertersMap[PushNewsDao::class] = emptyList()
        _typeConvertersMap[NewsIdListDao::class] = emptyList()
        _typeConvertersMap[NoticeDao::class] = emptyList()
        _typeConvertersMap[RelateNewsDao::class] = emptyList()
        _typeConvertersMap[HomeVideoService::class] = emptyList()
        _typeConvertersMap[FavorDao::class] = emptyList()
        _typeConvertersMap[NewsQueryApi::class] = emptyList()
        _typeConvertersMap[PostFeedDao::class] = emptyList()
        _typeConvertersMap[PopRecommendNewsDao::class] = emptyList()
        return _typeConvertersMap
    }

    /**
     * Every accessor follows the same pattern. The first call runs the lazy initializer, which
     * builds the implementation with this database. Every later call returns that same cached
     * instance without building a new one.
     */
    override fun mediaNewsDao(): MediaNewsDao {
        return _mediaNewsDao.value
    }

    override fun recordDao(): RecordDao {
        return _recordDao.value
    }

    override fun localPushDao(): LocalPushDao {
        return _localPushDao.value
    }

    override fun newsPagingDao(): NewsPagingDao {
        return _newsPagingDao.value
    }

    /**
     * Returns this package's NewsDao, backed by the implementation imported as NewsDao_Impl.
     */
    override fun newsDao(): com.telrenia.android.localnews.db.NewsDao {
        return _newsDao.value
    }

    override fun newsMediaDao(): NewsMediaDao {
        return _newsMediaDao.value
    }

    /**
     * Returns the NoticeDao cached in _newsDao4. The method name and return type differ, so
     * callers are found by name, not by type.
     */
    override fun newsDao4(): NoticeDao {
        return _newsDao4.value
    }

    override fun newsDao5(): PopRecommendNewsDao {
        return _newsDao5.value
    }

    override fun postFeedDao(): PostFeedDao {
        return _postFeedDao.value
    }

    override fun preferenceNewsDao(): PreferenceNewsDao {
        return _preferenceNewsDao.value
    }

    /**
     * Returns the PushConfigDao cached in _newsDao2.
     */
    override fun newsDao2(): PushConfigDao {
        return _newsDao2.value
    }

    override fun pushNewsDao(): PushNewsDao {
        return _pushNewsDao.value
    }

    override fun readingReportsDao(): ReadingReportsDao {
        return _readingReportsDao.value
    }

    /**
     * Returns the RelateNewsDao cached in _newsDao3.
     */
    override fun newsDao3(): RelateNewsDao {
        return _newsDao3.value
    }

    override fun residentPushDao(): ResidentPushDao {
        return _residentPushDao.value
    }

    override fun searchNewsDao(): SearchNewsDao {
        return _searchNewsDao.value
    }

    /**
     * Returns the NewsQueryApi built from the class imported as NewsQueryApi_Impl, which is
     * app.news.db.SearchVideoNewsDao_Impl.
     */
    override fun newsQueryApi(): NewsQueryApi {
        return _newsQueryApi.value
    }

    /**
     * Returns the VideoNewsSink built from app.news.db.TopNewsDaoImpl, imported under the alias
     * VideoNewsSink_Impl.
     */
    override fun videoNewsSink(): VideoNewsSink {
        return _videoNewsSink.value
    }

    override fun newsListDao(): NewsListDao {
        return _newsListDao.value
    }

    /**
     * Returns app.news.db.NewsDao through its NewsEntryDao alias, backed by CityNewsDaoImpl. It is
     * not the same object as newsDao().
     */
    override fun newsEntryDao(): NewsEntryDao {
        return _newsEntryDao.value
    }

    /**
     * Returns the HomeVideoService built from app.news.db.VideoNewsDaoImpl.
     */
    override fun homeVideoService(): HomeVideoService {
        return _homeVideoService.value
    }

    override fun commentRecordDao(): CommentRecordDao {
        return _commentRecordDao.value
    }

    override fun detailNewsDao(): DetailNewsDao {
        return _detailNewsDao.value
    }

    /**
     * Returns the NewsIdListDao built from app.news.db.ElectionNewsDaoImpl, imported as
     * NewsIdListDao_Impl.
     */
    override fun newsIdListDao(): NewsIdListDao {
        return _newsIdListDao.value
    }

    override fun favorDao(): FavorDao {
        return _favorDao.value
    }

    override fun fcmPushDao(): FcmPushDao {
        return _fcmPushDao.value
    }

    override fun followNewsDao(): FollowNewsDao {
        return _followNewsDao.value
    }

    /**
     * Returns the NewsRecordDao built from app.news.db.ForyouNewsDaoImpl. Like every accessor
     * here, it builds the instance once and then reuses it.
     */
    override fun newsRecordDao(): NewsRecordDao {
        return _newsRecordDao.value
    }
}
