package com.telrenia.android.localnews.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.callbacks2.RepliesListModel
import app.callbacks2.TaskType
import app.dialog.UiCallbackInvoker
import app.dialog.ViewActionHandler
import app.dispatch.ActionDispatcher
import app.location.CityLocator
import app.location.GeocodeLocationLambda
import app.news.view.BaseBindingActivity
import app.notice.ActivityResultDispatcher
import app.share.LambdaDispatcher
import app.share.ShareClickHandler
import app.share.SwitchLambda
import app.ui.binding.LocationGuideActivityBinding
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.core.eventbus.LocationGuideEvent
import com.telrenia.android.localnews.core.eventbus.observeEvent
import com.telrenia.android.localnews.model.City
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The first visit's city choice on the Local tab: the located city to confirm, another one to
 * search for, or a new location.
 */
class LocationGuideActivity : BaseBindingActivity<LocationGuideActivityBinding>() {

    companion object {
        /** Back to the city located before, after a failed location. */
        @JvmStatic
        fun showLocatedCity(activity: LocationGuideActivity) {
            activity.selectedCity = activity.locatedCity
            activity.binding.sourceText.text = activity.locatedCity?.fullDisplayName
        }
    }

    /** Hands a failed location's code to [callback] in the activity's scope. */
    class NotifyFailCoroutine(
        private val code: Int,
        private val completion: Any?,
        private val callback: (Any?) -> Any?,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            callback(code)
        }
    }

    /** The current city when the screen opened. */
    var locatedCity: City? = null

    /** The city a confirm applies: the located one, or the one found since. */
    var selectedCity: City? = null

    /** Opens the app's settings page; its result starts a location once the permission is on. */
    var autoLocationPermissionLauncher: ActivityResultLauncher<Intent>? = null

    override fun hasToolbar(): Boolean = false

    override fun createBinding(parent: ViewGroup?): LocationGuideActivityBinding =
        LocationGuideActivityBinding.inflate(layoutInflater, parent, parent != null)

    override fun initViews() {
        locatedCity = CityLocator.getCurrentCity()
        showLocatedCity(this)
        autoLocationPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ActivityResultDispatcher(this, 4).onActivityResult(it)
        }
    }

    override fun initData() {
        binding.sourceText.setDebouncedClickListener(TaskType(this, 29))
        binding.actionOk.setDebouncedClickListener(ViewActionHandler(this, 12))
        binding.tvConfirm.setDebouncedClickListener(UiCallbackInvoker(this, 4))
        binding.tvLocation.setDebouncedClickListener(RepliesListModel(this, 23))
        binding.llLocation.setDebouncedClickListener { ActionDispatcher(this, 28).invoke(it) }
        // The city search posts this once it has stored the city picked there.
        observeEvent<LocationGuideEvent>(Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            LambdaDispatcher(this, 27).invoke(it)
        }
    }

    /** The city search over the guide. */
    fun showSearch() {
        binding.container.visibility = View.VISIBLE
        if (supportFragmentManager.findFragmentById(binding.container.id) == null) {
            supportFragmentManager.commit(allowStateLoss = true) {
                add(binding.container.id, CitySearchFragment())
            }
        }
    }

    /** Closes the search; the city chosen there is the one to confirm. */
    fun hideSearch() {
        binding.container.visibility = View.GONE
        selectedCity = CityLocator.getCurrentCity()
        binding.sourceText.text = selectedCity?.fullDisplayName
        binding.actionOk.visibility = View.GONE
        binding.tvConfirm.visibility = View.VISIBLE
    }

    /**
     * Locates the device once and resolves the city (GeocodeLocationLambda): [onCity] gets the
     * City, [onFail] the failure code.
     */
    @SuppressLint("MissingPermission")
    fun requestLocation(onCity: (Any?) -> Any?, onFail: (Any?) -> Any?) {
        val failure = SwitchLambda(8, this, onFail)
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        val provider = manager?.let {
            listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
                .firstOrNull { p -> it.isProviderEnabled(p) }
        }
        if (manager == null || provider == null) {
            failure(-3)
            return
        }
        val listener = LocationListener { location ->
            lifecycleScope.launch {
                GeocodeLocationLambda(location, failure, ShareClickHandler(9, this@LocationGuideActivity, onCity), this@LocationGuideActivity).run()
            }
        }
        try {
            manager.requestSingleUpdate(provider, listener, Looper.getMainLooper())
        } catch (e: Exception) {
            failure(-3)
        }
    }
}
