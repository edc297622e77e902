package ui.ads

/** Why a banner container is asked to show its banner. */
enum class BannerShowReason {
    BANNER_RESUME,
    BANNER_REFRESH,
    BANNER_DELAY,
    BANNER_NEWS_RECEIVE,
}
