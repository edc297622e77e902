/*
 * Rewrites the About screen's user id label from the current user, and leaves it unchanged when no
 * user exists.
 */
package com.telrenia.android.localnews.ui.settings

import app.api.UserManager

class UserRefreshCoroutine(private val activity: AboutActivity) {

    suspend fun refresh() {
        with(activity) {
            UserManager.getUser()?.let {
                binding.userId.text = "UID ${it.id}"
            }
        }
    }
}
