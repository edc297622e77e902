package repository

import app.api.ApiClient
import app.json.JsonUtils
import app.network.safeApiCall
import com.telrenia.android.localnews.network.rsp.LocalService
import com.tencent.mmkv.MMKV

/**
 * The local services that LocalServicesListActivity shows, before it falls back to the list cached
 * under "key_local_service".
 * GUESS: the tree holds no body for this; only its call site (the lines that read it).
 */
class LocalServiceRepository {
    val serviceList = ArrayList<LocalService>()
}

/**
 * Asks the server for the local services and caches the answer as JSON under "key_local_service",
 * where LocalServicesListActivity reads it.
 * GUESS: the tree holds no body for this; only its call site.
 */
suspend fun requestLocalServices() {
    val result = safeApiCall(ApiClient) { api -> api.getLocalServices() }
    val services = result.response?.data ?: return
    MMKV.defaultMMKV().encode("key_local_service", JsonUtils.toJson(services))
}
