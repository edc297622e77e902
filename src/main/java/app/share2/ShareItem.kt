package app.share2

/** The share targets the share dialogs and the share screen offer. */
enum class ShareItem {
    ITEM_WHATSAPP,
    ITEM_LINE,
    ITEM_FACEBOOK,
    ITEM_FACEBOOK_GROUPS,
    ITEM_FACEBOOK_MESSENGER,
    ITEM_TWITTER,
    ITEM_TELEGRAM,
    ITEM_KAKAO,
    ITEM_REDDIT,
    ITEM_NEXT_DOOR,
    ITEM_INSTAGRAM,
    ITEM_STORIES,
    ITEM_EMAIL,
    ITEM_TEXT_MESSAGE,
    ITEM_COPY_LINK,
    ITEM_MORE,
    ITEM_POST,
    ITEM_SHARE_IMAGE,
    ITEM_IMAGE_FACEBOOK,
    ITEM_IMAGE_FACEBOOK_MESSENGER,
    ITEM_IMAGE_MESSAGE,
    ITEM_IMAGE_MORE,
    ITEM_IMAGE_SAVE,
    ITEM_IMAGE_TELEGRAM,
    ITEM_IMAGE_TWITTER;

    companion object {
        /** ShareHelper's name for the Nextdoor item that the share dialogs pick. */
        @JvmField
        val ITEM_NEXTDOOR = ITEM_NEXT_DOOR

        // ShareAppActivity's names for the items the share dialog (ShareDialog) and the share
        // image dialog (ShareImageToDialog) hand it.
        @JvmField val ITEM_POST_LINK = ITEM_POST
        @JvmField val ITEM_SHARE_IMAGE_FACEBOOK_GROUP = ITEM_FACEBOOK_GROUPS
        @JvmField val ITEM_SHARE_IMAGE_NEXTDOOR = ITEM_NEXT_DOOR
        @JvmField val ITEM_SHARE_REDDIT = ITEM_REDDIT
        @JvmField val ITEM_SHARE_IMAGE_STORY = ITEM_STORIES
        @JvmField val ITEM_SHARE_IMAGE_MAIL = ITEM_EMAIL
        @JvmField val ITEM_SHARE_IMAGE_MESSAGE = ITEM_TEXT_MESSAGE
        @JvmField val ITEM_SHARE_IMAGE_INSTAGRAM = ITEM_INSTAGRAM
        @JvmField val ITEM_SHARE_IMAGE_LINE = ITEM_LINE
        @JvmField val ITEM_SHARE_OTHERS = ITEM_MORE
        @JvmField val ITEM_SHARE_IMAGE_SAVE = ITEM_IMAGE_SAVE
        @JvmField val ITEM_SHARE_IMAGE_SMS = ITEM_IMAGE_MESSAGE
        @JvmField val ITEM_SHARE_IMAGE_FACEBOOK = ITEM_IMAGE_FACEBOOK
        @JvmField val ITEM_SHARE_IMAGE_MESSENGER = ITEM_IMAGE_FACEBOOK_MESSENGER
        @JvmField val ITEM_SHARE_IMAGE_TWITTER = ITEM_IMAGE_TWITTER
        @JvmField val ITEM_SHARE_IMAGE_TELEGRAM = ITEM_IMAGE_TELEGRAM
        @JvmField val ITEM_SHARE_IMAGE_OTHERS = ITEM_IMAGE_MORE
    }
}
