/*
 * Binds a list of local-service rows into one shared card layout, where the runtime type of each
 * row's data decides which parts of the card show and which click handler the card gets.
 * onCreateViewHolder inflates the layout, resolves six child views into an ElectionCardBinding and
 * wraps it with the adapter's click callback in a ClickableItemHolder. onBindViewHolder then
 * switches on the row's data: weather, a service icon, a "more" tile or an election entry. Callers
 * fill the public services list directly, and nothing in this class calls a notify method after a
 * change.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks2.ActionLambda3
import app.callbacks2.ClickAction
import app.json.GsonProvider
import app.localnews.widget.PlaceholderDrawable
import app.news.view.ClickEventType
import app.newsfeed.holder.ClickableItemHolder
import app.newsfeed.holder.WeatherBackgroundLoader
import app.share.ShareClickHandler
import app.share.SwitchLambda
import app.ui.binding.ElectionCardBinding
import app.util2.NewsCoroutines
import app.util2.setDebouncedClickListener
import callback2.ClickCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.model.CommonMoreModel
import com.telrenia.android.localnews.model.LocalServiceModel
import com.telrenia.android.localnews.model.election.ElectionMenu
import com.telrenia.android.localnews.network.rsp.LocalService
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.tencent.mmkv.MMKV
import coroutine.CoroutineLauncher

/**
 * The click callback given here is handed unchanged to every holder this adapter creates.
 */
class LocalServiceAdapter(onClickListener: ClickCallback<in View, Any, in ClickEventType, Unit>) :
    RecyclerView.Adapter<ClickableItemHolder>() {
    /**
     * getItemCount reads this list's size directly, so any change to it must be followed by the
     * caller's own adapter notification.
     */
    val services = ArrayList<LocalServiceModel>()
    private val onClickListener = onClickListener

    override fun getItemCount() = services.size

    override fun onBindViewHolder(holder: ClickableItemHolder, position: Int) {
        val service = services[position]
        val binding = holder.binding
        // There is no else branch, so data of any other type leaves a recycled holder with the
        // visibility, icon and click listener of the row it showed before.
        when (val data = service.data) {
            is WeatherInfo -> {
                // Every branch sets both visibilities because holders are recycled and would
                // otherwise keep the previous row's layout.
                binding.weatherView.visibility = View.VISIBLE
                binding.moreView.visibility = View.GONE
                // ivIcon is filled by WeatherBackgroundLoader through a launched coroutine rather
                // than in this method, so the image can arrive after binding returns.
                CoroutineLauncher.launch(
                    NewsCoroutines.scope,
                    null,
                    null,
                    WeatherBackgroundLoader(data, binding.ivIcon, null),
                    3
                )
                binding.tvDate.text = data.currentDate
                // The two strings are joined with no separator: a max of "30°" and a min of "20°"
                // display as "30°20°".
                binding.tvTemperature.text = data.maxTempStr + data.minTempStr
                binding.ivWeather.setImageResource(data.resId)
                // Tapping a weather card goes to ShareClickHandler with the holder and this
                // WeatherInfo, and the debounced listener replaces whatever listener an earlier
                // bind set.
                binding.root.setDebouncedClickListener(ShareClickHandler(11, holder, data))
            }

            is LocalService -> {
                binding.weatherView.visibility = View.GONE
                binding.moreView.visibility = View.GONE
                val icon = binding.ivIcon
                (Glide.with(icon).load(data.icon)
                    .placeholder(PlaceholderDrawable(icon.context)) as RequestBuilder<*>)
                    .into(icon)
                binding.root.setDebouncedClickListener(SwitchLambda(9, holder, data))
            }

            is CommonMoreModel -> {
                binding.weatherView.visibility = View.GONE
                binding.moreView.visibility = View.VISIBLE
                binding.ivIcon.setImageResource(R.drawable.bg_gradient_local_service_more)
                binding.root.setDebouncedClickListener(ActionLambda3(9, holder, data))
            }

            is ElectionMenu -> {
                binding.weatherView.visibility = View.GONE
                binding.moreView.visibility = View.GONE
                // The outer try turns any parse failure into a null model, so the flag check below
                // then falls back to no icon.
                val authModel = try {
                    var json = ""
                    try {
                        // A null MMKV instance or an absent key leaves json at its initial value.
                        val saved = MMKV.defaultMMKV()?.decodeString("key_auth_model")
                        if (saved != null) {
                            json = saved
                        }
                    } catch (e: Exception) {
                        // Read errors are swallowed here, and parsing still runs on json's initial
                        // value.
                        e.toString()
                    }
                    GsonProvider.get().fromJson(json, AuthModel::class.java)
                } catch (e: Exception) {
                    e.toString()
                    null
                }
                // The election icon is only set for the US election flag
                val iconRes = if (authModel?.electionFlag == "US") R.drawable.us_vote else null
                // Only the "US" flag sets an icon here; any other flag, or a null model, clears
                // ivIcon.
                if (iconRes != null) {
                    binding.ivIcon.setImageResource(iconRes)
                } else {
                    // Clearing is needed because a recycled holder would otherwise keep the icon
                    // of an earlier row.
                    binding.ivIcon.setImageDrawable(null)
                }
                binding.root.setDebouncedClickListener(ClickAction(9, holder, data))
            }
        }
    }

    /**
     * viewType is ignored, so every row uses item_local_service. The lookups are chained, and id
     * always holds the last ID tried, so a failure names the first missing view: if iv_weather is
     * absent, id is R.id.iv_weather when the throw is reached.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClickableItemHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_local_service, parent, false)
        var id = R.id.iv_icon
        val ivIcon = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
        if (ivIcon != null) {
            id = R.id.iv_weather
            val ivWeather = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
            if (ivWeather != null) {
                id = R.id.more_view
                val moreView = ViewBindings.findChildViewById<LinearLayout>(rootView, id)
                if (moreView != null) {
                    id = R.id.tv_date
                    val tvDate = ViewBindings.findChildViewById<TextView>(rootView, id)
                    if (tvDate != null) {
                        id = R.id.tv_temperature
                        val tvTemperature = ViewBindings.findChildViewById<TextView>(rootView, id)
                        if (tvTemperature != null) {
                            id = R.id.weather_view
                            val weatherView = ViewBindings.findChildViewById<LinearLayout>(rootView, id)
                            if (weatherView != null) {
                                // The layout's root must be a CardView, or this cast throws.
                                val binding = ElectionCardBinding(
                                    rootView as CardView,
                                    ivIcon,
                                    ivWeather,
                                    moreView,
                                    tvDate,
                                    tvTemperature,
                                    weatherView
                                )
                                return ClickableItemHolder(binding, onClickListener)
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the six lookups returned null.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
