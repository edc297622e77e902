package app.splash

import androidx.lifecycle.ViewModel
import app.api.ApiClient
import app.api.UserManager

/** The view model StartupTask kind 0 fetches the user and the tasks for (in its scope). */
typealias LifecycleHost = ViewModel

/** Fetches the user from the server and keeps it (StartupTask kind 0). */
// GUESS: the tree holds no body for this; only its call site
class UserFetch(private val host: LifecycleHost) {
    suspend fun run() {
        val user = runCatching { ApiClient.api.getUserInfo(HashMap()).data?.user }.getOrNull() ?: return
        UserManager.updateUser(user)
    }
}
