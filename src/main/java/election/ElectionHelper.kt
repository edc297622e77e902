package election

import app.json.GsonProvider
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.AuthModel
import com.tencent.mmkv.MMKV

/** The election entry of the local services. */
object ElectionHelper {
    /**
     * The election entry's icon: the US vote icon for the US election flag of the saved auth model,
     * else none (as LocalServiceAdapter picks it).
     */
    fun menuIconRes(): Int? {
        val authModel = try {
            GsonProvider.get().fromJson(MMKV.defaultMMKV().decodeString("key_auth_model") ?: "", AuthModel::class.java)
        } catch (e: Exception) {
            null
        }
        return if (authModel?.electionFlag == "US") R.drawable.us_vote else null
    }
}
