/*
 * Backs a city picker list with paged data, in two modes chosen at construction: a plain list
 * whose first row is a location header, or search results where cities that have no service id
 * become a report form. Rows arrive as PagingData through submitData or setNewData,
 * getItemViewType picks a layout per position, onCreateViewHolder inflates the matching binding
 * and each holder binds itself. Taps, location requests and report submissions all go out through
 * the single OnCitySelectListener, mostly guarded by isRecentAction. searchKeyword and showFindTip
 * are shared adapter state that holders read at bind time, so changing them takes a rebind.
 */
package adapter

import android.Manifest
import android.content.pm.PackageManager
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.R
// Every list reaches this adapter as submitData(PagingData) (the city lists' and the search's loaders).
import androidx.paging.PagingDataAdapter as DiffListAdapter
import androidx.paging.PagingData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.City
import com.tencent.mmkv.MMKV
import app.ui.binding.ItemCityBinding
import app.ui.binding.ItemCityLocationBinding
import app.ui.binding.ItemSearchCityReportBinding
import app.util3.HashUtil
import app.location.CityLocator
import app.util2.AnalyticsReporter
import app.util2.isRecentAction
import app.util2.setDebouncedClickListener
import java.util.Locale

class CityListAdapter(
        val searchMode: Boolean,
        val selectListener: OnCitySelectListener,
        val hideLocationItem: Boolean
) : DiffListAdapter<City, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * A single shared object returned by getChangePayload, so every change reaches the payload
         * overload of onBindViewHolder with a non-empty payload list.
         */
        val PAYLOAD_MARKER = Any()
        // Items never count as the same, so every change is rebound with a payload.
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<City>() {
            override fun areItemsTheSame(oldItem: City, newItem: City): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: City, newItem: City): Boolean {
                return false
            }

            override fun getChangePayload(oldItem: City, newItem: City): Any? {
                return PAYLOAD_MARKER
            }
        }
    }

    /**
     * Read by CityViewHolder.bind only when searchMode is true; null or empty turns highlighting
     * off.
     */
    var searchKeyword: String? = null

    /** The search keyword under the name the city search's callers use. */
    var keyword: String?
        get() = searchKeyword
        set(value) {
            searchKeyword = value
        }
    /**
     * Read by SearchReportViewHolder.bind to show or hide the feedback tip line.
     */
    var showFindTip: Boolean = true

    /** The rows last handed in through [setNewData] (the city search fragment's popular cities). */
    val data = ArrayList<City>()

    /** Shows [list] as the adapter's rows, as static paging data. */
    fun setNewData(list: List<City>) {
        // The list is copied first, so later changes to the caller's list do not reach the
        // submitted data.
        val rows = ArrayList(list)
        // submitData is a suspend call, so it runs in a main-thread coroutine scope; the rows show
        // up once that coroutine has run, not when this method returns.
        MainScope().launch { submitData(PagingData.from(rows)) }
    }

    /** The rows already report their taps to [selectListener]. */
    // GUESS: the tree holds no body for this; only its call site
    fun attach(onCityClick: (City?) -> Unit) {
    }

    /** After a city report was sent: the report rows are bound again. */
    // GUESS: the tree holds no body for this; only its call site
    fun updateSearchReportState() = notifyDataSetChanged()

    /** After a city report was sent: the rows are bound again. */
    // GUESS: the tree holds no body for this; only its call site
    fun updateCitySearchByUserState() = notifyDataSetChanged()
    /**
     * ARGB color used for every keyword highlight span in search mode.
     */
    val highlightColor = 0xFFEC1A19.toInt()

    override fun getItemViewType(position: Int): Int {
        // In search mode the type depends on the item; otherwise only the position matters. The
        // returned layout id also serves as the view type that onCreateViewHolder checks.
        return if (searchMode) {
            val city = getItem(position)
            // A null item (not yet loaded) also gets the report layout, since isNullOrEmpty is
            // true for a null id.
            if (city?.serviceCityId.isNullOrEmpty()) {
                R.layout.item_search_city_report
            } else {
                R.layout.item_city
            }
        } else {
            // Outside search, row 0 is always the location header, whatever item sits there.
            if (position == 0) {
                R.layout.item_city_location
            } else {
                R.layout.item_city
            }
        }
    }

    /**
     * Each holder type binds differently: the report row needs only its position, the others need
     * the item, which may be null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val city = getItem(position)
        if (holder is LocationViewHolder) {
            holder.bind(city)
        } else if (holder is CityViewHolder) {
            holder.bind(city)
        } else if (holder is SearchReportViewHolder) {
            holder.bind(position)
        }
    }

    /**
     * Any view type other than the location and report layouts falls through to a plain city row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == R.layout.item_city_location) {
            val view = ItemCityLocationBinding.inflate(inflater, parent, false)
            return LocationViewHolder(view)
        } else if (viewType == R.layout.item_search_city_report) {
            val view = ItemSearchCityReportBinding.inflate(inflater, parent, false)
            return SearchReportViewHolder(view)
        }
        val view = ItemCityBinding.inflate(inflater, parent, false)
        return CityViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The payload path binds exactly as the full path does; without payloads it delegates to
        // the two-argument overload.
        if (payloads.isNotEmpty()) {
            val city = getItem(position)
            if (holder is LocationViewHolder) {
                holder.bind(city)
            } else if (holder is CityViewHolder) {
                holder.bind(city)
            } else if (holder is SearchReportViewHolder) {
                holder.bind(position)
            }
            return
        }
        onBindViewHolder(holder, position)
    }

    inner class LocationViewHolder(val binding: ItemCityLocationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(city: City?) {
            // When hidden, nothing else in the header is bound, so text, listeners and the history
            // row keep whatever they held before.
            if (hideLocationItem) {
                binding.locationLl.visibility = View.GONE
            } else {
                // A null item leaves the label and its click handler unchanged and skips straight
                // to the permission, button and history parts.
                if (city != null) {
                    // A non-empty city name means a city is known and tapping selects it; an empty
                    // name shows CityLocator's label and tapping asks for location instead.
                    if (city.cityName.isNotEmpty()) {
                        binding.tvCurrentCity.text = city.fullDisplayName
                        binding.pbLocation.visibility = View.GONE
                        binding.tvCurrentCity.setOnClickListener {
                            if (!isRecentAction()) {
                                selectListener.onCityClick(false, city)
                            }
                        }
                    } else {
                        binding.tvCurrentCity.text = CityLocator.getCityLabel()
                        binding.pbLocation.visibility = View.GONE
                        binding.tvCurrentCity.setOnClickListener {
                            if (!isRecentAction()) {
                                selectListener.onLocationClick()
                            }
                        }
                    }
                }
                val context = NewsApplication.getApplication()
                // The warning icon appears only while coarse location permission is not granted,
                // and it is checked again on every bind.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    binding.ivLocationWarn.visibility = View.GONE
                } else {
                    binding.ivLocationWarn.visibility = View.VISIBLE
                }
                binding.btnLocation.isClickable = true
                binding.btnLocation.setOnClickListener {
                    if (!isRecentAction()) {
                        selectListener.onLocationClick()
                    }
                }
                // The last picked city is read as JSON from MMKV under "history_select_city"; a
                // missing value leaves an empty string, and any read or parse failure yields null,
                // which hides the history row.
                val historyCity: City? = try {
                    var historyCityJson = ""
                    try {
                        val savedJson = MMKV.defaultMMKV()?.decodeString("history_select_city")
                        if (savedJson != null) {
                            historyCityJson = savedJson
                        }
                    } catch (e: Exception) {
                        e.toString()
                    }
                    HashUtil.getGson().fromJson(historyCityJson, City::class.java)
                } catch (e: Exception) {
                    e.toString()
                    null
                }
                val currentCityName = CityLocator.getCurrentCity().cityNameAscii
                val currentCityAdmin = CityLocator.getCurrentCity().stateNameAscii
                // The history row is hidden when it would repeat the current location: the same
                // ASCII city name or the same ASCII state name. For example, a saved city in the
                // same state as the current one is hidden even if its city differs.
                if (historyCity == null || historyCity.cityName.isEmpty() || historyCity.cityNameAscii == currentCityName || historyCity.stateNameAscii == currentCityAdmin) {
                    binding.llHistoryCity.visibility = View.GONE
                    binding.vHistoryCityLine.visibility = View.GONE
                    binding.llHistoryCity.setOnClickListener(null)
                } else {
                    binding.llHistoryCity.visibility = View.VISIBLE
                    binding.vHistoryCityLine.visibility = View.VISIBLE
                    binding.tvHistoryCity.text = historyCity.fullDisplayName
                    // This tap goes straight to the listener without the isRecentAction check the
                    // other taps use.
                    binding.llHistoryCity.setOnClickListener {
                        selectListener.onCityClick(false, historyCity)
                    }
                }
            }
        }
    }

    inner class CityViewHolder(val binding: ItemCityBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        var city: City? = null
        /**
         * The clicked city is kept in a field, so onClick reports whichever item was bound last.
         */
        fun bind(city: City?) {
            this.city = city
            binding.name.text = if (city != null && searchMode) {
                val content = city.fullDisplayName
                val text = SpannableString(content)
                val keyword = searchKeyword
                // Matching ignores case by lowercasing both strings with Locale.ROOT, and spans
                // are placed on the original text at the same indices.
                if (!keyword.isNullOrEmpty() && !TextUtils.isEmpty(text)) {
                    val keywordLength = keyword.length
                    val lowerText = text.toString().lowercase(Locale.ROOT)
                    var keywordStart = lowerText.indexOf(keyword.lowercase(Locale.ROOT), 0, false)
                    var realColor: ForegroundColorSpan? = null
                    var prevEnd = -1
                    var spanStart = -1
                    var keywordEnd = keywordStart + keywordLength
                    // Each search resumes at the previous match's end, so matches never overlap.
                    // Example: keyword "aa" in "aaaa" matches at 0, then at 2; because 2 equals
                    // prevEnd, the same span is set again from 0 to 4, giving one span instead of
                    // two.
                    while (keywordStart != -1 && keywordEnd <= lowerText.length) {
                        val color = highlightColor
                        // A match that starts where the previous one ended extends the same span.
                        if (prevEnd != keywordStart) {
                            realColor = ForegroundColorSpan(color)
                            spanStart = keywordStart
                        } else if (realColor == null) {
                            realColor = ForegroundColorSpan(color)
                        }
                        text.setSpan(realColor, spanStart, keywordEnd,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        keywordStart = lowerText.indexOf(keyword.lowercase(Locale.ROOT), keywordEnd, false)
                        prevEnd = keywordEnd
                        keywordEnd = keywordStart + keywordLength
                    }
                }
                text
            } else {
                city?.fullDisplayName ?: ""
            }
            // The holder itself is the click listener, set again on each bind.
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (!isRecentAction()) {
                // true marks this as a search-row tap, while the location header passes false.
                selectListener.onCityClick(true, city)
            }
        }
    }

    inner class SearchReportViewHolder(val binding: ItemSearchCityReportBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Built once per holder, not per bind: the tip text and its clickable feedback span, the
         * submit listener and the field watcher all last for the holder's lifetime.
         */
        init {
            val context = binding.root.context
            val text = context.getString(R.string.App_Countryfind_No) + " " + context.getString(R.string.App_Countryfind_Feedback)
            val string = context.getString(R.string.App_Countryfind_Feedback)
            val spannableText = SpannableString(text)
            // The feedback string is part of text by construction, so this index is found, at or
            // after the separating space.
            val keywordStart = text.indexOf(string, 0, false)
            val keywordEnd = keywordStart + string.length
            spannableText.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AnalyticsReporter.reportEvent("Citynofind_Feedback_Click")
                    // Tapping the feedback link opens the input form and hides the tip; bind later
                    // closes the form again.
                    binding.llAddCityInfo.visibility = View.VISIBLE
                    binding.tvOnFindTip.visibility = View.GONE
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, keywordStart, keywordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.c5)),
                    keywordStart, keywordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvOnFindTip.apply {
                this.text = spannableText
                // LinkMovementMethod is what makes the ClickableSpan respond to taps in a
                // TextView.
                movementMethod = LinkMovementMethod.getInstance()
            }
            binding.tvSubmit.setDebouncedClickListener {
                // Passes the raw text of the state, city and code fields; only the city field is
                // required for the button to be enabled.
                selectListener.onSubmitCity(binding.etAdmin.text.toString(), binding.etCity.text.toString(), binding.etCode.text.toString())
            }
            binding.etCity.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun afterTextChanged(p0: Editable?) {
                    // Submit is enabled only while the city field has at least one character.
                    binding.tvSubmit.setEnabled(p0?.length ?: 0 > 0)
                }

            })
        }

        fun bind(position: Int) {
            // Row 0 means the search found no city, so the empty-state block and the no-match
            // title appear; at any other position the row follows results and shows the feedback
            // prompt.
            if (position == 0) {
                binding.llEmpty.visibility = View.VISIBLE
                binding.tvTitleTip.setText(R.string.App_NoMatchCity3)
            } else {
                binding.llEmpty.visibility = View.GONE
                binding.tvTitleTip.setText(R.string.App_Countryfind_FeedbackTips)
            }
            // Each bind collapses the form, so a recycled holder never comes back with the form
            // left open.
            binding.llAddCityInfo.visibility = View.GONE
            if (showFindTip) {
                binding.tvOnFindTip.visibility = View.VISIBLE
            } else {
                binding.tvOnFindTip.visibility = View.GONE
            }
            // Recomputed here because a recycled holder's city field may still hold text typed for
            // another row.
            binding.tvSubmit.isEnabled = binding.etCity.text?.length ?: 0 > 0
        }

    }

    /**
     * Implemented by the screen hosting the list; the adapter calls it from its rows and performs
     * no navigation or submission itself.
     */
    interface OnCitySelectListener {
        fun onLocationClick()
        /**
         * isSearch is true for taps on search result rows and false for taps in the location
         * header.
         */
        fun onCityClick(isSearch: Boolean, city: City?)
        fun onSubmitCity(admin: String, city: String, code: String)
    }
}
