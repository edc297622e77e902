package base

/**
 * What a tap in the time trends list (adapter.TimeTrendsAdapter) hit: TREND_RELATED is a news of
 * a keyword group or the group's keywords.
 * GUESS: the tree holds no body for this; only its call site.
 */
enum class ClickType {
    TREND_RELATED
}
