/*
 * Maps each news interaction to the action string that NewsEvent writes into its records.
 * ActionNotInterested and ActionPushNotInterested both map to the string not_interested.
 */
package com.telrenia.android.localnews.network.event

enum class NewsInterActiveEnum(val actionName: String) {
    ActionRead("read"),
    ActionLike("like"),
    ActionNotLike("not_like"),
    ActionShare("share"),
    ActionComment("comment"),
    ActionNotComment("not_comment"),
    ActionFavorites("favorites"),
    ActionNotFavorites("not_favorites"),
    ActionNotInterested("not_interested"),
    ActionReport("report"),
    ActionPushNotInterested("not_interested"),
    ActionInterested("interested")
}
