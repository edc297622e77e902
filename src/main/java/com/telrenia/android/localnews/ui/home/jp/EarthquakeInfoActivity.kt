/*
 * Hosts EarthquakeInfoFragment for one earthquake detail id, with a banner ad container under it
 * in a dialog-style activity. Launcher puts the id into the intent, and initViews passes it on to
 * the fragment, adding the fragment only once by its class-name tag. Pressing back shows an
 * app-open ad instead of finishing at once. The ad callbacks, or the next onResume after the ad
 * has shown, call returnToMainActivity and finish, and isClosing makes sure that happens just
 * once. The banner's lifecycle follows the activity: it is destroyed in onDestroy, its timers are
 * cancelled in onPause, and it is shown in onResume.
 */
package com.telrenia.android.localnews.ui.home.jp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import ads3.AdManager
import ads3.NativeAdCallback
import app.ui.binding.AdContainerBinding
import app.callbacks3.ActionLambda
import com.telrenia.android.localnews.ui.ad.BannerAdContainer
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import app.earthquake.NoopBannerListener
import app.news.view.BaseDialogActivity
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes

class EarthquakeInfoActivity : BaseDialogActivity<AdContainerBinding>() {

    /**
     * Computed on first access and then cached. It may be null, in which case initViews passes an
     * empty string to the fragment.
     */
    val earthquakeDetailId: String? by lazy { ActionLambda(this, 15)() as String? }
    var adShown = false
    var isClosing = false
    var bannerState = -1

    override fun onDestroy() {
        super.onDestroy()
        (binding as AdContainerBinding).adContainer.run {
            destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        (binding as AdContainerBinding).adContainer.run {
            cancelTimers()
        }
    }

    override fun onResume() {
        super.onResume()
        
        // When an app-open ad has already been shown, returning to this activity closes it instead
        // of showing the banner. isClosing stops a second close if the ad callback has already
        // closed it.
        if (adShown) {
            return if (!isClosing) {
                isClosing = true
                returnToMainActivity()
                finish()
            } else {
            }
        }
        // Any value other than -1 skips exactly one showBanner call and resets the state to -1.
        if (bannerState != -1) {
            bannerState = -1
        } else {
            (binding as AdContainerBinding).adContainer.showBanner()
        }
        
    }

    override fun createBinding(viewGroup: ViewGroup?): AdContainerBinding {
        val inflate = layoutInflater.inflate(LayoutRes.activity_earthquake_info, viewGroup, false)
        var id = ResourceIds.banner_ad
        val adContainer = inflate.findViewById<BannerAdContainer?>(id)
        if (adContainer != null) {
            id = ResourceIds.main_content
            val mainContent = inflate.findViewById<FrameLayout?>(id)
            if (mainContent != null) {
                return AdContainerBinding(inflate as ConstraintLayout, adContainer, mainContent)
            }
        }
        // id names the missing view: banner_ad if the container is absent, otherwise main_content.
        throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(id)}")
    }

    override fun initViews() {
        setToolbarTitle(getString(StringRes.App_JP_Earthquake2))

        toolbarBinding.actionRightMainMenu.visibility = View.GONE
        try {
            val detailId = earthquakeDetailId ?: ""
            val transaction = supportFragmentManager.beginTransaction()
            // The fragment manager restores added fragments when the activity is recreated, so the
            // tag check stops a second fragment from being stacked in main_content.
            if (supportFragmentManager.findFragmentByTag(EarthquakeInfoFragment::class.java.name) == null) transaction.run {
                val instance = EarthquakeInfoFragment().apply {
                    arguments = Bundle().apply {
                        // The fragment reads the id under the same key the launcher uses for the
                        // intent extra.
                        putString("KEY_EX_EARTHQUAKE_DETAIL_ID", detailId)
                    }
                }
                add(ResourceIds.main_content, instance, EarthquakeInfoFragment::class.java.name)
                commitAllowingStateLoss()
            }
        } catch (th: Throwable) {
            // A failure while adding the fragment is only printed, and the banner listener below
            // is still set.
            th.printStackTrace()
        }
        (binding as AdContainerBinding).adContainer.run {
            setBannerShowListener(NoopBannerListener())
        }
    }

    override fun initData() {
        // This callback is always enabled, so back never finishes the activity directly; the ad
        // callbacks or onResume do it.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AdManager.showAppOpenAd(this@EarthquakeInfoActivity, "JP_Earthquake_Detail_Back", object : NativeAdCallback {
                    override fun onAdShow(optAdInfo: OptAdInfo?) {
                        adShown = true
                    }

                    override fun onAdPrepare() {}

                    override fun onAdClick(price: Double, placementId: Int) {}

                    override fun onAdReward(optAdInfo: OptAdInfo?, amount: Int) {}

                    // Any state change closes the activity, whatever the flag is, unless a close
                    // is already under way.
                    override fun onAdStateChanged(flag: Boolean) {
                        if (!isClosing) {
                            isClosing = true
                            returnToMainActivity()
                            finish()
                        }
                    }
                })
            }
        })
    }

    companion object Launcher {
        /** launch under the name the earthquake list's click calls (app.notice.ClickHandler). */
        fun start(context: FragmentActivity, earthquakeDetailId: String) = launch(context, earthquakeDetailId)

        fun launch(context: FragmentActivity, earthquakeDetailId: String) {
            context.startActivity(Intent(context, EarthquakeInfoActivity::class.java).also {
                if (context == null) {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The key matches the one initViews puts into the fragment's arguments.
                it.putExtra("KEY_EX_EARTHQUAKE_DETAIL_ID", earthquakeDetailId)
            })
        }
    }
}
