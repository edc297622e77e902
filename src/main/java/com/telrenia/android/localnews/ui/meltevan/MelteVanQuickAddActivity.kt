/*
 * Shows a dialog-style screen that previews each desk widget above a button that asks
 * NewsMelteVanHelper to add that widget. createBinding inflates the layout, checks that every
 * expected child view exists and packs the views into one MelteVanQuickAddBinding, which initViews
 * and initData then read back through getBinding. initViews fills the previews with fixed sample
 * text and images, and it launches four coroutines whose loaders fill the weather and news
 * previews. initData connects the eight add buttons, and only the two large safety map and trends
 * buttons set shouldRefresh, the flag that onResume checks.
 */
package com.telrenia.android.localnews.ui.meltevan

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.news.view.BaseDialogActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import app.meltevan.*
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import app.ui.binding.MelteVanQuickAddBinding
import app.ui.binding.WeatherBinding as LongNewsWidgetTipBinding
import app.ui.binding.WeatherBinding2 as LongWeatherWidgetTipBinding
import app.ui.binding.ImageTextBinding as MinNewsWidgetTipBinding
import app.ui.binding.ImageTwoTextBinding as MinSafetyMapWidgetTipBinding
import app.ui.binding.RelativeItemBinding as MinTrendsWidgetTipBinding
import app.ui.binding.MinWeatherTipBinding as MinWeatherWidgetTipBinding
import app.ui.binding.EmptyStateBinding as SafetyMapWidgetTipBinding
import app.ui.binding.GoogleTrendItemBinding as TrendsWidgetTipBinding
import kotlinx.coroutines.launch
import app.location.CityLocator
import app.task.CityLazyInitializer
import app.task.PermissionType
import app.task.cachedTasks
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import util.dp as dpToPx
import app.util2.setDebouncedClickListener as setOnDebouncedClickListener

/**
 * Dialog-style screen that shows a preview of each desk widget, each with a button that asks
 * NewsMelteVanHelper to add that widget.
 */
class MelteVanQuickAddActivity : BaseDialogActivity<ViewBinding>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * The lazy delegate is the property itself, so CityLazyInitializer is built only when
     * lazyCity.value is first read.
     */
    val lazyCity = lazy { CityLazyInitializer() }
    /**
     * Only the large trends and safety map buttons in initData set this to true, and onResume
     * reads it.
     */
    var shouldRefresh = false

    override fun onResume() {
        super.onResume()
        // Both conditions must hold, so returning from any other button's add flow, or before the
        // helper reports a widget in use, skips the block.
        if (shouldRefresh && NewsMelteVanHelper.isWidgetInUse()) {
            // Reads the pending task list and turns the trigger type into text; nothing is scheduled here
            cachedTasks
            PermissionType.DESK_WIDGET.toString()
        }
    }

    /**
     * Passing false for attachToRoot leaves the inflated view unattached, and parent, which may be
     * null, only supplies layout params.
     */
    override fun createBinding(parent: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_desk_widget_quick_add, parent, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> View.requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // The three cards are looked up only to check that they exist and are not kept, so a
        // layout that lacks any of them fails here with its resource name.
        view.requireChild<CardView>(R.id.card_view_min_safety_map)
        view.requireChild<CardView>(R.id.card_view_min_trends)
        view.requireChild<CardView>(R.id.card_view_safety_map)
        // The long news, long weather, safety map and trends tips use their binding's own bind,
        // while the four small tips are assembled by hand below.
        val longNewsBinding = LongNewsWidgetTipBinding.bind(view.requireChild<View>(R.id.layout_long_news_widget_tip))
        val longWeatherBinding =
            LongWeatherWidgetTipBinding.bind(view.requireChild<View>(R.id.layout_long_weather_widget_tip))

        // Every child of the tip is required, even though only flag, cover and title go into the
        // binding, so a layout without ll_no_data or tv_no_data still fails here.
        val minNewsView = view.requireChild<View>(R.id.layout_min_news_widget_tip)
        val minNewsFlag = minNewsView.requireChild<ImageView>(R.id.iv_flg)
        val minNewsCover = minNewsView.requireChild<ImageView>(R.id.iv_news_cover)
        minNewsView.requireChild<ImageView>(R.id.iv_no_data)
        minNewsView.requireChild<LinearLayout>(R.id.ll_no_data)
        minNewsView.requireChild<RelativeLayout>(R.id.rl_content)
        val minNewsTitle = minNewsView.requireChild<TextView>(R.id.tv_news_title)
        minNewsView.requireChild<TextView>(R.id.tv_no_data)
        // The root cast throws ClassCastException if the tip's root stops being a RelativeLayout.
        val minNewsBinding =
            MinNewsWidgetTipBinding(minNewsView as RelativeLayout, minNewsFlag, minNewsCover, minNewsTitle)

        val minZalveVanView = view.requireChild<View>(R.id.layout_min_safety_map_widget_tip)
        val minZalveVanBackground = minZalveVanView.requireChild<ImageView>(R.id.iv_bg)
        minZalveVanView.requireChild<ImageView>(R.id.iv_no_data)
        minZalveVanView.requireChild<LinearLayout>(R.id.ll_content_info)
        minZalveVanView.requireChild<LinearLayout>(R.id.ll_no_data)
        minZalveVanView.requireChild<RelativeLayout>(R.id.rl_content)
        minZalveVanView.requireChild<TextView>(R.id.tv_no_data)
        val minZalveVanTotal = minZalveVanView.requireChild<TextView>(R.id.tv_total)
        val minZalveVanTotalCount = minZalveVanView.requireChild<TextView>(R.id.tv_total_count)
        // Only the background and the two total texts are kept, and they fill the imageView,
        // titleText and subtitleText that initMelteVanData writes.
        val minZalveVanBinding = MinSafetyMapWidgetTipBinding(
            minZalveVanView as RelativeLayout,
            minZalveVanBackground,
            minZalveVanTotal,
            minZalveVanTotalCount
        )

        val minTrendsView = view.requireChild<View>(R.id.layout_min_trends_widget_tip)
        val minTrendsBackground = minTrendsView.requireChild<ImageView>(R.id.iv_bg)
        minTrendsView.requireChild<ImageView>(R.id.iv_no_data)
        minTrendsView.requireChild<LinearLayout>(R.id.ll_content_info)
        minTrendsView.requireChild<LinearLayout>(R.id.ll_no_data)
        minTrendsView.requireChild<RelativeLayout>(R.id.rl_content)
        val minTrendsTraffic = minTrendsView.requireChild<TextView>(R.id.tv_approx_traffic)
        val minTrendsGoogleTrend = minTrendsView.requireChild<TextView>(R.id.tv_google_trend)
        minTrendsView.requireChild<TextView>(R.id.tv_no_data)
        minTrendsView.requireChild<TextView>(R.id.tv_title)
        // The two text views go in with traffic before google trend, in the positions that
        // initMelteVanData reaches as title and subtitle.
        val minTrendsBinding = MinTrendsWidgetTipBinding(
            minTrendsView as RelativeLayout,
            minTrendsBackground,
            minTrendsTraffic,
            minTrendsGoogleTrend
        )

        // This is the only small tip that keeps all of its children, and its root is cast to
        // FrameLayout rather than RelativeLayout.
        val minWeatherView = view.requireChild<View>(R.id.layout_min_weather_widget_tip)
        val minWeatherNoDataImage = minWeatherView.requireChild<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_no_data)
        val minWeatherImage = minWeatherView.requireChild<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_weather)
        val minWeatherNoData = minWeatherView.requireChild<LinearLayout>(R.id.ll_no_data)
        val minWeatherContent = minWeatherView.requireChild<RelativeLayout>(R.id.rl_content)
        val minWeatherTempUnit = minWeatherView.requireChild<TextView>(R.id.tv_cur_tem_unit)
        val minWeatherTempValue = minWeatherView.requireChild<TextView>(R.id.tv_cur_tem_value)
        val minWeatherNoDataText = minWeatherView.requireChild<TextView>(R.id.tv_no_data)
        val minWeatherTempRange = minWeatherView.requireChild<TextView>(R.id.tv_tem_rang_value)
        val minWeatherDesc = minWeatherView.requireChild<TextView>(R.id.tv_weather_desc)
        // Arguments follow the constructor's order rather than the lookup order above, for example
        // temperature value before unit, so any reordering must follow the constructor.
        val minWeatherBinding = MinWeatherWidgetTipBinding(
            minWeatherView as FrameLayout,
            minWeatherContent,
            minWeatherImage,
            minWeatherTempValue,
            minWeatherTempUnit,
            minWeatherTempRange,
            minWeatherDesc,
            minWeatherNoData,
            minWeatherNoDataImage,
            minWeatherNoDataText
        )

        val zalveVanBinding = SafetyMapWidgetTipBinding.bind(view.requireChild<View>(R.id.layout_safety_map_widget_tip))
        val trendsBinding = TrendsWidgetTipBinding.bind(view.requireChild<View>(R.id.layout_trends_widget_tip))
        // These eight text views are the add buttons that initData wires, one for each preview.
        val tvBigZalveVan = view.requireChild<AppCompatTextView>(R.id.tv_big_safety_map)
        val tvBigTrends = view.requireChild<AppCompatTextView>(R.id.tv_big_trends)
        val tvLongNews = view.requireChild<AppCompatTextView>(R.id.tv_long_news)
        val tvLongWeather = view.requireChild<AppCompatTextView>(R.id.tv_long_weather)
        val tvMinNews = view.requireChild<AppCompatTextView>(R.id.tv_min_news)
        val tvMinZalveVan = view.requireChild<AppCompatTextView>(R.id.tv_min_safety_map)
        val tvMinTrends = view.requireChild<AppCompatTextView>(R.id.tv_min_trends)
        val tvMinWeather = view.requireChild<AppCompatTextView>(R.id.tv_min_weather)
        // The root cast requires activity_desk_widget_quick_add to keep a ConstraintLayout root,
        // and the arguments must stay in the constructor's positional order.
        return MelteVanQuickAddBinding(
            view as ConstraintLayout,
            longNewsBinding,
            longWeatherBinding,
            minNewsBinding,
            minZalveVanBinding,
            minTrendsBinding,
            minWeatherBinding,
            zalveVanBinding,
            trendsBinding,
            tvBigZalveVan,
            tvBigTrends,
            tvLongNews,
            tvLongWeather,
            tvMinNews,
            tvMinZalveVan,
            tvMinTrends,
            tvMinWeather
        )
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.App_Widget_Fastadd))
        getToolbarBinding().actionRightMainMenu.visibility = View.GONE
        // If the extra is missing, the chain stops at null and no Widget_Show event is sent, and
        // otherwise the value resolved by WidgetOrigin.valueOf becomes the From parameter.
        intent.getStringExtra("EX_KEY_FROM")?.let {
            NewsMelteVanHelper.WidgetOrigin.valueOf(it)
        }?.run {
            AnalyticsReporter.reportEventWithParams("Widget_Show", "From", this.value)
        }
        // initTrendsData and initZalveVanData fill the two large previews, and initMelteVanData
        // fills the small ones and starts the loaders.
        initTrendsData()
        initZalveVanData()
        initMelteVanData()

    }

    private fun initTrendsData() {
        val binding = getBinding<MelteVanQuickAddBinding>().trendsBinding
        // The date line shows the current time, so it changes each time the screen opens while the
        // other trend fields stay fixed.
        binding.tvTime.text = DateUtils.formatWeekdayDate(this@MelteVanQuickAddActivity, System.currentTimeMillis(), null)
        binding.tvGoogleTrend.setText(R.string.App_Widget_Tip5)
        binding.tvApproxTraffic.text = "500K"
        binding.tvNewsTitle.setText(R.string.App_Widget_Tip6)
        // Glide applies the transforms in the listed order, so the image is center-cropped first
        // and the 4dp corners are rounded on the cropped result.
        Glide.with(binding.ivNewsImage).asDrawable()
            .load(R.drawable.dialog_notice_permission_2)
            .apply(
                RequestOptions().transforms(
                    CenterCrop(),
                    RoundedCorners(4.dpToPx.toInt())
                )
            )
            .into(binding.ivNewsImage)
    }

    private fun initZalveVanData() {
        val binding = getBinding<MelteVanQuickAddBinding>()
        var resources = resources
        // The copy keeps the activity's own configuration unchanged, and only the derived context
        // sees the forced night mode.
        val configuration: Configuration = Configuration(resources.configuration)
        // Clearing the night bits and then setting NIGHT_YES keeps the type bits, so 0x11 (type
        // normal, night no) becomes 0x01 and then 0x21.
        configuration.uiMode =
            (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES
        // Only the drawable loaded below comes from these night resources, and the rest of the
        // screen follows the current mode.
        resources = createConfigurationContext(configuration).resources
        val drawable = resources.getDrawable(R.drawable.set_your_primary_location,null)
        binding.zalveVanBinding.backgroundImage.setImageDrawable(drawable)
        // The padded strings go both into the format calls and into buildBoldText below, so the
        // same variable keeps the text that gets bolded identical to what was inserted.
        val sum = " 187 "
        val cy = " 2225 "
        val summary = getString(R.string.App_Map_Report_Sum) + ":"
        binding.zalveVanBinding.totalText.text = summary + " 187"

        // When the current city has an empty cityName, stateName is shown instead, and if both are
        // empty the text gets an empty string.
        val cityName: String? = CityLocator.getCurrentCity().let {
            if (it.cityName.isEmpty()) {
                it.stateName
            } else {
                it.cityName
            }
        }
        val increase = getString(R.string.App_Map_Report_increase)
        val rate = "91%"
        // The three arguments must stay in the order that App_Map_Report_Detail1's placeholders
        // expect: day label, place name, then sum.
        val detail1 =
            getString(R.string.App_Map_Report_Detail1, getString(R.string.App_Map_Day2), cityName, sum)
        val detail2 = getString(
            R.string.App_Map_Report_Detail2,
            getString(R.string.App_Map_Day2),
            cy,
            increase,
            rate
        )
        // buildBoldText receives the full sentence together with the substrings to embolden, so
        // sum, cy and rate must appear in the text exactly as passed.
        binding.zalveVanBinding.detail1Text.text = SafetyReportActivity.buildBoldText(detail1, sum)
        binding.zalveVanBinding.detail2Text.text = SafetyReportActivity.buildBoldText(detail2, cy, rate)
    }

    private fun initMelteVanData() {
        // Applies the same forced night mode as initZalveVanData, so both safety map previews get
        // the same drawable variant.
        var resources = resources
        val configuration: Configuration = Configuration(resources.configuration)
        configuration.uiMode =
            (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES
        resources = createConfigurationContext(configuration).resources
        val drawable = resources.getDrawable(R.drawable.set_your_primary_location,null)
        // The small safety map tip uses the same night drawable, with a title resource and a fixed
        // count.
        val binding = getBinding<MelteVanQuickAddBinding>().minZalveVanBinding
        binding.imageView.setImageDrawable(drawable)
        binding.titleText.setText(R.string.App_Map_Report_Sum)
        binding.subtitleText.setText("187")
        // The small trends tip repeats the large trends preview's text and its Glide request with
        // crop and 4dp rounding.
        val mtBinding = getBinding<MelteVanQuickAddBinding>().minTrendsBinding
        mtBinding.subtitle.setText(R.string.App_Widget_Tip5)
        mtBinding.title.text = "500K"
        Glide.with(mtBinding.icon).asDrawable()
            .load(R.drawable.dialog_notice_permission_2)
            .apply(
                RequestOptions().transforms(
                    CenterCrop(),
                    RoundedCorners(4.dpToPx.toInt())
                )
            )
            .into(mtBinding.icon)
        // Each loader gets its own coroutine on lifecycleScope, so their suspensions interleave
        // instead of queuing, and all four are cancelled when the activity is destroyed.
        lifecycleScope.launch {
            // The loaders differ in argument order, with the binding first for both weather
            // loaders and the activity first for both news loaders.
            val fragment = MelteVanWeatherLoader(getBinding<MelteVanQuickAddBinding>().longWeatherBinding, this@MelteVanQuickAddActivity)
            fragment.update()
        }
        lifecycleScope.launch {
            val fragment = MelteVanNewsLoader(this@MelteVanQuickAddActivity, getBinding<MelteVanQuickAddBinding>().longNewsBinding)
            fragment.update()
        }
        lifecycleScope.launch {
            val fragment = WeatherUpdateContinuation(getBinding<MelteVanQuickAddBinding>().minWeatherBinding, this@MelteVanQuickAddActivity)
            fragment.update()
        }
        lifecycleScope.launch {
            val fragment = NewsListLoadContinuation(this@MelteVanQuickAddActivity, getBinding<MelteVanQuickAddBinding>().minNewsBinding)
            fragment.update()
        }

    }

    /**
     * Every button goes through the debounced listener, so rapid repeat taps do not send duplicate
     * add requests.
     */
    override fun initData() {
        getBinding<MelteVanQuickAddBinding>().run {
            tvBigTrends.setOnDebouncedClickListener {
                // The flag is set before requestAdd, so it is already true when onResume runs
                // after the add flow returns.
                shouldRefresh = true
                NewsMelteVanHelper.requestAdd(this@MelteVanQuickAddActivity,NewsMelteVanHelper.ID_TRENDS_DESK_WIDGET)
            }
            tvBigZalveVan.setOnDebouncedClickListener {
                shouldRefresh = true
                NewsMelteVanHelper.requestAdd(this@MelteVanQuickAddActivity,NewsMelteVanHelper.ID_SAFETY_MAP_DESK_WIDGET)
            }
            // The news, weather and small safety map and trends buttons leave shouldRefresh as it
            // is, so returning from their add flow does not by itself enable onResume's check.
            tvLongNews.setOnDebouncedClickListener {
                NewsMelteVanHelper.requestAdd(this@MelteVanQuickAddActivity,NewsMelteVanHelper.ID_NEWS_2X2_DESK_WIDGET)
            }
            tvLongWeather.setOnDebouncedClickListener {
                NewsMelteVanHelper.requestAdd(this@MelteVanQuickAddActivity,NewsMelteVanHelper.ID_WEATHER_2X2_DESK_WIDGET)
            }
            tvMinNews.setOnDebouncedClickListener {
                NewsMelteVanHelper.requestAdd(this@MelteVanQuickAddActivity,NewsMelteVanHelper.ID_NEWS_1X1_DESK_WIDGET)
            }
            tvMinWeather.setOnDebouncedClickListener {
                NewsMelteVanHelper.requestAdd(this@MelteVanQuickAddActivity,NewsMelteVanHelper.ID_WEATHER_1X1_DESK_WIDGET)
            }
            tvMinZalveVan.setOnDebouncedClickListener {
                NewsMelteVanHelper.requestAdd(this@MelteVanQuickAddActivity,NewsMelteVanHelper.ID_SAFETY_MAP_1X1_DESK_WIDGET)
            }
            tvMinTrends.setOnDebouncedClickListener {
                NewsMelteVanHelper.requestAdd(this@MelteVanQuickAddActivity,NewsMelteVanHelper.ID_TRENDS_1X1_DESK_WIDGET)
            }
        }

    }

}

/** The toolbar binding under the getter name this screen calls. */
private fun app.news.view.BaseBindingActivity<*>.getToolbarBinding() = toolbarBinding
