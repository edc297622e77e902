package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * Stand-in for the app's own server, which can't be had here: a small HTTP server on this
 * machine's loopback that answers the NewsApi endpoints the app calls (POST, JSON body) in the
 * envelope {"code", "message", "data", "request_id"}, from the data in its {@link NewsStore}.
 * The app's client reads the server address from the system property
 * {@value #BASE_URL_SETTING}; {@link #shared()} starts one server per JVM and sets it, and loads
 * the data file that {@value #DATA_SETTING} names.
 * Files are uploaded with PUT to any path and read back with GET. Besides the app's endpoints:
 * POST /stand-in/load takes {"news": [...], "media": [...],
 * "cities": [...], "weather": [...], "collections": {kind: [...]}, "config": {...}, "user": {...}} to store.
 */
public final class NewsServer {

    /** The client's setting (app.api.ApiDispatcher.BASE_URL_SETTING). */
    public static final String BASE_URL_SETTING = "localnews.server.url";

    /** System property naming a JSON data file that {@link #shared()} loads at start, if set. */
    public static final String DATA_SETTING = "localnews.server.data";

    private static NewsServer shared;

    private final HttpServer http;
    private final NewsStore store = new NewsStore();
    private final Map<String, Function<JsonObject, JsonElement>> routes = new HashMap<>();
    private final AtomicLong requests = new AtomicLong();
    private final Gson gson = new Gson();

    private NewsServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        routes();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port (0: a free one). */
    public static NewsServer start(int port) throws IOException {
        return new NewsServer(port);
    }

    /** The JVM's server, started on a free port on first use, with the client's setting pointed at it. */
    public static synchronized NewsServer shared() {
        if (shared == null) {
            try {
                shared = start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(BASE_URL_SETTING, shared.baseUrl());
            String data = System.getProperty(DATA_SETTING);
            if (data != null && !data.isEmpty()) shared.loadFile(data);
        }
        System.setProperty(BASE_URL_SETTING, shared.baseUrl()); // one server per Robolectric sandbox: the caller's is the app's
        return shared;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Stores the news, media and cities of a JSON file ({"news": [...], "media": [...], "cities": [...]}). */
    public void loadFile(String path) {
        try {
            store.load(JsonParser.parseString(Files.readString(Path.of(path))).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + path, e);
        }
    }

    public NewsStore store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Runs the server alone: `[port] [data.json]`; without a port it takes 8080, the client's
     * default address, and port 0 takes a free one. Prints the address and the setting that points
     * the app at it.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        NewsServer server = start(port);
        if (args.length > 1) server.loadFile(args[1]);
        System.out.println("stand-in server at " + server.baseUrl());
        System.out.println("point the app at it with -D" + BASE_URL_SETTING + "=" + server.baseUrl());
    }

    private void route(String path, Function<JsonObject, JsonElement> handler) {
        routes.put(path, handler);
    }

    private void action(String path, java.util.function.Consumer<JsonObject> handler) {
        routes.put(path, req -> {
            handler.accept(req);
            return JsonNull.INSTANCE;
        });
    }

    private void routes() {
        NewsStore s = store;
        action("stand-in/load", s::load);
        // start and account
        route("api/sys/queryConfig", req -> s.config());
        route("api/enter/init", s::init);
        route("api/user/thirdLogin", s::login);
        action("api/user/logout", req -> s.logout());
        action("api/user/delAccount", req -> s.deleteAccount());
        route("api/user/info", req -> s.userInfo());
        action("api/user/updateUserInfo", req -> s.updateUser(req));
        route("api/user/updateUserPhoto", s::updateUser);
        action("api/user/heartbeat", req -> s.heartbeat());
        action("api/user/fcmToken", s::pushToken);
        route("api/user/updateCity", s::updateCity);
        route("api/pay/getUserPower", req -> s.userPower());
        route("api/user/updateUserType", s::updateUser);
        route("api/user/updatePreference", s::updatePreference);
        // news lists
        route("api/news/v3/forUser", s::newsPage);
        route("api/news/newestNews", s::newsPage);
        route("api/news/v3/editRecommend", s::newsPage);
        route("api/news/feed/recommend/forDetails", s::newsPage);
        route("api/news/feed/recommend/forWeather", s::newsPage);
        route("api/news/v2/categoryNews", s::categoryNewsPage);
        route("api/news/v2/cityNews", s::cityNewsPage);
        route("api/news/v2/localTop", s::cityNewsPage);
        route("api/news/followNews", s::followNewsPage);
        route("api/media/feedList", s::mediaNewsPage);
        route("api/news/v2/searchNewsInfo", s::searchNewsPage);
        route("api/news/topicNewsList", s::topicNewsList);
        route("api/news/v3/relatedNews", s::relatedNewsPage);
        route("api/news/v3/localNews", s::localNewsPage);
        route("api/zalveVan/citySafetyNewsList", s::safetyNewsPage);
        route("api/video/short/feedList", s::videoNewsPage);
        route("api/user/v3/collectionList", s::favouritePage);
        route("api/interact/userLikeList", s::likedPage);
        route("api/news/v3/newsInfo", s::newsInfo);
        route("api/news/v2/getHotNews", s::hotNewsPage);
        route("api/news/v2/forWidget", s::hotNewsPage);
        action("api/news/open", s::open);
        action("api/news/uninterested", req -> s.markUninterested(req));
        // reactions and favourites
        route("api/interact/newsLike", s::like);
        route("api/user/collection", req -> s.favour(req, true));
        route("api/user/unCollection", req -> s.favour(req, false));
        route("api/user/checkCollection", s::checkFavour);
        // comments and replies
        route("api/interact/comment", s::addComment);
        route("api/interact/commentList", s::commentPage);
        route("api/interact/userCommentList", s::userCommentPage);
        route("api/interact/lastCommentList", s::lastCommentPage);
        route("api/interact/commentLike", s::likeComment);
        action("api/interact/deleteComment", req -> s.deleteComment(req));
        route("api/interact/reply", s::addReply);
        route("api/interact/replyList", s::replyPage);
        route("api/interact/queryCommentInfo", s::replyPage);
        route("api/interact/replyLike", s::likeReply);
        route("api/interact/checkRemind", s::checkNotices);
        action("api/interact/deleteRemind", s::deleteNotices);
        route("api/interact/queryRemind", s::noticePage);
        // follows, media and cities
        route("api/user/follow", req -> s.followMedia(req, true));
        route("api/user/unFollow", req -> s.followMedia(req, false));
        route("api/media/info", s::mediaInfo);
        route("api/media/mediaInfoListByPage", s::mediaPage);
        route("api/news/searchMediaInfo", s::mediaPage);
        route("api/user/followListBySequence", s::followedMediaBySequence);
        route("api/city/search", s::searchCity);
        route("api/city/location", s::cityAt);
        action("api/user/followCityV2", req -> s.followCity(req));
        route("api/user/followCityListV2", req -> s.followCityList());
        // uploads
        // The app puts each file at domain + "/" + path: the domain ends without a slash.
        route("api/file/token", req -> s.fileToken(req, baseUrl().replaceAll("/+$", "")));
        action("api/file/success", s::fileUploaded);
        // details, video, posts
        route("api/video/short/detail", req -> s.newsDetail(req, "info"));
        route("api/ugc/getDetail", req -> s.newsDetail(req, "content_info"));
        route("api/election/getDetail", req -> s.newsDetail(req, "news"));
        route("api/news/v2/deepLinkNews", req -> s.newsDetail(req, "news"));
        route("api/video/short/recommend", s::recommendVideoPage);
        route("api/video/short/search", s::searchVideoPage);
        route("api/ugc/postContent", s::postUgc);
        action("api/ugc/delContent", s::deleteUgc);
        route("api/interact/userContentList", s::userContentPage);
        route("api/interact/userReactionList", s::userReactionPage);
        route("api/news/v2/historyTodayNews", s::historyToday);
        // tags, push categories, sharing
        action("api/user/followTag", s::followTag);
        route("api/user/getFollowTagList", s::followTagPage);
        route("api/user/v3/pushByCategory/get", req -> s.pushByCategory());
        action("api/user/v3/pushByCategory/update", s::updatePushByCategory);
        // Short share links are built on this server's loopback address, so they open only on this
        // machine, unlike links from the app's real backend.
        route("api/news/getShortShareUrl", req -> s.shareUrl(req, baseUrl()));
        route("api/news/getShareInfoByCode", s::shareInfo);
        // settings and weather
        route("api/sys/checkVersion", req -> s.checkVersion());
        route("api/sys/newParamConfig", req -> s.configPart("ad_config"));
        route("api/sys/checkUpgradeNotice", req -> s.configPart("upgrade_notice"));
        route("api/weather/v2/detail", s::weatherDetail);
        route("api/weather/alerts", s::weatherAlerts);
        // other content by kind
        route("api/localization/br/lotteryList", s::lotteryPage);
        route("api/localization/jp/earthquakeList", req -> s.collectionPage("earthquakes", req));
        route("api/localization/jp/earthquakeDetail", req -> s.collectionInfo("earthquakes", req, true));
        route("api/localization/us/missingChildrenList", req -> s.collectionPage("missing_children", req));
        route("api/localization/us/missingChildrenDetail", req -> s.collectionInfo("missing_children", req, false));
        route("api/localization/us/missingPersonList", req -> s.collectionPage("missing_persons", req));
        route("api/localization/us/wantedWarrantList", req -> s.collectionPage("wanted_warrants", req));
        route("api/localization/us/wantedWarrantDetail", req -> s.collectionInfo("wanted_warrants", req, false));
        route("api/task/pointsGoodsList", req -> s.collectionPage("points_goods", req));
        route("api/ugc/querySubject", req -> s.collectionPage("subjects", req));
        route("api/ugc/subject/recommended", req -> s.collectionPage("subjects", req));
        route("api/election/usa/people/list", req -> s.collectionAll("list", "election_people"));
        route("api/election/usa/people/detail", req -> s.collectionInfo("election_people", req, false));
        route("api/election/usa/schedule/list", req -> s.collectionAll("list", "election_schedules"));
        route("api/election/usa/schedule/check", req -> s.collectionAll("list", "election_schedules"));
        route("api/election/usa/people/h2h", req -> s.electionH2h());
        route("api/election/usa/people/related", req -> s.relatedCandidates());
        route("api/election/usa/people/news", s::electionPeopleNewsPage);
        route("api/election/usa/schedule/news", s::electionScheduleNewsPage);
        route("api/election/voteFinal", req -> s.electionVoteFinal());
        route("api/zalveVan/querySafetyReportAndNews", s::safetyReport);
        route("api/localization/us/safetyWarningCheck", req -> s.safetyWarningCheck());
        route("api/customization/jp/earthquakeNews", s::earthquakeNewsPage);
        route("api/activity/queryActivityList", req -> s.collectionAll("activity_list", "activities"));
        route("api/activity/exchangeList", req -> s.collectionAll("exchange_list", "reading_awards"));
        route("api/pay/queryPayGoods", req -> s.collectionAll("list", "pay_goods"));
        route("api/weather/bgImgList", req -> s.collectionAll("list", "weather_backgrounds"));
        route("api/news/mediaCategory", req -> s.collectionAll("top_list", "top_categories", "list", "categories"));
        route("api/news/v2/realtimeNewsV2", req -> s.collectionAll("keywords_list", "daily_trends"));
        // the listen list: the stored listen entries ({id, day_time, type, list: [news]}), paged by token
        route("api/news/listenNewsList", req -> s.collectionPage("listen_news", req));
        route("api/news/v2/timeTrendingNews", s::timeTrends);
        // push
        route("api/news/push/local/forResidentPush", s::residentPushPage);
        route("api/user/getPushStrategyList", req -> s.configList("push_strategies"));
        action("api/news/reportPushResult", req -> s.report("push_result", req));
        // reports
        // A comment report answers its record: the app counts it sent only with data.
        route("api/interact/report", req -> s.report("comment", req));
        action("api/news/reportUntruth", req -> s.report("news", req));
        action("api/user/report", s::reportUser);
        action("api/media/report", s::reportMedia);
        route("api/user/queryBlackUserList", req -> s.blockedUserList());
        route("api/media/queryBlackMediaList", req -> s.blockedMediaList());
        action("api/news/feedback", req -> s.report("feedback", req));
        action("api/news/aiFeedback", req -> s.report("ai_feedback", req));
        action("api/city/feedback", req -> s.report("city_feedback", req));
        action("api/sys/feedback", req -> s.report("app_feedback", req));
        action("api/ugc/content/feedback", req -> s.report("post", req));
        action("api/election/usa/content/feedback", req -> s.report("election_post", req));
        action("api/user/blackAppeal", req -> s.report("block_appeal", req));
        action("api/local/serviceReport", req -> s.report("local_service", req));
        action("api/video/short/playError", req -> s.report("video_play_error", req));
        action("api/video/short/templateContentRead", req -> s.report("template_content_read", req));
        action("api/news/reportCount", req -> s.report("news_count", req));
        action("api/user/reportDeepLink", req -> s.report("deep_link", req));
        action("api/user/updateLtv", req -> s.report("ltv", req));
        action("api/user/uploadEcpmList", req -> s.report("ecpm", req));
        // more lists and details
        route("api/customization/kr/cardNews", s::newsPage);
        route("api/news/v2/forOpenScreen", s::newsPage);
        route("api/news/v2/getSpecialNews", s::specialNews);
        route("api/news/v2/popupRecommend", s::newsPage);
        route("api/news/v3/popupRecommend", s::newsPage);
        route("api/news/v2/historyNewsList", s::historyNewsPage);
        route("api/election/searchList", s::electionPostsPage);
        route("api/news/feed/recommend/forRelated", s::relatedNewsPage);
        route("api/news/v3/relatedArticles", s::relatedNewsPage);
        route("api/news/v3/pureDetails", s::pureDetails);
        route("api/news/v3/timeline", s::timeline);
        route("api/news/search/recommend/words", s::searchWords);
        route("api/news/getNewsShareInfoByCode", s::newsShareInfo);
        // Activity share links are built the same way, on the loopback address, and likewise open
        // only here.
        route("api/activity/getShortShareUrl", req -> s.activityShareUrl(req, baseUrl()));
        route("api/ugc/queryByCountry", s::postsByCountry);
        route("api/ugc/queryBySubject", s::postsBySubject);
        route("api/ugc/queryLastContent", s::latestPosts);
        route("api/ugc/searchContent", s::searchPosts);
        route("api/ugc/subject", req -> s.collectionPage("subjects", req));
        route("api/election/postContent", s::postElection);
        action("api/election/delContent", s::deleteUgc);
        route("api/user/homePage", s::userHomePage);
        route("api/user/updateNoticeConf", s::updateUser);
        route("api/user/updateUserChannel", s::updateUserChannel);
        route("api/zalveVan/queryCityReport", s::safetyReport);
        route("api/zalveVan/queryCityOrAdminReport", s::safetyReport);
        route("api/zalveVan/typeList", req -> s.collectionAll("list", "crime_types"));
        // points and activities
        route("api/task/pointsList", s::pointsPage);
        route("api/task/pointsGoodsExchangeHistory", s::exchangePage);
        route("api/task/pointsGoodsExchange", s::exchangePoints);
        route("api/task/signInComplete", req -> s.signIn());
        route("api/activity/exchangeApply", s::applyReadingAward);
        route("api/activity/queryRankList", s::activityRanks);
        route("api/local/serviceList", req -> s.collectionAll("list", "local_services"));
        route("api/task/signInConfig", req -> s.signInConfig());
        // purchases are never verified here
        action("api/pay/verifyOrder", s::refuseOrder);
        action("api/pay/recoveryOrder", s::refuseOrder);
        // settings and reports kept as they are sent
        action("api/interact/noticeConf", req -> s.report("notice_conf", req));
        action("api/interact/setCommentRemind", req -> s.report("comment_remind", req));
        action("api/interact/setContentRemind", req -> s.report("content_remind", req));
        action("api/user/newsPreferences", req -> s.report("news_preferences", req));
        action("api/sys/recommendNewsMedia", req -> s.report("recommend_media", req));
        action("api/news/v2/readingReports", req -> s.report("news_reading", req));
        action("api/activity/readingReports", req -> s.report("activity_reading", req));
        action("api/election/usa/people/follow", req -> s.followElectionPerson(req, true));
        action("api/election/usa/people/unFollow", req -> s.followElectionPerson(req, false));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        // Uploaded files: PUT stores the body under its path, GET gives it back.
        if (exchange.getRequestMethod().equals("PUT")) {
            try (InputStream in = exchange.getRequestBody()) {
                store.putFile(path, in.readAllBytes());
            }
            answer(exchange, 200, "{}");
            return;
        }
        if (exchange.getRequestMethod().equals("GET") && store.file(path) != null) {
            byte[] bytes = store.file(path);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        Function<JsonObject, JsonElement> handler = routes.get(path);
        if (handler == null) {
            answer(exchange, 404, "{\"code\":404,\"message\":\"no endpoint /" + path + "\"}");
            return;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("request_id", String.valueOf(requests.incrementAndGet()));
        try {
            JsonObject req = body(exchange);
            JsonElement data = handler.apply(req);
            envelope.addProperty("code", 0);
            envelope.addProperty("message", "success");
            envelope.add("data", data);
        } catch (NewsStore.ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            answer(exchange, 400, "{\"code\":400,\"message\":" + gson.toJson(String.valueOf(e)) + "}");
            return;
        }
        answer(exchange, 200, gson.toJson(envelope));
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) return new JsonObject();
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) return e.getAsJsonObject();
            // A body that is a list (uploadEcpmList) is kept under "list".
            JsonObject wrapped = new JsonObject();
            if (e.isJsonArray()) wrapped.add("list", e);
            return wrapped;
        }
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
