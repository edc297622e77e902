package net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.gson.JsonArray
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Network state, and the analytics post.
 */
object NetworkUtils {

    private val client by lazy { OkHttpClient() }

    /** True when the device has a connected network. */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isConnected(context: Context?): Boolean = isNetworkAvailable(context)

    /** True when the active network is Wi-Fi (the morning paper loads its images only then). */
    @JvmStatic
    fun isWifi(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    @JvmStatic
    fun isAvailable(context: Context?): Boolean = isNetworkAvailable(context)

    /**
     * Posts data as JSON to url, with the app's version code; callback gets the answer. A url
     * that can't be parsed throws IllegalArgumentException.
     */
    @JvmStatic
    fun post(context: Context?, data: JsonArray, url: String, versionCode: Int, callback: Callback) {
        val request = Request.Builder()
            .url(url)
            .header("version-code", versionCode.toString())
            .post(data.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        client.newCall(request).enqueue(callback)
    }
}
