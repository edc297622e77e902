package dl

import app.api.UserManager
import com.telrenia.android.localnews.network.rsp.pay.UserPower

/** The VIP screen's name for the signed-in user's power and VIP state, held by UserManager. */
object AppStateUtil {
    fun userPower(): UserPower? = UserManager.getUserPower()

    fun isVip(): Boolean = UserManager.isVip()
}
