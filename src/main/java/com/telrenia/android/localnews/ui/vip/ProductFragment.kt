/*
 * Renders a subscription page that offers weekly and yearly plans, a restore action and a timed
 * no-ads reward entry. initView sets the loading state and styled texts. fetchProducts then loads
 * server products on an IO coroutine, and assignProducts pairs them with Play Billing
 * ProductDetails by fixed IDs. loadOriginPrices hops to the main thread to fill prices and switch
 * to the content or empty panel. The four product fields and selectedPeriod are shared state:
 * selectPeriod and the subscribed-state methods update them with the views, and the action card
 * reads them to start a purchase or plan change. A RewardCountDownTimer runs between onResume and
 * onPause, counting down to an end time kept in MMKV.
 */
package com.telrenia.android.localnews.ui.vip

import android.graphics.Color
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.telrenia.analysis.TimeUtils
import com.telrenia.android.localnews.core.eventbus.RefreshPowerEvent
import com.telrenia.android.localnews.network.rsp.pay.PeriodEnum
import com.telrenia.android.localnews.network.rsp.pay.SubscriptionProduct
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads3.AdManager
import app.share.LambdaDispatcher
import billing.BillingClientWrapper
import billing.ISubscriptionRestoreCallback
import billing.fetchSubscriptionProducts
import billing.restore
import billing.describeResponseCode
import billing.getFirstPaidPrice
import billing.getSubscriptionPeriod
import app.ui.binding.FragmentProductBinding as ProductBinding
import eventbus.EventBusCore
import viewmodel.events.EventViewModelProvider
import com.telrenia.android.localnews.R
import app.api.UserManager
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.applyBoldSpan
import app.util2.dpToPx
import app.util2.setDebouncedClickListener
import app.util2.showToastResource
import vip.LegalLinkSpan
import localnews.vip.product.TransitionCompletionListener
import localnews.vip.product.getVersionName

/**
 * binding is nullable here; every view update goes through ?. or an early return, so callbacks
 * that arrive after the view is gone skip their view work.
 */
class ProductFragment : BaseBindingFragment<ProductBinding>() {

    /**
     * One dialog instance serves every restore: the restore click shows it and RestoreCallback
     * dismisses it.
     */
    val loadingDialog = LoadingDialogFragment()

    /**
     * Play Billing details per plan, set only when assignProducts finds a matching productId;
     * buySubscription treats null here as the product being unavailable and reports a failure
     * instead of buying.
     */
    var weeklyDetails: ProductDetails? = null
    var yearlyDetails: ProductDetails? = null

    /**
     * Server-side plan data used for titles, fallback prices and period comparison; if both stay
     * null after a fetch, loadOriginPrices shows the empty panel.
     */
    var weeklyProduct: SubscriptionProduct? = null
    var yearlyProduct: SubscriptionProduct? = null

    /**
     * Plan the action card buys; starts at YEAR and changes through selectPeriod, which the
     * subscribed-state methods also call.
     */
    var selectedPeriod: PeriodEnum = PeriodEnum.YEAR
    /**
     * Exists only between onResume and onPause; onPause cancels and nulls it so the next resume
     * starts a fresh one.
     */
    private var countDownTimer: RewardCountDownTimer? = null

    override fun initView() {
        // Reward ads are preloaded only for users with no power record or without VIP, the same
        // check startRewardCountdown uses.
        val power = UserManager.getUserPower()
        if (power == null || !power.isVip()) {
            AdManager.preloadRewardAds()
        }
        binding?.apply {

            // The restore button sits 10 dp inside the right system bar and 20 px below the top
            // one; insets are returned unconsumed so other views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(mbRestore) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val params = view.layoutParams as ConstraintLayout.LayoutParams
                params.rightMargin = systemBars.right + dpToPx(10).toInt()
                params.topMargin = systemBars.top + 20
                view.layoutParams = params
                insets
            }

            // Initialize UI
            clLoading.visibility = View.VISIBLE
            clContent.visibility = View.GONE
            clEmpty.visibility = View.GONE

            // Title
            val vipSub = getString(R.string.App_VIP_Title2)
            // Each styled line formats a template around a fragment, then applyBoldSpan bolds and
            // colours that fragment inside the result; the title fragment gets the accent colour,
            // the three feature lines white.
            val vipTitle = getString(R.string.App_VIP_Title1, vipSub)
            val vipTitleSpan = SpannableString(vipTitle)
            vipTitleSpan.applyBoldSpan(vipSub, Color.parseColor("#DE904C"))
            textBecomeVipTitle.text = vipTitleSpan

            val vipContent1 = getString(R.string.App_VIP_Tip1)
            val vipTip1 = getString(R.string.App_VIP_Tip2, vipContent1)
            val vipTip1Span = SpannableString(vipTip1)
            vipTip1Span.applyBoldSpan(vipContent1, Color.parseColor("#FFFFFF"))
            textFeature1.text = vipTip1Span

            val vipContent2 = getString(R.string.App_VIP_Tip5)
            val vipTip2 = getString(R.string.App_VIP_Tip6, vipContent2)
            val vipTip2Span = SpannableString(vipTip2)
            vipTip2Span.applyBoldSpan(vipContent2, Color.parseColor("#FFFFFF"))
            textFeature2.text = vipTip2Span

            val vipContent3 = getString(R.string.App_VIP_Tip7)
            // Reuses the App_VIP_Tip6 template from the second feature, with Tip7 as the inserted
            // text.
            val vipTip3 = getString(R.string.App_VIP_Tip6, vipContent3)
            val vipTip3Span = SpannableString(vipTip3)
            vipTip3Span.applyBoldSpan(vipContent3, Color.parseColor("#FFFFFF"))
            textFeature3.text = vipTip3Span

            val subscribeTip = getString(R.string.App_Subscribe_GoogleSubscription)
            val statement = getString(
                R.string.App_Subscribe_Statement,
                getString(R.string.App_Name),
                subscribeTip
            )
            val span = SpannableString(statement)
            try {
                // With no context attached the spans are skipped, but the plain statement is still
                // set below.
                context?.apply {
                    // If the statement does not contain subscribeTip, startIndex is -1, setSpan
                    // throws, and the catch leaves textLegalInfo without the new text.
                    val startIndex = statement.indexOf(subscribeTip)
                    val endIndex = startIndex + subscribeTip.length
                    span.setSpan(UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The same range gets an underline, the clickable LegalLinkSpan and the
                    // white_80 colour, so the phrase both looks and acts like a link.
                    span.setSpan(LegalLinkSpan(this@ProductFragment, this), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    span.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.white_80)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                textLegalInfo.text = span
                // LinkMovementMethod makes the TextView pass taps to clickable spans such as
                // LegalLinkSpan.
                textLegalInfo.movementMethod = LinkMovementMethod.getInstance()
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            val runnable = Runnable {
                motionSub.transitionToEnd()
            }
            // Posting runs transitionToEnd on a later main-thread pass instead of inside initView.
            motionSub.post(runnable)
            motionSub.setTransitionListener(TransitionCompletionListener(this@ProductFragment, this))
        }

        // Products are requested once per view creation; mbRefresh repeats the same call.
        fetchProducts()
    }

    override fun createBinding(): ProductBinding {
        return ProductBinding.inflate(layoutInflater)
    }

    override fun initListener() {
        binding?.apply {
            mbRefresh.setDebouncedClickListener {
                fetchProducts()
            }
            cardAction.setDebouncedClickListener {
                // Any period other than YEAR buys the weekly plan; missing details or product
                // objects are handled inside buySubscription.
                when (selectedPeriod) {
                    PeriodEnum.YEAR -> buySubscription(yearlyDetails, yearlyProduct)
                    else -> buySubscription(weeklyDetails, weeklyProduct)
                }
            }
            layoutWeeklyVip.setDebouncedClickListener {
                selectPeriod(PeriodEnum.WEEK)
            }
            layoutYearlyVip.setDebouncedClickListener {
                selectPeriod(PeriodEnum.YEAR)
            }
            mbRestore.setDebouncedClickListener {
                // The dialog is shown before restore starts; RestoreCallback dismisses it and
                // shows a toast with the outcome.
                viewLifecycleOwner.lifecycleScope.launch {
                    loadingDialog.show(childFragmentManager, null)
                    BillingClientWrapper.restore(RestoreCallback(this@ProductFragment))
                }
            }
            // The no-ads reward: LambdaDispatcher kind 8 shows the reward ad (AdRewardCallback).
            layoutReward.setDebouncedClickListener(LambdaDispatcher(this@ProductFragment, 8))
            // Any RefreshPowerEvent observed for this fragment closes the hosting activity.
            val eventBus = EventViewModelProvider.getViewModel() as EventBusCore?
            eventBus?.observeEvent(
                this@ProductFragment,
                RefreshPowerEvent::class.java.name,
                Dispatchers.Main.immediate,
                false
            ) { _: RefreshPowerEvent ->
                lifecycleScope.launch {
                    // Finishing goes through lifecycleScope, so it runs only while the fragment's
                    // lifecycle is still active.
                    activity?.finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The countdown is rebuilt on each resume from the stored end time, so time spent paused
        // is counted.
        startRewardCountdown()
    }

    override fun onPause() {
        super.onPause()
        // startRewardCountdown does not cancel an existing timer, so cancelling and nulling here
        // keeps a resume from stacking a second timer on a live one.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Shows the selected plan's subtitle and action text, hiding the subtitle when subTitleTip is
     * null or empty; if that plan's product is still null, the views keep their current text.
     */
    private fun updateActionButton() {
        binding?.let {
            when (selectedPeriod) {
                PeriodEnum.YEAR -> {
                    yearlyProduct?.let { product ->
                        if (TextUtils.isEmpty(product.subTitleTip)) {
                            it.textSubtitle.isVisible = false
                        } else {
                            it.textSubtitle.isVisible = true
                            it.textSubtitle.text = product.subTitleTip
                        }
                        it.tvContinue.text = product.actionText
                    }
                }

                PeriodEnum.WEEK -> {
                    weeklyProduct?.let { product ->
                        if (TextUtils.isEmpty(product.subTitleTip)) {
                            it.textSubtitle.isVisible = false
                        } else {
                            it.textSubtitle.isVisible = true
                            it.textSubtitle.text = product.subTitleTip
                        }
                        it.tvContinue.text = product.actionText
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Records the choice, refreshes the action button, then restyles both cards. The chosen card
     * gets a 2 dp stroke and highlight-coloured text; the other gets a 1 dp translucent stroke and
     * white text.
     */
    fun selectPeriod(period: PeriodEnum) {
        selectedPeriod = period
        updateActionButton()
        binding?.apply {
            val highlightColor = Color.parseColor("#FFD698")
            val defaultColor = Color.parseColor("#FFFFFF")
            when (period) {
                PeriodEnum.WEEK -> {
                    layoutWeeklyVip.strokeColor = highlightColor
                    layoutWeeklyVip.strokeWidth = dpToPx(2).toInt()
                    textWeeklyVipTitle.setTextColor(highlightColor)
                    textWeeklyVipPrice.setTextColor(highlightColor)
                    textWeeklyVipDaysValue.setTextColor(highlightColor)

                    // #33FFD698 is the highlight colour with a low alpha byte, in ARGB form.
                    layoutYearlyVip.strokeColor = Color.parseColor("#33FFD698")
                    layoutYearlyVip.strokeWidth = dpToPx(1).toInt()
                    textYearlyVipTitle.setTextColor(defaultColor)
                    textYearlyVipPrice.setTextColor(defaultColor)
                    textYearlyVipDaysValue.setTextColor(defaultColor)
                }

                PeriodEnum.YEAR -> {
                    layoutWeeklyVip.strokeColor = Color.parseColor("#33FFD698")
                    layoutWeeklyVip.strokeWidth = dpToPx(1).toInt()
                    textWeeklyVipTitle.setTextColor(defaultColor)
                    textWeeklyVipPrice.setTextColor(defaultColor)
                    textWeeklyVipDaysValue.setTextColor(defaultColor)

                    layoutYearlyVip.strokeColor = Color.parseColor("#FFD698")
                    layoutYearlyVip.strokeWidth = dpToPx(2).toInt()
                    textYearlyVipTitle.setTextColor(highlightColor)
                    textYearlyVipPrice.setTextColor(highlightColor)
                    textYearlyVipDaysValue.setTextColor(highlightColor)
                }

                else -> {}
            }
        }
    }

    /**
     * Resets to the loading panel on the main thread, then runs the two steps in order on IO;
     * exceptions go to NewsCoroutines.exceptionHandler, and loadOriginPrices is skipped if an
     * earlier step throws.
     */
    fun fetchProducts() {
        binding?.apply {
            clLoading.visibility = View.VISIBLE
            clEmpty.visibility = View.GONE
            clContent.visibility = View.GONE
        }
        lifecycleScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            // The server list comes first; ProductDetails for those products are queried inside
            // assignProducts.
            val products = BillingClientWrapper.fetchSubscriptionProducts()
            assignProducts(this@ProductFragment, products)
            // Must follow assignProducts, because it reads the four fields that call fills.
            loadOriginPrices(this@ProductFragment)
        }
    }

    /**
     * Guard order: a missing product does nothing, not even analytics; missing details reports a
     * failure and stops; otherwise a purchase starts only when a power record exists and the
     * activity is neither destroyed nor finishing.
     */
    fun buySubscription(details: ProductDetails?, product: SubscriptionProduct?) {
        if (product == null) return
        AnalyticsReporter.reportEventWithVarArgs(
            "SubscribePage_Buy_Click", "ID", product.itemId, "From", BillingClientWrapper.source
        )
        // The PRODUCT_DETAILS feature check picks the message. OK gives the generic failure toast
        // and event code 402; anything else gives the Content18 toast and code 401, plus the Play
        // Store version name and the raw response code.
        if (details == null) {
            val response = BillingClientWrapper.billingClient.isFeatureSupported(
                BillingClient.FeatureType.PRODUCT_DETAILS
            )
            response.describeResponseCode()
            if (response.responseCode == BillingClient.BillingResponseCode.OK) {
                showToastResource(R.string.App_Subscribe_Fail)
                AnalyticsReporter.reportEventWithVarArgs(
                    "SubscribePage_Buy_Fail", "Code", "402",
                    "From", BillingClientWrapper.source,
                )
            } else {
                showToastResource(R.string.App_Subscribe_Content18)
                val version = getVersionName()
                AnalyticsReporter.reportEventWithVarArgs(
                    "SubscribePage_Buy_Fail", "Code", "401",
                    "From", BillingClientWrapper.source,
                    "GooglePlayStoreVersion", version,
                    "errorCode", response.responseCode.toString()
                )
            }
            return
        }
        val userPower = UserManager.getUserPower()
        if (userPower != null) {
            val activity = activity
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                // A subscriber who picks a plan with a different period gets a subscription change
                // from their current itemId; a subscriber on the same period, or any
                // non-subscriber, gets a plain purchase. Example: monthType equal to the yearly
                // period with the weekly plan chosen leads to launchSubscriptionChange.
                if (userPower.isSubVip() && userPower.monthType != product.period) {
                    BillingClientWrapper.launchSubscriptionChange(activity, userPower.itemId, details)
                } else {
                    BillingClientWrapper.launchPurchase(activity, details)
                }
            }
        }
    }

    /**
     * Picks one server product and one ProductDetails per plan by exact ID string, taking the
     * first match. Fields are only ever set, never cleared, so a refetch that misses an ID keeps
     * the earlier value.
     */
    private suspend fun assignProducts(fragment: ProductFragment, products: List<SubscriptionProduct>) {
        val details = BillingClientWrapper.queryProductDetails(products)
        products.filter { one -> one.itemId == "premium.1week_en_001" }.let {
            if (it.isNotEmpty()) fragment.weeklyProduct = it[0]
        }
        details.filter { one -> one.productId == "premium.1week_en_001" }.let {
            if (it.isNotEmpty()) fragment.weeklyDetails = it[0]
        }
        products.filter { one -> one.itemId == "premium.1year_en_001" }.let {
            if (it.isNotEmpty()) fragment.yearlyProduct = it[0]
        }
        details.filter { one -> one.productId == "premium.1year_en_001" }.let {
            if (it.isNotEmpty()) fragment.yearlyDetails = it[0]
        }
    }

    /**
     * Runs on the IO coroutine and hops to Main for each view write. For price, details win over
     * the server product: the Play price from getFirstPaidPrice when details exist, otherwise
     * showOriginPrice. Example: weeklyDetails null with weeklyProduct present shows the server
     * price.
     */
    private suspend fun loadOriginPrices(fragment: ProductFragment) {

        // remove loading animation
        withContext(Dispatchers.Main) {
            fragment.binding?.apply {
                clLoading.visibility = View.GONE
                // The empty panel appears only when both server products are missing; one plan is
                // enough to show content.
                if (fragment.weeklyProduct == null && fragment.yearlyProduct == null) {
                    clEmpty.visibility = View.VISIBLE
                    clContent.visibility = View.GONE
                } else {
                    clEmpty.visibility = View.GONE
                    clContent.visibility = View.VISIBLE
                    // GUESS: nothing in the tree sets the plan titles; the server's plan names stand in.
                    textWeeklyVipTitle.text = fragment.weeklyProduct?.name
                    textYearlyVipTitle.text = fragment.yearlyProduct?.name
                }
            }
        }

        // Read after the panel switch; if the view is gone by then, no prices are written.
        val binding = fragment.binding ?: return

        // weekly price
        when {
            fragment.weeklyDetails != null -> {
                val firstPrice = fragment.weeklyDetails?.getFirstPaidPrice()
                withContext(Dispatchers.Main) {
                    binding.textWeeklyVipPrice.text = firstPrice
                    // Runs after the price is set, so a subscriber's state can then disable the
                    // weekly card and move the selection to YEAR.
                    fragment.applyWeeklySubscribedState(fragment)
                }
            }
            // fallback to the price of the subscription product
            fragment.weeklyProduct != null -> {
                fragment.weeklyProduct?.let { product ->
                    val showOriginPrice = product.showOriginPrice()
                    withContext(Dispatchers.Main) {
                        binding.textWeeklyVipPrice.text = showOriginPrice
                        fragment.applyWeeklySubscribedState(fragment)
                    }
                }
            }

            else -> Unit
        }

        // yearly price and trial tag
        when {
            // tagFreeTrial is shown when getSubscriptionPeriod returns a value;
            // applyYearlySubscribedState runs afterwards, so a current yearly subscriber has the
            // tag hidden again.
            fragment.yearlyDetails != null -> {
                val firstPrice = fragment.yearlyDetails?.getFirstPaidPrice()
                val period = fragment.yearlyDetails?.getSubscriptionPeriod()
                period.toString()
                withContext(Dispatchers.Main) {
                    binding.textYearlyVipPrice.text = firstPrice
                    binding.tagFreeTrial.visibility = if (period != null) View.VISIBLE else View.GONE
                    fragment.applyYearlySubscribedState(fragment)
                }
            }

            // Without details the trial tag keeps whatever visibility the layout gave it.
            fragment.yearlyProduct != null -> {
                fragment.yearlyProduct?.let { product ->
                    val showOriginPrice = product.showOriginPrice()
                    withContext(Dispatchers.Main) {
                        binding.textYearlyVipPrice.text = showOriginPrice
                        fragment.applyYearlySubscribedState(fragment)
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * Holds the fragment strongly and posts to its lifecycleScope, so the result is handled on the
     * main thread and is dropped once that lifecycle has ended.
     */
    private class RestoreCallback(private val fragment: ProductFragment) :
        ISubscriptionRestoreCallback {
        override fun onRestoreResult(success: Boolean, hasOrder: Boolean) {
            fragment.lifecycleScope.launch {
                try {
                    // Dismissal is wrapped so that a throw here cannot stop the toast below.
                    fragment.loadingDialog.dismissAllowingStateLoss()
                } catch (t: Throwable) {
                    t.message
                }
                // Success with hasOrder shows the recovered message, success without an order
                // shows the no-order message, and any failure shows the recover-failed message.
                if (success) {
                    if (hasOrder) {
                        showToastResource(R.string.App_Subscribe_Recovered)
                    } else {
                        showToastResource(R.string.App_Subscribe_No_Order)
                    }
                } else {
                    showToastResource(R.string.App_Subscribe_Recover_Fail)
                }
            }
        }
    }

    /**
     * Locks the whole page when the active subscription's period equals the yearly product's. The
     * yearly badge is shown, the trial tag hidden, both plan cards, the reward entry and the
     * action card disabled at 0.7 alpha, and the bottom bar hidden. Whenever binding exists, it
     * ends by refreshing the action button.
     */
    fun applyYearlySubscribedState(fragment: ProductFragment) {
        val binding = fragment.binding ?: return
        val power = UserManager.getUserPower()
        if (power != null && power.isSubVip()) {
            fragment.yearlyProduct?.let {
                if (power.monthType == it.period) {
                    binding.apply {
                        ivYearlyPurchased.visibility = View.VISIBLE
                        ivWeeklyPurchased.visibility = View.GONE
                        tagFreeTrial.visibility = View.GONE
                        layoutWeeklyVip.apply {
                            isEnabled = false
                            alpha = 0.7f
                        }
                        layoutYearlyVip.apply {
                            isEnabled = false
                            alpha = 0.7f
                        }
                        layoutReward.apply {
                            isEnabled = false
                            alpha = 0.7f
                        }
                        cardAction.apply {
                            isEnabled = false
                            alpha = 0.7f
                        }
                        bottomBar.visibility = View.GONE
                    }
                }
            }
        }
        fragment.updateActionButton()
    }

    /**
     * Compares the subscription with the weekly plan. The same period shows the weekly badge; a
     * larger monthType only disables the card. Both cases disable the weekly card and reward entry
     * and switch the selection to YEAR.
     */
    fun applyWeeklySubscribedState(fragment: ProductFragment) {
        fragment.binding?.let { binding ->
            UserManager.getUserPower()?.let { power ->
                if (power.isSubVip()) {
                    fragment.weeklyProduct?.let {
                        if (power.monthType == it.period) {
                            binding.ivWeeklyPurchased.visibility = View.VISIBLE
                            binding.layoutWeeklyVip.apply {
                                isEnabled = false
                                alpha = 0.7f
                            }
                            binding.layoutReward.apply {
                                isEnabled = false
                                alpha = 0.7f
                            }
                            // selectPeriod also restyles the cards, so YEAR is highlighted once
                            // the weekly card is locked.
                            fragment.selectPeriod(PeriodEnum.YEAR.also {
                                fragment.selectedPeriod = it
                            })
                        } else if (power.monthType > it.period) {
                            binding.layoutWeeklyVip.apply {
                                isEnabled = false
                                alpha = 0.7f
                            }
                            binding.layoutReward.apply {
                                isEnabled = false
                                alpha = 0.7f
                            }
                            fragment.selectPeriod(PeriodEnum.YEAR.also {
                                fragment.selectedPeriod = it
                            })
                        }
                    }
                }
            }
            fragment.updateActionButton()
        }
    }

    /**
     * Ticks every 1000 ms and writes the remaining time as mm:ss into textRewardValue.
     */
    private class RewardCountDownTimer(
        millisInFuture: Long, private val fragment: ProductFragment
    ) : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Example: 125400 ms left gives 125 s, so minutes 2 and seconds 5, shown as 02:05.
            // Minutes are not capped, so 6000000 ms shows 100:00.
            var seconds = millisUntilFinished / 1000
            val minutes = seconds / 60
            seconds %= 60

            val stringBuilder = StringBuilder()
            if (minutes < 10) {
                stringBuilder.append("0")
            }
            stringBuilder.append(minutes)

            stringBuilder.append(":")

            if (seconds < 10) {
                stringBuilder.append("0")
            }
            stringBuilder.append(seconds)
            val time = stringBuilder.toString()
            fragment.binding?.textRewardValue?.text = time
        }

        /**
         * Re-enables the reward entry and restores its label once the countdown reaches zero.
         */
        override fun onFinish() {
            fragment.binding?.let {
                it.layoutReward.isEnabled = true
                it.textRewardValue.text = fragment.getString(R.string.App_NoAd_TiitlePop)
            }
        }
    }

    /**
     * Applies only to non-VIP users. Remaining time is the stored end time minus now, clamped at
     * 0, and a read that throws counts as 0. Example: an end time 1000 ms ahead starts a 1000 ms
     * timer; an end at or before now starts none.
     */
    fun startRewardCountdown() {
        val power = UserManager.getUserPower()
        if (power == null || !power.isVip()) {
            val currentTimestamp = TimeUtils.getCurrentTimeMillis()
            val endTime = try {
                MMKV.defaultMMKV().decodeLong("mmkv_key_reward_block_ads_benefit_end_time")
            } catch (e: Exception) {
                e.toString()
                0L
            }
            var diff = endTime - currentTimestamp
            if (diff <= 0) diff = 0

            if (diff > 0) {
                countDownTimer = RewardCountDownTimer(diff, this@ProductFragment)
                countDownTimer?.start()
            }
        }
    }
}
