package androidx.work

import app.util2.MmkvHelper
import app.util3.HashUtil
import com.telrenia.android.localnews.model.AuthModel
import com.tencent.mmkv.MMKV

/**
 * Stores the election flag that the server gave with the user's city on the saved login
 * (key_auth_model), where the election screens read it. Nothing is stored without a saved login.
 */
fun String?.saveElectionFlag() {
    val model = try {
        HashUtil.getGson().fromJson(MMKV.defaultMMKV().decodeString("key_auth_model") ?: "", AuthModel::class.java)
    } catch (e: Exception) {
        e.toString()
        null
    } ?: return
    model.electionFlag = this
    MmkvHelper.putObject(model, "key_auth_model")
}

/** The same, under the holder's name. */
fun j_2.Companion.saveElectionFlag(flag: String?) = flag.saveElectionFlag()
