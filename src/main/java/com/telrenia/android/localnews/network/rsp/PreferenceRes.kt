package com.telrenia.android.localnews.network.rsp

/**
 * The answer of user/updatePreference: the user as the server holds it after the update.
 */
class PreferenceRes(
    // GUESS: the tree holds no body for this; only its call site (SyncCategoryJob reads it.user)
    val user: User
)
