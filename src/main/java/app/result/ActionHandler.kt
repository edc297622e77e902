/*
 * Packs several unrelated click, event and API callbacks into one Function1. The index picks the
 * behaviour, and target and the argument are cast to the types that behaviour expects. A
 * mismatched type throws ClassCastException. Indices 0 to 5 act on screens and return Unit; 6 and
 * every other value call a NewsApi method built from target and return that call's result.
 */
package app.result

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.api.NewsApi
import app.functions.FunctionPredicate
import app.news.db.NewsDbAction3
import app.news.ops.UiDbTaskFunction
import app.permission.PermissionRequest
import app.settings2.SettingsClickAction
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.core.eventbus.UnBlockMediaEvent
import com.telrenia.android.localnews.network.req.PreferenceReq
import com.telrenia.android.localnews.ui.dialog.LocationPermissionDialog
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.BlackListActivity
import com.telrenia.android.localnews.ui.settings.LocationActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import com.telrenia.android.localnews.ui.settings.TopicsManagerActivity
import com.telrenia.android.localnews.ui.settings.discovery.DiscoveryMediaActivity

/**
 * index is fixed at construction. Index 1 is the only branch that tolerates a null target.
 */
class ActionHandler(private val target: Any?, private val index: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        return when(index) {
            0 -> {
                val param = it as View
                DiscoveryMediaActivity.Launcher.start((target as FollowFragment).activity)
                Unit
            }
            1 -> {
                val param = it as View
                AnalyticsReporter.reportEvent("Me_FollowingTopics_Click")
                // With a null target the event is still reported, but nothing opens.
                val activity = target as AppSettingActivity?
                if (activity != null) {
                    activity.startActivity(Intent(activity, TopicsManagerActivity::class.java))
                }
                Unit
            }
            2 -> {
                val param = it as UnBlockMediaEvent

                val activity = target as BlackListActivity
                val adapter = activity.adapter
                // Removes every adapter item accepted by the predicate built from the event's
                // mediaId. The list is redrawn only when something was removed, but the empty
                // state is refreshed either way.
                if (adapter.items.removeIf(FunctionPredicate(NewsDbAction3(param.mediaId, 2), 1))) {
                    adapter.notifyDataSetChanged()
                }
                activity.updateEmptyState()
                Unit
            }
            3 -> {
                val param = it as View
                (target as LocationActivity).permissionLauncher?.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
                Unit
            }
            4 -> {
                val param = it as View
                val fragment = target as LocationSettingFragment
                val activity = fragment.requireActivity()
                // The PermissionRequest path runs when the permission is already granted or a
                // rationale is due. Otherwise, which includes the first request and a denial with
                // "don't ask again", the app's own dialog opens under the tag "CityChoose".
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                ) {
                    val request = PermissionRequest(fragment.activity)
                    request.permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    request.request(com.android.billingclient.api.b_2(fragment))
                } else {
                    LocationPermissionDialog().apply {
                        callback = SettingsClickAction(fragment, 2)
                        dismiss = UiDbTaskFunction(8)::invoke
                    }.showFrom(fragment.childFragmentManager, "CityChoose")
                }
                Unit
            }
            5 -> {
                // The Boolean is only cast, never read, so either value triggers the same refresh.
                it as Boolean
                (target as NewsNotificationSettingsActivity).refreshPermissionTip()
                Unit
            }
            6 -> {
                it as NewsApi

                // The generic cast checks only that target is an ArrayList; element types are not
                // checked at this point.
                it.updatePreference(PreferenceReq(target as ArrayList<Int>))
            }
            else -> {
                // Any index outside 0 to 6 lands here, and target must be a HashMap.
                it as NewsApi

                it.getMediaInfoListByPage(target as HashMap<String, Any>)
            }
        }
    }
}
