/*
 * Shows a full-screen crime report push, listing per-category counts that are cached as JSON in
 * MMKV, and leads into MainActivity when a card is tapped. handleIntent records whether the push
 * came through FCM, the push id and the daily paper PushConfig, and sets appTag. init then loads
 * the cached report off the main thread and closes the screen when none is stored. The inner
 * adapter builds each card by hand and sends taps to openMainScreen, which reads the same cache
 * again to attach the report's city. Closing always cancels notification 10013, and trackClose
 * reports the close location under a crime-map event and a shared full-screen event.
 */
package com.telrenia.android.localnews.ui.push

import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.network.rsp.CirmeReportPush
import com.telrenia.android.localnews.network.rsp.SafetyCityReport
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV
import app.ui.binding.CardItemBinding
import app.ui.binding.ActivityCirmeReportPushBinding
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.push.NotificationHelper
import app.push4.BasePushActivity
import app.zalvevan.CrimeMapLabels
import app.util3.HashUtil

class  CrimeReportPushActivity : BasePushActivity() {

    companion object {

        /**
         * 跳转到首页
         */
        @JvmStatic
        fun openMainScreen(pushActivity: CrimeReportPushActivity) {
            pushActivity.dismissKeyguard()
            // FCM pushes give MainActivity the tag, push id and type "22". Local pushes go through
            // createNewsIdIntent with notification id 10013 and fixed numeric arguments.
            val intent =
                if (pushActivity.isFromFcm) {
                    MainActivity.IntentFactory.createPushIntent(pushActivity.appTag, pushActivity.pushId, pushActivity.pushType)
                } else {
                    MainActivity.IntentFactory.createNewsIdIntent(
                        10013,
                        0,
                        30,
                        pushActivity.pushType,
                        pushActivity.appTag
                    )
                }
            // A stored report adds report_type 3 and its forCity. Without one, the intent goes out
            // unchanged.
            getCachedReport()?.let {
                intent.putExtra("report_type", 3)
                intent.putExtra("for_city", it.forCity)
            }
            pushActivity.startActivity(intent)
            // Cancels notification 10013 and finishes, so the push screen does not stay behind
            // MainActivity.
            pushActivity.cancelNotificationAndFinish()
        }

        /**
         * Returns null both when nothing is stored under INTENT_KEY_CRIME_REPORT_JSON and when
         * MMKV or Gson throws, so callers only need a null check. init runs it on Dispatchers.IO,
         * while openMainScreen calls it on the caller's thread.
         */
        fun getCachedReport(): CirmeReportPush? {
            try {
                var dataJson = ""
                try {
                    MMKV.defaultMMKV().decodeString("INTENT_KEY_CRIME_REPORT_JSON")?.let { dataJson = it }
                } catch (e: Exception) {
                    e.toString()
                }
                if (TextUtils.isEmpty(dataJson)) {
                    return null
                }
                // The anonymous TypeToken subclass gives Gson CirmeReportPush as the target type.
                return HashUtil.getGson().fromJson<CirmeReportPush>(
                    dataJson,
                    object : TypeToken<CirmeReportPush>() {}.type
                )

            } catch (e: Throwable) {
                e.toString()
                return null
            }
        }
    }

    @JvmField
    var isFromFcm = false
    private var pushId = ""
    var pushConfig: PushConfig? = null
    /**
     * Fixed push type passed to both MainActivity intents.
     */
    private val pushType = "22"
    /**
     * Hands the base class the lazy binding, so the first call inflates it.
     */
    override fun createBinding() = contentListBinding

    val contentListBinding by lazy { ActivityCirmeReportPushBinding.inflate(layoutInflater) }

    override fun cancelNotificationAndFinish() {
        NotificationHelper.cancelNotification(10013)
        finish()
    }

    /**
     * A null intent leaves every field unchanged.
     */
    override fun handleIntent(intent: Intent?) {
        intent?.let {
            isFromFcm = it.getBooleanExtra("INTENT_KEY_FROM_FCM", false)
            // toString() on a missing extra yields the text "null", not an empty string.
            pushId = it.getStringExtra("INTENT_KEY_PUSH_ID").toString()
            // Any failure while reading or parsing key_daily_paper_config leaves pushConfig null,
            // and then back presses do nothing.
            pushConfig = try {
                var dataJson = ""
                try {
                    MMKV.defaultMMKV().decodeString("key_daily_paper_config")?.let { value -> dataJson = value }
                } catch (e: Exception) {
                    e.toString()
                }
                HashUtil.getGson().fromJson(dataJson, PushConfig::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }.apply {
                Objects.toString(this)
            }
            appTag = if (isFromFcm) "New_CrimeMap" else "New_CrimeMap_Local"
        }
    }

    override fun onBackPressed() {
        // Back closes the screen only when a loaded config has maskReturnKey 0. super is not
        // called, so in every other case the press is swallowed.
        if (pushConfig != null && pushConfig!!.maskReturnKey == 0) {
            trackClose("Back")
            cancelNotificationAndFinish()
        }
    }

    override fun init(onFinished: () -> Unit) {
        lifecycleScope.launch {
            val report = withContext(Dispatchers.IO) {
                getCachedReport()
            }
            // With no cached report there is nothing to show, so the screen closes at once.
            // Otherwise initCrimeReportPush fills the UI.
            if (report == null) {
                cancelNotificationAndFinish()
            } else {
                initCrimeReportPush()
            }
        }
    }

    /**
     * 获取页面布局文件Id
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /** trackClose under the name the Java click handler calls (a tap outside the card: "Blank"). */
    fun logClick(location: String) = trackClose(location)

    /**
     * Sends two events for each close: a crime-map event with only the location, and the shared
     * full-screen event that also carries appTag as From. For example, onBackPressed passes
     * "Back".
     */
    fun trackClose(location: String) {
        AnalyticsReporter.reportEventWithParams("CrimeMap_AC_Close_Click", "location", location)
        AnalyticsReporter.reportEventWithVarArgs(
            "FullScreen_AC_Close_Click",
            "location", location,
            "From", appTag
        )
    }

    /**
     * Keeps the hand-built CardItemBinding so onBindViewHolder reaches the views without lookups.
     */
    inner class CrimeReportViewHolder(val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class CrimeReportAdapter : RecyclerView.Adapter<CrimeReportViewHolder>() {
        /**
         * getItemCount reports the size of this list, so any change to it has to be followed by an
         * adapter notification.
         */
        val items = ArrayList<SafetyCityReport>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrimeReportViewHolder {
            val view: View = layoutInflater.inflate(R.layout.item_safety_report_push, parent, false)
            // Binds the item views by hand and reports the first one that is missing
            var id = R.id.iv
            val image = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (image != null) {
                // The root of item_safety_report_push is cast to CardView, and a different root
                // type throws ClassCastException here.
                val cardView = view as CardView
                id = R.id.tv_count
                val countView = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (countView != null) {
                    id = R.id.tv_name
                    val nameView = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (nameView != null) {
                        val binding = CardItemBinding(cardView, image, countView, nameView)
                        return CrimeReportViewHolder(binding)
                    }
                }
            }
            // Reached when any lookup returned null. id still holds the id that failed, for
            // example R.id.tv_name when only the name view is absent.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        override fun onBindViewHolder(holder: CrimeReportViewHolder, position: Int) {
            val binding: CardItemBinding = holder.binding
            val item: SafetyCityReport = items.get(position)

            // Every card opens MainActivity the same way, and the item's own data is not passed
            // on.
            binding.root.setDebouncedClickListener {
                openMainScreen(this@CrimeReportPushActivity)
            }

            with(binding) {
                val titleColor = getColor(R.color.white_day)
                title.setTextColor(titleColor)

                val subtitleColor = getColor(R.color.white_day2)
                subtitle.setTextColor(subtitleColor)

                title.text = item.count.toString()
                // A category with a label resource shows that string. An unknown category maps to
                // 0 and falls back to the raw topCategory text.
                val nameStringId = CrimeMapLabels.topCategoryLabels[item.topCategory] ?: 0
                subtitle.text = if (nameStringId != 0) getString(nameStringId) else item.topCategory
                // -1 shows the decline icon, 1 the rise icon, and any other value, such as 0, the
                // no-change icon.
                when (item.changeFlag) {
                    -1 -> image.setImageResource(R.drawable.decline)
                    1 -> image.setImageResource(R.drawable.rise)
                    else -> image.setImageResource(R.drawable.no_change)
                }
            }
        }
    }
}
