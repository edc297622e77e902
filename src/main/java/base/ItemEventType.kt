package base

/** What happened on an item of the media detail list, as its adapter tells the screen. */
enum class ItemEventType {
    ITEM_CLICK,
    ITEM_COMMENT_CLICK,
    ITEM_MEDIA_HEADER_FOLLOW_CLICK,
    ITEM_MEDIA_HOME_LINK_CLICK,
    ITEM_NEWS_HOME_LINK_CLICK,
    LOAD_CACHE_IMAGE,
}
