/*
 * Lets the user pick a city, either from a list loaded through CityLocator2 or through
 * CitySearchActivity. Either path writes the chosen City as JSON into the "ex_key_result_city"
 * extra and finishes with RESULT_OK. CityPickContract is the caller's side: it starts this
 * activity with a source string, which is used only for analytics, and turns the JSON extra back
 * into a City. It returns null when the extra is missing or cannot be parsed.
 */
package com.telrenia.android.localnews.ui.maps

import adapter.CityListAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.news.view.BaseDialogActivity
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import app.ui.binding.ActivitySafetyMapSelectCityBinding
import app.decor.DividerDecoration
import app.json.JsonUtils
import kotlinx.coroutines.launch
import app.location.CityLocator2
import app.zalvevan.CityLocationItemFilter
import app.util2.AnalyticsReporter
import utils.dpToPx
import app.util2.setDebouncedClickListener

class ZalveVanSelectCityActivity : BaseDialogActivity<ActivitySafetyMapSelectCityBinding>() {

    /**
     * Registered as a property initializer so registration happens before the activity starts. A
     * null search result leaves this screen open.
     */
    val cityLauncher =
        registerForActivityResult(CitySearchActivity.CityResultContract()) {
            it?.also {
                val intent = Intent().apply {
                    putExtra("ex_key_result_city", JsonUtils.toJson(it))
                }
                setResult(RESULT_OK, intent)
                finish()
            }
        }

    private val cityAdapter by lazy {
        CityListAdapter(false, CitySelectListener(this@ZalveVanSelectCityActivity), false)
    }

    private val fromSource by lazy { intent.getStringExtra("INTENT_KEY_FROM") ?: "" }

    /**
     * Only onCityClick does anything; the location and submit callbacks are left empty.
     */
    class CitySelectListener(
        private val activity: ZalveVanSelectCityActivity
    ) : CityListAdapter.OnCitySelectListener {

        override fun onLocationClick() {
        }

        override fun onCityClick(searchMode: Boolean, city: City?) {
            city?.also {
                val intent = Intent().apply {
                    // displayCache is cleared before serialization, so it is left out of the
                    // returned JSON.
                    it.displayCache = null
                    putExtra("ex_key_result_city", JsonUtils.toJson(it))
                }
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }

        override fun onSubmitCity(admin: String, city: String, code: String) {
        }
    }

    class CityPickContract : ActivityResultContract<String, City?>() {
        override fun createIntent(context: Context, input: String): Intent {
            return Intent(context, ZalveVanSelectCityActivity::class.java).apply {
                // A non-Activity context can only start an activity in a new task.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("INTENT_KEY_FROM", input)
            }
        }

        override fun getSynchronousResult(
            context: Context,
            input: String
        ): SynchronousResult<City?>? {
            // Returning null means the activity is always launched.
            return null
        }

        /**
         * resultCode is not checked. Any result with a parsable extra yields a City, and parse
         * errors are printed and give null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): City? {
            if (intent != null) {
                val resultCity = intent.getStringExtra("ex_key_result_city")
                if (!resultCity.isNullOrEmpty()) {
                    try {
                        return JsonUtils.fromJson(resultCity, City::class.java)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
            return null
        }
    }

    override fun createBinding(root: ViewGroup?): ActivitySafetyMapSelectCityBinding {
        return ActivitySafetyMapSelectCityBinding.inflate(layoutInflater, root, false)
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.App_Crimemap_Location))
        toolbarBinding.run {
            actionRightMainMenu.visibility = View.GONE
        }
        AnalyticsReporter.reportEventWithParams(
            "CrimeMap_CityChoose_Show",
            "From",
            fromSource
        )

        binding.run {
            // The cast holds because createBinding always inflates ActivitySafetyMapSelectCityBinding.
            this as ActivitySafetyMapSelectCityBinding

            rvCityList.run {
                adapter = cityAdapter
                addItemDecoration(
                    DividerDecoration(
                        this@ZalveVanSelectCityActivity,
                        RecyclerView.VERTICAL,
                        ContextCompat.getColor(this@ZalveVanSelectCityActivity, R.color.c3)
                    ).apply {
                        // Dividers start 20dp in from the left edge, and CityLocationItemFilter
                        // decides which items get one.
                        leftInset = dpToPx(20f).toInt()
                        itemFilter = CityLocationItemFilter(this@ZalveVanSelectCityActivity)
                    }
                )
            }
        }
    }

    override fun initData() {
        binding.run {
            this as ActivitySafetyMapSelectCityBinding

            actionSearch.setDebouncedClickListener {
                cityLauncher.launch(0)
            }
        }

        // The list is loaded in lifecycleScope, so the load is cancelled with the activity.
        // PagingData.from wraps the full list as one static page.
        lifecycleScope.launch {
            val cityList = CityLocator2.getCityList()
            cityAdapter.submitData(PagingData.from(cityList))
        }
    }
}
