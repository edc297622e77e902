/*
 * Fetches the user's power from the API and applies it locally: it saves the stored user with
 * noticeFreq set to 1, rewrites the cached auth model with the new power, then either stops ad
 * auto-loading for VIPs or refetches ad IDs for everyone else. The callback gets false on the main
 * dispatcher if the request throws, and true there after all updates. If the response or its data
 * is null, it returns without calling back at all.
 */
package billing

import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.AuthModel
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ads.id.AdIdManager
import ads3.AdManager
import ad.novamob.NovamobAdUtil as AdUtil
import app.api.ApiClient
import app.network.safeApiCall
import app.util2.MmkvHelper
import app.api.UserManager
import app.util3.HashUtil

class RefreshPowerCoroutine(private var callback: ((Boolean) -> Unit)?) {

    suspend operator fun invoke(): Unit {
        val result = safeApiCall(ApiClient) {
            this.getUserPower()
        }
        if (result.exception != null) {
            withContext(Dispatchers.Main) {
                callback?.invoke(false)
            }
            return
        }
        // Either null ends the call silently, so a caller waiting on the callback hears nothing in
        // that case.
        val data = result.response ?: return
        val powerResp = data.data ?: return

        var user = UserManager.getUser()
        user?.noticeFreq = 1
        user?.let { UserManager.updateUser(it) }

        // update local data
        var model: AuthModel?
        val userPower = powerResp.userPower
        try {
            var authModel = ""
            // A decoding exception is swallowed, and authModel keeps its default.
            try {
                val stored = MMKV.defaultMMKV().decodeString("key_auth_model")
                if (stored != null) {
                    authModel = stored
                }
            } catch (e: Exception) {
                e.toString()
            }
            // Any parse failure leaves model null, so the store write below is skipped.
            model = HashUtil.getGson().fromJson(authModel, AuthModel::class.java)
        } catch (e: Exception) {
            e.toString()
            model = null
        }
        // Only userPower changes; the rest of the cached model is written back under the same key.
        model?.userPower = userPower
        model?.let { MmkvHelper.putObject(it, "key_auth_model") }

        UserManager.clearUserPower()
        if (powerResp.userPower.isVip()) {
            AdUtil.nativeAd.apply { stopAutoLoad() }
            AdUtil.appOpenAd.apply { stopAutoLoad() }
            AdUtil.interstitialAd.apply { stopAutoLoad() }
            // the remaining ad units depend on the configured ad mode
            when (AdManager.appOpenMode.ordinal) {
                // Ordinal 1 stops only the banner, 2 also stops both backup units, and any other
                // mode stops just the interstitial backup.
                1 -> {
                    AdUtil.bannerAd.stopAutoLoad()
                }
                2 -> {
                    AdUtil.bannerAd.apply { stopAutoLoad() }
                    AdUtil.nativeBackupAd.apply { stopAutoLoad() }
                    AdUtil.interstitialBackupAd.apply { stopAutoLoad() }
                }
                else -> {
                    AdUtil.interstitialBackupAd.stopAutoLoad()
                }
            }
        } else {
            val app = NewsApplication.getApplication()
            // For non-VIP users, RefreshUserCallback re-initialises ads and posts a refresh event
            // once the IDs arrive.
            AdIdManager.fetchIds(app, RefreshUserCallback())
        }

        withContext(Dispatchers.Main) {
            callback?.invoke(true)
        }

        return
    }
}
