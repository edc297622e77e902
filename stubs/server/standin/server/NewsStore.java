package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Stand-in for the data of the app's own server (which can't be had here): the news, media and
 * cities it is given, and the users, reactions, favourites, follows, comments, replies and reports
 * that calls record. Every answer is computed from what is stored here and what the call asked.
 * All methods are synchronized: the HTTP threads and the tests share one store.
 */
public final class NewsStore {

    /** Page size when a request names none. */
    public static final int DEFAULT_PAGE_SIZE = 10;

    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<Long, JsonObject> news = new LinkedHashMap<>();
    private final Map<Long, JsonObject> media = new LinkedHashMap<>();
    private final List<JsonObject> cities = new ArrayList<>();
    /** The app's settings as sys/queryConfig answers them (CommonConfig names). */
    private final JsonObject config = new JsonObject();
    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Long> usersByAccount = new HashMap<>();
    /** news id -> user id -> reaction type (DockEmojiEnum: 1 thumbs, 2 angry, 3 laugh, 4 sad, 5 surprise). */
    private final Map<Long, Map<Long, Integer>> reactions = new HashMap<>();
    /** news id -> user id -> {reaction id, time} of the user's current reaction. */
    private final Map<Long, Map<Long, long[]>> reactionLog = new HashMap<>();
    private final Map<Long, LinkedHashSet<Long>> favourites = new HashMap<>();
    private final Map<Long, LinkedHashSet<Long>> followedMedia = new HashMap<>();
    private final Map<Long, List<JsonObject>> followedCities = new HashMap<>();
    private final Map<Long, LinkedHashSet<Long>> uninterested = new HashMap<>();
    /** news id -> its comments, oldest first. */
    private final Map<Long, List<JsonObject>> comments = new HashMap<>();
    private final Map<Long, JsonObject> commentsById = new LinkedHashMap<>();
    /** comment id -> its replies, oldest first. */
    private final Map<Long, List<JsonObject>> replies = new HashMap<>();
    private final Map<Long, JsonObject> repliesById = new HashMap<>();
    private final Map<Long, Set<Long>> commentLikes = new HashMap<>();
    private final Map<Long, Set<Long>> replyLikes = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    /** user id -> the notices sent to them, oldest first. */
    private final Map<Long, List<JsonObject>> notices = new HashMap<>();
    /** The user of this device's session: set by init and login. */
    private Long sessionUser;

    // ---- loading ----

    /** Stores a news item (News field names); a missing news_id or publish_time is filled in. */
    public synchronized long addNews(JsonObject item) {
        JsonObject n = item.deepCopy();
        long id = n.has("news_id") ? n.get("news_id").getAsLong() : ids.incrementAndGet();
        n.addProperty("news_id", id);
        if (!n.has("publish_time")) n.addProperty("publish_time", System.currentTimeMillis());
        news.put(id, n);
        if (n.has("media_id") && !media.containsKey(n.get("media_id").getAsLong())) {
            JsonObject m = new JsonObject();
            m.add("media_id", n.get("media_id"));
            m.addProperty("media_name", str(n, "media_name"));
            m.addProperty("media_icon", str(n, "media_icon"));
            addMedia(m);
        }
        return id;
    }

    /** For tests: takes every stored news out (a server with no news); addNews gives each back. */
    public synchronized List<JsonObject> takeAllNews() {
        List<JsonObject> out = new ArrayList<>(news.values());
        news.clear();
        return out;
    }

    /** Stores a news medium (media_id, media_name, media_icon ...). */
    public synchronized void addMedia(JsonObject item) {
        JsonObject m = item.deepCopy();
        long id = m.has("media_id") ? m.get("media_id").getAsLong() : ids.incrementAndGet();
        m.addProperty("media_id", id);
        media.put(id, m);
    }

    /** Stores a city (City field names: name, admin_name, iso, lat, lon, id ...). */
    public synchronized void addCity(JsonObject item) {
        JsonObject c = item.deepCopy();
        if (!c.has("id")) c.addProperty("id", String.valueOf(ids.incrementAndGet()));
        cities.add(c);
    }

    /**
     * Loads {"news": [...], "media": [...], "cities": [...], "weather": [...], "collections": {kind:
     * [...]}, "config": {...}, "user": {...}}; each part may be absent. The config's members replace
     * those of the same name, and the user's those of the session's user (e.g. its ban:
     * black_type, black_end_time).
     */
    public synchronized void load(JsonObject data) {
        if (data.has("config")) for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("config").entrySet()) config.add(e.getKey(), e.getValue());
        if (data.has("user")) for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("user").entrySet()) users.get(user()).add(e.getKey(), e.getValue());
        if (data.has("media")) for (JsonElement e : data.getAsJsonArray("media")) addMedia(e.getAsJsonObject());
        if (data.has("news")) for (JsonElement e : data.getAsJsonArray("news")) addNews(e.getAsJsonObject());
        if (data.has("cities")) for (JsonElement e : data.getAsJsonArray("cities")) addCity(e.getAsJsonObject());
        if (data.has("weather")) for (JsonElement e : data.getAsJsonArray("weather")) addWeather(e.getAsJsonObject());
        if (data.has("collections")) {
            for (Map.Entry<String, JsonElement> kind : data.getAsJsonObject("collections").entrySet()) {
                for (JsonElement e : kind.getValue().getAsJsonArray()) addToCollection(kind.getKey(), e.getAsJsonObject());
            }
        }
    }

    // ---- reading back (tests and the /stand-in endpoints) ----

    /** How many users hold a reaction of any type on the news. */
    public synchronized int likeCount(long newsId) {
        return reactions.getOrDefault(newsId, Map.of()).size();
    }

    /** Whether the news is among the session user's favourites. */
    public synchronized boolean isFavourite(long newsId) {
        return favourites.getOrDefault(user(), new LinkedHashSet<>()).contains(newsId);
    }

    public synchronized List<JsonObject> commentsOf(long newsId) {
        return new ArrayList<>(comments.getOrDefault(newsId, List.of()));
    }

    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized JsonObject sessionUserInfo() {
        return sessionUser == null ? null : users.get(sessionUser).deepCopy();
    }

    synchronized JsonObject config() {
        return config.deepCopy();
    }

    // ---- users ----

    /** The session's user; a device that never called init gets one on its first call. */
    synchronized long user() {
        if (sessionUser == null) sessionUser = newUser("", 0).get("id").getAsLong();
        return sessionUser;
    }

    private JsonObject newUser(String accountId, int accountType) {
        long id = ids.incrementAndGet();
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("account_type", accountType);
        u.addProperty("account_id", accountId);
        u.addProperty("name", accountType == 0 ? "" : "user" + id);
        for (String f : new String[] {"city", "city_show", "city_id", "join_country", "photo", "last_country",
                "app_lang", "admin_code", "postal_code"}) u.addProperty(f, "");
        u.addProperty("lat", "0");
        u.addProperty("lon", "0");
        u.addProperty("join_time", System.currentTimeMillis());
        u.addProperty("last_time", System.currentTimeMillis());
        u.addProperty("is_new_user", 1);
        u.addProperty("user_type", 0);
        u.add("preference_list", new JsonArray());
        u.add("push_category_close", new JsonArray());
        users.put(id, u);
        if (!accountId.isEmpty()) usersByAccount.put(accountId, id);
        return u;
    }

    /** The user record as the app reads it, with its counts computed from what is stored. */
    synchronized JsonObject userJson(long userId) {
        JsonObject u = users.get(userId).deepCopy();
        u.addProperty("follow_count", followedMedia.getOrDefault(userId, new LinkedHashSet<>()).size());
        u.addProperty("collection_count", favourites.getOrDefault(userId, new LinkedHashSet<>()).size());
        return u;
    }

    /** enter/init: the device's user, made on its first init; later inits are no longer new. */
    synchronized JsonObject init(JsonObject req) {
        if (sessionUser == null) {
            sessionUser = newUser("", 0).get("id").getAsLong();
        } else {
            users.get(sessionUser).addProperty("is_new_user", 0);
        }
        JsonObject u = users.get(sessionUser);
        copyIfPresent(req, u, "city", "lat", "lon", "app_lang", "last_country", "city_id");
        return authModel(sessionUser);
    }

    /** user/thirdLogin: the account's user (made on its first login) becomes the session's. */
    synchronized JsonObject login(JsonObject req) {
        String account = firstStr(req, "account_id", "third_id", "open_id", "uid", "id_token", "token");
        int type = (int) firstLong(req, 1, "account_type", "login_type", "type");
        if (account.isEmpty()) throw new ApiError(1, "account missing");
        Long id = usersByAccount.get(account);
        JsonObject u;
        if (id == null) {
            u = newUser(account, type);
            id = u.get("id").getAsLong();
        } else {
            u = users.get(id);
            u.addProperty("is_new_user", 0);
        }
        copyIfPresent(req, u, "name", "photo");
        u.addProperty("last_time", System.currentTimeMillis());
        sessionUser = id;
        return authModel(id);
    }

    synchronized void logout() {
        sessionUser = null;
    }

    /** user/delAccount: the session's user and what it alone holds are removed; the session ends. */
    synchronized void deleteAccount() {
        if (sessionUser == null) return;
        long id = sessionUser;
        JsonObject u = users.remove(id);
        if (u != null) usersByAccount.remove(str(u, "account_id"));
        favourites.remove(id);
        followedMedia.remove(id);
        followedCities.remove(id);
        uninterested.remove(id);
        notices.remove(id);
        sessionUser = null;
    }

    private JsonObject authModel(long userId) {
        JsonObject a = new JsonObject();
        a.add("user", userJson(userId));
        a.addProperty("token", "u" + userId);
        JsonArray follows = new JsonArray();
        for (long m : followedMedia.getOrDefault(userId, new LinkedHashSet<>())) follows.add(mediaJson(m, userId));
        a.add("follow_list", follows);
        a.add("visible_config", new JsonObject());
        copyIfPresent(users.get(userId), a, "election_flag");
        return a;
    }

    synchronized JsonObject userInfo() {
        JsonObject r = new JsonObject();
        r.add("user", userJson(user()));
        r.add("visible_config", new JsonObject());
        copyIfPresent(users.get(user()), r, "election_flag");
        return r;
    }

    /** The session user's election flag (e.g. "US", as the app reads it), kept on the user; null removes it. */
    public synchronized void setElectionFlag(String flag) {
        if (flag == null) users.get(user()).remove("election_flag");
        else users.get(user()).addProperty("election_flag", flag);
    }

    /** user/heartbeat: the user was seen now. */
    synchronized void heartbeat() {
        users.get(user()).addProperty("last_time", System.currentTimeMillis());
    }

    /** user/fcmToken: the device's push token, kept on the user. */
    synchronized void pushToken(JsonObject req) {
        users.get(user()).addProperty("fcm_token", firstStr(req, "token", "fcm_token", "device_token"));
    }

    /** user/updateCity: the user's city and place, from the request's fields; answers {"user": ...}. */
    synchronized JsonObject updateCity(JsonObject req) {
        JsonObject u = users.get(user());
        copyIfPresent(req, u, "city", "city_show", "lat", "lon", "city_id", "admin_code", "postal_code", "last_country");
        String iso = firstStr(req, "iso", "country_code", "country");
        if (!iso.isEmpty()) u.addProperty("last_country", iso);
        String lang = firstStr(req, "app_lang", "language", "lang");
        if (!lang.isEmpty()) u.addProperty("app_lang", lang);
        JsonObject out = new JsonObject();
        out.add("user", userJson(user()));
        copyIfPresent(u, out, "election_flag");
        return out;
    }

    /** pay/getUserPower: nothing can be bought here, so every user's power is unpaid. */
    synchronized JsonObject userPower() {
        user();
        JsonObject p = new JsonObject();
        p.addProperty("subscription_status", 0);
        p.addProperty("is_vip", 0);
        p.addProperty("vip_expire_time", 0);
        p.addProperty("vip_left_second", 0);
        p.addProperty("tried", 0);
        p.addProperty("life_time_flag", 0);
        p.addProperty("item_id", "");
        p.addProperty("month_type", 0);
        p.addProperty("total_expire_time", 0);
        p.addProperty("exchange_item_name", "");
        p.addProperty("expire_status", 0);
        JsonObject out = new JsonObject();
        out.add("user_power", p);
        return out;
    }

    /** user/updatePreference: the user's preference ids, as sent; answers {"user": ...} with them. */
    synchronized JsonObject updatePreference(JsonObject req) {
        JsonElement list = req.get("preference_list");
        users.get(user()).add("preference_list", list != null && list.isJsonArray() ? list.deepCopy() : new JsonArray());
        JsonObject out = new JsonObject();
        out.add("user", userJson(user()));
        return out;
    }

    synchronized JsonObject updateUser(JsonObject req) {
        JsonObject u = users.get(user());
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            if (!e.getKey().equals("id")) u.add(e.getKey(), e.getValue());
        }
        return userInfo();
    }

    // ---- news ----

    /** The News text fields: a full record carries each, empty when it has none. */
    private static final String[] NEWS_TEXT_FIELDS = {
        "title", "org_img_url", "img_url", "content", "link_url", "author", "type", "newsType", "video_url",
        "media_name", "media_icon", "media_home_url", "fullContent", "voice_url", "thumbnail_url", "topicId",
        "tags", "area_keywords", "src_image_wh", "hotCommentJson", "articleTag", "coverListJson", "customInfoJson",
        "hot_tags", "category_tags", "commentatorListJson", "areaListJson", "summary", "userContentJson",
        "electionContentJson", "news_source_title", "description", "event_id", "state_name", "city_name", "iso",
        "is_history", "batch_id", "end_text"};

    /** A news item as the app reads it: counts and the session user's own state computed. */
    private JsonObject newsJson(JsonObject stored, long userId) {
        JsonObject n = stored.deepCopy();
        for (String f : NEWS_TEXT_FIELDS) if (!n.has(f)) n.addProperty(f, "");
        if (!n.has("recommend_type")) n.addProperty("recommend_type", "0");
        for (String f : new String[] {"cover_list", "commentator_list", "area_list"}) if (!n.has(f)) n.add(f, new JsonArray());
        if (!n.has("createTime")) n.add("createTime", n.get("publish_time"));
        if (!n.has("updateTime")) n.add("updateTime", n.get("publish_time"));
        long id = n.get("news_id").getAsLong();
        Map<Long, Integer> r = reactions.getOrDefault(id, Map.of());
        n.addProperty("like_count", r.size());
        n.addProperty("angry_count", (int) r.values().stream().filter(t -> t == 2).count());
        n.addProperty("surprised_count", (int) r.values().stream().filter(t -> t == 5).count());
        n.addProperty("isLiked", r.getOrDefault(userId, 0));
        n.addProperty("comment_count", comments.getOrDefault(id, List.of()).size());
        int favours = 0;
        for (Set<Long> f : favourites.values()) if (f.contains(id)) favours++;
        n.addProperty("collection_count", favours);
        if (n.has("media_id")) {
            boolean follows = followedMedia.getOrDefault(userId, new LinkedHashSet<>()).contains(n.get("media_id").getAsLong());
            n.addProperty("media_follow", follows ? 1 : 0);
        }
        return n;
    }

    /** Stored news, newest first, without what the user marked uninterested or matches the filter. */
    private List<JsonObject> newsList(Predicate<JsonObject> filter) {
        long userId = user();
        Set<Long> hidden = uninterested.getOrDefault(userId, new LinkedHashSet<>());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : news.values()) {
            if (!hidden.contains(n.get("news_id").getAsLong()) && filter.test(n)) out.add(n);
        }
        out.sort(Comparator.comparingLong((JsonObject n) -> n.get("publish_time").getAsLong()).reversed());
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject n : out) shown.add(newsJson(n, userId));
        return shown;
    }

    synchronized JsonObject newsPage(JsonObject req, Predicate<JsonObject> filter) {
        return page(newsList(filter), req);
    }

    synchronized JsonObject newsPage(JsonObject req) {
        return newsPage(req, n -> true);
    }

    /** News whose city or state name matches the request's city (any of its comma parts). */
    synchronized JsonObject cityNewsPage(JsonObject req) {
        String city = firstStr(req, "city", "city_name", "city_id").toLowerCase(Locale.ROOT);
        return newsPage(req, n -> city.isEmpty() || matchesCity(n, city));
    }

    private static boolean matchesCity(JsonObject n, String city) {
        for (String part : city.split(",")) {
            String p = part.trim();
            if (p.isEmpty()) continue;
            if (str(n, "city_name").toLowerCase(Locale.ROOT).equals(p)
                    || str(n, "state_name").toLowerCase(Locale.ROOT).equals(p)
                    || str(n, "city_id").toLowerCase(Locale.ROOT).equals(p)) return true;
        }
        return false;
    }

    /** news/push/local/forResidentPush: a page of the news of the user's city (all news while it has none). */
    synchronized JsonObject residentPushPage(JsonObject req) {
        String city = str(users.get(user()), "city").toLowerCase(Locale.ROOT);
        return newsPage(req, n -> city.isEmpty() || matchesCity(n, city));
    }

    /** news/v3/localNews: the city's news page, and whether the city has no news at all ("empty"). */
    synchronized JsonObject localNewsPage(JsonObject req) {
        JsonObject out = cityNewsPage(req);
        out.addProperty("empty", out.get("count").getAsInt() == 0);
        return out;
    }

    /**
     * news/v3/relatedNews: other news of the same category as news_id (any category if it has
     * none), leaving out the ids of filter_news_list.
     */
    synchronized JsonObject relatedNewsPage(JsonObject req) {
        JsonObject of = storedNews(req);
        long id = of.get("news_id").getAsLong();
        Set<Long> skip = new HashSet<>(longs(req, "filter_news_list"));
        long category = firstLong(of, -1, "category_id");
        return newsPage(req, n -> n.get("news_id").getAsLong() != id && !skip.contains(n.get("news_id").getAsLong())
                && (category < 0 || firstLong(n, -1, "category_id") == category));
    }

    /** video/short/feedList: news that carry a video. */
    synchronized JsonObject videoNewsPage(JsonObject req) {
        return newsPage(req, n -> !str(n, "video_url").isEmpty());
    }

    synchronized JsonObject followNewsPage(JsonObject req) {
        Set<Long> follows = followedMedia.getOrDefault(user(), new LinkedHashSet<>());
        return newsPage(req, n -> n.has("media_id") && follows.contains(n.get("media_id").getAsLong()));
    }

    synchronized JsonObject mediaNewsPage(JsonObject req) {
        long mediaId = firstLong(req, -1, "media_id");
        return newsPage(req, n -> n.has("media_id") && n.get("media_id").getAsLong() == mediaId);
    }

    synchronized JsonObject searchNewsPage(JsonObject req) {
        // A tag's search (a tag, a followed topic): the news that carry the tag among their tags.
        String tag = str(req, "tag").trim();
        if (!tag.isEmpty()) return newsPage(req, n -> Arrays.stream(str(n, "tags").split(",")).anyMatch(t -> t.trim().equalsIgnoreCase(tag)));
        String word = firstStr(req, "keyword", "key_word", "word", "query").toLowerCase(Locale.ROOT);
        return newsPage(req, n -> !word.isEmpty() && (str(n, "title").toLowerCase(Locale.ROOT).contains(word)
                || str(n, "content").toLowerCase(Locale.ROOT).contains(word)));
    }

    /**
     * election/searchList: a page of the election discussion's posts (election/postContent, which
     * keeps the poster's faction), of support_part's faction when given, holding keyword when given.
     */
    synchronized JsonObject electionPostsPage(JsonObject req) {
        String part = str(req, "support_part");
        String word = firstStr(req, "keyword", "key_word", "word").toLowerCase(Locale.ROOT);
        return newsPage(req, n -> n.has("faction") && (part.isEmpty() || str(n, "faction").equals(part))
                && (word.isEmpty() || str(n, "title").toLowerCase(Locale.ROOT).contains(word)
                    || str(n, "content").toLowerCase(Locale.ROOT).contains(word)));
    }

    /**
     * news/topicNewsList (NewsApi's guess): the stored news whose title holds key_word, newest first,
     * unpaged; with no key_word (no tag chosen), the news of the stored specials (their special_id).
     */
    synchronized JsonArray topicNewsList(JsonObject req) {
        String word = firstStr(req, "key_word", "keyword").toLowerCase(Locale.ROOT);
        Set<String> specials = new HashSet<>();
        for (JsonObject c : collections.getOrDefault("specials", List.of())) specials.add(String.valueOf(firstLong(c, 0, "special_id", "id")));
        JsonArray out = new JsonArray();
        for (JsonObject n : newsList(n -> word.isEmpty() ? specials.contains(str(n, "special_id"))
                : str(n, "title").toLowerCase(Locale.ROOT).contains(word))) out.add(n);
        return out;
    }

    /**
     * news/v2/getSpecialNews: the stored special ("specials": special_id, name, tag_list) of the
     * request's special_id, else the newest one, as its special_id, name and tag_list (what the Home
     * tabs read for a Topic tab) beside a page of its news; with no special stored, a page of all
     * news and no special_id.
     */
    synchronized JsonObject specialNews(JsonObject req) {
        long wanted = firstLong(req, 0, "special_id");
        JsonObject special = null;
        for (JsonObject c : collections.getOrDefault("specials", List.of())) {
            if (special == null || firstLong(c, 0, "special_id", "id") == wanted) special = c;
            if (firstLong(c, 0, "special_id", "id") == wanted) break;
        }
        if (special == null) return newsPage(req);
        String id = String.valueOf(firstLong(special, 0, "special_id", "id"));
        JsonObject out = newsPage(req, n -> str(n, "special_id").equals(id));
        out.addProperty("special_id", Long.parseLong(id));
        out.addProperty("name", str(special, "name"));
        out.add("tag_list", special.has("tag_list") ? special.get("tag_list").deepCopy() : new JsonArray());
        return out;
    }

    synchronized JsonObject categoryNewsPage(JsonObject req) {
        long category = firstLong(req, -1, "category_id", "category");
        return newsPage(req, n -> category < 0 || (n.has("category_id") && n.get("category_id").getAsLong() == category));
    }

    /** news/v3/newsInfo: {"news": item}; an unknown id is an error. */
    synchronized JsonObject newsInfo(JsonObject req) {
        JsonObject r = new JsonObject();
        r.add("news", newsJson(storedNews(req), user()));
        return r;
    }

    private JsonObject storedNews(JsonObject req) {
        long id = firstLong(req, -1, "news_id", "id");
        JsonObject n = news.get(id);
        if (n == null) throw new ApiError(1, "no news " + id);
        return n;
    }

    synchronized void markUninterested(JsonObject req) {
        long id = storedNews(req).get("news_id").getAsLong();
        uninterested.computeIfAbsent(user(), k -> new LinkedHashSet<>()).add(id);
    }

    /**
     * interact/newsLike: op_type is the reaction now chosen; cancel 1 takes the user's reaction
     * back. Answers the news' reaction count and the user's favourites count.
     */
    synchronized JsonObject like(JsonObject req) {
        long id = storedNews(req).get("news_id").getAsLong();
        long userId = user();
        Map<Long, Integer> r = reactions.computeIfAbsent(id, k -> new HashMap<>());
        int type = (int) firstLong(req, 1, "op_type");
        Map<Long, long[]> log = reactionLog.computeIfAbsent(id, k -> new HashMap<>());
        if (firstLong(req, 0, "cancel") == 1 || type == 0) {
            r.remove(userId);
            log.remove(userId);
        } else {
            r.put(userId, type);
            log.put(userId, new long[] {ids.incrementAndGet(), System.currentTimeMillis()});
        }
        return favourState(id, userId);
    }

    private JsonObject favourState(long newsId, long userId) {
        JsonObject out = new JsonObject();
        out.addProperty("like_count", reactions.getOrDefault(newsId, Map.of()).size());
        out.addProperty("collection_count", favourites.getOrDefault(userId, new LinkedHashSet<>()).size());
        out.addProperty("is_favor", favourites.getOrDefault(userId, new LinkedHashSet<>()).contains(newsId) ? 1 : 0);
        return out;
    }

    /** user/collection and user/unCollection. */
    synchronized JsonObject favour(JsonObject req, boolean add) {
        long id = storedNews(req).get("news_id").getAsLong();
        long userId = user();
        LinkedHashSet<Long> f = favourites.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        if (add) f.add(id); else f.remove(id);
        return favourState(id, userId);
    }

    synchronized JsonObject checkFavour(JsonObject req) {
        long id = storedNews(req).get("news_id").getAsLong();
        return favourState(id, user());
    }

    /** user/v3/collectionList: the user's favourites, latest first. */
    synchronized JsonObject favouritePage(JsonObject req) {
        long userId = user();
        List<Long> ids = new ArrayList<>(favourites.getOrDefault(userId, new LinkedHashSet<>()));
        List<JsonObject> items = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject n = news.get(ids.get(i));
            if (n != null) items.add(newsJson(n, userId));
        }
        return page(items, req);
    }

    /**
     * interact/userLikeList: the user's reactions as content items (type 3), latest first;
     * short_video 1 keeps the news that carry a video, 0 the others.
     */
    synchronized JsonObject likedPage(JsonObject req) {
        long userId = user();
        boolean video = firstLong(req, 0, "short_video") == 1;
        List<long[]> mine = reactionsOf(userId, 0);
        List<JsonObject> items = new ArrayList<>();
        for (long[] r : mine) {
            JsonObject n = news.get(r[1]);
            if (n != null && str(n, "video_url").isEmpty() != video) items.add(reactionItem(userId, r, n));
        }
        return page(items, req);
    }

    // ---- media and cities ----

    private JsonObject mediaJson(long mediaId, long userId) {
        JsonObject m = media.get(mediaId).deepCopy();
        int followers = 0;
        for (Set<Long> f : followedMedia.values()) if (f.contains(mediaId)) followers++;
        m.addProperty("follow_count", followers);
        m.addProperty("follow_status", followedMedia.getOrDefault(userId, new LinkedHashSet<>()).contains(mediaId) ? 1 : 0);
        if (!m.has("icon_url")) m.addProperty("icon_url", str(m, "media_icon"));
        if (!m.has("home_url")) m.addProperty("home_url", str(m, "media_home_url"));
        int count = 0;
        for (JsonObject n : news.values()) if (n.has("media_id") && n.get("media_id").getAsLong() == mediaId) count++;
        m.addProperty("news_count", count);
        return m;
    }

    /** user/follow and user/unFollow: answers how many media the user follows. */
    synchronized JsonObject followMedia(JsonObject req, boolean follow) {
        long userId = user();
        LinkedHashSet<Long> f = followedMedia.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        for (long id : longs(req, "media_id", "media_ids", "id", "ids")) {
            if (!media.containsKey(id)) throw new ApiError(1, "no media " + id);
            if (follow) f.add(id); else f.remove(id);
        }
        JsonObject out = new JsonObject();
        out.addProperty("follow_count", f.size());
        return out;
    }

    synchronized JsonObject mediaInfo(JsonObject req) {
        long id = firstLong(req, -1, "media_id", "id");
        if (!media.containsKey(id)) throw new ApiError(1, "no media " + id);
        JsonObject out = new JsonObject();
        out.add("media_info", mediaJson(id, user()));
        return out;
    }

    synchronized JsonObject mediaPage(JsonObject req) {
        String word = firstStr(req, "keyword", "key_word", "word", "media_name").toLowerCase(Locale.ROOT);
        long userId = user();
        // A top category (discovery's tabs) keeps the media stored under it.
        long topCategory = firstLong(req, 0, "top_category_id");
        List<JsonObject> items = new ArrayList<>();
        for (long id : media.keySet()) {
            JsonObject m = mediaJson(id, userId);
            if (topCategory > 0 && firstLong(m, 0, "top_category_id") != topCategory) continue;
            if (word.isEmpty() || str(m, "media_name").toLowerCase(Locale.ROOT).contains(word)) items.add(m);
        }
        return page(items, req);
    }

    /** city/search: stored cities whose name, ascii name or state starts with or holds the word. */
    synchronized JsonObject searchCity(JsonObject req) {
        String word = firstStr(req, "keyword", "key_word", "name", "city", "word", "query").toLowerCase(Locale.ROOT).trim();
        List<JsonObject> found = new ArrayList<>();
        if (!word.isEmpty()) {
            for (JsonObject c : cities) {
                if (str(c, "name").toLowerCase(Locale.ROOT).contains(word)
                        || str(c, "name_ascii").toLowerCase(Locale.ROOT).contains(word)
                        || str(c, "admin_name").toLowerCase(Locale.ROOT).contains(word)) found.add(c);
            }
            found.sort(Comparator.comparing((JsonObject c) -> !str(c, "name").toLowerCase(Locale.ROOT).startsWith(word)));
        }
        return page(found, req);
    }

    /**
     * user/followCityV2: follows the cities of follow_list ({id, name, name_map}) and stops
     * following those of cancel_list; a city followed again moves to the front.
     */
    synchronized void followCity(JsonObject req) {
        List<JsonObject> list = followedCities.computeIfAbsent(user(), k -> new ArrayList<>());
        for (String key : new String[] {"cancel_list", "follow_list"}) {
            if (!req.has(key)) continue;
            for (JsonElement e : req.getAsJsonArray(key)) {
                JsonObject item = e.getAsJsonObject();
                String id = str(item, "id");
                if (id.isEmpty()) throw new ApiError(1, "city missing");
                list.removeIf(c -> str(c, "id").equals(id));
                if (key.equals("follow_list")) {
                    JsonObject city = item.deepCopy();
                    city.addProperty("follow_time", System.currentTimeMillis());
                    list.add(0, city);
                }
            }
        }
    }

    /**
     * city/location: the stored city nearest to lat/lon ({"city": ...}), none when none is stored;
     * with the city's report_flag when it is stored with one (1: the app offers its own and this city).
     */
    synchronized JsonObject cityAt(JsonObject req) {
        double lat = Double.parseDouble(firstStr(req, "lat").isEmpty() ? "0" : firstStr(req, "lat"));
        double lon = Double.parseDouble(firstStr(req, "lon").isEmpty() ? "0" : firstStr(req, "lon"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject c : cities) {
            double dLat = c.get("lat").getAsDouble() - lat;
            double dLon = c.get("lon").getAsDouble() - lon;
            double d = dLat * dLat + dLon * dLon;
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        JsonObject out = new JsonObject();
        if (nearest != null) {
            out.add("city", nearest.deepCopy());
            copyIfPresent(nearest, out, "report_flag");
        }
        return out;
    }

    synchronized JsonObject followCityList() {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject c : followedCities.getOrDefault(user(), List.of())) list.add(c.deepCopy());
        out.add("list", list);
        out.add("history_list", new JsonArray());
        return out;
    }

    // ---- comments and replies ----

    private JsonObject commentJson(JsonObject stored, long userId) {
        JsonObject c = stored.deepCopy();
        long id = c.get("comment_id").getAsLong();
        Set<Long> likes = commentLikes.getOrDefault(id, Set.of());
        c.addProperty("like_count", likes.size());
        c.addProperty("like", likes.contains(userId) ? 1 : 0);
        c.addProperty("is_self", c.get("user_id").getAsLong() == userId ? 1 : 0);
        List<JsonObject> rs = replies.getOrDefault(id, List.of());
        c.addProperty("reply_count", rs.size());
        JsonArray shown = new JsonArray();
        for (int i = 0; i < rs.size() && i < 2; i++) shown.add(replyJson(rs.get(i), userId));
        c.add("reply_list", shown);
        return c;
    }

    private JsonObject replyJson(JsonObject stored, long userId) {
        JsonObject r = stored.deepCopy();
        Set<Long> likes = replyLikes.getOrDefault(r.get("reply_id").getAsLong(), Set.of());
        r.addProperty("like_count", likes.size());
        r.addProperty("like", likes.contains(userId) ? 1 : 0);
        r.addProperty("is_self", r.get("user_id").getAsLong() == userId ? 1 : 0);
        return r;
    }

    private void author(JsonObject target, long userId, JsonObject req) {
        JsonObject u = users.get(userId);
        target.addProperty("user_id", userId);
        target.addProperty("user_name", str(u, "name"));
        target.addProperty("user_head_url", str(u, "photo"));
        target.addProperty("user_account_type", u.get("account_type").getAsInt());
        target.addProperty("is_vip", 0);
        int showLocation = (int) firstLong(req, 0, "show_location");
        target.addProperty("show_location", showLocation);
        target.addProperty("city", showLocation == 1 ? str(u, "city") : "");
        target.addProperty("create_time", System.currentTimeMillis());
    }

    /** The user's ban as the comment, reply and post answers carry it: as kept on the user, else none (0). */
    private void ban(JsonObject answer, long userId) {
        JsonObject u = users.get(userId);
        answer.addProperty("black_type", (int) firstLong(u, 0, "black_type"));
        answer.addProperty("black_end_time", firstLong(u, 0, "black_end_time"));
    }

    /** interact/comment: stores the comment on the news and answers it ({"comment": ...}). */
    synchronized JsonObject addComment(JsonObject req) {
        long userId = user();
        JsonObject c = storeComment(req, userId);
        JsonObject out = new JsonObject();
        out.add("comment", commentJson(c, userId));
        ban(out, userId);
        return out;
    }

    /** A comment on newsId by another user of that name (made here), as tests set one up; gives its comment_id. */
    public synchronized long addCommentBy(long newsId, String userName, String content) {
        JsonObject req = new JsonObject();
        req.addProperty("news_id", newsId);
        req.addProperty("content", content);
        return storeComment(req, otherUser(userName)).get("comment_id").getAsLong();
    }

    /** A reply to commentId by another user of that name (made here), as tests set one up; gives its reply_id. */
    public synchronized long addReplyBy(long newsId, long commentId, String userName, String content) {
        return addReplyBy(newsId, commentId, 0, userName, content);
    }

    /** The same, quoting the reply referId of the comment (0: the comment). */
    public synchronized long addReplyBy(long newsId, long commentId, long referId, String userName, String content) {
        JsonObject req = new JsonObject();
        req.addProperty("news_id", newsId);
        req.addProperty("comment_id", commentId);
        req.addProperty("refer_id", referId);
        req.addProperty("content", content);
        return storeReply(req, otherUser(userName)).get("reply_id").getAsLong();
    }

    private long otherUser(String userName) {
        JsonObject u = newUser("", 1);
        u.addProperty("name", userName);
        return u.get("id").getAsLong();
    }

    private JsonObject storeComment(JsonObject req, long userId) {
        long newsId = storedNews(req).get("news_id").getAsLong();
        String content = str(req, "content").trim();
        if (content.isEmpty()) throw new ApiError(1, "empty comment");
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", ids.incrementAndGet());
        c.addProperty("news_id", newsId);
        c.addProperty("obj_type", (int) firstLong(req, 0, "obj_type"));
        c.addProperty("content", content);
        c.addProperty("is_hot", 0);
        author(c, userId, req);
        comments.computeIfAbsent(newsId, k -> new ArrayList<>()).add(c);
        commentsById.put(c.get("comment_id").getAsLong(), c);
        return c;
    }

    /** interact/commentList: the news' comments, newest first, paged by page_no. */
    synchronized JsonObject commentPage(JsonObject req) {
        long newsId = firstLong(req, -1, "news_id");
        long userId = user();
        List<JsonObject> stored = comments.getOrDefault(newsId, List.of());
        List<JsonObject> items = new ArrayList<>();
        for (int i = stored.size() - 1; i >= 0; i--) items.add(commentJson(stored.get(i), userId));
        return page(items, req);
    }

    /** interact/lastCommentList: the latest comments on any news, newest first. */
    synchronized JsonObject lastCommentPage(JsonObject req) {
        long userId = user();
        List<JsonObject> all = new ArrayList<>(commentsById.values());
        List<JsonObject> items = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) items.add(commentJson(all.get(i), userId));
        return page(items, req);
    }

    /**
     * interact/userCommentList: the user's (user_id, else the session's) comments as the app's
     * UserContent items (type 1), newest first; short_video 1 keeps those on news with a video, 0
     * the others.
     */
    synchronized JsonObject userCommentPage(JsonObject req) {
        long userId = firstLong(req, user(), "user_id");
        boolean video = firstLong(req, 0, "short_video") == 1;
        JsonObject u = users.get(userId);
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(commentsById.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i);
            if (c.get("user_id").getAsLong() != userId) continue;
            JsonObject n = news.get(c.get("news_id").getAsLong());
            if (n == null || u == null || str(n, "video_url").isEmpty() == video) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", c.get("comment_id").getAsLong());
            item.addProperty("news_id", c.get("news_id").getAsLong());
            item.addProperty("media_id", (int) firstLong(n, 0, "media_id"));
            item.addProperty("news_title", str(n, "title"));
            item.addProperty("news_img_url", str(n, "img_url"));
            item.addProperty("comment_id", c.get("comment_id").getAsLong());
            item.addProperty("reply_id", 0);
            item.addProperty("content", str(c, "content"));
            item.addProperty("content_user_id", firstLong(n, 0, "poster_id"));
            item.addProperty("user_name", str(u, "name"));
            item.addProperty("user_head_url", str(u, "photo"));
            item.addProperty("user_account_type", u.get("account_type").getAsInt());
            item.addProperty("type", 1);
            item.addProperty("obj_type", (int) firstLong(n, 0, "obj_type"));
            item.addProperty("create_time", firstLong(c, 0, "create_time"));
            item.addProperty("read_count", (int) firstLong(n, 0, "read_count"));
            item.addProperty("user_id", userId);
            item.addProperty("reaction_type", 0);
            item.addProperty("news_type", 0);
            items.add(item);
        }
        return page(items, req);
    }

    private JsonObject storedComment(JsonObject req) {
        long id = firstLong(req, -1, "comment_id");
        JsonObject c = commentsById.get(id);
        if (c == null) throw new ApiError(1, "no comment " + id);
        return c;
    }

    synchronized JsonObject likeComment(JsonObject req) {
        JsonObject c = storedComment(req);
        long userId = user();
        Set<Long> likes = commentLikes.computeIfAbsent(c.get("comment_id").getAsLong(), k -> new HashSet<>());
        if (firstLong(req, 0, "cancel") == 1) likes.remove(userId); else likes.add(userId);
        return commentJson(c, userId);
    }

    /** interact/deleteComment: only the author may delete; with a reply_id, only that reply goes. */
    synchronized void deleteComment(JsonObject req) {
        long replyId = firstLong(req, 0, "reply_id");
        if (replyId > 0) {
            JsonObject r = repliesById.get(replyId);
            if (r == null) throw new ApiError(1, "no reply " + replyId);
            if (r.get("user_id").getAsLong() != user()) throw new ApiError(1, "not your reply");
            repliesById.remove(replyId);
            replies.getOrDefault(r.get("comment_id").getAsLong(), new ArrayList<>()).remove(r);
            return;
        }
        JsonObject c = storedComment(req);
        if (c.get("user_id").getAsLong() != user()) throw new ApiError(1, "not your comment");
        long id = c.get("comment_id").getAsLong();
        commentsById.remove(id);
        comments.get(c.get("news_id").getAsLong()).remove(c);
        for (JsonObject r : replies.getOrDefault(id, List.of())) repliesById.remove(r.get("reply_id").getAsLong());
        replies.remove(id);
    }

    /** interact/reply: a reply to a comment, or to a reply of it (refer_id). */
    synchronized JsonObject addReply(JsonObject req) {
        long userId = user();
        JsonObject r = storeReply(req, userId);
        JsonObject out = new JsonObject();
        out.add("reply", replyJson(r, userId));
        ban(out, userId);
        return out;
    }

    private JsonObject storeReply(JsonObject req, long userId) {
        JsonObject c = storedComment(req);
        String content = str(req, "content").trim();
        if (content.isEmpty()) throw new ApiError(1, "empty reply");
        long commentId = c.get("comment_id").getAsLong();
        JsonObject r = new JsonObject();
        r.addProperty("reply_id", ids.incrementAndGet());
        r.addProperty("news_id", c.get("news_id").getAsLong());
        r.addProperty("comment_id", commentId);
        r.addProperty("content", content);
        long referId = firstLong(req, 0, "refer_id", "reply_id");
        JsonObject referred = repliesById.getOrDefault(referId, c);
        r.addProperty("refer_id", referId);
        r.addProperty("refer_user_id", referred.get("user_id").getAsLong());
        r.addProperty("refer_user_name", str(referred, "user_name"));
        r.addProperty("refer_content", str(referred, "content"));
        author(r, userId, req);
        replies.computeIfAbsent(commentId, k -> new ArrayList<>()).add(r);
        repliesById.put(r.get("reply_id").getAsLong(), r);
        notice(referred.get("user_id").getAsLong(), r);
        return r;
    }

    /** interact/replyList and queryCommentInfo: the comment and a page of its replies, oldest first. */
    synchronized JsonObject replyPage(JsonObject req) {
        JsonObject c = storedComment(req);
        long userId = user();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject r : replies.getOrDefault(c.get("comment_id").getAsLong(), List.of())) items.add(replyJson(r, userId));
        JsonObject out = page(items, req);
        out.add("comment", commentJson(c, userId));
        return out;
    }

    synchronized JsonObject likeReply(JsonObject req) {
        long id = firstLong(req, -1, "reply_id");
        JsonObject r = repliesById.get(id);
        if (r == null) throw new ApiError(1, "no reply " + id);
        long userId = user();
        Set<Long> likes = replyLikes.computeIfAbsent(id, k -> new HashSet<>());
        if (firstLong(req, 0, "cancel") == 1) likes.remove(userId); else likes.add(userId);
        return replyJson(r, userId);
    }

    /**
     * user/followListBySequence: the followed media in follow order, from the request's sequence
     * (0 for the first); next_sequence is where the next page starts, continue_flag 1 if there is one.
     */
    synchronized JsonObject followedMediaBySequence(JsonObject req) {
        long userId = user();
        List<Long> ids = new ArrayList<>(followedMedia.getOrDefault(userId, new LinkedHashSet<>()));
        int from = (int) Math.min(Math.max(firstLong(req, 0, "sequence"), 0), ids.size());
        int size = (int) firstLong(req, DEFAULT_PAGE_SIZE, "page_size");
        int to = Math.min(from + Math.max(size, 1), ids.size());
        JsonArray list = new JsonArray();
        for (long id : ids.subList(from, to)) list.add(mediaJson(id, userId));
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("next_sequence", to);
        out.addProperty("continue_flag", to < ids.size() ? 1 : 0);
        return out;
    }

    /** news/open: one more read of the news. */
    synchronized void open(JsonObject req) {
        JsonObject n = storedNews(req);
        n.addProperty("read_count", (int) firstLong(n, 0, "read_count") + 1);
    }

    /**
     * news/v2/getHotNews and forWidget: the news (of the request's city, if it names one) with
     * the most reactions, comments and reads first.
     */
    synchronized JsonObject hotNewsPage(JsonObject req) {
        String city = firstStr(req, "city", "city_name").toLowerCase(Locale.ROOT);
        List<JsonObject> items = newsList(n -> city.isEmpty() || matchesCity(n, city));
        items.sort(Comparator.comparingLong((JsonObject n) -> -(firstLong(n, 0, "like_count")
                + firstLong(n, 0, "comment_count") + firstLong(n, 0, "read_count"))));
        return page(items, req);
    }

    /** interact/checkRemind: how many notices the user has after the request's sequence, and the last one's. */
    synchronized JsonObject checkNotices(JsonObject req) {
        long after = firstLong(req, 0, "sequence");
        long count = 0;
        long max = after;
        for (JsonObject n : notices.getOrDefault(user(), List.of())) {
            long id = n.get("id").getAsLong();
            if (id > after) {
                count++;
                max = Math.max(max, id);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("unread_count", count);
        out.addProperty("max_sequence", max);
        return out;
    }

    /** interact/queryRemind: the user's notices before the request's sequence (0: the newest), newest first. */
    synchronized JsonObject noticePage(JsonObject req) {
        long before = firstLong(req, 0, "sequence");
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> all = notices.getOrDefault(user(), List.of());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject n = all.get(i);
            if (before <= 0 || n.get("id").getAsLong() < before) items.add(n.deepCopy());
        }
        JsonObject out = new JsonObject();
        int size = (int) firstLong(req, DEFAULT_PAGE_SIZE, "page_size");
        List<JsonObject> shown = items.subList(0, Math.min(Math.max(size, 1), items.size()));
        JsonArray list = new JsonArray();
        for (JsonObject n : shown) list.add(n);
        out.add("list", list);
        out.addProperty("sequence", shown.isEmpty() ? 0 : shown.get(shown.size() - 1).get("id").getAsLong());
        out.addProperty("continue_flag", shown.size() < items.size() ? 1 : 0);
        return out;
    }

    /** interact/deleteRemind: the user's notice remind_id, or all their notices with delete_all 1. */
    synchronized void deleteNotices(JsonObject req) {
        List<JsonObject> mine = notices.getOrDefault(user(), new ArrayList<>());
        if (firstLong(req, 0, "delete_all") == 1) {
            mine.clear();
            return;
        }
        long id = firstLong(req, -1, "remind_id", "id");
        if (!mine.removeIf(n -> n.get("id").getAsLong() == id)) throw new ApiError(1, "no notice " + id);
    }

    /** A notice to the user that someone replied (type 1) to their comment or reply. */
    private void notice(long toUser, JsonObject reply) {
        long from = reply.get("user_id").getAsLong();
        if (toUser == from) return;
        JsonObject n = new JsonObject();
        n.addProperty("id", ids.incrementAndGet());
        long newsId = reply.get("news_id").getAsLong();
        JsonObject item = news.get(newsId);
        n.addProperty("news_id", newsId);
        n.addProperty("comment_id", reply.get("comment_id").getAsLong());
        n.addProperty("reply_id", reply.get("reply_id").getAsLong());
        n.addProperty("news_img", item == null ? "" : str(item, "img_url"));
        n.addProperty("news_title", item == null ? "" : str(item, "title"));
        n.addProperty("from_user_id", from);
        n.addProperty("from_user_name", str(reply, "user_name"));
        n.addProperty("from_user_head_url", str(reply, "user_head_url"));
        n.addProperty("from_user_account_type", reply.get("user_account_type").getAsInt());
        n.addProperty("type", 1);
        n.addProperty("obj_type", item == null ? 0 : (int) firstLong(item, 0, "obj_type"));
        n.addProperty("create_time", reply.get("create_time").getAsLong());
        notices.computeIfAbsent(toUser, k -> new ArrayList<>()).add(n);
    }

    // ---- detail forms, video, posts ----

    /** A news item's detail under the name each detail call answers it (info, content_info, news). */
    synchronized JsonObject newsDetail(JsonObject req, String name) {
        JsonObject r = new JsonObject();
        r.add(name, newsJson(storedNews(req), user()));
        if (name.equals("content_info")) {
            ban(r, user());
        }
        return r;
    }

    /** video/short/recommend: the other news that carry a video. */
    synchronized JsonObject recommendVideoPage(JsonObject req) {
        long current = firstLong(req, -1, "video_id", "news_id");
        return newsPage(req, n -> !str(n, "video_url").isEmpty() && n.get("news_id").getAsLong() != current);
    }

    /** video/short/search: the news with a video whose title or content holds the word. */
    synchronized JsonObject searchVideoPage(JsonObject req) {
        String word = firstStr(req, "keyword", "key_word", "word", "query").toLowerCase(Locale.ROOT);
        return newsPage(req, n -> !str(n, "video_url").isEmpty() && !word.isEmpty()
                && (str(n, "title").toLowerCase(Locale.ROOT).contains(word) || str(n, "content").toLowerCase(Locale.ROOT).contains(word)));
    }

    /**
     * ugc/postContent: the user's post, stored as a news item of type Post (obj_type 1) with its
     * user_content; answers it as content_info.
     */
    synchronized JsonObject postUgc(JsonObject req) {
        String content = str(req, "content").trim();
        JsonArray images = req.has("img_list") && req.get("img_list").isJsonArray() ? req.getAsJsonArray("img_list") : new JsonArray();
        if (content.isEmpty() && images.isEmpty()) throw new ApiError(1, "empty post");
        long userId = user();
        JsonObject u = users.get(userId);
        long id = ids.incrementAndGet();
        long now = System.currentTimeMillis();
        JsonObject post = new JsonObject();
        post.addProperty("news_id", id);
        post.addProperty("publish_time", now);
        post.addProperty("content", content);
        post.addProperty("type", 0);
        post.addProperty("content_total_length", content.length());
        post.addProperty("user_id", userId);
        post.addProperty("author", str(u, "name"));
        post.addProperty("head_url", str(u, "photo"));
        post.addProperty("area1", firstStr(req, "admin_city_name"));
        post.addProperty("area2", firstStr(req, "city_name"));
        post.addProperty("area3", "");
        post.addProperty("city_id", firstStr(req, "city_id"));
        post.add("subject_id_list", req.has("subject_id_list") ? req.get("subject_id_list") : new JsonArray());
        post.add("img_list", images);
        post.addProperty("status", 1);
        JsonObject n = new JsonObject();
        n.addProperty("news_id", id);
        n.addProperty("publish_time", now);
        n.addProperty("title", content);
        n.addProperty("content", content);
        n.addProperty("obj_type", 1);
        n.addProperty("author", str(u, "name"));
        n.addProperty("city_name", firstStr(req, "city_name"));
        n.addProperty("poster_id", userId);
        n.add("user_content", post);
        news.put(id, n);
        JsonObject r = new JsonObject();
        r.add("content_info", newsJson(n, userId));
        ban(r, userId);
        return r;
    }

    /** ugc/delContent: only the poster may delete a post. */
    synchronized void deleteUgc(JsonObject req) {
        JsonObject n = storedNews(req);
        if (firstLong(n, -1, "poster_id") != user()) throw new ApiError(1, "not your post");
        news.remove(n.get("news_id").getAsLong());
    }

    /** interact/userContentList: the user's posts, newest first. */
    synchronized JsonObject userContentPage(JsonObject req) {
        long userId = firstLong(req, user(), "user_id");
        return newsPage(req, n -> firstLong(n, -1, "poster_id") == userId);
    }

    /**
     * interact/userReactionList: the news the user reacted to (type 3), latest reaction first,
     * from the request's max_id (a reaction's id; 0 for the first page).
     */
    synchronized JsonObject userReactionPage(JsonObject req) {
        long userId = user();
        long maxId = firstLong(req, 0, "max_id", "next_max_id");
        int size = (int) firstLong(req, DEFAULT_PAGE_SIZE, "page_size", "size");
        List<long[]> mine = reactionsOf(userId, maxId);
        JsonArray list = new JsonArray();
        for (long[] r : mine.subList(0, Math.min(Math.max(size, 1), mine.size()))) {
            JsonObject n = news.get(r[1]);
            if (n == null) continue;
            list.add(reactionItem(userId, r, n));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("next_max_id", mine.size() > list.size() && list.size() > 0
                ? list.get(list.size() - 1).getAsJsonObject().get("id").getAsLong() : 0);
        out.addProperty("privacy_flag", 0);
        return out;
    }

    /** The user's reactions as {reaction id, news id, time}, latest first, below maxId when it is set. */
    private List<long[]> reactionsOf(long userId, long maxId) {
        List<long[]> mine = new ArrayList<>();
        for (Map.Entry<Long, Map<Long, long[]>> e : reactionLog.entrySet()) {
            long[] r = e.getValue().get(userId);
            if (r != null && (maxId <= 0 || r[0] < maxId)) mine.add(new long[] {r[0], e.getKey(), r[1]});
        }
        mine.sort(Comparator.comparingLong((long[] r) -> -r[0]));
        return mine;
    }

    /** One reaction of the user's as a content item (type 3) on news n. */
    private JsonObject reactionItem(long userId, long[] r, JsonObject n) {
        JsonObject u = users.get(userId);
        JsonObject c = new JsonObject();
        c.addProperty("id", r[0]);
        c.addProperty("news_id", r[1]);
        c.addProperty("media_id", (int) firstLong(n, 0, "media_id"));
        c.addProperty("news_title", str(n, "title"));
        c.addProperty("news_img_url", str(n, "img_url"));
        c.addProperty("comment_id", 0);
        c.addProperty("reply_id", 0);
        c.addProperty("content", "");
        c.addProperty("content_user_id", firstLong(n, 0, "poster_id"));
        c.addProperty("user_name", str(u, "name"));
        c.addProperty("user_head_url", str(u, "photo"));
        c.addProperty("user_account_type", u.get("account_type").getAsInt());
        c.addProperty("type", 3);
        c.addProperty("obj_type", (int) firstLong(n, 0, "obj_type"));
        c.addProperty("create_time", r[2]);
        c.addProperty("read_count", (int) firstLong(n, 0, "read_count"));
        c.addProperty("user_id", userId);
        c.addProperty("reaction_type", reactions.getOrDefault(r[1], Map.of()).getOrDefault(userId, 0));
        c.addProperty("news_type", 0);
        return c;
    }

    /**
     * news/v2/historyTodayNews: news published on today's day and month in an earlier year,
     * newest first; is_today 1 when there are any.
     */
    synchronized JsonObject historyToday(JsonObject req) {
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        java.time.LocalDate today = java.time.LocalDate.now(zone);
        List<JsonObject> items = newsList(n -> {
            java.time.LocalDate d = java.time.Instant.ofEpochMilli(n.get("publish_time").getAsLong()).atZone(zone).toLocalDate();
            return d.getYear() < today.getYear() && d.getMonthValue() == today.getMonthValue() && d.getDayOfMonth() == today.getDayOfMonth();
        });
        JsonObject out = new JsonObject();
        out.addProperty("open_flag", 1);
        out.addProperty("is_today", items.isEmpty() ? 0 : 1);
        JsonArray list = new JsonArray();
        for (JsonObject n : items) list.add(n);
        out.add("list", list);
        return out;
    }

    // ---- follow tags, push categories ----

    /** user id -> followed tag -> when it was followed. */
    private final Map<Long, LinkedHashMap<String, Long>> followedTags = new HashMap<>();

    /** user/followTag: type 1 follows the tags of the request, 2 stops following them. */
    synchronized void followTag(JsonObject req) {
        LinkedHashMap<String, Long> tags = followedTags.computeIfAbsent(user(), k -> new LinkedHashMap<>());
        long type = firstLong(req, 1, "type", "op_type", "follow_type");
        List<String> named = new ArrayList<>();
        for (String key : new String[] {"tags", "tag_list", "tag"}) {
            JsonElement e = req.get(key);
            if (e == null || e.isJsonNull()) continue;
            if (e.isJsonArray()) {
                for (JsonElement t : e.getAsJsonArray()) named.add(t.getAsString());
            } else {
                named.add(e.getAsString());
            }
        }
        if (named.isEmpty()) throw new ApiError(1, "tag missing");
        for (String t : named) {
            if (type == 2) tags.remove(t); else tags.put(t, System.currentTimeMillis());
        }
    }

    /** user/getFollowTagList: the user's tags, latest followed first. */
    synchronized JsonObject followTagPage(JsonObject req) {
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<String, Long> e : followedTags.getOrDefault(user(), new LinkedHashMap<>()).entrySet()) {
            JsonObject t = new JsonObject();
            t.addProperty("tag", e.getKey());
            t.addProperty("follow_time", e.getValue());
            items.add(0, t);
        }
        return page(items, req);
    }

    /** user/v3/pushByCategory/get: the push categories the user turned off. */
    synchronized JsonObject pushByCategory() {
        JsonObject out = new JsonObject();
        out.add("push_category_close", users.get(user()).get("push_category_close").deepCopy());
        return out;
    }

    /**
     * user/v3/pushByCategory/update: the categories turned off (close_ids, with open_ids the ones
     * turned on; or push_category_close; or id/status pairs).
     */
    synchronized void updatePushByCategory(JsonObject req) {
        JsonObject u = users.get(user());
        if (req.has("close_ids") || req.has("push_category_close")) {
            JsonArray closed = new JsonArray();
            for (long id : longs(req, req.has("close_ids") ? "close_ids" : "push_category_close")) closed.add(id);
            u.add("push_category_close", closed);
            return;
        }
        long id = firstLong(req, -1, "category_id", "id");
        if (id < 0) throw new ApiError(1, "category missing");
        JsonArray closed = u.getAsJsonArray("push_category_close");
        JsonArray next = new JsonArray();
        for (JsonElement e : closed) if (e.getAsLong() != id) next.add(e);
        if (firstLong(req, 1, "status", "open") == 0) next.add(id);
        u.add("push_category_close", next);
    }

    // ---- sharing ----

    /** share code -> what was shared (news_id, type, channel, obj_type, from). */
    private final Map<String, JsonObject> shares = new HashMap<>();

    /** news/getShortShareUrl: a short address of the news under a new code, kept for getShareInfoByCode. */
    synchronized JsonObject shareUrl(JsonObject req, String domain) {
        JsonObject n = storedNews(req);
        String code = Long.toString(ids.incrementAndGet(), 36);
        JsonObject param = new JsonObject();
        param.addProperty("from", "share");
        param.addProperty("type", str(req, "type"));
        param.addProperty("lang", str(users.get(user()), "app_lang"));
        param.addProperty("pkg", "");
        param.addProperty("news_id", n.get("news_id").getAsString());
        param.addProperty("url", domain + "s/" + code);
        param.addProperty("channel", str(req, "channel"));
        param.addProperty("obj_type", (int) firstLong(n, 0, "obj_type"));
        param.addProperty("email", "");
        param.addProperty("email_id", "");
        shares.put(code, param);
        JsonObject out = new JsonObject();
        out.addProperty("share_url", domain + "s/" + code);
        return out;
    }

    /** What a share code's short address was made for (as getShareInfoByCode answers it), or null. */
    public synchronized JsonObject shareOf(String code) {
        JsonObject param = shares.get(code);
        return param == null ? null : param.deepCopy();
    }

    /** news/getShareInfoByCode: what the code's short address was made for; an unknown code is an error. */
    synchronized JsonObject shareInfo(JsonObject req) {
        String code = firstStr(req, "code");
        JsonObject param = shares.get(code);
        if (param == null) throw new ApiError(1, "no share " + code);
        JsonObject out = new JsonObject();
        out.add("param", param.deepCopy());
        return out;
    }

    // ---- app settings, weather ----

    /** sys/checkVersion: the stored latest version (config "latest_version") as info, none if none is stored. */
    synchronized JsonObject checkVersion() {
        JsonObject out = new JsonObject();
        if (config.has("latest_version")) out.add("info", config.get("latest_version").deepCopy());
        return out;
    }

    /** {"list": a list of the stored config (empty when it holds none)}: push strategies. */
    synchronized JsonObject configList(String name) {
        JsonObject out = new JsonObject();
        out.add("list", config.has(name) && config.get(name).isJsonArray() ? config.get(name).deepCopy() : new JsonArray());
        return out;
    }

    /** A part of the stored config (an empty object when it holds none): ad settings, notices. */
    synchronized JsonObject configPart(String name) {
        return config.has(name) && config.get(name).isJsonObject() ? config.getAsJsonObject(name).deepCopy() : new JsonObject();
    }

    /** Weather of cities as loaded: {city_id, city_name, lat, lon, detail, alerts}. */
    private final List<JsonObject> weather = new ArrayList<>();

    public synchronized void addWeather(JsonObject item) {
        weather.removeIf(w -> str(w, "city_id").equals(str(item, "city_id")));
        weather.add(item.deepCopy());
    }

    /** The stored weather of the request's city: by id, else by name, else the nearest to lat/lon. */
    private JsonObject weatherOf(JsonObject req) {
        String id = firstStr(req, "city_id");
        String name = firstStr(req, "city_name", "city").toLowerCase(Locale.ROOT);
        for (JsonObject w : weather) if (!id.isEmpty() && str(w, "city_id").equals(id)) return w;
        for (JsonObject w : weather) if (!name.isEmpty() && str(w, "city_name").toLowerCase(Locale.ROOT).equals(name)) return w;
        if (firstStr(req, "lat").isEmpty() || firstStr(req, "lon").isEmpty()) return null;
        double lat = Double.parseDouble(firstStr(req, "lat"));
        double lon = Double.parseDouble(firstStr(req, "lon"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject w : weather) {
            if (!w.has("lat") || !w.has("lon")) continue;
            double d = Math.pow(w.get("lat").getAsDouble() - lat, 2) + Math.pow(w.get("lon").getAsDouble() - lon, 2);
            if (d < best) {
                best = d;
                nearest = w;
            }
        }
        return nearest;
    }

    /**
     * weather/v2/detail: {"detail": the city's stored weather}, no detail for a city without one. The
     * stored reading is answered as this hour's: its times (dt, sunrise, sunset) move by whole hours
     * so that the current one falls in this hour, and the forecast starts now as a live one would.
     */
    synchronized JsonObject weatherDetail(JsonObject req) {
        JsonObject w = weatherOf(req);
        JsonObject out = new JsonObject();
        if (w != null && w.has("detail")) {
            JsonObject detail = w.getAsJsonObject("detail").deepCopy();
            JsonObject current = detail.has("current") ? detail.getAsJsonObject("current") : null;
            if (current != null && current.has("dt")) {
                long hours = (System.currentTimeMillis() / 1000 - current.get("dt").getAsLong()) / 3600;
                shiftTimes(detail, hours * 3600);
            }
            out.add("detail", detail);
        }
        return out;
    }

    private static void shiftTimes(JsonElement e, long by) {
        if (e.isJsonArray()) for (JsonElement item : e.getAsJsonArray()) shiftTimes(item, by);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        for (String key : new ArrayList<>(o.keySet())) {
            JsonElement v = o.get(key);
            if (v.isJsonPrimitive() && (key.equals("dt") || key.equals("sunrise") || key.equals("sunset"))) {
                o.addProperty(key, v.getAsLong() + by);
            } else {
                shiftTimes(v, by);
            }
        }
    }

    /** weather/alerts: the city's stored alerts. */
    synchronized JsonObject weatherAlerts(JsonObject req) {
        JsonObject w = weatherOf(req);
        JsonObject out = new JsonObject();
        out.add("alerts", w != null && w.has("alerts") ? w.get("alerts").deepCopy() : new JsonArray());
        return out;
    }

    // ---- other content by kind ----

    /**
     * Other content the server is given, by kind, newest first; each item has an id. The kinds
     * NewsServer answers from: lottery, earthquakes, missing_children, missing_persons,
     * wanted_warrants, points_goods, subjects, election_people, election_schedules,
     * election_states, activities, reading_awards, pay_goods, weather_backgrounds, top_categories,
     * categories, daily_trends, time_trends, specials.
     */
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();

    /** Empties the collection of [kind] (a test's start from none). */
    public synchronized void clearCollection(String kind) {
        collections.remove(kind);
    }

    public synchronized void addToCollection(String kind, JsonObject item) {
        JsonObject c = item.deepCopy();
        if (!c.has("id")) c.addProperty("id", ids.incrementAndGet());
        collections.computeIfAbsent(kind, k -> new ArrayList<>()).add(0, c);
    }

    /** A page of the kind's items; with a keyword, those whose name, title or subject_name holds it. */
    synchronized JsonObject collectionPage(String kind, JsonObject req) {
        String word = firstStr(req, "keyword", "key_word", "word").toLowerCase(Locale.ROOT);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : collections.getOrDefault(kind, List.of())) {
            if (word.isEmpty() || str(c, "name").toLowerCase(Locale.ROOT).contains(word)
                    || str(c, "title").toLowerCase(Locale.ROOT).contains(word)
                    || str(c, "subject_name").toLowerCase(Locale.ROOT).contains(word)) items.add(c.deepCopy());
        }
        return page(items, req);
    }

    /** localization/br/lotteryList: a page of the stored lottery draws of lottery_type (0 or none: every type). */
    synchronized JsonObject lotteryPage(JsonObject req) {
        long type = firstLong(req, 0, "lottery_type");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : collections.getOrDefault("lottery", List.of())) {
            if (type == 0 || firstLong(c, 0, "lottery_type") == type) items.add(c.deepCopy());
        }
        return page(items, req);
    }

    /** All items of each kind, under the names the answer gives them ({name: [...], ...}, name then kind). */
    synchronized JsonObject collectionAll(String... nameAndKind) {
        JsonObject out = new JsonObject();
        for (int i = 0; i + 1 < nameAndKind.length; i += 2) {
            JsonArray list = new JsonArray();
            for (JsonObject c : collections.getOrDefault(nameAndKind[i + 1], List.of())) list.add(c.deepCopy());
            out.add(nameAndKind[i], list);
        }
        return out;
    }

    /**
     * news/v2/timeTrendingNews (NewsApi's guess): the stored "time_trends" groups ({cat, keyword_list,
     * list}) of the request's cat (every group for "all" or a group naming none), at most take.
     */
    synchronized JsonObject timeTrends(JsonObject req) {
        String cat = firstStr(req, "cat");
        int take = (int) firstLong(req, 20, "take");
        JsonArray list = new JsonArray();
        for (JsonObject c : collections.getOrDefault("time_trends", List.of())) {
            if (list.size() >= take) break;
            if (cat.isEmpty() || cat.equals("all") || !c.has("cat") || str(c, "cat").equals(cat)) list.add(c.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("keywords_list", list);
        return out;
    }

    /**
     * {"info": the kind's item of the request's id (or people_id)}; with latest, also the newest item as
     * latest_info. An unknown id is an error.
     */
    synchronized JsonObject collectionInfo(String kind, JsonObject req, boolean latest) {
        String id = firstStr(req, "id", "info_id", "child_id", "person_id", "earthquake_id", "people_id");
        List<JsonObject> items = collections.getOrDefault(kind, List.of());
        JsonObject out = new JsonObject();
        for (JsonObject c : items) {
            if (str(c, "id").equals(id) || str(c, "people_id").equals(id)) {
                out.add("info", c.deepCopy());
                if (latest) out.add("latest_info", items.get(0).deepCopy());
                return out;
            }
        }
        throw new ApiError(1, "no " + kind + " " + id);
    }

    // ---- safety reports, earthquake news, election ----

    /**
     * zalveVan/querySafetyReportAndNews: the safety report of a city (for_city 1, news whose
     * city_name is the request's) or of its state (else, by admin_name) from the stored news that
     * carry a safety category (safety_top_category_key / safety_top_category, safety_category_key /
     * safety_category), over report_type's range (1 one day, 2 seven days, 3 thirty days) up to now.
     * count1 counts the range, count2 the range before it; list has one entry per top category
     * (change_flag 1 more than the range before, -1 fewer, 0 as many); with with_news 1,
     * category_news_list has each category's count and newest news. A top_category other than
     * "all" keeps that top category's news only.
     */
    /**
     * The safety news of the request's place (its city when for_city is 1, else its state, and its
     * country), of its top_category and category keys ("all" or none: every one).
     */
    private static Predicate<JsonObject> safetyNewsOf(JsonObject req) {
        int forCity = (int) firstLong(req, 1, "for_city");
        String area = (forCity == 1 ? str(req, "city_name") : str(req, "admin_name")).toLowerCase(Locale.ROOT);
        String country = str(req, "country").toLowerCase(Locale.ROOT);
        String top = str(req, "top_category");
        String category = str(req, "category");
        return n -> !str(n, "safety_category_key").isEmpty()
                && (area.isEmpty() || str(n, forCity == 1 ? "city_name" : "state_name").toLowerCase(Locale.ROOT).equals(area))
                && (country.isEmpty() || str(n, "iso").toLowerCase(Locale.ROOT).equals(country)
                    || str(n, "country").toLowerCase(Locale.ROOT).equals(country))
                && (top.isEmpty() || top.equals("all") || str(n, "safety_top_category_key").equals(top))
                && (category.isEmpty() || category.equals("all") || str(n, "safety_category_key").equals(category));
    }

    /** The report range of report_type: 3 thirty days, 2 seven days, else one day (ms). */
    private static long safetyRange(JsonObject req) {
        long type = firstLong(req, 1, "report_type");
        return (type == 3 ? 30L : type == 2 ? 7L : 1L) * 24 * 3600 * 1000;
    }

    /**
     * zalveVan/citySafetyNewsList: a page of the events that the safety report of the same request
     * counts: its place, categories and report range, newest first.
     */
    synchronized JsonObject safetyNewsPage(JsonObject req) {
        Predicate<JsonObject> of = safetyNewsOf(req);
        long range = safetyRange(req);
        long now = System.currentTimeMillis();
        return newsPage(req, n -> of.test(n) && n.get("publish_time").getAsLong() > now - range
                && n.get("publish_time").getAsLong() <= now);
    }

    synchronized JsonObject safetyReport(JsonObject req) {
        int forCity = (int) firstLong(req, 1, "for_city");
        long range = safetyRange(req);
        long now = System.currentTimeMillis();
        List<JsonObject> current = new ArrayList<>();
        List<JsonObject> before = new ArrayList<>();
        for (JsonObject n : newsList(safetyNewsOf(req))) {
            long t = n.get("publish_time").getAsLong();
            if (t > now - range && t <= now) current.add(n);
            else if (t > now - 2 * range && t <= now - range) before.add(n);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count1", current.size());
        out.addProperty("count2", before.size());
        out.addProperty("country", str(req, "country"));
        out.addProperty("admin_name", str(req, "admin_name"));
        out.addProperty("city_id", str(req, "city_id"));
        out.addProperty("city_name", str(req, "city_name"));
        out.addProperty("for_city", forCity);
        out.addProperty("postal_code", str(req, "postal_code"));
        // Top categories: [top_category, key, categories joined], count now and before.
        Map<String, String[]> tops = new LinkedHashMap<>();
        Map<String, int[]> topCounts = new LinkedHashMap<>();
        for (int i = 0; i < 2; i++) {
            for (JsonObject n : i == 0 ? current : before) {
                String key = str(n, "safety_top_category_key");
                String[] t = tops.computeIfAbsent(key, k -> new String[] {str(n, "safety_top_category"), k, ""});
                String category = str(n, "safety_category");
                if (i == 0 && !category.isEmpty() && !("," + t[2] + ",").contains("," + category + ",")) {
                    t[2] = t[2].isEmpty() ? category : t[2] + "," + category;
                }
                topCounts.computeIfAbsent(key, k -> new int[2])[i]++;
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String[]> e : tops.entrySet()) {
            int[] c = topCounts.get(e.getKey());
            if (c[0] == 0) continue;
            JsonObject r = new JsonObject();
            r.addProperty("top_category", e.getValue()[0]);
            r.addProperty("top_category_key", e.getValue()[1]);
            r.addProperty("count", c[0]);
            r.addProperty("change_flag", Integer.compare(c[0], c[1]));
            r.addProperty("category", e.getValue()[2]);
            list.add(r);
        }
        out.add("list", list);
        JsonArray categoryNews = new JsonArray();
        if (firstLong(req, 0, "with_news") == 1) {
            Map<String, JsonObject> byCategory = new LinkedHashMap<>();
            for (JsonObject n : current) {
                String key = str(n, "safety_category_key");
                JsonObject c = byCategory.get(key);
                if (c == null) {
                    // current is newest first: the first news of a category is its newest.
                    c = new JsonObject();
                    c.addProperty("category", str(n, "safety_category"));
                    c.addProperty("category_key", key);
                    c.addProperty("count", 0);
                    c.add("news_info", n);
                    byCategory.put(key, c);
                }
                c.addProperty("count", c.get("count").getAsInt() + 1);
            }
            for (JsonObject c : byCategory.values()) categoryNews.add(c);
        }
        out.add("category_news_list", categoryNews);
        return out;
    }

    /**
     * localization/us/safetyWarningCheck: which list the safety warning tab shows first, by the
     * newer newest item (publish_time): 1 missing persons (seeking info), 2 wanted warrants; 0 when
     * neither holds any.
     */
    synchronized JsonObject safetyWarningCheck() {
        List<JsonObject> missing = collections.getOrDefault("missing_persons", List.of());
        List<JsonObject> wanted = collections.getOrDefault("wanted_warrants", List.of());
        int type;
        if (missing.isEmpty() && wanted.isEmpty()) type = 0;
        else if (wanted.isEmpty()) type = 1;
        else if (missing.isEmpty()) type = 2;
        else type = firstLong(wanted.get(0), 0, "publish_time") > firstLong(missing.get(0), 0, "publish_time") ? 2 : 1;
        JsonObject out = new JsonObject();
        out.addProperty("data_type", type);
        return out;
    }

    /** customization/jp/earthquakeNews: a page of the news whose event_id names a stored earthquake. */
    synchronized JsonObject earthquakeNewsPage(JsonObject req) {
        Set<String> quakes = new HashSet<>();
        for (JsonObject q : collections.getOrDefault("earthquakes", List.of())) quakes.add(str(q, "id"));
        return newsPage(req, n -> quakes.contains(str(n, "event_id")));
    }

    /** A stored election candidate's people_id (its id when it has none). */
    private static long peopleId(JsonObject p) {
        return firstLong(p, 0, "people_id", "id");
    }

    /** An election candidate as ElectionCandidate reads it. */
    private static JsonObject candidateJson(JsonObject p) {
        JsonObject c = new JsonObject();
        c.addProperty("people_id", peopleId(p));
        c.addProperty("name", str(p, "name"));
        c.addProperty("head_image", str(p, "head_image"));
        c.addProperty("camp", (int) firstLong(p, 0, "camp"));
        c.addProperty("status", (int) firstLong(p, 0, "status"));
        c.addProperty("is_follow", (int) firstLong(p, 0, "is_follow"));
        return c;
    }

    /** election/usa/people/news: a page of the news naming the request's people_id (people_ids or people_id), or any candidate. */
    synchronized JsonObject electionPeopleNewsPage(JsonObject req) {
        long people = firstLong(req, 0, "people_id");
        Set<Long> all = new HashSet<>();
        for (JsonObject p : collections.getOrDefault("election_people", List.of())) all.add(peopleId(p));
        return newsPage(req, n -> {
            List<Long> named = longs(n, "people_ids", "people_id");
            return people != 0 ? named.contains(people) : named.stream().anyMatch(all::contains);
        });
    }

    /** election/usa/schedule/news: a page of the news of the request's special_id, or of any stored election schedule. */
    synchronized JsonObject electionScheduleNewsPage(JsonObject req) {
        String special = str(req, "special_id");
        Set<String> all = new HashSet<>();
        for (JsonObject s : collections.getOrDefault("election_schedules", List.of())) all.add(str(s, "id"));
        return newsPage(req, n -> special.isEmpty() ? all.contains(str(n, "special_id")) : str(n, "special_id").equals(special));
    }

    /** election/usa/people/related: the candidates still in the race (status not 1), most votes first. */
    synchronized JsonObject relatedCandidates() {
        List<JsonObject> people = new ArrayList<>(collections.getOrDefault("election_people", List.of()));
        people.removeIf(p -> firstLong(p, 0, "status") == 1);
        people.sort(Comparator.comparingLong((JsonObject p) -> -firstLong(p, 0, "votes")));
        JsonArray list = new JsonArray();
        for (JsonObject p : people) list.add(candidateJson(p));
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /**
     * election/usa/people/h2h: the leading candidate (most votes, still in the race) of each camp,
     * Republican (1) then Democrat (2), with their votes. Public votes are the electoral votes of
     * the stored states (election_states) the camp leads (the candidate's public_votes while no
     * state is stored); need_votes is a majority of all electoral votes (the candidate's own
     * need_votes while no state is stored). The percentages are of the two candidates' sums.
     */
    synchronized JsonObject electionH2h() {
        List<JsonObject> states = collections.getOrDefault("election_states", List.of());
        long electoral = 0;
        long[] won = new long[3];
        for (JsonObject s : states) {
            long total = firstLong(s, 0, "total_votes");
            electoral += total;
            long dem = firstLong(s, 0, "dem_votes");
            long rep = firstLong(s, 0, "rep_votes");
            if (rep > dem) won[1] += total;
            else if (dem > rep) won[2] += total;
        }
        JsonObject[] leaders = new JsonObject[3];
        for (JsonObject p : collections.getOrDefault("election_people", List.of())) {
            int camp = (int) firstLong(p, 0, "camp");
            if ((camp != 1 && camp != 2) || firstLong(p, 0, "status") == 1) continue;
            if (leaders[camp] == null || firstLong(p, 0, "votes") > firstLong(leaders[camp], 0, "votes")) leaders[camp] = p;
        }
        long votesSum = 0;
        long publicSum = 0;
        long[] publicVotes = new long[3];
        for (int camp = 1; camp <= 2; camp++) {
            if (leaders[camp] == null) continue;
            publicVotes[camp] = states.isEmpty() ? firstLong(leaders[camp], 0, "public_votes") : won[camp];
            votesSum += firstLong(leaders[camp], 0, "votes");
            publicSum += publicVotes[camp];
        }
        JsonArray list = new JsonArray();
        for (int camp = 1; camp <= 2; camp++) {
            JsonObject p = leaders[camp];
            if (p == null) continue;
            long votes = firstLong(p, 0, "votes");
            JsonObject vote = new JsonObject();
            vote.addProperty("votes", votes);
            vote.addProperty("public_votes", publicVotes[camp]);
            long base = states.isEmpty() ? publicSum : electoral;
            vote.addProperty("public_votes_percentage", base == 0 ? "" : String.format(Locale.ROOT, "%.1f%%", publicVotes[camp] * 100.0 / base));
            vote.addProperty("need_votes", states.isEmpty() ? firstLong(p, 0, "need_votes") : electoral / 2 + 1);
            vote.addProperty("votes_percentage", String.format(Locale.ROOT, "%.1f", votesSum == 0 ? 0.0 : votes * 100.0 / votesSum));
            JsonObject c = candidateJson(p);
            c.add("vote", vote);
            list.add(c);
        }
        JsonObject out = new JsonObject();
        out.addProperty("title", str(config, "election_title"));
        out.add("list", list);
        return out;
    }

    /** election/voteFinal: the stored states' electoral votes (election_states), by state name. */
    synchronized JsonObject electionVoteFinal() {
        List<JsonObject> states = new ArrayList<>(collections.getOrDefault("election_states", List.of()));
        states.sort(Comparator.comparing((JsonObject s) -> str(s, "state")));
        JsonArray list = new JsonArray();
        for (JsonObject s : states) {
            JsonObject v = new JsonObject();
            v.addProperty("state", str(s, "state"));
            v.addProperty("total_votes", (int) firstLong(s, 0, "total_votes"));
            v.addProperty("dem_votes", (int) firstLong(s, 0, "dem_votes"));
            v.addProperty("rep_votes", (int) firstLong(s, 0, "rep_votes"));
            list.add(v);
        }
        JsonObject out = new JsonObject();
        out.addProperty("title", str(config, "election_title"));
        out.add("list", list);
        return out;
    }

    // ---- uploaded files ----

    /** The bytes of each file uploaded (PUT), by its path. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> confirmedFiles = new HashSet<>();

    synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    /**
     * file/token: where each file of the request's list goes (path "ugc/file_key/name") and
     * whether it is there already (exist 1); domain is the address the uploads go to.
     */
    synchronized JsonObject fileToken(JsonObject req, String domain) {
        JsonArray list = new JsonArray();
        if (req.has("list")) {
            for (JsonElement e : req.getAsJsonArray("list")) {
                JsonObject f = e.getAsJsonObject();
                String path = "ugc/" + str(f, "file_key") + "/" + str(f, "name");
                JsonObject item = new JsonObject();
                item.addProperty("file_key", str(f, "file_key"));
                item.addProperty("path", path);
                item.addProperty("exist", files.containsKey(path) ? 1 : 0);
                list.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("bucket", "ugc");
        out.addProperty("domain", domain);
        out.addProperty("expire", System.currentTimeMillis() / 1000 + 3600);
        out.addProperty("token", "u" + user());
        out.add("list", list);
        return out;
    }

    /** file/success: the listed uploads are confirmed; a path never uploaded is an error. */
    synchronized void fileUploaded(JsonObject req) {
        if (!req.has("list")) return;
        for (JsonElement e : req.getAsJsonArray("list")) {
            String path = str(e.getAsJsonObject(), "path");
            if (!files.containsKey(path)) throw new ApiError(1, "not uploaded: " + path);
            confirmedFiles.add(path);
        }
    }

    // ---- reports ----

    /** Records a report (of news, comment, user or media) with what it named and who sent it; gives the record. */
    synchronized JsonObject report(String kind, JsonObject req) {
        JsonObject r = req.deepCopy();
        r.addProperty("kind", kind);
        r.addProperty("reporter_id", user());
        r.addProperty("report_time", System.currentTimeMillis());
        reports.add(r);
        return r;
    }

    // ---- blocks ----

    /** Per user: the users and the media it blocked, each with when (user/report, media/report). */
    private final Map<Long, Map<Long, Long>> blockedUsers = new HashMap<>();
    private final Map<Long, Map<Long, Long>> blockedMedia = new HashMap<>();

    /** user/report: kept as a report; type 1 also blocks user_id for the session user, 101 unblocks it. */
    synchronized void reportUser(JsonObject req) {
        report("user", req);
        block(blockedUsers, req, "user_id");
    }

    /** media/report: kept as a report; type 1 also blocks media_id for the session user, 101 unblocks it. */
    synchronized void reportMedia(JsonObject req) {
        report("media", req);
        block(blockedMedia, req, "media_id");
    }

    private void block(Map<Long, Map<Long, Long>> blocked, JsonObject req, String key) {
        long id = firstLong(req, -1, key);
        long type = firstLong(req, 0, "type");
        if (id < 0 || (type != 1 && type != 101)) return;
        Map<Long, Long> mine = blocked.computeIfAbsent(user(), k -> new LinkedHashMap<>());
        mine.remove(id);
        if (type == 1) mine.put(id, System.currentTimeMillis());
    }

    /** The session user's blocks of one kind, the newest first. */
    private List<Map.Entry<Long, Long>> blocks(Map<Long, Map<Long, Long>> blocked) {
        List<Map.Entry<Long, Long>> out = new ArrayList<>(blocked.getOrDefault(user(), Map.of()).entrySet());
        out.sort(Map.Entry.<Long, Long>comparingByValue().reversed());
        return out;
    }

    /** user/queryBlackUserList: {list: the users the session user blocked (update_time = when)}. */
    synchronized JsonObject blockedUserList() {
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Long> e : blocks(blockedUsers)) {
            JsonObject u = users.getOrDefault(e.getKey(), new JsonObject());
            JsonObject r = new JsonObject();
            r.addProperty("user_id", e.getKey());
            r.addProperty("update_time", e.getValue());
            for (String f : new String[] {"name", "photo", "city_show", "admin_code"}) r.addProperty(f, str(u, f));
            r.addProperty("join_time", firstLong(u, 0, "join_time"));
            list.add(r);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("count", list.size());
        return out;
    }

    /** media/queryBlackMediaList: {list: the media the session user blocked (update_time = when)}. */
    synchronized JsonObject blockedMediaList() {
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Long> e : blocks(blockedMedia)) {
            JsonObject m = media.containsKey(e.getKey()) ? mediaJson(e.getKey(), user()) : new JsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("media_id", e.getKey());
            for (String f : new String[] {"media_name", "icon_url", "home_url"}) r.addProperty(f, str(m, f));
            r.addProperty("update_time", e.getValue());
            list.add(r);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("count", list.size());
        return out;
    }

    // ---- more news lists, posts, points, activities ----

    /** news/v2/historyNewsList: the news marked as history news (is_history "1"), newest first. */
    synchronized JsonObject historyNewsPage(JsonObject req) {
        return newsPage(req, n -> str(n, "is_history").equals("1"));
    }

    /** The users' posts (ugc/postContent) that match the filter, newest first. */
    private JsonObject postPage(JsonObject req, Predicate<JsonObject> filter) {
        return newsPage(req, n -> n.has("poster_id") && filter.test(n));
    }

    /** ugc/queryByCountry: posts of the request's country (iso), all posts without one. */
    synchronized JsonObject postsByCountry(JsonObject req) {
        String iso = firstStr(req, "iso", "country").toLowerCase(Locale.ROOT);
        return postPage(req, n -> iso.isEmpty() || str(n, "iso").toLowerCase(Locale.ROOT).equals(iso));
    }

    /** ugc/queryBySubject: posts that name subject_id in their subject list. */
    synchronized JsonObject postsBySubject(JsonObject req) {
        long subject = firstLong(req, -1, "subject_id", "id");
        return postPage(req, n -> {
            JsonObject post = n.has("user_content") ? n.getAsJsonObject("user_content") : new JsonObject();
            if (!post.has("subject_id_list") || !post.get("subject_id_list").isJsonArray()) return false;
            for (JsonElement e : post.getAsJsonArray("subject_id_list")) {
                JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("id") : e;
                if (id != null && id.isJsonPrimitive() && id.getAsLong() == subject) return true;
            }
            return false;
        });
    }

    /** ugc/queryLastContent: the newest posts. */
    synchronized JsonObject latestPosts(JsonObject req) {
        return postPage(req, n -> true);
    }

    /** ugc/searchContent: posts whose text holds the keyword. */
    synchronized JsonObject searchPosts(JsonObject req) {
        String word = firstStr(req, "keyword", "key_word", "word").toLowerCase(Locale.ROOT);
        return postPage(req, n -> !word.isEmpty() && str(n, "content").toLowerCase(Locale.ROOT).contains(word));
    }

    /** news/v3/pureDetails: the news' title and its html content ({"info": {title, html_content}}). */
    synchronized JsonObject pureDetails(JsonObject req) {
        JsonObject n = storedNews(req);
        JsonObject info = new JsonObject();
        info.addProperty("title", str(n, "title"));
        String full = str(n, "fullContent");
        info.addProperty("html_content", full.isEmpty() ? str(n, "content") : full);
        JsonObject out = new JsonObject();
        out.add("info", info);
        return out;
    }

    /** news/v3/timeline: the news of the same event (event_id) as news_id, newest first, as timeline rows. */
    synchronized JsonObject timeline(JsonObject req) {
        String event = str(storedNews(req), "event_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : newsList(n -> !event.isEmpty() && str(n, "event_id").equals(event))) {
            JsonObject r = new JsonObject();
            r.add("publish_time", n.get("publish_time"));
            r.addProperty("title", str(n, "title"));
            r.add("news_id", n.get("news_id"));
            r.addProperty("img", str(n, "img_url"));
            rows.add(r);
        }
        return page(rows, req);
    }

    /** news/search/recommend/words: a page of the stored "search_words" (each item's word). */
    synchronized JsonObject searchWords(JsonObject req) {
        JsonObject p = collectionPage("search_words", req);
        JsonArray words = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("list")) words.add(firstStr(e.getAsJsonObject(), "word", "name"));
        p.add("list", words);
        return p;
    }

    /** news/getNewsShareInfoByCode: what the share code was made for, as the share parameters themselves. */
    synchronized JsonObject newsShareInfo(JsonObject req) {
        return shareInfo(req).getAsJsonObject("param");
    }

    /** activity/getShortShareUrl: a short address for the activity (activity_id), kept like a news share. */
    synchronized JsonObject activityShareUrl(JsonObject req, String domain) {
        String code = Long.toString(ids.incrementAndGet(), 36);
        JsonObject param = new JsonObject();
        param.addProperty("from", "share");
        param.addProperty("activity_id", firstStr(req, "activity_id", "id"));
        param.addProperty("url", domain + "s/" + code);
        param.addProperty("channel", str(req, "channel"));
        shares.put(code, param);
        JsonObject out = new JsonObject();
        out.addProperty("share_url", domain + "s/" + code);
        return out;
    }

    /** user/homePage: {"user": the user_id's record} (the session user without one); an unknown user is an error. */
    synchronized JsonObject userHomePage(JsonObject req) {
        long userId = firstLong(req, user(), "user_id", "id");
        if (!users.containsKey(userId)) throw new ApiError(1, "no user " + userId);
        JsonObject out = new JsonObject();
        out.add("user", userJson(userId));
        return out;
    }

    /** user/updateUserChannel: keeps the install channel on the user; no campaign cost is known here. */
    synchronized JsonObject updateUserChannel(JsonObject req) {
        report("user_channel", req);
        JsonObject u = users.get(user());
        for (Map.Entry<String, JsonElement> e : req.entrySet()) u.add("channel_" + e.getKey(), e.getValue());
        return new JsonObject();
    }

    /** pay/verifyOrder and pay/recoveryOrder: no purchase can be verified here, so every order is refused. */
    synchronized void refuseOrder(JsonObject req) {
        report("pay_order", req);
        throw new ApiError(1, "order not verified");
    }

    private int points(long userId) {
        return (int) firstLong(users.get(userId), 0, "points");
    }

    private JsonObject pointsRecord(long userId, String kind, String name, int points) {
        JsonObject r = new JsonObject();
        r.addProperty("id", ids.incrementAndGet());
        r.addProperty("user_id", userId);
        r.addProperty("kind", kind);
        // As the app's BonusPoint reads it: change_type 1 earned, 2 spent, and the points unsigned.
        r.addProperty("change_type", points < 0 ? 2 : 1);
        r.addProperty("goods_name", name);
        r.addProperty("points", Math.abs(points));
        r.addProperty("create_time", System.currentTimeMillis());
        addToCollection("points", r);
        return r;
    }

    /** task/pointsList: the session user's points changes, newest first. */
    synchronized JsonObject pointsPage(JsonObject req) {
        long userId = user();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : collections.getOrDefault("points", List.of())) {
            if (firstLong(c, -1, "user_id") == userId) items.add(c.deepCopy());
        }
        return page(items, req);
    }

    /** task/pointsGoodsExchangeHistory: the session user's exchanges, newest first. */
    synchronized JsonObject exchangePage(JsonObject req) {
        long userId = user();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : collections.getOrDefault("points_exchanges", List.of())) {
            if (firstLong(c, -1, "user_id") == userId) items.add(c.deepCopy());
        }
        return page(items, req);
    }

    /**
     * task/pointsGoodsExchange: buys the goods (points_goods by item_id, else by id) with the user's points; too few
     * points is an error. Answers the points left and the change.
     */
    synchronized JsonObject exchangePoints(JsonObject req) {
        long userId = user();
        String itemId = str(req, "item_id");
        long goodsId = itemId.isEmpty() ? firstLong(req, -1, "goods_id", "id") : -1;
        JsonObject goods = null;
        for (JsonObject c : collections.getOrDefault("points_goods", List.of())) {
            if (itemId.isEmpty() ? firstLong(c, -2, "id") == goodsId : itemId.equals(str(c, "item_id"))) goods = c;
        }
        if (goods == null) throw new ApiError(1, "no goods " + (itemId.isEmpty() ? String.valueOf(goodsId) : itemId));
        int price = (int) firstLong(goods, 0, "points", "price");
        int have = points(userId);
        if (have < price) throw new ApiError(2, "not enough points");
        users.get(userId).addProperty("points", have - price);
        users.get(userId).addProperty("points_time", System.currentTimeMillis());
        JsonObject record = pointsRecord(userId, "exchange", str(goods, "name"), -price);
        addToCollection("points_exchanges", record);
        JsonObject out = new JsonObject();
        out.add("user_points", userPoints(userId));
        out.addProperty("add_points", -price);
        return out;
    }

    /** task/signInComplete: the day's sign-in once a day, worth config "sign_in_points" (0 without). */
    synchronized JsonObject signIn() {
        long userId = user();
        JsonObject u = users.get(userId);
        long day = System.currentTimeMillis() / (24L * 3600 * 1000);
        int add = 0;
        if (firstLong(u, -1, "sign_in_day") != day) {
            // Days signed in one after another: the streak goes on from yesterday, else starts again.
            u.addProperty("sign_in_streak", firstLong(u, -1, "sign_in_day") == day - 1 ? firstLong(u, 0, "sign_in_streak") + 1 : 1);
            u.addProperty("sign_in_day", day);
            add = (int) firstLong(config, 0, "sign_in_points");
            u.addProperty("points", points(userId) + add);
            if (add != 0) {
                u.addProperty("points_time", System.currentTimeMillis());
                pointsRecord(userId, "sign_in", "", add);
            }
        }
        JsonObject out = new JsonObject();
        out.add("user_points", userPoints(userId));
        JsonObject status = new JsonObject();
        status.addProperty("sign_in_day", firstLong(u, 1, "sign_in_streak"));
        status.addProperty("is_today_done", 1);
        out.add("user_status", status);
        return out;
    }

    /**
     * task/signInConfig: each of the seven days worth config "sign_in_points" (as signInComplete pays), and the
     * user's day of the week-long streak: today's when signed in today, else the one after yesterday's, else day 1.
     */
    synchronized JsonObject signInConfig() {
        JsonObject u = users.get(user());
        long day = System.currentTimeMillis() / (24L * 3600 * 1000);
        long last = firstLong(u, -1, "sign_in_day");
        long streak = last == day ? firstLong(u, 1, "sign_in_streak") : last == day - 1 ? firstLong(u, 0, "sign_in_streak") + 1 : 1;
        JsonObject days = new JsonObject();
        for (int d = 1; d <= 7; d++) days.addProperty("day" + d + "_points", firstLong(config, 0, "sign_in_points"));
        JsonObject status = new JsonObject();
        status.addProperty("sign_in_day", (streak - 1) % 7 + 1);
        status.addProperty("is_today_done", last == day ? 1 : 0);
        JsonObject out = new JsonObject();
        out.add("sign_in_config", days);
        out.add("user_status", status);
        return out;
    }

    /** For tests: the session user's day's sign-in not yet done (the last one forgotten). */
    public synchronized void clearSignIn() {
        users.get(user()).remove("sign_in_day");
    }

    /** The user's points as UserPoints reads them: points and when they last changed. */
    private JsonObject userPoints(long userId) {
        JsonObject p = new JsonObject();
        p.addProperty("points", points(userId));
        p.addProperty("update_time", firstLong(users.get(userId), 0, "points_time"));
        return p;
    }

    /** activity/exchangeApply: asks for a reading award (reading_awards by id), kept as a report; answers the award. */
    synchronized JsonObject applyReadingAward(JsonObject req) {
        long awardId = firstLong(req, -1, "id", "award_id", "exchange_id");
        JsonObject award = null;
        for (JsonObject c : collections.getOrDefault("reading_awards", List.of())) {
            if (firstLong(c, -2, "id") == awardId) award = c.deepCopy();
        }
        if (award == null) throw new ApiError(1, "no award " + awardId);
        report("reading_award", req);
        JsonObject out = new JsonObject();
        out.add("exchange_info", award);
        return out;
    }

    /** activity/queryRankList: the activity (activities by activity_id), its stored "activity_ranks" and the user's own row. */
    synchronized JsonObject activityRanks(JsonObject req) {
        long activityId = firstLong(req, -1, "activity_id", "id");
        JsonObject out = new JsonObject();
        for (JsonObject c : collections.getOrDefault("activities", List.of())) {
            if (firstLong(c, -2, "id", "activity_id") == activityId) out.add("activity_info", c.deepCopy());
        }
        JsonArray ranks = new JsonArray();
        long userId = user();
        for (JsonObject c : collections.getOrDefault("activity_ranks", List.of())) {
            if (firstLong(c, activityId, "activity_id") != activityId) continue;
            ranks.add(c.deepCopy());
            if (firstLong(c, -1, "user_id") == userId) out.add("user_activity", c.deepCopy());
        }
        out.add("rank_list", ranks);
        return out;
    }

    /** election/postContent: a post as ugc/postContent makes it, with its faction, under "news". */
    synchronized JsonObject postElection(JsonObject req) {
        long id = postUgc(req).getAsJsonObject("content_info").get("news_id").getAsLong();
        JsonObject n = news.get(id);
        n.addProperty("faction", str(req, "faction"));
        // The discussion lists a post by its election content (News.electionContent).
        n.add("election_content", n.get("user_content").deepCopy());
        JsonObject out = new JsonObject();
        out.add("news", newsJson(n, user()));
        return out;
    }

    /** election/usa/people/follow and unFollow: sets the person's is_follow (people_id); an unknown person is an error. */
    synchronized void followElectionPerson(JsonObject req, boolean follow) {
        long id = firstLong(req, -1, "people_id", "id");
        for (JsonObject p : collections.getOrDefault("election_people", List.of())) {
            if (peopleId(p) == id) {
                p.addProperty("is_follow", follow ? 1 : 0);
                return;
            }
        }
        throw new ApiError(1, "no person " + id);
    }

    // ---- paging ----

    /**
     * One page of items. With page_no in the request: page numbers from 1 (0 counts as 1), and
     * next_page_no names the next page, or the same page when it is the last (as the app reads
     * it). Otherwise a token: the offset of the page, empty for the first (and ignored when
     * refresh_mode is 0, a refresh); the answer's token is the next page's, empty after the last.
     */
    static JsonObject page(List<JsonObject> items, JsonObject req) {
        int size = (int) firstLong(req, DEFAULT_PAGE_SIZE, "page_size", "size", "limit");
        if (size <= 0) size = DEFAULT_PAGE_SIZE;
        int from;
        boolean byNumber = req.has("page_no");
        int pageNo = 1;
        if (byNumber) {
            pageNo = Math.max(1, (int) firstLong(req, 1, "page_no"));
            from = (pageNo - 1) * size;
        } else {
            // refresh_mode 0 asks for the newest page again, whatever token it still sends.
            String token = firstLong(req, 1, "refresh_mode") == 0 ? "" : str(req, "token");
            try {
                from = token.isEmpty() ? 0 : Integer.parseInt(token);
            } catch (NumberFormatException e) {
                from = 0;
            }
        }
        from = Math.min(Math.max(from, 0), items.size());
        int to = Math.min(from + size, items.size());
        JsonArray list = new JsonArray();
        for (JsonObject item : items.subList(from, to)) list.add(item);
        boolean more = to < items.size();
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("count", items.size());
        out.addProperty("token", more ? String.valueOf(to) : "");
        int current = byNumber ? pageNo : from / size + 1;
        out.addProperty("next_page_no", more ? current + 1 : current);
        return out;
    }

    // ---- request fields ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String firstStr(JsonObject o, String... keys) {
        for (String k : keys) if (!str(o, k).isEmpty()) return str(o, k);
        return "";
    }

    static long firstLong(JsonObject o, long fallback, String... keys) {
        for (String k : keys) {
            String s = str(o, k).trim();
            if (s.isEmpty()) continue;
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                throw new ApiError(1, "bad " + k + ": " + s);
            }
        }
        return fallback;
    }

    /** Ids given one or many, as a number, a string, a comma list or an array. */
    static List<Long> longs(JsonObject o, String... keys) {
        List<Long> out = new ArrayList<>();
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e == null || e.isJsonNull()) continue;
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsLong());
            } else {
                for (String s : e.getAsString().split(",")) if (!s.isBlank()) out.add(Long.parseLong(s.trim()));
            }
        }
        return out;
    }

    private static void copyIfPresent(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            JsonElement e = from.get(k);
            if (e != null && !e.isJsonNull() && !(e instanceof JsonPrimitive && e.getAsString().isEmpty())) to.add(k, e);
        }
    }

    /** A call the server refuses: answered in the envelope with this nonzero code. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
