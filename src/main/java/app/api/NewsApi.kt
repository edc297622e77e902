/*
 * Declares the Retrofit service for the app's news backend. Each abstract method binds one
 * endpoint path to a request body and to the envelope that `getTopicNewsList` shows carrying
 * `code`, `message`, `data` and `requestId`. The body is either a typed request class or a
 * `HashMap` that the Retrofit instance's converter serializes. The methods that have bodies build
 * a request map or reshape an answer, then hand it to an annotated method. Several paths are
 * declared under more than one name or form, so a change to a path or type must be made at every
 * declaration that shares it.
 */
package app.api

import app.util2.EcpmWithTime
import com.telrenia.android.localnews.model.AdConfigBean
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.KeywordCategoryReport
import com.telrenia.android.localnews.model.LotteryData
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.model.Notice
import com.telrenia.android.localnews.model.UserNewsTag
import com.telrenia.android.localnews.model.election.ElectionVoteResult
import com.telrenia.android.localnews.model.reading.ReadingApplyRsp
import com.telrenia.android.localnews.network.req.CityLocationResponse
import com.telrenia.android.localnews.network.req.CityNewsReq
import com.telrenia.android.localnews.network.req.CityResponse
import com.telrenia.android.localnews.network.req.CitySeachReq
import com.telrenia.android.localnews.network.req.CommonNewsIdReq
import com.telrenia.android.localnews.network.req.CrimeTypeConfig
import com.telrenia.android.localnews.network.req.ElectionPostContentReq
import com.telrenia.android.localnews.network.req.FcmTokenReq
import com.telrenia.android.localnews.network.req.FollowCityReq
import com.telrenia.android.localnews.network.req.FollowMediaReq
import com.telrenia.android.localnews.network.req.ForWidgetReq
import com.telrenia.android.localnews.network.req.ForyouNewsReq
import com.telrenia.android.localnews.network.req.FullNewsReq
import com.telrenia.android.localnews.network.req.GcsFileSuccessReq
import com.telrenia.android.localnews.network.req.GcsFileTokenReq
import com.telrenia.android.localnews.network.req.GcsFileTokenResp
import com.telrenia.android.localnews.network.req.GetShareUrlReq
import com.telrenia.android.localnews.network.req.HistoryTodayNewsResponse
import com.telrenia.android.localnews.network.req.InitType
import com.telrenia.android.localnews.network.req.LocalPageResponse
import com.telrenia.android.localnews.network.req.LocationReq
import com.telrenia.android.localnews.network.req.LoginReq
import com.telrenia.android.localnews.network.req.NewestReq
import com.telrenia.android.localnews.network.req.NewsOpenReq
import com.telrenia.android.localnews.network.req.NewsReportReq
import com.telrenia.android.localnews.network.req.NoticeConfigReq
import com.telrenia.android.localnews.network.req.NoticeReq
import com.telrenia.android.localnews.network.req.PageReq
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.req.PreferenceNewsReq
import com.telrenia.android.localnews.network.req.PreferenceReq
import com.telrenia.android.localnews.network.req.PushReq
import com.telrenia.android.localnews.network.req.RecommendMediaReq
import com.telrenia.android.localnews.network.req.SequenceFollowReq
import com.telrenia.android.localnews.network.req.UpdateCityReq
import com.telrenia.android.localnews.network.req.UserReactionListResponse
import com.telrenia.android.localnews.network.rsp.ActivityInfoResp
import com.telrenia.android.localnews.network.rsp.ActivityListResp
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.BlockMediaListRsp
import com.telrenia.android.localnews.network.rsp.BlockUserListRsp
import com.telrenia.android.localnews.network.rsp.BonusPoint
import com.telrenia.android.localnews.network.rsp.CampaignCpi
import com.telrenia.android.localnews.network.rsp.CandidateDetailResp
import com.telrenia.android.localnews.network.rsp.CandidateH2hResp
import com.telrenia.android.localnews.network.rsp.CandidateResp
import com.telrenia.android.localnews.network.rsp.CheckRemindResponse
import com.telrenia.android.localnews.network.rsp.ChildInfo
import com.telrenia.android.localnews.network.rsp.ChildInfoDetail
import com.telrenia.android.localnews.network.rsp.CommonConfig
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsResp
import com.telrenia.android.localnews.network.rsp.TimeTrendingNewsResp
import com.telrenia.android.localnews.network.rsp.EarthquakeDetail
import com.telrenia.android.localnews.network.rsp.EarthquakeInfo
import com.telrenia.android.localnews.network.rsp.ElectionDetailInfoRsp
import com.telrenia.android.localnews.network.rsp.ElectionScheduleResp
import com.telrenia.android.localnews.network.rsp.ExchangeRecord
import com.telrenia.android.localnews.network.rsp.FavorNewsResp
import com.telrenia.android.localnews.network.rsp.FavorNewsStatusResp
import com.telrenia.android.localnews.network.rsp.FollowCityResponse
import com.telrenia.android.localnews.network.rsp.FollowMediaResp
import com.telrenia.android.localnews.network.rsp.FollowMediaSequenceResp
import com.telrenia.android.localnews.network.rsp.GetPushByCategoryResp
import com.telrenia.android.localnews.network.rsp.GetShareInfoByCodeResp
import com.telrenia.android.localnews.network.rsp.GetShareUrlResp
import com.telrenia.android.localnews.network.rsp.MediaInfoRsp
import com.telrenia.android.localnews.network.rsp.NewsCategoriesResponse
import com.telrenia.android.localnews.network.rsp.NewsInfoRsp
import com.telrenia.android.localnews.network.rsp.NoticeResp
import com.telrenia.android.localnews.network.rsp.PersonInfo
import com.telrenia.android.localnews.network.rsp.PersonInfoDetail
import com.telrenia.android.localnews.network.rsp.PreferenceRes
import com.telrenia.android.localnews.network.rsp.PushStrategyListResp
import com.telrenia.android.localnews.network.rsp.QueryCityReportResp
import com.telrenia.android.localnews.network.rsp.QuerySafetyReportAndNewsResp
import com.telrenia.android.localnews.network.rsp.ReadingActivityExchangeResponse
import com.telrenia.android.localnews.network.rsp.RelateRsp
import com.telrenia.android.localnews.network.rsp.SafetyWarninglyType
import com.telrenia.android.localnews.network.rsp.ShareLinkParam
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.network.rsp.TaskPointsGoodsListRsp
import com.telrenia.android.localnews.network.rsp.TaskSignInCompleteResp
import com.telrenia.android.localnews.network.rsp.TaskUserPointsResp
import com.telrenia.android.localnews.network.rsp.TimeLineNews
import com.telrenia.android.localnews.network.rsp.TopNewsResp
import com.telrenia.android.localnews.network.rsp.TopicInfoResp
import com.telrenia.android.localnews.network.rsp.UgcDetailInfoRsp
import com.telrenia.android.localnews.network.rsp.UpdateCityRsp
import com.telrenia.android.localnews.network.rsp.UpgradeNoticeInfo
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.network.rsp.UserContent
import com.telrenia.android.localnews.network.rsp.UserHomePageRsp
import com.telrenia.android.localnews.network.rsp.UserInfoRsp
import com.telrenia.android.localnews.network.rsp.UserPowerResp
import com.telrenia.android.localnews.network.rsp.VersionResp
import com.telrenia.android.localnews.network.rsp.VideoInfoRsp
import com.telrenia.android.localnews.network.rsp.comment.AddComment
import com.telrenia.android.localnews.network.rsp.comment.AddReply
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.telrenia.android.localnews.network.rsp.comment.ReplyList
import com.telrenia.android.localnews.network.rsp.pay.ProductItemList
import com.telrenia.android.localnews.weather.data.WeatherAlertRsp
import com.telrenia.android.localnews.weather.data.WeatherBackgroundRsp
import com.telrenia.android.localnews.weather.data.WeatherDetailRsp
import com.telrenia.android.localnews.weather.req.WeatherReq

import java.util.HashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Every call here returns a BaseResponse envelope except uploadFileRange, which returns
 * Response<Void>. Suspend functions return the envelope directly, except getDeepLinkNews, which
 * wraps it in Response. Non-suspend functions return it in Flow, or in Call for initEnterCall. Several
 * endpoints are declared twice in different forms, and each pair is noted at its declarations.
 */
interface NewsApi {
    /**
     * 用户登录
     * @param req 登录请求
     * @return 用户信息
     */
    @POST("/api/user/thirdLogin")
    fun thirdPartyLogin(@Body req: LoginReq): Flow<BaseResponse<AuthModel>>

    /**
     * 获取推荐新闻列表
     * @param req 请求参数
     * @return 新闻列表
     */
    @POST("/api/news/v3/forUser")
    suspend fun getForUserNews(@Body req: ForyouNewsReq): BaseResponse<PageResponse<News>>

    /**
     * 版本检查
     * @return 版本信息
     */
    @POST("/api/sys/checkVersion")
    fun checkVersion(): Flow<BaseResponse<VersionResp>>

    /**
     * 初始化接口
     * @param req 初始化请求
     * @return 用户信息
     */
    @POST("/api/enter/init")
    fun initEnter(@Body req: InitType): Flow<BaseResponse<AuthModel>>

    @POST("/api/sys/newParamConfig")
    fun getAdConfig(): Flow<BaseResponse<AdConfigBean>>

    /**
     * The data is typed `Void`, so callers learn only from the envelope's status fields whether
     * the heartbeat was taken. As a suspend call, a transport failure or non-2xx status is thrown
     * from the call rather than returned.
     */
    @POST("/api/user/heartbeat")
    suspend fun sendHeartbeat(): BaseResponse<Void>

    /**
     * 获取分类新闻列表
     * @param req 偏好新闻请求
     * @return 分类新闻列表
     */
    @POST("/api/news/v2/categoryNews")
    fun getCategoryNews(@Body req: PreferenceNewsReq): Flow<BaseResponse<PageResponse<News>>>


    /**
     * The map's keys go out exactly as written, so a misspelled key still compiles and reaches the
     * server. The answer comes back as `FavorNewsResp`, the same type that `addCollection` and
     * `cancelCollection` return.
     */
    @POST("/api/interact/newsLike")
    suspend fun likeNews(@Body map: HashMap<String, Any>): BaseResponse<FavorNewsResp>

    /**
     * The data is typed `Any`, so whatever the converter builds for the `data` field is passed
     * through without a fixed shape.
     */
    @POST("/api/news/reportCount")
    suspend fun reportNewsCount(@Body req: NewsReportReq): BaseResponse<Any>

    /**
     * Suspend form. getUserInfoFlow hits the same endpoint with the same map body and UserInfoRsp
     * result, but returns it in Flow.
     */
    @POST("/api/user/info")
    suspend fun getUserInfo(@Body req: HashMap<String, Any>): BaseResponse<UserInfoRsp>

    /**
     * 获取用户信息
     */
    @POST("/api/user/info")
    fun getUserInfoFlow(@Body req: HashMap<String, Any>): Flow<BaseResponse<UserInfoRsp>>

    /**
     * 获取新闻分类
     * @return 新闻分类列表
     */
    @POST("/api/news/mediaCategory")
    suspend fun getMediaCategories(): BaseResponse<NewsCategoriesResponse>

    /**
     * This is the one call that takes a `KeywordCategoryReport` body. Its data is left untyped as
     * `Any`.
     */
    @POST("/api/user/newsPreferences")
    suspend fun updateNewsPreferences(@Body req: KeywordCategoryReport): BaseResponse<Any>

    /**
     * This shares its path with the suspend `getSpecialTopic`, which decodes the same endpoint as
     * `TopicInfoResp`. Here the answer is decoded as a page of `News`, so the two declarations
     * expect different shapes from one path.
     */
    @POST("/api/news/v2/getSpecialNews")
    fun getSpecialNews(@Body map: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>


    /** The listen list: a page of listen entries (a day's morning or night news), paged by token. */
    // GUESS: the tree holds no path for this; only its call site
    @POST("/api/news/listenNewsList")
    suspend fun getListenNews(@Body map: HashMap<String, String>): BaseResponse<PageResponse<com.telrenia.android.localnews.network.rsp.ListenNewsInfo>>

    /**
     * `ImmersiveReadInfo` is used without an import, so it resolves from this file's own package,
     * `app.api`.
     */
    @POST("/api/news/v3/pureDetails")
    suspend fun getPureDetails(@Body map: HashMap<String, Any>): BaseResponse<ImmersiveReadInfo>

    /**
     * 获取新闻信息 - v3版本
     */
    @POST("/api/news/v3/newsInfo")
    fun getNewsInfoV3(@Body req: FullNewsReq): Flow<BaseResponse<NewsInfoRsp>>


    /**
     * The timeline is paged, and its items are `TimeLineNews` rather than plain `News`. All paging
     * keys are supplied by the caller in the map.
     */
    @POST("/api/news/v3/timeline")
    fun getTimelineNews(@Body map: HashMap<String, Any>): Flow<BaseResponse<PageResponse<TimeLineNews>>>

    /**
     * 获取推荐新闻 - v3版本
     */
    @POST("/api/news/v3/editRecommend")
    suspend fun getEditRecommendNews(): BaseResponse<PageResponse<News>>

    /**
     * 获取相关文章列表
     */
    @POST("/api/news/v3/relatedArticles")
    fun getRelatedArticles(@Body map: HashMap<String, Any>): Flow<BaseResponse<RelateRsp>>

    /**
     * 获取相关新闻 - v3版本
     */
    @POST("/api/news/v3/relatedNews")
    fun getRelatedNews(@Body map: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * The followed-media feed is paged through a typed `PageReq` body, not a map.
     */
    @POST("/api/news/followNews")
    fun getFollowNews(@Body req: PageReq): Flow<BaseResponse<PageResponse<News>>>

    /**
     * `NewestReq` is the body type used only by this endpoint. Its answer is the usual page of
     * `News`.
     */
    @POST("/api/news/newestNews")
    fun getNewestNews(@Body req: NewestReq): Flow<BaseResponse<PageResponse<News>>>

    /**
     * This is a suspend call, unlike the Flow-based `getCityNews` below. Its body is a free-form
     * map.
     */
    @POST("/api/news/v2/localTop")
    suspend fun getLocalTopNews(@Body req: HashMap<String, Any>): BaseResponse<PageResponse<News>>



    /**
     * Following a city returns no data (`Void`), so the followed list must be read separately
     * through `getFollowCityList`.
     */
    @POST("/api/user/followCityV2")
    fun followCity(@Body req: FollowCityReq): Flow<BaseResponse<Void>>

    /**
     * The map's values are typed `Int`, so only integer fields can go into this request.
     */
    @POST("/api/user/followCityListV2")
    suspend fun getFollowCityList(@Body map: HashMap<String, Int>): BaseResponse<FollowCityResponse>

    /**
     * `UpdateCityRsp` is what comes back after changing the user's city, unlike `followCity`,
     * which returns nothing.
     */
    @POST("/api/user/updateCity")
    suspend fun updateCity(@Body req: UpdateCityReq): BaseResponse<UpdateCityRsp>

    /**
     * The request type is named `CitySeachReq` as declared. The answer wraps the matches in
     * `CityResponse` rather than `PageResponse`.
     */
    @POST("/api/city/search")
    suspend fun searchCity(@Body req: CitySeachReq): BaseResponse<CityResponse<City>>

    /**
     * City news is paged through a typed `CityNewsReq`, and the result is returned as a Flow.
     */
    @POST("/api/news/v2/cityNews")
    fun getCityNews(@Body req: CityNewsReq): Flow<BaseResponse<PageResponse<News>>>

    /**
     * The body is a `LocationReq`, and the answer is a `CityLocationResponse`, the city resolved
     * from that location.
     */
    @POST("/api/city/location")
    suspend fun getCityByLocation(@Body req: LocationReq): BaseResponse<CityLocationResponse>



    /**
     * 获取弹窗推荐新闻
     */
    @POST("/api/news/v3/popupRecommend")
    suspend fun getPopupRecommendNewsV3(@Body map: HashMap<String, Any>): BaseResponse<PageResponse<News>>

    /**
     * 获取弹窗推荐新闻
     */
    @POST("/api/news/v2/popupRecommend")
    fun getPopupRecommendNewsV2(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 获取历史上的今天新闻
     */
    @POST("/api/news/v2/historyTodayNews")
    suspend fun getHistoryTodayNews(@Body map: HashMap<String, Int>): BaseResponse<HistoryTodayNewsResponse>

    /**
     * 更新用户渠道
     */
    @POST("/api/user/updateUserChannel")
    fun updateUserChannel(@Body map: HashMap<String, String>): Flow<BaseResponse<CampaignCpi>>

    /**
     * Flow form of getUserPower. Both take no body and hit the same endpoint.
     */
    @POST("/api/pay/getUserPower")
    fun getUserPowerFlow(): Flow<BaseResponse<UserPowerResp>>

    /**
     * Suspend form of the same endpoint as `getUserPowerFlow`. A failure is thrown here rather
     * than delivered through a Flow.
     */
    @POST("/api/pay/getUserPower")
    suspend fun getUserPower(): BaseResponse<UserPowerResp>

    /**
     * This takes a free-form map and leaves the returned data untyped.
     */
    @POST("/api/user/updateLtv")
    fun updateLtv(@Body map: HashMap<String, Any>): Flow<BaseResponse<Any>>

    /**
     * Order recovery and verification (next) both take a map and return no data. Callers can read
     * only the status fields of the envelope.
     */
    @POST("/api/pay/recoveryOrder")
    suspend fun recoverPayOrder(@Body map: HashMap<String, Any>): BaseResponse<Void>

    /**
     * Same envelope shape as `recoverPayOrder` above, sent under its own verify path.
     */
    @POST("/api/pay/verifyOrder")
    suspend fun verifyPayOrder(@Body map: HashMap<String, Any>): BaseResponse<Void>

    /**
     * Unlike the comment and like lists below, reactions come in `UserReactionListResponse` rather
     * than `PageResponse`. The item type, `UserContent`, is the same.
     */
    @POST("/api/interact/userReactionList")
    suspend fun getUserReactionList(@Body map: HashMap<String, Any>): BaseResponse<UserReactionListResponse<UserContent>>

    /**
     * This is a page of `UserContent`, the same item type as the like list, so one adapter type
     * can render both lists.
     */
    @POST("/api/interact/userCommentList")
    suspend fun getUserCommentList(@Body map: HashMap<String, Any>): BaseResponse<PageResponse<UserContent>>

    /**
     * This has the same map body and page-of-`UserContent` answer as `getUserCommentList`; only
     * the path differs.
     */
    @POST("/api/interact/userLikeList")
    suspend fun getUserLikeList(@Body map: HashMap<String, Any>): BaseResponse<PageResponse<UserContent>>

    /**
     * The map's values are typed `String`. The answer carries no user data, unlike
     * `updateUserPhoto` just below, which returns `UserInfoRsp`.
     */
    @POST("/api/user/updateUserInfo")
    suspend fun updateUserInfo(@Body map: HashMap<String, String>): BaseResponse<Void>

    /**
     * The updated user comes back as `UserInfoRsp`, the same type that `getUserInfo` returns.
     */
    @POST("/api/user/updateUserPhoto")
    suspend fun updateUserPhoto(@Body map: HashMap<String, String>): BaseResponse<UserInfoRsp>

    /**
     * The points history is paged as `BonusPoint` entries, with the page keys given in the map.
     */
    @POST("/api/task/pointsList")
    fun getPointsList(@Body map: HashMap<String, Any>): Flow<BaseResponse<PageResponse<BonusPoint>>>

    /**
     * There is no body, so the whole goods list comes back in one `PageResponse` of
     * `TaskPointsGoodsListRsp`.
     */
    @POST("/api/task/pointsGoodsList")
    suspend fun getPointsGoodsList(): BaseResponse<PageResponse<TaskPointsGoodsListRsp>>

    /**
     * The exchange history is paged as `ExchangeRecord` items.
     */
    @POST("/api/task/pointsGoodsExchangeHistory")
    fun getPointsGoodsExchangeHistory(@Body map: HashMap<String, Any>): Flow<BaseResponse<PageResponse<ExchangeRecord>>>

    /**
     * An exchange returns `TaskUserPointsResp`, the user's points after the exchange is applied.
     */
    @POST("/api/task/pointsGoodsExchange")
    suspend fun exchangePointsGoods(@Body map: HashMap<String, Any>): BaseResponse<TaskUserPointsResp>

    /**
     * Sign-in completion sends no body; the answer is a `TaskSignInCompleteResp`.
     */
    @POST("/api/task/signInComplete")
    suspend fun completeTaskSignIn(): BaseResponse<TaskSignInCompleteResp>

    /** GUESS: the path; the tree names no request for the sign-in config that TaskActivity shows. */
    @POST("/api/task/signInConfig")
    suspend fun getSignInConfig(): BaseResponse<com.telrenia.android.localnews.network.rsp.TaskSignInConfigResp>

    /**
     * Both this and `checkRemind` take the same `NoticeReq` type. This one returns the notices
     * themselves as `NoticeResp<Notice>`.
     */
    @POST("/api/interact/queryRemind")
    fun queryRemind(@Body req: NoticeReq): Flow<BaseResponse<NoticeResp<Notice>>>

    /**
     * 查询评论信息
     */
    @POST("/api/interact/queryCommentInfo")
    suspend fun queryCommentInfo(@Body map: HashMap<String, Any>): BaseResponse<ReplyList>

    /**
     * With the same `NoticeReq` body as `queryRemind`, this returns a `CheckRemindResponse`
     * instead of a notice list.
     */
    @POST("/api/interact/checkRemind")
    fun checkRemind(@Body req: NoticeReq): Flow<BaseResponse<CheckRemindResponse>>

    /**
     * Setting and deleting reminders (next two) take string-only maps and return no data.
     */
    @POST("/api/interact/setContentRemind")
    suspend fun setContentRemind(@Body map: HashMap<String, String>): BaseResponse<Void>

    /**
     * This is the removal counterpart of `setContentRemind` and `setCommentRemind`, with the same
     * string-map body.
     */
    @POST("/api/interact/deleteRemind")
    suspend fun deleteRemind(@Body map: HashMap<String, String>): BaseResponse<Void>

    /**
     * This is the comment-level counterpart of `setContentRemind`, sharing its body and result
     * types.
     */
    @POST("/api/interact/setCommentRemind")
    suspend fun setCommentRemind(@Body map: HashMap<String, String>): BaseResponse<Void>

    /**
     * A typed `PreferenceReq` goes out, and `PreferenceRes` comes back as Flow data.
     */
    @POST("/api/user/updatePreference")
    fun updatePreference(@Body req: PreferenceReq): Flow<BaseResponse<PreferenceRes>>

    /**
     * The path lies under `/api/interact` and the body is a typed `NoticeConfigReq`. The similarly
     * named `updateNoticeConfig` next uses a different path and a map.
     */
    @POST("/api/interact/noticeConf")
    fun updateNoticeConf(@Body req: NoticeConfigReq): Flow<BaseResponse<Void>>

    /**
     * The path lies under `/api/user` and the body is a free-form map. The updated `User` comes
     * back, whereas `updateNoticeConf` returns nothing.
     */
    @POST("/api/user/updateNoticeConf")
    fun updateNoticeConfig(@Body map: HashMap<String, Any>): Flow<BaseResponse<User>>

    /**
     * 获取小组件新闻
     */
    @POST("/api/news/v2/forWidget")
    suspend fun getWidgetNews(@Body req: ForWidgetReq): BaseResponse<TopNewsResp>

    /**
     * 获取本地新闻
     */
    @POST("/api/news/v3/localNews")
    fun getLocalNews(@Body req: HashMap<String, Any>): Flow<BaseResponse<LocalPageResponse<News>>>

    /**
     * This shares its path with `openNewsByMap`, which sends the same report as a map instead of a
     * `NewsOpenReq`.
     */
    @POST("/api/news/open")
    fun openNews(@Body req: NewsOpenReq): Flow<BaseResponse<Void>>

    /**
     * The interaction report takes a string-only map and leaves the data untyped.
     */
    @POST("/api/interact/report")
    suspend fun reportInteraction(@Body map: HashMap<String, String>): BaseResponse<Any>

    /**
     * Marking news as uninterested returns no data, so callers can act only on the status fields.
     */
    @POST("/api/news/uninterested")
    suspend fun markUninterested(@Body params: HashMap<String, String>): BaseResponse<Void>

    /**
     * The map's values are strings, and the data is untyped `Any`.
     */
    @POST("/api/user/blackAppeal")
    suspend fun appealBlackUser(@Body req: HashMap<String, String>): BaseResponse<Any>

    /**
     * A user report takes a map with `Any` values and returns no data.
     */
    @POST("/api/user/report")
    suspend fun reportUser(@Body req: HashMap<String, Any>): BaseResponse<Void>

    /**
     * A media report has the same body and result shape as `reportUser`, under the media path.
     */
    @POST("/api/media/report")
    suspend fun reportMedia(@Body req: HashMap<String, Any>): BaseResponse<Void>

    /**
     * Same endpoint and InitType body as initEnter. Only the wrapper differs (Call here, Flow
     * there), so a change to the path or the types must be mirrored in both declarations.
     */
    @POST("/api/enter/init")
    fun initEnterCall(@Body req: InitType): Call<BaseResponse<AuthModel>>

    /**
     * 相关新闻流
     */
    @POST("/api/news/feed/recommend/forRelated")
    fun getRelatedNewsForFeed(@Body req: HashMap<String, Any>): Flow<BaseResponse<RelateRsp>>

    /**
     * 天气专题新闻流
     */
    @POST("/api/news/feed/recommend/forWeather")
    fun getWeatherFeedNews(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 详情页推荐新闻流
     */
    @POST("/api/news/feed/recommend/forDetails")
    fun getDetailsFeedNews(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 选举专题新闻流
     */
    @POST("/api/election/usa/schedule/news")
    fun getElectionScheduleNews(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>


    /**
     * Election people news shares the map body and page-of-`News` answer with
     * `getElectionScheduleNews` above.
     */
    @POST("/api/election/usa/people/news")
    fun getElectionPeopleNews(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * A candidate's detail comes back as `CandidateDetailResp`, which is picked by the map's
     * contents.
     */
    @POST("/api/election/usa/people/detail")
    fun getElectionPersonDetail(@Body req: HashMap<String, Any>): Flow<BaseResponse<CandidateDetailResp>>

    /**
     * The head-to-head data comes back as `CandidateH2hResp`.
     */
    @POST("/api/election/usa/people/h2h")
    fun getElectionPersonH2H(@Body req: HashMap<String, Any>): Flow<BaseResponse<CandidateH2hResp>>

    /**
     * Follow and unfollow (next) share one map shape and leave the data untyped.
     */
    @POST("/api/election/usa/people/follow")
    fun followElectionPerson(@Body req: HashMap<String, Any>): Flow<BaseResponse<Any>>

    /**
     * This is the reverse of `followElectionPerson`, sent on the `unFollow` path with the same
     * body type.
     */
    @POST("/api/election/usa/people/unFollow")
    fun unfollowElectionPerson(@Body req: HashMap<String, Any>): Flow<BaseResponse<Any>>

    /**
     * No body is sent; the final vote results come back as `ElectionVoteResult`.
     */
    @POST("/api/election/voteFinal")
    fun getElectionVoteFinal(): Flow<BaseResponse<ElectionVoteResult>>

    /**
     * Election search returns pages of `News`, with the query and page keys in the map.
     */
    @POST("/api/election/searchList")
    fun searchElectionNews(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * Election content feedback takes a string-only map and returns no data.
     */
    @POST("/api/election/usa/content/feedback")
    suspend fun submitElectionContentFeedback(@Body params: HashMap<String, String>): BaseResponse<Void>

    /**
     * No body is sent; the data is a page whose items are plain strings.
     */
    @POST("/api/news/search/recommend/words")
    suspend fun getSearchRecommendWords(): BaseResponse<PageResponse<String>>

    /**
     * Media search returns `NewsMediaV2` items, the same type as `getMediaInfoListByPage`.
     */
    @POST("/api/news/searchMediaInfo")
    fun searchMediaInfo(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<NewsMediaV2>>>

    /**
     * News search returns pages of `News`; the keyword and page keys come from the map.
     */
    @POST("/api/news/v2/searchNewsInfo")
    fun searchNewsInfo(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * Realtime trending comes back as `DailyTrendingNewsResp`, not as a plain page.
     */
    @POST("/api/news/v2/realtimeNewsV2")
    suspend fun getRealtimeNews(@Body req: HashMap<String, Any>): BaseResponse<DailyTrendingNewsResp>

    /** A category's time trends (TopTimeTrendsDetailActivity; cat is the RealtimeNewsType, take the count): keyword groups with their news. */
    // GUESS: the tree holds no path for it; beside realtimeNewsV2's.
    @POST("/api/news/v2/timeTrendingNews")
    suspend fun getTimeTrendingNews(@Body req: HashMap<String, Any?>): BaseResponse<TimeTrendingNewsResp>

    /**
     * Unlike the other suspend calls, this one returns the envelope inside Response, so callers unwrap
     * Response before they reach the BaseResponse and its NewsInfoRsp.
     */
    @POST("/api/news/v2/deepLinkNews")
    suspend fun getDeepLinkNews(@Body req: HashMap<String, Any>): Response<BaseResponse<NewsInfoRsp>>

    /**
     * The map takes integer values only, and the updated user comes back as `UserInfoRsp`.
     */
    @POST("/api/user/updateUserType")
    fun updateUserType(@Body map: HashMap<String, Int>): Flow<BaseResponse<UserInfoRsp>>

    /**
     * City feedback takes a string-only map and returns no data.
     */
    @POST("/api/city/feedback")
    fun submitCityFeedback(@Body map: HashMap<String, String>): Flow<BaseResponse<Void>>

    /**
     * A push result report takes a map with `Any` values, and the Flow carries no data.
     */
    @POST("/api/news/reportPushResult")
    fun reportPushResult(@Body map: HashMap<String, Any>): Flow<BaseResponse<Void>>

    /**
     * The share code is sent in a string map and resolved to `GetShareInfoByCodeResp`.
     * `getNewsShareInfo`, on a different path, returns `ShareLinkParam`.
     */
    @POST("/api/news/getShareInfoByCode")
    suspend fun getShareInfoByCode(@Body map: HashMap<String, String>): BaseResponse<GetShareInfoByCodeResp>

    /**
     * 历史新闻列表
     */
    @POST("/api/news/v2/historyNewsList")
    fun getHistoryNewsList(@Body map: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * No path is given in the annotation here, so the request goes to whatever uploadUrl the
     * caller passes. The contentRange argument is sent under the header name "Authorization", not
     * under a header named after the parameter. The result is Response<Void> (a suspend call is answered as a Response, not a Call) rather than a
     * BaseResponse, so no envelope is parsed for this call.
     */
    @PUT
    suspend fun uploadFileRange(
        @Url uploadUrl: String,
        @Header("Authorization") contentRange: String,
        @Body req: RequestBody
    ): Response<Void>

    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL's path
     * instead of the host root. It matches the slash form only when the base URL has no path
     * segments.
     */
    @POST("api/news/feedback")
    suspend fun submitFeedback(@Body map: HashMap<String, String>): BaseResponse<Void>

    /**
     * AI feedback differs from `submitFeedback` in its map values (`Any` rather than `String`) and
     * in using a leading-slash path.
     */
    @POST("/api/news/aiFeedback")
    suspend fun submitAiFeedback(@Body map: HashMap<String, Any>): BaseResponse<Void>

    /**
     * Like `submitFeedback`, the path is relative, with no leading slash. The new comment comes
     * back as `AddComment`.
     */
    @POST("api/interact/comment")
    suspend fun addComment(@Body map: HashMap<String, String>): BaseResponse<AddComment>

    /**
     * This is a relative path, with no leading slash. The created reply comes back as `AddReply`.
     */
    @POST("api/interact/reply")
    suspend fun replyComment(@Body map: HashMap<String, String>): BaseResponse<AddReply>

    /**
     * An untruth report takes a string-only map and returns no data.
     */
    @POST("/api/news/reportUntruth")
    suspend fun reportUntruthNews(@Body params: HashMap<String, String>): BaseResponse<Void>

    /**
     * Deleting a comment returns no data. The caller has to drop the comment from any list it
     * holds.
     */
    @POST("/api/interact/deleteComment")
    suspend fun deleteComment(@Body req: HashMap<String, String>): BaseResponse<Void>

    /**
     * A like on a comment returns the whole `Comment`, so the caller can take its new state from
     * the answer.
     */
    @POST("/api/interact/commentLike")
    suspend fun likeComment(@Body req: HashMap<String, String>): BaseResponse<Comment>

    /**
     * This is a relative path, with no leading slash. The comment list is paged as `Comment` items
     * through a Flow.
     */
    @POST("api/interact/commentList")
    fun getCommentList(@Body req: HashMap<String, String>): Flow<BaseResponse<PageResponse<Comment>>>

    /**
     * A reply like returns the `ReplyComment`, mirroring how `likeComment` returns the `Comment`.
     */
    @POST("/api/interact/replyLike")
    suspend fun likeReply(@Body req: HashMap<String, String>): BaseResponse<ReplyComment>

    /**
     * This returns `ReplyList`, the same type that `queryCommentInfo` returns for its own path.
     */
    @POST("/api/interact/replyList")
    suspend fun getReplyList(@Body req: HashMap<String, String>): BaseResponse<ReplyList>

    /**
     * 评论列表接口
     */
    @POST("/api/interact/lastCommentList")
    fun getLastCommentList(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<Comment>>>

    /**
     * 获取关注媒体列表
     */
    @POST("/api/user/followListBySequence")
    suspend fun getFollowListBySequence(@Body req: SequenceFollowReq): BaseResponse<FollowMediaSequenceResp>

    /**
     * Paged media listing, with `NewsMediaV2` items like those of `searchMediaInfo`.
     */
    @POST("/api/media/mediaInfoListByPage")
    fun getMediaInfoListByPage(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<NewsMediaV2>>>

    /**
     * 推荐媒体
     */
    @POST("/api/sys/recommendNewsMedia")
    fun recommendNewsMedia(@Body req: RecommendMediaReq): Flow<BaseResponse<Any>>

    /**
     * 添加关注媒体
     */
    @POST("/api/user/follow")
    fun followMedia(@Body req: FollowMediaReq): Flow<BaseResponse<FollowMediaResp>>

    /**
     * 取消关注媒体
     */
    @POST("/api/user/unFollow")
    fun unfollowMedia(@Body req: FollowMediaReq): Flow<BaseResponse<FollowMediaResp>>

    /**
     * A `GetShareUrlReq` goes out and a `GetShareUrlResp` comes back. `getActivityShortShareUrl`
     * returns the same type from a map body.
     */
    @POST("/api/news/getShortShareUrl")
    suspend fun getNewsShortShareUrl(@Body req: GetShareUrlReq): BaseResponse<GetShareUrlResp>

    /**
     * The upload token comes back as `GcsFileTokenResp`, paired with `reportFileUploadSuccess`
     * below under the same `/api/file` prefix.
     */
    @POST("/api/file/token")
    suspend fun getFileUploadToken(@Body req: GcsFileTokenReq): BaseResponse<GcsFileTokenResp>

    /**
     * The success report takes a typed `GcsFileSuccessReq` and returns no data.
     */
    @POST("/api/file/success")
    suspend fun reportFileUploadSuccess(@Body req: GcsFileSuccessReq): BaseResponse<Void>


    /**
     * 版本升级检测
     */
    @POST("/api/sys/checkUpgradeNotice")
    fun checkUpgradeNotice(): Flow<BaseResponse<UpgradeNoticeInfo>>

    /**
     * The FCM token is sent in a typed `FcmTokenReq`, and no data comes back.
     */
    @POST("/api/user/fcmToken")
    suspend fun updateFcmToken(@Body req: FcmTokenReq): BaseResponse<Void>

    /**
     * This is a relative path, with no leading slash. The `PushReq` body returns a page of `News`.
     */
    @POST("api/news/push/local/forResidentPush")
    suspend fun getResidentPushNews(@Body req: PushReq): BaseResponse<PageResponse<News>>

    /**
     * The same feed path is also declared by the suspend `getShortsVideos` and
     * `getShortsVideoList`, so a path change has to reach all three.
     */
    @POST("/api/video/short/feedList")
    fun getShortVideoFeed(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * This takes the same `FullNewsReq` body type as `getNewsInfoV3`, but decodes the answer as
     * `VideoInfoRsp`.
     */
    @POST("/api/video/short/detail")
    fun getShortVideoDetail(@Body req: FullNewsReq): Flow<BaseResponse<VideoInfoRsp>>

    /**
     * Suspend twin of getShortVideoRecommendSuspend, which is the non-suspend Flow form despite its
     * name.
     */
    @POST("/api/video/short/recommend")
    suspend fun getShortVideoRecommend(@Body req: HashMap<String, Any>): BaseResponse<PageResponse<News>>

    /**
     * Despite the name, this declaration is not suspend. It is the Flow form of the same endpoint
     * as getShortVideoRecommend, with the same map body and the same page of News, so a path or
     * type change must be made in both.
     */
    @POST("/api/video/short/recommend")
    fun getShortVideoRecommendSuspend(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * Short video search returns pages of `News`, with the query in the map.
     */
    @POST("/api/video/short/search")
    fun searchShortVideos(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * The `report` method below declares this same path with the same map body and `Void` result.
     */
    @POST("/api/video/short/playError")
    fun reportShortVideoPlayError(@Body req: HashMap<String, Any>): Flow<BaseResponse<Void>>

    /** A short video longer than 600 s was played (adapter.PlayerSeekListener): news_id and duration in seconds, once per news. */
    // GUESS: the tree holds no path or body for it; a report beside playError's.
    @POST("/api/video/short/templateContentRead")
    fun saveTemplateContentRead(@Body req: HashMap<String, Any>): Flow<BaseResponse<Void>>

    /**
     * This overload builds the map for the annotated `saveTemplateContentRead` and returns that
     * call's Flow. For example, a duration of 720 sends `news_id` set to `news.newsId` and
     * `duration` set to 720.
     */
    fun saveTemplateContentRead(news: News, duration: Int): Flow<BaseResponse<Void>> =
        saveTemplateContentRead(hashMapOf("news_id" to news.newsId, "duration" to duration))

    // UGC

    @POST("/api/ugc/postContent")
    suspend fun postUgcContent(@Body req: HashMap<String, Any>): BaseResponse<UgcDetailInfoRsp>

    /**
     * Querying UGC by subject returns the posts as a page of `News`, with the subject and paging
     * in the map.
     */
    @POST("/api/ugc/queryBySubject")
    fun queryUgcBySubject(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * This has the same map body and page-of-`News` answer as `queryUgcBySubject`, keyed by
     * country instead.
     */
    @POST("/api/ugc/queryByCountry")
    fun queryUgcByCountry(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * The latest UGC content comes back in the same page-of-`News` shape.
     */
    @POST("/api/ugc/queryLastContent")
    fun queryLastUgcContent(@Body map: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * The UGC detail is decoded as `UgcDetailInfoRsp`, the type that `postUgcContent` also
     * returns.
     */
    @POST("/api/ugc/getDetail")
    fun getUgcDetail(@Body req: HashMap<String, Any>): Flow<BaseResponse<UgcDetailInfoRsp>>

    /**
     * No body is sent; the recommended subjects come back as a page of `SubjectResp`.
     */
    @POST("/api/ugc/subject/recommended")
    suspend fun getRecommendedSubjects(): BaseResponse<PageResponse<SubjectResp>>

    /**
     * `querySubject` and `getUgcSubject` take string-only maps and return the same
     * page-of-`SubjectResp` type.
     */
    @POST("/api/ugc/querySubject")
    suspend fun querySubject(@Body req: HashMap<String, String>): BaseResponse<PageResponse<SubjectResp>>

    /**
     * Same body and answer types as `querySubject`, on the `/api/ugc/subject` path.
     */
    @POST("/api/ugc/subject")
    suspend fun getUgcSubject(@Body req: HashMap<String, String>): BaseResponse<PageResponse<SubjectResp>>

    /**
     * Deleting UGC content takes a string map and returns no data.
     */
    @POST("/api/ugc/delContent")
    suspend fun deleteUgcContent(@Body map: HashMap<String, String>): BaseResponse<Void>

    /**
     * UGC feedback mirrors `submitElectionContentFeedback` under the UGC path.
     */
    @POST("/api/ugc/content/feedback")
    suspend fun submitUgcContentFeedback(@Body params: HashMap<String, String>): BaseResponse<Void>

    /**
     * UGC search returns pages of `News`, with the query in the map.
     */
    @POST("/api/ugc/searchContent")
    fun searchUgcContent(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * This is a relative path, with no leading slash. The answer is `QueryCityReportResp`, the
     * same type as `queryCityOrAdminReport`.
     */
    @POST("api/zalveVan/queryCityReport")
    fun queryCityReport(@Body req: HashMap<String, Any>): Flow<BaseResponse<QueryCityReportResp>>

    /**
     * 获取城市安全地图的事件列表
     */
    @POST("api/zalveVan/querySafetyReportAndNews")
    suspend fun querySafetyReportAndNews(@Body req: HashMap<String, Any>): BaseResponse<QuerySafetyReportAndNewsResp>

    /**
     * Suspend form. `queryCityOrAdminReportSuspend` is the Flow form of this same relative path,
     * and `getCriminalNews` builds its map through that Flow form.
     */
    @POST("api/zalveVan/queryCityOrAdminReport")
    suspend fun queryCityOrAdminReport(@Body req: HashMap<String, Any>): BaseResponse<QueryCityReportResp>

    /**
     * Despite the name, this declaration is not suspend. It is the Flow form of
     * queryCityOrAdminReport above, with the same endpoint, map body and QueryCityReportResp.
     */
    @POST("api/zalveVan/queryCityOrAdminReport")
    fun queryCityOrAdminReportSuspend(@Body req: HashMap<String, Any>): Flow<BaseResponse<QueryCityReportResp>>

    /**
     * No body is sent; the blocked users come back in one page of `BlockUserListRsp`.
     */
    @POST("/api/user/queryBlackUserList")
    suspend fun queryBlackUserList(): BaseResponse<PageResponse<BlockUserListRsp>>

    /**
     * Blocked media come back the same way, as a page of `BlockMediaListRsp`.
     */
    @POST("/api/media/queryBlackMediaList")
    suspend fun getBlackMediaList(): BaseResponse<PageResponse<BlockMediaListRsp>>

    /**
     * This is a relative path, with no leading slash. The city safety news comes back as a Flow of
     * `News` pages.
     */
    @POST("api/zalveVan/citySafetyNewsList")
    fun getCitySafetyNews(
        @Body req: HashMap<String, Any>
    ): Flow<BaseResponse<PageResponse<News>>>

    /**
     * The user's own content list is returned as `News` pages, not as the `UserContent` items of
     * the comment and like lists.
     */
    @POST("/api/interact/userContentList")
    suspend fun getUserContentList(@Body map: HashMap<String, Any>): BaseResponse<PageResponse<News>>

    /**
     * 选举内容发布接口
     */
    @POST("/api/election/postContent")
    suspend fun postElectionContent(@Body req: ElectionPostContentReq): BaseResponse<ElectionDetailInfoRsp>

    /**
     * 获取活动列表
     */
    @POST("/api/activity/queryActivityList")
    suspend fun queryActivityList(): BaseResponse<ActivityListResp>

    /**
     * 获取活动排行榜数据
     */
    @POST("/api/activity/queryRankList")
    suspend fun queryActivityRankList(@Body req: HashMap<String, Any>): BaseResponse<ActivityInfoResp>

    /**
     * 获取兑换列表
     */
    @POST("/api/activity/exchangeList")
    fun getReadingExchangeList(): Flow<BaseResponse<ReadingActivityExchangeResponse>>

    /**
     * 获取活动短链接
     */
    @POST("/api/activity/getShortShareUrl")
    suspend fun getActivityShortShareUrl(@Body req: HashMap<String, Any>): BaseResponse<GetShareUrlResp>

    /**
     * The election detail comes back as `ElectionDetailInfoRsp`, the type that
     * `postElectionContent` also returns.
     */
    @POST("/api/election/getDetail")
    fun getElectionDetail(@Body req: HashMap<String, Any>): Flow<BaseResponse<ElectionDetailInfoRsp>>

    /**
     * 删除选举内容
     */
    @POST("/api/election/delContent")
    suspend fun deleteElectionContent(@Body map: HashMap<String, String>): BaseResponse<Void>

    /**
     * This path lies under `/api/customization`, while the two earthquake calls below are under
     * `/api/localization`.
     */
    @POST("/api/customization/jp/earthquakeNews")
    suspend fun getJpEarthquakeNews(@Body req: HashMap<String, Any>): BaseResponse<PageResponse<News>>

    /**
     * The earthquake list is paged as `EarthquakeDetail` items.
     */
    @POST("/api/localization/jp/earthquakeList")
    suspend fun getJpEarthquakeList(@Body req: HashMap<String, Any>): BaseResponse<PageResponse<EarthquakeDetail>>

    /**
     * A single earthquake's detail is decoded as `EarthquakeInfo`.
     */
    @POST("/api/localization/jp/earthquakeDetail")
    suspend fun getJpEarthquakeDetail(@Body req: HashMap<String, Any>): BaseResponse<EarthquakeInfo>

    /**
     * Hot news is decoded as `TopNewsResp`, the same type that `getWidgetNews` returns.
     */
    @POST("/api/news/v2/getHotNews")
    suspend fun getHotNews(@Body req: HashMap<String, Any>): BaseResponse<TopNewsResp>

    /**
     * The lottery results are paged as `LotteryData` items.
     */
    @POST("/api/localization/br/lotteryList")
    suspend fun getBrLotteryList(@Body req: HashMap<String, Any>): BaseResponse<PageResponse<LotteryData>>

    /**
     * Activity reading reports and news reading reports (next) use different paths but the same
     * map-in, no-data-out shape.
     */
    @POST("/api/activity/readingReports")
    suspend fun reportActivityReading(@Body req: HashMap<String, Any>): BaseResponse<Void>

    /**
     * This is the `/api/news/v2` counterpart of `reportActivityReading`.
     */
    @POST("/api/news/v2/readingReports")
    suspend fun reportNewsReading(@Body req: HashMap<String, Any>): BaseResponse<Void>

    /**
     * The user's home page comes back as `UserHomePageRsp`, looked up from the map.
     */
    @POST("/api/user/homePage")
    suspend fun getUserHomePage(@Body req: HashMap<String, Any>): BaseResponse<UserHomePageRsp>

    /**
     * 获取专题信息
     */
    @POST("/api/news/v2/getSpecialNews")
    suspend fun getSpecialTopic(@Body req: HashMap<String, Any>): BaseResponse<TopicInfoResp>

    /**
     * 美国失踪儿童列表页
     */
    @POST("/api/localization/us/missingChildrenList")
    suspend fun getMissingChildList(@Body req: HashMap<String, Any>): BaseResponse<PageResponse<ChildInfoDetail>>

    /**
     * 获取失踪儿童信息
     */
    @POST("/api/localization/us/missingChildrenDetail")
    suspend fun getMissingChildDetail(@Body req: HashMap<String, Any>): BaseResponse<ChildInfo>

    /**
     * 美国失踪成人列表页
     */
    @POST("/api/localization/us/missingPersonList")
    suspend fun getMissingPersonList(@Body req: HashMap<String, Any>): BaseResponse<PageResponse<PersonInfoDetail>>

    /**
     * wanted列表
     */
    @POST("/api/localization/us/wantedWarrantList")
    suspend fun getWantedWarrantList(@Body req: HashMap<String, Any>): BaseResponse<PageResponse<PersonInfoDetail>>

    /**
     * wanted详情
     */
    @POST("/api/localization/us/wantedWarrantDetail")
    suspend fun getWantedWarrantDetail(@Body req: HashMap<String, Any>): BaseResponse<PersonInfo>

    /**
     * 美国安全预警
     */
    @POST("/api/localization/us/safetyWarningCheck")
    fun checkUsSafetyWarning(): Flow<BaseResponse<SafetyWarninglyType>>

    /**
     * 天气背景图列表
     */
    @POST("/api/weather/bgImgList")
    suspend fun getWeatherBackgroundImages(): BaseResponse<WeatherBackgroundRsp>

    /**
     * 天气详情
     */
    @POST("/api/weather/v2/detail")
    suspend fun getWeatherDetail(@Body req: WeatherReq): BaseResponse<WeatherDetailRsp>

    /**
     * Open-screen news is a suspend call returning a page of `News`.
     */
    @POST("/api/news/v2/forOpenScreen")
    suspend fun getOpenScreenNews(@Body req: HashMap<String, Any>): BaseResponse<PageResponse<News>>

    /**
     * 查询推送策略
     */
    @POST("/api/user/getPushStrategyList")
    suspend fun getPushStrategyList(): BaseResponse<PushStrategyListResp>

    /**
     * This path differs from `getShareInfoByCode`, and it decodes the answer as `ShareLinkParam`.
     */
    @POST("/api/news/getNewsShareInfoByCode")
    suspend fun getNewsShareInfo(@Body map: HashMap<String, Any>): BaseResponse<ShareLinkParam>

    /**
     * 天气预警
     */
    @POST("/api/weather/alerts")
    suspend fun getWeatherAlerts(@Body req: WeatherReq): BaseResponse<WeatherAlertRsp>

    /**
     * 媒体详情
     */
    @POST("/api/media/info")
    suspend fun getMediaInfo(@Body map: HashMap<String, Any>): BaseResponse<MediaInfoRsp>

    /**
     * 媒体feed流
     */
    @POST("/api/media/feedList")
    fun getMediaFeed(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>


    /**
     * This shares its path with `openNews`. It accepts a free-form map where that method takes a
     * `NewsOpenReq`.
     */
    @POST("/api/news/open")
    fun openNewsByMap(@Body req: HashMap<String, Any>): Flow<BaseResponse<Void>>

    /**
     * 申请兑换
     *
     * @param map 兑换参数
     * @return 申请结果
     */
    @POST("/api/activity/exchangeApply")
    suspend fun applyReadingExchange(@Body map: HashMap<String, Any>): BaseResponse<ReadingApplyRsp>

    /**
     * 本地页面服务上报
     */
    @POST("/api/local/serviceReport")
    fun reportLocalService(@Body map: HashMap<String, Any>): Flow<BaseResponse<Any>>


    /**
     * 获取付费商品列表
     */
    @POST("api/pay/queryPayGoods")
    suspend fun queryPayGoods(): BaseResponse<ProductItemList>

    /**
     * 韩国新闻卡片
     */
    @POST("/api/customization/kr/cardNews")
    suspend fun getKrCardNews(@Body req: HashMap<String, Any>): BaseResponse<PageResponse<News>>

    /**
     * 获取安全地图类型列表
     */
    @POST("/api/zalveVan/typeList")
    fun getCrimeTypeList(): Flow<BaseResponse<CrimeTypeConfig>>

    /**
     * The overload `followTag(type, tags)` below builds this map with `type` and `tags` keys.
     */
    @POST("/api/user/followTag")
    fun followTag(@Body req: HashMap<String, Any>): Flow<BaseResponse<Any>>

    /**
     * `getFollowTags` below just returns this call's Flow.
     */
    @POST("/api/user/getFollowTagList")
    fun getFollowTagList(): Flow<BaseResponse<PageResponse<UserNewsTag>>>

    /**
     * `common_config` further down declares this same path and type.
     */
    @POST("/api/sys/queryConfig")
    fun getCommonConfig(): Flow<BaseResponse<CommonConfig>>

    /**
     * Push-by-category settings are read here and written through `updatePushByCategory` next.
     */
    @POST("/api/user/v3/pushByCategory/get")
    suspend fun getPushByCategory(): BaseResponse<GetPushByCategoryResp>

    /**
     * The update takes a free-form map and leaves the data untyped.
     */
    @POST("/api/user/v3/pushByCategory/update")
    fun updatePushByCategory(@Body req: HashMap<String, Any>): Flow<BaseResponse<Any>>


    /**
     * 美国大选提醒
     */
    @POST("/api/election/usa/schedule/check")
    suspend fun checkElectionSchedule(): BaseResponse<ElectionScheduleResp>

    /**
     * Same ElectionScheduleResp type as checkElectionSchedule, but from a list path and returned
     * in Flow.
     */
    @POST("/api/election/usa/schedule/list")
    fun getElectionScheduleList(): Flow<BaseResponse<ElectionScheduleResp>>

    /**
     * `getRelatedCandidates` below returns the same `CandidateResp` type from its own path.
     */
    @POST("/api/election/usa/people/list")
    fun getElectionPeopleList(): Flow<BaseResponse<CandidateResp>>

    /** The candidates related to the race, for the candidate feed's related row. */
    @POST("/api/election/usa/people/related")
    fun getRelatedCandidates(): Flow<BaseResponse<CandidateResp>>

    /**
     * System feedback takes a string-only map and leaves the data untyped.
     */
    @POST("/api/sys/feedback")
    suspend fun submitSysFeedback(@Body req: HashMap<String, String>): BaseResponse<Any>

    /**
     * The collection list is paged as `News` items.
     */
    @POST("/api/user/v3/collectionList")
    fun getCollectionList(@Body req: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * Logout sends no body and returns no data, like `delAccount` below.
     */
    @POST("/api/user/logout")
    fun logout(): Flow<BaseResponse<Void>>

    /** Deletes the user's account (About page), answered like logout. */
    @POST("/api/user/delAccount")
    fun delAccount(): Flow<BaseResponse<Void>>


    /**
     * Add, cancel and check (next two) all take `CommonNewsIdReq`. Add and cancel return
     * `FavorNewsResp`.
     */
    @POST("/api/user/collection")
    fun addCollection(@Body req: CommonNewsIdReq): Flow<BaseResponse<FavorNewsResp>>

    /**
     * This is the removal counterpart of `addCollection`, with the same body and answer types.
     */
    @POST("/api/user/unCollection")
    fun cancelCollection(@Body req: CommonNewsIdReq): Flow<BaseResponse<FavorNewsResp>>

    /**
     * The check returns `FavorNewsStatusResp` rather than the `FavorNewsResp` of add and cancel.
     */
    @POST("/api/user/checkCollection")
    fun checkCollection(@Body req: CommonNewsIdReq): Flow<BaseResponse<FavorNewsStatusResp>>

    // Calls above in the forms some callers use (default methods: the service runs them itself).
    fun getNewsInfo(newsId: Long): Flow<BaseResponse<NewsInfoRsp>> = getNewsInfoV3(FullNewsReq(newsId))

    /**
     * This adds no mapping; it returns the `getFollowTagList` Flow unchanged.
     */
    fun getFollowTags(): Flow<BaseResponse<PageResponse<UserNewsTag>>> = getFollowTagList()

    /** type 1 follows the tags, 2 stops following them. */
    fun followTag(type: Int, tags: List<String>): Flow<BaseResponse<Any>> =
        followTag(hashMapOf("type" to type, "tags" to tags))

    /**
     * The crime-map deep link's report of the city: the city report request with report_type 3
     * and no for_city, as the decompiled request block of that link (CallbackDispatcher 19) sends it.
     */
    fun getCriminalNews(city: City): Flow<BaseResponse<QueryCityReportResp>> =
        queryCityOrAdminReportSuspend(
            hashMapOf(
                "city_id" to city.serviceCityId,
                "lat" to city.lat,
                "lon" to city.lng,
                "country" to city.iso,
                "admin_name" to city.stateNameAscii,
                "city_name" to city.cityNameAscii,
                "report_type" to 3,
            )
        )

    /** The s2s ad-value upload (Analytics.reportTaiJiS2S): the pending eCPM entries with their times. */
    @POST("/api/user/uploadEcpmList")
    fun uploadEcpmList(@Body list: List<EcpmWithTime>): Flow<BaseResponse<Any>>

    /** The deep link the app was opened with (DeepLinkHandler): deep_link, channel and camp. */
    @POST("/api/user/reportDeepLink")
    suspend fun reportDeepLink(@Body req: HashMap<String, Any>): BaseResponse<Void>

    /** The election schedules as home.NewsViewModel reads them: the same list path as getElectionScheduleList. */
    @POST("/api/election/usa/schedule/list")
    suspend fun getElectionSchedule(): BaseResponse<ElectionScheduleResp>

    /** The For You shorts row (home.NewsViewModel): a page of short videos from the short-video feed. */
    @POST("/api/video/short/feedList")
    suspend fun getShortsVideos(@Body req: HashMap<String, Any> = hashMapOf()): BaseResponse<PageResponse<News>>

    /** getShortsVideos under the name NewsDetailViewModel's shorts row calls. */
    @POST("/api/video/short/feedList")
    suspend fun getShortsVideoList(@Body req: HashMap<String, Any> = hashMapOf()): BaseResponse<PageResponse<News>>

    /** The topic tab's news for a tag's keyword (key_word, as the search calls send it): a plain list. */
    // GUESS: the tree holds no path, body or answer for it; a keyword body beside searchNewsInfo's.
    @POST("/api/news/topicNewsList")
    fun getTopicNews(@Body req: HashMap<String, Any>): Flow<BaseResponse<List<News>>>

    /** getTopicNewsList as home.NewsViewModel calls it: the topic's news as the feed's rows. */
    fun getTopicNewsList(keyword: String): Flow<BaseResponse<List<NewsModel>>> =
        getTopicNews(hashMapOf("key_word" to keyword)).map { rsp ->
            BaseResponse(rsp.code, rsp.message, rsp.data?.map<News, NewsModel> { NewsModel.CommonNewsItem(it) }, rsp.requestId)
        }

    /** getCommonConfig under the name app.news.ops.NewsDbQuery (kind 1) calls. */
    @POST("/api/sys/queryConfig")
    fun common_config(): Flow<BaseResponse<CommonConfig>>

    /** The short video's play-error report (news_id, error_code, video_duration) as adapter.NewsActionFunction (kind 0) calls it. */
    @POST("/api/video/short/playError")
    fun report(@Body req: HashMap<String, Any>): Flow<BaseResponse<Void>>

    /** The local service page's load result (id, jump_url, error) as NewsLinkWebCallback (browser mode 3) reports it: reportLocalService's path. */
    @POST("/api/local/serviceReport")
    fun reportWebLoad(@Body req: HashMap<String, Any?>): Flow<BaseResponse<Any>>

    /** The local services list that LocalServicesListActivity shows (repository.requestLocalServices). GUESS: the path; no line of the tree names it. */
    @POST("/api/local/serviceList")
    suspend fun getLocalServices(): BaseResponse<com.telrenia.android.localnews.network.rsp.LocalServiceResp>

}
