package androidx.activity

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import ad.loader.AdLoadCallback
import ads4.InterstitialAdImpl
import androidx.media3.ui.b_2
import app.dispatch.ActionRunnable2
import app.news.view.ChipOverflowLayout
import com.telrenia.android.localnews.R
import app.ui.binding.FeedSearchBinding
import app.news.view.BaseBindingActivity
import app.util2.hideKeyboard
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.facebook.GraphRequest
import com.facebook.internal.Logger
import com.facebook.internal.Utility
import com.google.android.exoplayer2.h0_2
import com.maticoo.sdk.core.AdView
import com.telrenia.android.localnews.ui.home.jp.EarthquakeFragment
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.tp.adx.sdk.ui.InnerActivity
import com.tp.adx.sdk.util.BitmapUtil
import com.vungle.ads.AnalyticsClient
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import d2.f_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import s8.r_2
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.LinkedHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * n selects both the action and the runtime type u must have. A mismatched pair throws
 * ClassCastException in run.
 */
class j_2(
    @JvmField val u: Any,
    @JvmField val n: Int,
) : Runnable {
    override fun run() {
        when (n) {
            11 -> {
                val activity: BaseBindingActivity<*> = u as CitySearchActivity
                activity.hideKeyboard()
                (activity.binding as FeedSearchBinding).searchInput.setText("")
            }
            10 -> {
                val layout = u as ChipOverflowLayout
                layout.controls?.let { controls ->
                    controls.visibility = if (layout.visible) View.VISIBLE else View.INVISIBLE
                }
                layout.progress?.let { progress ->
                    val margin =
                        layout.context.resources.getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom)
                    (progress.layoutParams as ViewGroup.MarginLayoutParams?)?.let { params ->
                        params.bottomMargin = if (layout.visible) 0 else margin
                        // The params are assigned back so the new margin takes effect through a
                        // layout request.
                        progress.layoutParams = params
                    }
                    if (progress is b_2) {
                        val bounds = progress.n
                        if (layout.visible) {
                            val animator = progress.a0
                            if (animator.isStarted) {
                                animator.cancel()
                            }
                            progress.c0 = true
                            progress.b0 = 0.0f
                            progress.invalidate(bounds)
                        } else {
                            // While hidden, state 1 and every state other than 3 reset with
                            // different values; state 3 leaves the progress untouched.
                            val state = layout.state
                            if (state == 1) {
                                val animator = progress.a0
                                if (animator.isStarted) {
                                    animator.cancel()
                                }
                                progress.c0 = false
                                progress.b0 = 0.0f
                                progress.invalidate(bounds)
                            } else if (state != 3) {
                                val animator = progress.a0
                                if (animator.isStarted) {
                                    animator.cancel()
                                }
                                progress.c0 = false
                                progress.b0 = 1.0f
                                progress.invalidate(bounds)
                            }
                        }
                    }
                }
                for (view in layout.views) {
                    // A view turns INVISIBLE only while the layout is visible and shouldHide
                    // agrees; otherwise it is always VISIBLE.
                    val hide = layout.visible && ChipOverflowLayout.shouldHide(view)
                    view.visibility = if (hide) View.INVISIBLE else View.VISIBLE
                }
            }
            9 -> {
                val finalInterstitial = u as InterstitialAdImpl
                finalInterstitial.ad.show()
            }
            8 -> {
                sendCapiRequest(u as GraphRequest)
            }
            7 -> {
                val adLoadCallback = u as AdLoadCallback
                adLoadCallback.loader.update(true)
            }
            6 -> {
                // Core size 0, max 1 and zero keep-alive start one worker for this task, and that
                // worker ends once it goes idle. The action runs off the calling thread, and each
                // run creates a new executor.
                ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                    .execute(ActionRunnable2((u as Context), 5))
            }
            5 -> {
                val cacheHandler = u as f_2
                cacheHandler.L(cacheHandler.G(), 1028, h0_2())
                cacheHandler.y.d()
            }
            4 -> {
                val timeoutRunnable = u as VungleThreadPoolExecutor
                AnalyticsClient.a(timeoutRunnable)
            }
            3 -> {
                // Blurs the first frame of the cached video and shows it on the UI thread.
                val innerActivity = u as InnerActivity
                try {
                    if (!innerActivity.isFinishing) {
                        var mediaBitmap: Bitmap? = null
                        // A null holder or URL becomes "", which skips frame extraction.
                        val path = innerActivity.v?.diskMediaFileUrl ?: ""
                        if (!TextUtils.isEmpty(path)) {
                            val media = MediaMetadataRetriever()
                            media.setDataSource(path)
                            mediaBitmap = media.frameAtTime
                            media.release()
                        }
                        if (mediaBitmap != null) {
                            // Blurring runs on the current thread. Only a non-null result is
                            // handed to the UI thread.
                            innerActivity.s0 = BitmapUtil.blurBitmap(innerActivity, mediaBitmap)
                            if (innerActivity.s0 != null) {
                                innerActivity.runOnUiThread(ActionRunnable2(innerActivity, 4))
                            }
                        }
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
            2 -> {
                val adView = u as AdView
                AdView.a(adView)
            }
            1 -> {
                val openMeasurementSdkSessionManager = u as DtbOmSdkSessionManager
                DtbOmSdkSessionManager.h(openMeasurementSdkSessionManager)
            }
            0 -> {
                val reportFullyDrawnHolder = u as ComponentActivity.f_2
                val runnable = reportFullyDrawnHolder.u
                if (runnable != null) {
                    runnable.run()
                    // Clearing after the run makes each stored runnable run at most once. If it
                    // throws, it stays set.
                    reportFullyDrawnHolder.u = null
                }
            }
            else -> {
                val fragment = u as EarthquakeFragment
                fragment.reportVisibleItems()
            }
        }
    }

    private fun sendCapiRequest(graphRequest: GraphRequest) {
        // The value must split on "/" into exactly two parts: "a/b" passes, while "a/b/c" or null
        // is logged and dropped.
        val graphPathComponents = graphRequest.b?.split("/")

        if (graphPathComponents == null || graphPathComponents.size != 2) {
            Logger.log(
                r_2.DEVELOPER_ERRORS,
                "CAPITransformerWebRequests",
                "\n GraphPathComponents Error when logging: \n%s",
                graphRequest,
            )
        } else {
            val url = try {
                val credentials = u8.f_2.c
                    ?: throw UninitializedPropertyAccessException("lateinit property credentials has not been initialized")
                // With credentials.b = "B" and credentials.a = "A", the URL is "B/capi/A/events".
                // Without credentials nothing is sent.
                credentials.b + "/capi/" + credentials.a + "/events"
            } catch (e: UninitializedPropertyAccessException) {
                Logger.log(
                    r_2.DEVELOPER_ERRORS,
                    "CAPITransformerWebRequests",
                    "\n Credentials not initialized Error when logging: \n%s",
                    e,
                )
                return
            }

            // A request without a JSON object is dropped silently.
            val graphObject = graphRequest.c ?: return

            @Suppress("UNCHECKED_CAST")
            val graphData =
                Utility.convertJSONObjectToHashMap(graphObject).toMutableMap() as MutableMap<String, Any>
            // This overwrites any "custom_events" key parsed from the JSON object. graphRequest.e
            // must be non-null, since casting null to Any throws.
            graphData["custom_events"] = graphRequest.e as Any
            val data = StringBuilder()
            for (key in graphData.keys) {
                data
                    .append(key)
                    .append(" : ")
                    .append(graphData[key])
                    .append(System.getProperty("line.separator"))
            }
            Logger.log(r_2.APP_EVENTS, "CAPITransformerWebRequests", "\nGraph Request data: \n\n%s \n\n", data)

            val capiUserDataEntries: MutableMap<String, Any?> = LinkedHashMap()
            val capiAppDataEntries: MutableMap<String, Any> = LinkedHashMap()
            val capiCustomEventsList: MutableList<Map<String, Any>> = ArrayList()
            val capiRestOfDataEntries: MutableMap<String, Any> = LinkedHashMap()

            // "event" must be present and a String, or this cast throws.
            val eventName: String = graphData["event"] as String
            val eventType =
                when (eventName) {
                    "MOBILE_APP_INSTALL" -> u8.a_2.MOBILE_APP_INSTALL
                    "CUSTOM_APP_EVENTS" -> u8.a_2.CUSTOM
                    else -> u8.a_2.OTHER
                }

            // Events that map to OTHER skip all mapping, and events stays null at 400, so nothing
            // is sent.
            if (eventType != u8.a_2.OTHER) {
                for ((key, value) in graphData) {
                    val capiDataType = u8.b_2.entries.find { it.n == key }

                    if (capiDataType != null) {
                        val mapping = u8.e_2.a[capiDataType]
                        if (mapping != null) {
                            when (mapping.a.ordinal) {
                                0 -> {
                                    if (capiDataType == u8.b_2.USER_DATA) {
                                        // A malformed USER_DATA string skips only that key; the
                                        // other keys are still mapped.
                                        try {
                                            // JsonObject -> Map
                                            capiUserDataEntries.putAll(
                                                Utility.convertJSONObjectToHashMap(JSONObject(value as String)),
                                            )
                                        } catch (e: JSONException) {
                                            Logger.log(
                                                r_2.APP_EVENTS,
                                                "AppEventsConversionsAPITransformer",
                                                "\n transformEvents JSONException: \n%s\n%s",
                                                value,
                                                e,
                                            )
                                        }
                                    } else {
                                        u8.e_2.a[capiDataType]?.b?.let { capiUserDataEntries[it.n] = value }
                                    }
                                }

                                1 -> u8.e_2.a[capiDataType]?.b?.let { capiAppDataEntries[it.n] = value }

                                else -> {}
                            }
                        }
                    } else if (key == "custom_events" && value is String && eventType == u8.a_2.CUSTOM) {
                        val jsonMaps: MutableList<Map<String, Any?>> = java.util.ArrayList()
                        val parsed = try {
                            val jsonValues = Utility.convertJSONArrayToList(JSONArray(value))
                            for (jsonValue in jsonValues) {
                                jsonMaps.add(Utility.convertJSONObjectToHashMap(JSONObject(jsonValue)))
                            }
                            true
                        } catch (e: JSONException) {
                            Logger.log(
                                r_2.APP_EVENTS,
                                "AppEventsConversionsAPITransformer",
                                "\n transformEvents JSONException: \n%s\n%s",
                                value,
                                e,
                            )
                            false
                        }

                        // One malformed element discards the whole array, even elements that
                        // parsed before it.
                        if (parsed && jsonMaps.isNotEmpty()) {
                            for (jsonMap in jsonMaps) {
                                val customData: MutableMap<String, Any> = LinkedHashMap()
                                val customEvent: MutableMap<String, Any> = LinkedHashMap()

                                for (item in jsonMap.keys) {
                                    val customEventType =
                                        u8.l_2.entries.find { it.n == item }
                                    val v = u8.e_2.b[customEventType]

                                    // Keys with no known type or no mapping are dropped.
                                    if (customEventType == null || v == null) {
                                        continue
                                    }

                                    val capiEventType1 = v.b
                                    val capiEventType2 = v.a

                                    if (capiEventType2 != null) {
                                        // Only keys mapped to CUSTOM_DATA are kept; keys with any
                                        // other non-null mapping are ignored.
                                        if (capiEventType2 == u8.j_2.CUSTOM_DATA) {
                                            customData[capiEventType1.n] =
                                                u8.e_2.a(jsonMap[item]!!, item)!!
                                        }
                                    } else {
                                        try {
                                            when {
                                                customEventType == u8.l_2.EVENT_NAME &&
                                                    jsonMap[item] as String? != null -> {
                                                    val capiEventName =
                                                        jsonMap[item] as String
                                                    val translatedCapiEventName =
                                                        if (u8.e_2.c.containsKey(capiEventName)) {
                                                            u8.e_2.c[capiEventName]?.n ?: ""
                                                        } else {
                                                            capiEventName
                                                        }

                                                    customEvent[capiEventType1.n] =
                                                        translatedCapiEventName
                                                }

                                                customEventType == u8.l_2.EVENT_TIME &&
                                                    jsonMap[item] as Int? != null ->
                                                    customEvent[capiEventType1.n] =
                                                        u8.e_2.a(jsonMap[item]!!, item)!!

                                                else -> {}
                                            }
                                        } catch (e: ClassCastException) {
                                            Logger.log(
                                                r_2.APP_EVENTS,
                                                "AppEventsConversionsAPITransformer",
                                                "\n transformEvents ClassCastException: \n %s ",
                                                e.stackTraceToString(),
                                            )
                                        }
                                    }
                                }

                                if (customData.isNotEmpty()) {
                                    customEvent["custom_data"] = customData
                                }

                                // Every parsed element yields one event, even when none of its
                                // keys were mapped.
                                capiCustomEventsList.add(customEvent)
                            }
                        }
                    } else {
                        // Only keys listed in u8.e_2.a_2 reach the top level.
                        if (u8.e_2.a_2.entries.find { it.n == key } != null) {
                            capiRestOfDataEntries[key] = value
                        }
                    }
                }
            }

            val events: List<Map<String, Any>>? =
                if (eventType != u8.a_2.OTHER) {
                    val eventTime = graphData["install_timestamp"]
                    val result: MutableMap<String, Any> = mutableMapOf(
                        "action_source" to "app",
                        "user_data" to capiUserDataEntries,
                        "app_data" to capiAppDataEntries,
                    ).apply { putAll(capiRestOfDataEntries) }
                    when (eventType) {
                        u8.a_2.CUSTOM -> {
                            if (capiCustomEventsList.isNotEmpty()) {
                                capiCustomEventsList.map {
                                    LinkedHashMap<String, Any>().apply {
                                        putAll(result)
                                        // Custom-event keys are put last, so on a name clash they
                                        // override the shared fields.
                                        putAll(it)
                                    }
                                }
                            } else {
                                null
                            }
                        }

                        u8.a_2.MOBILE_APP_INSTALL -> {
                            // An install event needs "install_timestamp"; without it nothing is
                            // sent.
                            if (eventTime != null) {
                                listOf(
                                    LinkedHashMap<String, Any>().apply {
                                        this.putAll(result)
                                        put("event_name", "MobileAppInstall")
                                        put("event_time", eventTime)
                                    },
                                )
                            } else {
                                null
                            }
                        }

                        else -> null
                    }
                } else {
                    null
                }

            if (events != null) {
                sendEvents(graphRequest, url, events)
            }
        }
    }

    private fun sendEvents(graphRequest: GraphRequest, url: String, events: List<Map<String, Any>>) {
        // Keep at most 1000 pending events and send them in batches of 10.
        u8.f_2.b().addAll(events)
        // Adding before trimming keeps the newest events: with 995 pending and 12 new, the queue
        // holds 1007, so maxSize is 7 and the 7 oldest are dropped, leaving 1000.
        val maxSize: Int = Math.max(0, u8.f_2.b().size - 1000)
        if (maxSize > 0) {
            @Suppress("UNCHECKED_CAST")
            u8.f_2.d = u8.f_2.b().drop(maxSize) as MutableList<Map<String, Any>>
        }

        val batchSize = Math.min(u8.f_2.b().size, 10)
        // slice returns a new list, so the batch survives the clear on the next line; slicing must
        // stay before the clear.
        val batch = u8.f_2.b().slice(0 until batchSize)
        // The batch is removed from the queue before sending, so it is not re-queued on any
        // failure path. With 23 pending, 10 go out and 13 wait for a later call, because each call
        // sends only one batch.
        u8.f_2.b().subList(0, batchSize).clear()

        val jsonObject = JSONObject(
            LinkedHashMap<String, Any>().apply {
                put("data", JSONArray(batch))
                val credentials = u8.f_2.c
                    ?: throw UninitializedPropertyAccessException("lateinit property credentials has not been initialized")
                put("accessKey", credentials.c)
            },
        )

        Logger.log(
            r_2.APP_EVENTS,
            "CAPITransformerWebRequests",
            "\nTransformed_CAPI_JSON:\nURL: %s\nFROM=========\n%s\n>>>>>>TO>>>>>>\n%s\n" +
                "=============\n",
            url,
            graphRequest,
            jsonObject.toString(2),
        )
        val body = jsonObject.toString()
        val method = "POST"
        val headers =
            mapOf(
                "Content-Type" to "application/json",
            )
        val responseCallback = u8.g_2(batch)

        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = method

            for ((h, value) in headers) {
                conn.setRequestProperty(h, value)
            }

            // POST and PUT need output enabled before the body stream is opened.
            conn.doOutput = conn.requestMethod == "POST" || conn.requestMethod == "PUT"
            conn.connectTimeout = 60000

            val o = BufferedOutputStream(conn.outputStream)
            val w = BufferedWriter(OutputStreamWriter(o, "UTF-8"))
            w.write(body)
            w.flush()
            w.close()
            o.close()

            val stringBuilder = StringBuilder()
            val code = conn.responseCode
            // The body is read only for codes in u8.f_2.a. For any other code the callback still
            // gets the code, but with an empty string.
            if (u8.f_2.a.contains(code)) {
                val reader = BufferedReader(InputStreamReader(conn.inputStream, "UTF-8"))
                reader.use {
                    var line: String? = ""
                    // readLine strips line breaks, so a multi-line body arrives as one joined
                    // line.
                    while (it.readLine().also { line = it } != null) stringBuilder.append(line)
                }
            }
            val response = stringBuilder.toString()
            Logger.log(r_2.APP_EVENTS, "CAPITransformerWebRequests", "\nResponse Received: \n%s\n%s", response, code)
            responseCallback.invoke(response, code)
        } catch (e: UnknownHostException) {
            Logger.log(r_2.APP_EVENTS, "CAPITransformerWebRequests", "Connection failed, retrying: \n%s", e.toString())
            responseCallback.invoke(null, 503)
        } catch (e: IOException) {
            Logger.log(r_2.DEVELOPER_ERRORS, "CAPITransformerWebRequests", "Send to server failed: \n%s", e.toString())
        }
    }
}
