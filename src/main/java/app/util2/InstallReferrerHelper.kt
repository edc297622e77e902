/*
 * Reads the Play install referrer once, pulls a cipher and nonce out of a Facebook-tagged
 * referrer, and reports them through GoogleChannelEvent. MMKV keeps the state shared between runs:
 * the cached cipher, the cached nonce and a sync-success flag. initInstallReferrer first checks
 * the flag, then the cached cipher, and only queries the referrer service when neither is set. The
 * companion methods do the reporting: resendCachedInstallInfo replays the cached pair, and
 * reportInstallInfo sends a pair and sets the flag.
 */
package app.util2

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.event.GoogleChannelEvent
import com.tencent.mmkv.MMKV
import org.json.JSONObject

class InstallReferrerHelper {
    fun initInstallReferrer() {
        try {
            // Once the flag is true, nothing more is done, including on later app starts.
            if (MMKV.l().b("InstallReferrer_is_sync_success", false)) {
                return
            }
        } catch (e: Exception) {
            e.toString()
        }
        var cacheCipher = ""
        try {
            cacheCipher = MMKV.l().j("InstallReferrer_install_info_cipher") ?: ""
        } catch (e: Exception) {
            e.toString()
        }
        // A cached cipher means the referrer was already parsed, so the cached pair is replayed
        // instead of asking the service again.
        if (!TextUtils.isEmpty(cacheCipher)) {
            var isSuccessFromServer = false
            try {
                isSuccessFromServer = MMKV.l().b("InstallReferrer_is_sync_success", false)
            } catch (e: Exception) {
                e.toString()
            }
            if (!isSuccessFromServer) {
                resendCachedInstallInfo()
            }
            return
        }
        Log.e("InstallReferrerClient", "initInstallReferrer.")
        // The connection is asynchronous, so initInstallReferrer returns before any referrer is
        // read; all parsing happens in the listener.
        val referrerClient = InstallReferrerClient.newBuilder(NewsApplication.getContext()).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        Log.e("InstallReferrerClient", "Connection established.")
                        try {
                            val response = referrerClient.installReferrer
                            val referrerUrl = response.installReferrer

                            // End connection
                            referrerClient.endConnection()
                            Log.e("InstallReferrerClient", "referrerUrl:$referrerUrl")
                            if (TextUtils.isEmpty(referrerUrl)) {
                                resendCachedInstallInfo()
                            } else if (referrerUrl.contains("fb") || referrerUrl.contains("facebook")) {
                                // For example, "utm_source=fb&utm_content=X&" splits into
                                // "utm_source=fb", "utm_content=X" and a trailing empty part,
                                // which dropLastWhile removes.
                                val strings = referrerUrl.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                var nonce: String? = null
                                val strings1 = strings
                                // If several parts start with utm_content, the last one wins; if
                                // none does, nonce stays null and the empty check below sends
                                // control to the cached resend.
                                for (s in strings1) {
                                    if (s.startsWith("utm_content")) {
                                        nonce = s.replace("utm_content=", "");
                                    }
                                }
                                nonce = Uri.decode(nonce)
                                if (TextUtils.isEmpty(nonce)) {
                                    resendCachedInstallInfo()
                                } else {
                                    Log.e("InstallReferrerClient", "utm_content:$nonce")
                                    // utm_content must decode to a JSON object whose "source"
                                    // field is itself a JSON string holding "data" and "nonce"; a
                                    // missing field throws JSONException, which the outer catch
                                    // logs.
                                    val source = JSONObject(nonce).getString("source")
                                    Log.e("InstallReferrerClient", "source:$source")
                                    if (TextUtils.isEmpty(source) || source == "null") {
                                        resendCachedInstallInfo()
                                    } else {
                                        val data = JSONObject(source)
                                        val cipher = data.getString("data")
                                        val currentNonce = data.getString("nonce")
                                        try {
                                            // The pair is stored before it is reported so that
                                            // resendCachedInstallInfo can replay it later.
                                            MMKV.l().q("InstallReferrer_install_info_cipher", cipher)
                                        } catch (e: Exception) {
                                            e.toString()
                                        }
                                        try {
                                            MMKV.l().q("InstallReferrer_install_info_nonce", currentNonce)
                                        } catch (e: Exception) {
                                            e.toString()
                                        }
                                        reportInstallInfo(cipher, currentNonce)
                                    }
                                }
                            } else {
                                Log.e("InstallReferrerClient", "not from facebook")
                                try {
                                    // A referrer that is not from Facebook is marked as synced, so
                                    // later calls stop at the first flag check.
                                    MMKV.l().r("InstallReferrer_is_sync_success", true)
                                } catch (e: Exception) {
                                    e.toString()
                                }
                                resendCachedInstallInfo()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e("InstallReferrerClient", e.localizedMessage ?: "")
                            referrerClient.endConnection()
                        }
                    }
                    // The flag is not set for this response or the next one, so each later call
                    // opens a new connection.
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        // API not available on the current Play Store app
                        Log.e("InstallReferrerClient", "API not available on the current Play Store app.")
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        // Connection couldn't be established
                        Log.e("InstallReferrerClient", "Connection couldn't be established")
                    }
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
                Log.e("InstallReferrerClient", "onInstallReferrerServiceDisconnected")
            }
        })
    }

    companion object {
        @JvmStatic
        fun resendCachedInstallInfo() {
            var cacheCipher = ""
            var cacheNonce = ""
            try {
                cacheCipher = MMKV.l().j("InstallReferrer_install_info_cipher") ?: ""
            } catch (e: Exception) {
                e.toString()
            }
            try {
                cacheNonce = MMKV.l().j("InstallReferrer_install_info_nonce") ?: ""
            } catch (e: Exception) {
                e.toString()
            }
            // Both the cipher and the nonce must be non-empty; otherwise nothing is sent and the
            // flag stays as it was.
            if (!TextUtils.isEmpty(cacheCipher) && !TextUtils.isEmpty(cacheNonce)) {
                Log.e("InstallReferrerClient", "cache cipher:${cacheCipher}")
                Log.e("InstallReferrerClient", "cache nonce:${cacheNonce}")
                reportInstallInfo(cacheCipher, cacheNonce)
            }

        }

        @JvmStatic
        fun reportInstallInfo(cipher: String, nonce: String) {
            Log.e("InstallReferrerClient", "cache cipher:${cipher}")
            Log.e("InstallReferrerClient", "cache nonce:${nonce}")
            // The nonce is passed first and the cipher second, the reverse of this method's
            // parameter order.
            GoogleChannelEvent.onEvent(nonce, cipher)
            try {
                // The flag is set once onEvent returns without throwing; an exception from onEvent
                // skips this step.
                MMKV.l().r("InstallReferrer_is_sync_success", true)
            } catch (e: Exception) {
                e.toString()
            }
            Log.e("InstallReferrerClient", "post success")
        }
    }
}
