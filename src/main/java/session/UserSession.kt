package session

import app.api.UserManager
import com.telrenia.android.localnews.network.rsp.User

/**
 * The cached signed-in user under the name CouponFragment's crash report reads: UserManager's.
 * The write-back after a restore is UserManager.user's own (reading it restores the stored
 * user into currentUser), so the setter only reads it.
 */
object UserSession {
    var cachedUser: User?
        get() = UserManager.currentUser
        set(@Suppress("UNUSED_PARAMETER") value) {
            UserManager.user
        }
}
