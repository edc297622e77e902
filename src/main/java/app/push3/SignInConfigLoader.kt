package app.push3

import app.api.ApiClient
import app.network.safeApiCall
import app.util2.MmkvHelper
import com.telrenia.android.localnews.network.rsp.TaskSignInConfigResp

/**
 * 打卡 loader
 * @return 配置
 */
suspend fun loadSignInConfig(): TaskSignInConfigResp? {
    // GUESS: the tree holds no body for this; only its callers: the server's sign-in config and
    // the user's sign-in state (NewsApi.getSignInConfig), kept where SignInConfigUpdateJob and
    // TaskRepository read it; null when the request failed.
    val config = safeApiCall(ApiClient) { it.getSignInConfig() }.data?.data ?: return null
    MmkvHelper.putObject(config, "mmkv_key_cache_user_task_sign_in_config")
    return config
}
