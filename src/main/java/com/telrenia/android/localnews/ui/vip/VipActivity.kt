/*
 * Shows the subscription screen: it lists subscription SKUs and offers restore and cancel actions.
 * init records some stored flags, starts a billing client query with a PurchaseListener and
 * launches loadSkuState on the IO dispatcher. It then observes two SkuViewModel LiveData values:
 * skuList drives the SkuBuyer that fills the skus RecyclerView, and purchasedSkuState marks the
 * bought SKU and requests details for every listed id. initListeners connects the debounced
 * restore and cancel buttons.
 */
package com.telrenia.android.localnews.ui.vip

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.telrenia.android.localnews.network.rsp.pay.UserPower
import com.telrenia.android.localnews.R
import com.tencent.mmkv.MMKV
import dl.AppStateUtil
import dn.SkuViewModel
import app.ui.binding.VipBinding
import app.util2.Analytics
import en.AppLogger
import app.util2.CoroutineErrorHandler
import app.util2.setDebouncedClickListener as click
import eo.BillingHelper
import fo.BillingRequest
import fo.ProductParams
import fo.SkuQuery
import gl.GoogleServiceChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ol.BaseActivity
import p2.PurchaseListener
import rl.BillingDialog
import zj.SkuBuyer

class VipActivity : BaseActivity<VipBinding>() {
    var from: String? = "Me"
    private var billingDialog: BillingDialog? = null
    private val viewModel: SkuViewModel by viewModels()
    /**
     * This flag belongs to the instance, so Subscription_Show is logged once per activity instance
     * even if init runs again.
     */
    private var firstShow = true
    private var skuBuyer: SkuBuyer? = null

    override fun inflateBinding(parent: ViewGroup): VipBinding {
        val view = layoutInflater.inflate(R.layout.activity_vip, parent, false)
        // id tracks the view looked up last so the message names the first missing one; desc and
        // vip_img only need to exist and are not stored in the binding.
        var id = R.id.action_recover
        val actionRecover = ViewBindings.findChildViewById<TextView>(view, R.id.action_recover)
        if (actionRecover != null) {
            id = R.id.cancel_action
            val cancelAction = ViewBindings.findChildViewById<TextView>(view, R.id.cancel_action)
            if (cancelAction != null) {
                id = R.id.desc
                if (ViewBindings.findChildViewById<TextView>(view, R.id.desc) != null) {
                    id = R.id.skus
                    val skus = ViewBindings.findChildViewById<RecyclerView>(view, R.id.skus)
                    if (skus != null) {
                        id = R.id.vip_img
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.vip_img) != null) {
                            return VipBinding(view as ConstraintLayout, actionRecover, cancelAction, skus)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun init() {
        if (firstShow) {
            Analytics
                .logEvent("Subscription_Show")
            firstShow = false
        }

        setToolbarTitle(getString(R.string.App_Vip_Subscribe))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
        // A null intent or missing extra falls back to "Me". Only Tip_Buy and Back_Home reach the
        // force_show_subscribe_done call, and any exception there is caught so the screen still
        // opens.
        from = intent?.getStringExtra("from") ?: "Me"
        if (from == "Tip_Buy" || from == "Back_Home") {
            try {
                MMKV.k()
                    .q("force_show_subscribe_done", true)
            } catch (e: Exception) {
                e.toString()
            }
        }

        // A read that throws counts as false, so the vip_activity_show write runs whenever the
        // read gave false or threw, and is skipped once it reads true.
        val activityShow: Boolean = try {
            MMKV.k()
                .b("vip_activity_show", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        if (!activityShow) {
            try {
                MMKV.k()
                    .q("vip_activity_show", true)
            } catch (e: Exception) {
                e.toString()
            }
        }
        val power: UserPower? = AppStateUtil.userPower()
        // The cancel link is underlined and shown only when a UserPower exists and reports VIP;
        // otherwise it keeps its layout visibility.
        if (power != null && power.isVip()) {
            binding.cancelAction.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            binding.cancelAction.visibility = View.VISIBLE
        }

        try {
            val params = ProductParams.Builder()
                .setType("subs")
                .build()

            val request = BillingRequest.Builder()
                .setProductRequestPramas(params)
                .setPurchaseListener(PurchaseListener(this))
                .build()
            BillingHelper.instance.client.query(request)
        } catch (e: Exception) {
            viewModel.errorMessage.postValue("")
            AppLogger.log("GoogleServiceCheck " + GoogleServiceChecker.inAvailable(), e)
        }
        val skuViewModel = viewModel
        skuViewModel.viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
            skuViewModel.loadSkuState()
        }

        viewModel.skuList.observe(this) { list ->
            if (list != null) {
                // The first non-null list creates SkuBuyer with the first SKU preselected, or an
                // empty selection for an empty list; later lists go to update. Both run in
                // lifecycleScope, so skuBuyer is assigned only when that coroutine runs.
                if (skuBuyer == null) {
                    for (item in list) {
                        item.toString()
                    }
                    var selectedSku = ""
                    lifecycleScope.launch {
                        selectedSku = list.firstOrNull()?.sku ?: ""
                        skuBuyer = SkuBuyer(this@VipActivity, binding.skus, list, selectedSku)
                    }
                } else {
                    lifecycleScope.launch {
                        skuBuyer?.update(list)
                    }
                }
                val skus = ArrayList<String>()
                for (item in list) {
                    skus.add(item.sku)
                }
            }
        }

        viewModel.purchasedSkuState.observe(this) { (skuList, purchasedSku) ->
            skuList?.size
            if (skuList != null) {
                // Example: with SKUs a and b, purchased id b and a VIP user, b gets buy = true and
                // details are then queried for [a, b]. An empty purchased id or a non-VIP user
                // leaves every flag unchanged.
                if (!TextUtils.isEmpty(purchasedSku) && AppStateUtil.isVip()) {
                    // Mark the already purchased SKU as bought
                    skuList.filter { it.sku == purchasedSku }.map { it.buy = true }
                }
                val skus = ArrayList<String>()
                for (item in skuList) {
                    skus.add(item.sku)
                }
                // An empty SKU list skips the details query; query failures are only printed.
                if (!skus.isEmpty()) {
                    try {
                        val query = SkuQuery.Builder()
                            .setType("subs")
                            .setSkuList(skus)
                            .build()
                        BillingHelper.instance.client.querySkuDetails(query)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun showBillingDialog(activity: VipActivity) {
        // One BillingDialog is created lazily and reused on later restore taps.
        if (billingDialog == null) {
            billingDialog = BillingDialog()
        }
        billingDialog?.show(supportFragmentManager)
    }

    override fun initListeners() {
        binding.actionRecover.click {
            Analytics.logEvent("Subscription_ResumeSubscribe_Click")
            showBillingDialog(this)
        }
        binding.cancelAction.click {
            // Opens the store's account subscriptions page through ACTION_VIEW, where the user can
            // manage or cancel the subscription.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions")
                )
            )
        }
    }

    companion object
}
