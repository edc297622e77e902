/*
 * Shows a grid of local service tiles (weather, coupons, linked services, an election menu) and
 * opens the matching screen when a tile is tapped. initViews takes the list from the companion's
 * cachedServices, or else from the repository's in-memory list or a JSON copy stored in MMKV, and
 * finishes the activity when that yields nothing. It then resolves a weather background URL off
 * the main thread, sets grid spacing and span sizes, and only after that attaches ServicesAdapter.
 * The adapter shows one row per entry of services plus an empty footer row, and picks each tile's
 * image and click target from the runtime type of the entry's data.
 */
package com.telrenia.android.localnews.ui.localservice

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.mmkv.WeatherCache as WeatherBackgroundHelper
import app.news.view.BaseBindingActivity
import com.telrenia.android.localnews.model.LocalServiceModel
import com.telrenia.android.localnews.model.election.ElectionMenu
import com.telrenia.android.localnews.network.rsp.ConsumeCategory
import com.telrenia.android.localnews.network.rsp.LocalService
import com.telrenia.android.localnews.network.rsp.LocalServiceResp
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.telrenia.android.localnews.R
import com.tencent.mmkv.MMKV
import app.ui.binding.ActivityLocalServiceListBinding
import app.ui.binding.ItemLocalServiceActivityListBinding
import election.ElectionHelper
import com.bumptech.glide.Glide as ImageLoader
import com.telrenia.android.localnews.ui.election.ElectionActivity
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity as LocalServiceWeatherDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import app.json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.LocalServiceRepository
import repository.requestLocalServices
import utils.appScope
import app.util2.dpToPx
import app.util2.setDebouncedClickListener as setOnClickSingle
import app.localnews.widget.GridSpacingItemDecoration
import app.localnews.widget.PlaceholderDrawable

class LocalServicesListActivity : BaseBindingActivity<ActivityLocalServiceListBinding>() {
    companion object {
        /**
         * Read once and set back to null at the start of initViews, so a value placed here is used
         * by a single activity start only.
         */
        var cachedServices: List<LocalServiceModel>? = null
    }

    /**
     * Backs the adapter, which shows size + 1 rows; null and empty both mean the activity finishes
     * in initViews.
     */
    private var services: MutableList<LocalServiceModel>? = null

    /**
     * Created only when no list came through cachedServices.
     */
    private var viewModel: LocalServiceRepository? = null
    /**
     * Empty means no remote background was resolved, so the weather tile falls back to the local
     * drawable.
     */
    private var weatherBackgroundUrl = ""

    override fun initViews() {
        setToolbarTitle(getString(R.string.App_Manange))
        services = cachedServices?.toMutableList()
        cachedServices = null

        // Without a handed-in list, the repository's serviceList is used if already filled;
        // otherwise a JSON copy saved under key_local_service is parsed into it.
        if (services.isNullOrEmpty()) {
            val tempServices = arrayListOf<LocalServiceModel>()
            viewModel = LocalServiceRepository()
            // lifecycleScope dispatches on Dispatchers.Main.immediate, so when initViews runs on
            // the main thread this block runs up to its first suspension point before launch
            // returns.
            lifecycleScope.launch {
                viewModel?.let {
                    var list: Iterable<LocalService>? = null
                    if (it.serviceList.isEmpty()) {
                        var resp: LocalServiceResp? = null
                        try {
                            var localService = ""
                            try {
                                localService =
                                    MMKV.defaultMMKV()?.decodeString("key_local_service") ?: ""
                            } catch (e: Exception) {
                                e.toString()
                            }
                            // A failed read leaves localService empty; Gson returns null for empty
                            // input, so resp stays null and the fallback branch below runs.
                            resp = JsonUtils.getGson().fromJson(
                                localService,
                                LocalServiceResp::class.java
                            )
                        } catch (e: Exception) {
                            e.toString()
                        }
                        // A null or empty parse result is treated the same as no stored data.
                        if (resp != null && resp.list.isNotEmpty()) {
                            it.serviceList.addAll(resp.list)
                            list = it.serviceList
                        } else {
                            // Nothing cached yet, fetch the services in the background
                            appScope.launch {
                                requestLocalServices()
                            }
                        }
                    } else {
                        list = it.serviceList
                    }

                    // When the background fetch was started, list is still null, so this run
                    // produces an empty services list.
                    list?.forEach { service ->
                        tempServices.add(LocalServiceModel(service))
                    }
                }
                // tempServices is local, so services is replaced as a whole instead of being
                // filled in place.
                services = tempServices.toMutableList()
            }
            // An empty list here, whether there was no data or a fetch was only started, ends the
            // activity before any grid setup or adapter work.
            if (services.isNullOrEmpty()) {
                finish()
                return
            }
        }
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Only the first WeatherInfo entry is used; with none, or with no weather
                // description, weatherBackgroundUrl keeps its empty value.
                val weatherInfo = services
                    ?.firstOrNull { it.data is WeatherInfo }
                    ?.let { it.data as? WeatherInfo }
                    ?: return@withContext
                val description = weatherInfo.weather?.description ?: return@withContext
                val backgroundUrl = WeatherBackgroundHelper.getBackgroundUrl(
                    description,
                    weatherInfo.isNightBackgroundFromNet
                )
                // A null URL from the helper is stored as empty, which onBindViewHolder reads as
                // "use the local drawable".
                weatherBackgroundUrl = backgroundUrl ?: ""
            }
            // Runs only after the IO block has returned, so the adapter attached below already
            // sees the resolved weatherBackgroundUrl on its first bind.
            withContext(Dispatchers.Main) {
                val grid = requireBinding().list.layoutManager as? GridLayoutManager
                grid?.let {
                    // Added once per initViews run, with 12 dp gaps between the grid's columns.
                    requireBinding().list.addItemDecoration(
                        GridSpacingItemDecoration(
                            it.spanCount,
                            12.dpToPx().toInt()
                        )
                    )

                    it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            val size = services?.size ?: 0
                            // The footer (position == size) and any weather tile take the full
                            // row. Example with spanCount 4 and services [weather, A, B, C, D]:
                            // position 0 spans 4, positions 1 to 4 take one column each, and
                            // footer position 5 spans 4.
                            return if (position == size || services?.getOrNull(position)?.data is WeatherInfo) {
                                it.spanCount
                            } else {
                                1
                            }
                        }
                    }
                }

                requireBinding().list.adapter = ServicesAdapter()
            }
        }
    }

    override fun initData() {
    }

    override fun createBinding(group: ViewGroup?): ActivityLocalServiceListBinding {
        val view = layoutInflater.inflate(R.layout.activity_local_service_list, group, false)
        // A missing list view fails at once with its resource name instead of later through a null
        // RecyclerView.
        val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.list)
            )
        return ActivityLocalServiceListBinding(view as ConstraintLayout, list)
    }

    inner class ServicesAdapter :
        RecyclerView.Adapter<ServiceViewHolder>() {
        override fun getItemCount(): Int {
            // The extra row is the empty footer handled at the start of onBindViewHolder.
            return (services?.size ?: 0) + 1
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ServiceViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_local_service_activity_list, parent, false)
            // id always holds the last id looked up, so when a lookup returns null the exception
            // below names that view.
            var id = R.id.card_view
            val cardView = ViewBindings.findChildViewById<CardView>(view, id)
            if (cardView != null) {
                id = R.id.iv_icon
                val ivIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                if (ivIcon != null) {
                    id = R.id.iv_weather
                    val ivWeather = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                    if (ivWeather != null) {
                        id = R.id.tv_date
                        val tvDate = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvDate != null) {
                            id = R.id.tv_temperature
                            val tvTemperature = ViewBindings.findChildViewById<TextView>(view, id)
                            if (tvTemperature != null) {
                                id = R.id.weather_view
                                val weatherView = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                if (weatherView != null) {
                                    return ServiceViewHolder(
                                        ItemLocalServiceActivityListBinding(
                                            view as ConstraintLayout,
                                            cardView,
                                            ivIcon,
                                            ivWeather,
                                            tvDate,
                                            tvTemperature,
                                            weatherView
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the nested lookups returned null.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }

        override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
            // The extra last item is an empty footer
            if (position == (services?.size ?: 0)) {
                // Holders are recycled, so the item branch below must set cardView visible again
                // after a footer bind.
                holder.binding.weatherView.visibility = View.GONE
                holder.binding.cardView.visibility = View.GONE

            } else {
                // get stays in range: positions run from 0 to size, and position size is the
                // footer handled above.
                services?.get(position)?.let { service ->
                    holder.binding.cardView.visibility = View.VISIBLE
                    val weatherInfo = service.data
                    if (weatherInfo is WeatherInfo) {
                        // Every type branch sets weatherView visibility itself because a recycled
                        // holder may still show the previous tile's state.
                        holder.binding.weatherView.visibility = View.VISIBLE
                        if (weatherBackgroundUrl.isEmpty()) {
                            // Clearing cancels any pending Glide load into this recycled
                            // ImageView, which could otherwise replace the local drawable once it
                            // finished.
                            ImageLoader.with(holder.binding.ivIcon).clear(holder.binding.ivIcon)
                            holder.binding.ivIcon.setImageResource(R.drawable.bg_realistic_weather_1)
                        } else {
                            ImageLoader.with(holder.binding.ivIcon).load(weatherBackgroundUrl)
                                .placeholder(R.drawable.bg_realistic_weather_1)
                                .into(holder.binding.ivIcon)
                        }
                        holder.binding.tvDate.text = weatherInfo.currentDate
                        // Max and min strings are joined with nothing added between them.
                        holder.binding.tvTemperature.text =
                            "${weatherInfo.maxTempStr}${weatherInfo.minTempStr}"
                        holder.binding.ivWeather.setImageResource(weatherInfo.resId)

                        holder.binding.root.setOnClickSingle {
                            startActivity(
                                Intent(
                                    this@LocalServicesListActivity,
                                    LocalServiceWeatherDetailActivity::class.java
                                )
                            )
                        }

                    } else if (weatherInfo is ConsumeCategory) {
                        holder.binding.weatherView.visibility = View.GONE
                        var inletImage: String
                        // A failed read is treated like a missing value, and the image load then
                        // runs with an empty string.
                        try {
                            inletImage =
                                MMKV.defaultMMKV()?.decodeString("key_consume_inlet_image") ?: ""
                        } catch (e: Exception) {
                            e.toString()
                            inletImage = ""
                        }
                        ImageLoader.with(holder.binding.ivIcon).load(inletImage)
                            .placeholder(R.drawable.img_coupons)
                            .into(holder.binding.ivIcon)
                        holder.binding.root.setOnClickSingle {
                            startActivity(
                                Intent(
                                    this@LocalServicesListActivity,
                                    com.telrenia.android.localnews.ui.home.coupon.CouponActivity::class.java
                                )
                            )
                        }
                    } else if (weatherInfo is LocalService) {
                        holder.binding.weatherView.visibility = View.GONE
                        // Each bind creates a new PlaceholderDrawable from the icon view's
                        // context, shown while the service icon loads.
                        ImageLoader.with(holder.binding.ivIcon).load(weatherInfo.icon)
                            .placeholder(PlaceholderDrawable(holder.binding.ivIcon.context))
                            .into(holder.binding.ivIcon)
                        holder.binding.root.setOnClickSingle {
                            // The whole LocalService is handed on, not only its icon or link.
                            NewsLinkActivity.startFromService(
                                this@LocalServicesListActivity,
                                weatherInfo
                            )
                        }
                    } else if (weatherInfo is ElectionMenu) {
                        holder.binding.weatherView.visibility = View.GONE
                        // Any earlier image load is cleared; the icon is set only when a resource
                        // is returned.
                        ImageLoader.with(holder.binding.ivIcon).clear(holder.binding.ivIcon)
                        holder.binding.ivIcon.setImageDrawable(null)
                        ElectionHelper.menuIconRes()?.let {
                            holder.binding.ivIcon.setImageResource(it)
                        }
                        // Opens ElectionActivity with no extras.
                        holder.binding.root.setOnClickSingle {
                            startActivity(
                                Intent(
                                    this@LocalServicesListActivity,
                                    ElectionActivity::class.java
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the item binding so onBindViewHolder reaches each child view without new lookups.
     */
    inner class ServiceViewHolder(val binding: ItemLocalServiceActivityListBinding) :
        RecyclerView.ViewHolder(binding.root)
}
