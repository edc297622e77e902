package app.news.view

/**
 * What a click in a list or screen was on; the click handlers get it with the clicked item.
 * Some handlers branch on the ordinal, so the order of the constants counts: each one that a
 * handler reads by number stands at that number (FragmentClickHandler: 1 a news, 3 the followed
 * city, 9 a news' source, 10 the switch to latest, 12 the weather, 21 a news' comments, 22 a
 * local service, 23 a most-discussed news, 24/25 the location prompt's yes/no, 26 a search tag,
 * 34-41 the detail's follow, source, author, original link, news, images and tag, 44/45 related
 * news, 46 a subject, 48 a faction, 51 a local top news, 52/53 the widget tip, 56 an editor's
 * choice; TopicActionListener: 21).
 */
enum class ClickEventType {
    AUTHOR_EXPANDED,
    CLICK_NEW,
    CLICK_AMERICAN_ELECTION,
    CITY_SELECT_CLICK,
    CLICK_AVATAR,
    CLICK_BANNED_TIP,
    CLICK_BOTTOM,
    CLICK_BOTTOM_LOCATION,
    CLICK_MEDIA_SOURCE,
    CLICK_SOURCE,
    TYPE_SWITCH_LATEST,
    CLICK_COMMENT_MENU,
    CLICK_HEADER_WEATHER,
    CLICK_DISCOVER,
    CLICK_EARTHQUAKE_INFO,
    COMMENT_OPERATION,
    CLICK_COMMENT_PROFILE,
    COMMENT_REPLY,
    CLICK_COMMENT_MORE_HINT,
    CLICK_COMMENT_REPLY,
    CLICK_GO_TO_FOLLOWING_PAGE,
    CLICK_COMMENT,
    CLICK_LOCAL_SERVICE,
    CLICK_HOT_COMMENT_NEWS,
    CLICK_LOCATION_YES,
    CLICK_LOCATION_NO,
    CLICK_KEYWORD_TAG,
    CLICK_HOT_COMMENT_COMMENT,
    CLICK_HOT_EVENT_NEWS,
    CLICK_HOT_WORDS,
    CLICK_AD_LAYOUT_HIDE,
    CLICK_AD_LAYOUT_SHOW,
    CLICK_LOCAL_SERVICE_MORE,
    CLICK_MORE,
    DETAIL_CLICK_FOLLOW,
    DETAIL_CLICK_MEDIA_SOURCE,
    DETAIL_CLICK_USER,
    DETAIL_CLICK_ORIGIN_LINK,
    DETAIL_CLICK_NEWS,
    DETAIL_CLICK_VIEW_BIG_IMAGE,
    DETAIL_CLICK_VIEW_BIG_IMAGE_POST,
    DETAIL_CLICK_TAG,
    CLICK_NOTICE_OPEN,
    CLICK_EDITOR_CHOICE_NEWS,
    CLICK_RELATE_NEWS,
    CLICK_RELATE_AI_NEWS,
    CLICK_SUBJECT,
    CLICK_RESET_DRAW_FOR_BANNER,
    CLICK_ELECTION_DISCUSS_FACTION,
    CLICK_SHOW_MORE,
    CLICK_SOURCE_TITLE,
    CLICK_NEW_LOCAL_TOP,
    CLICK_ADD_NEWS_DESK_WIDGET_TIP,
    CLICK_NEWS_DESK_WIDGET_TIP_MORE,
    CLICK_SUMMARY_NEWS,
    CLICK_TAB_BACK,
    CLICK_EDITOR_CHOICE_RECOMMEND_NEWS,
    CLICK_USER,
    CLICK_VIEW_ALL_H2H,
    COMMENT,
    DETAIL_SHOW_WEB_LOADED,
    DOWNLOAD_NEWS,
    EARTHQUAKE_CLICK,
    EARTHQUAKE_LIST_CLICK,
    FACTION,
    FOLLOW_SOURCE,
    FOR_CONTENT,
    FOR_FACTION,
    HINT_JUMP,
    IMAGE,
    IMAGE_CLICK_TYPE_CLOSE,
    LOAD_CACHE_IMAGE,
    LOAD_CACHE_IMAGE_SPEC,
    OPEN_ELECTION_DISCUSS,
    OPEN_SERVICE,
    OPEN_VIDEO,
    OPERATION_DELETE,
    TAG,
    TOP_NEWS,
    TYPE_BLOCK_IMPORTANT,
    TYPE_VIDEO,
    VIDEO_PLAY,
    WEATHER_DETAIL;

    /**
     * Names the senders and handlers also use for one of the clicks above: each stands for the
     * same click, so a handler that waits for one gets the clicks sent under another.
     */
    companion object {
        @JvmField val CLICK_ITEM = CLICK_NEW
        @JvmField val OPEN_NEWS = CLICK_NEW
        @JvmField val TYPE_NEWS = CLICK_NEW
        @JvmField val ITEM = CLICK_NEW
        @JvmField val ITEM_CLICKED = CLICK_NEW
        @JvmField val CLICK_SOURCE_ITEM = CLICK_SOURCE
        @JvmField val CLICK_FROM = CLICK_SOURCE
        @JvmField val TYPE_MEDIA = CLICK_SOURCE
        @JvmField val MEDIA = CLICK_SOURCE
        @JvmField val CLICK_NEW_LIST_COMMENT = CLICK_COMMENT
        @JvmField val OPEN_FEED_COMMENT = CLICK_COMMENT
        @JvmField val TYPE_COMMENT = CLICK_COMMENT
        @JvmField val OPEN_MOST_DISCUSSED_NEWS = CLICK_HOT_COMMENT_NEWS
        @JvmField val SUBJECT = CLICK_SUBJECT
        @JvmField val OPEN_SUBJECT_NEWS = CLICK_SUBJECT
        @JvmField val CLICK_USER_CONTENT_SUBJECT = CLICK_SUBJECT
        @JvmField val DETAIL_CLICK_AVATAR = DETAIL_CLICK_USER
        @JvmField val DETAIL_CLICK_POST_SHARE = DETAIL_CLICK_USER
        @JvmField val CLICK_LABEL = CLICK_KEYWORD_TAG
        @JvmField val CLICK_TAG_ITEM = DETAIL_CLICK_TAG
        @JvmField val CLICK_MEDIA_FOLLOW = DETAIL_CLICK_FOLLOW
        @JvmField val CLICK_ADD_TAG_BTN = CLICK_LOCATION_YES
        @JvmField val CLICK_TAG_BTN = CLICK_LOCATION_NO
        @JvmField val TYPE_DISCOVER_MEDIA = CLICK_DISCOVER
        @JvmField val TYPE_USER_MEDIA_ALL = CLICK_GO_TO_FOLLOWING_PAGE
        @JvmField val TYPE_USER_MEDIA = CLICK_MEDIA_SOURCE
        @JvmField val HOT_HOT_WORD_CLICK = CLICK_HOT_WORDS
        @JvmField val IMAGE_LOADED = CLICK_AD_LAYOUT_SHOW
        @JvmField val IMAGE_LOAD_FAIL = CLICK_AD_LAYOUT_HIDE
        @JvmField val ON_CLICK = CLICK_TAB_BACK
        @JvmField val CLICK_SHOW_BLACK_CONTENT = AUTHOR_EXPANDED
    }
}
