package com.telrenia.android.localnews

/**
 * The names ("event" field) of the app's own analytics events, as the event classes of
 * network/event write them; the start-up hands them to AnalysisManager.eventFilter.
 */
object AppEvents {
    val eventList: List<String> = listOf(
        "adSource", "appDeeplink", "businessBehavior", "cityPosition", "coreBehavior", "deeplink",
        "emailCliAction", "favorType", "followCategory", "followKeyword", "followSource",
        "googleChannel", "interactive", "localCanNotOpen", "moduleAction", "moduleTime",
        "newsClick", "newsVolume", "permission_status", "pushMeidaNewsCli", "pushMsg",
        "recommendModuleAction", "reviewStars", "searchTerm", "userState", "userValue",
    )
}
