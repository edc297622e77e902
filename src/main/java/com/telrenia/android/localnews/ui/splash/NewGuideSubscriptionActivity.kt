/*
 * Runs an onboarding offer screen with a weekly and a yearly subscription plan, and then opens
 * MainActivity. createBinding inflates and checks the layout. initViews styles the static texts
 * and starts a background coroutine: loadProducts fills the four product fields, then
 * fillProductTexts writes prices on the main thread and re-applies the current period.
 * selectedPeriod and the product fields are shared state: selectPeriod reads the product texts,
 * and the subscribe button uses selectedPeriod to pick which pair goes to buySubscription. The
 * skip button and a RefreshPowerEvent both leave through navigateToMain.
 */
package com.telrenia.android.localnews.ui.splash

import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.api.UserManager
import app.resource.ColorResources
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.splash.TermsClickSpan
import app.ui.binding.GuideSubscriptionBinding
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.applyBoldSpan
import billing.fetchSubscriptionProducts
import app.util2.setDebouncedClickListener
import app.util2.showToastResource
import billing.BillingClientWrapper
import billing.describeResponseCode
import billing.getFirstPaidPrice
import billing.getSubscriptionPeriod
import com.android.billingclient.api.ProductDetails
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.telrenia.android.localnews.core.eventbus.RefreshPowerEvent
import com.telrenia.android.localnews.network.rsp.pay.PeriodEnum
import com.telrenia.android.localnews.network.rsp.pay.SubscriptionProduct
import com.telrenia.android.localnews.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import localnews.vip.product.getVersionName
import app.news.view.BaseDialogActivity
import viewmodel.events.EventViewModelProvider

/**
 * Dialog-style activity whose binding is built by hand in createBinding; every other method reads
 * it back through getBinding as a GuideSubscriptionBinding.
 */
class NewGuideSubscriptionActivity : BaseDialogActivity<ViewBinding>() {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * The four product fields stay null until loadProducts finds a matching id; they are written
     * from the IO coroutine and read on the main thread by selectPeriod and the subscribe button.
     */
    var weeklyProduct: SubscriptionProduct? = null
    var yearlyProduct: SubscriptionProduct? = null
    var weeklyDetails: ProductDetails? = null
    var yearlyDetails: ProductDetails? = null
    /**
     * Starts at YEAR, so the yearly card is highlighted before any product data arrives.
     */
    var selectedPeriod = PeriodEnum.YEAR

    /**
     * Inflates without attaching to parent, then looks up each view the layout must contain before
     * wrapping a subset of them in the binding.
     */
    override fun createBinding(parent: ViewGroup?): ViewBinding {
        val root = layoutInflater.inflate(
            LayoutRes.activity_new_guide_subscription,
            parent,
            false
        )

        // Every view of the layout is required; the first one missing aborts the inflation.
        fun <T : View> requireView(id: Int): T =
            root.findViewById<T>(id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(id))
            )

        // Views that are only looked up and not kept are still checked, so removing any of these
        // ids from the layout makes inflation fail.
        val bottomBar = requireView<ConstraintLayout>(ResourceIds.bottom_bar)
        val buttonSkip = requireView<TextView>(ResourceIds.button_skip)
        val buttonSubscribe = requireView<MaterialButton>(ResourceIds.button_subscribe)
        requireView<LinearLayout>(ResourceIds.feature_item_1)
        requireView<LinearLayout>(ResourceIds.feature_item_2)
        requireView<LinearLayout>(ResourceIds.feature_item_3)
        requireView<AppCompatImageView>(ResourceIds.icon_feature_1)
        requireView<AppCompatImageView>(ResourceIds.icon_feature_2)
        requireView<AppCompatImageView>(ResourceIds.icon_feature_3)
        requireView<AppCompatImageView>(ResourceIds.image_background_dots)
        requireView<AppCompatImageView>(ResourceIds.image_vip_icon)
        val layoutWeeklyVip = requireView<MaterialCardView>(ResourceIds.layout_weekly_vip)
        val layoutYearlyVip = requireView<MaterialCardView>(ResourceIds.layout_yearly_vip)
        requireView<LinearLayout>(ResourceIds.linear_layout_features_content)
        val tagFreeTrial = requireView<TextView>(ResourceIds.tag_free_trial)
        val textBecomeVipTitle = requireView<TextView>(ResourceIds.text_become_vip_title)
        val textFeature1 = requireView<TextView>(ResourceIds.text_feature_1)
        val textFeature2 = requireView<TextView>(ResourceIds.text_feature_2)
        val textFeature3 = requireView<TextView>(ResourceIds.text_feature_3)
        val textLegalInfo = requireView<TextView>(ResourceIds.text_legal_info)
        val textSubtitle = requireView<TextView>(ResourceIds.text_subtitle)
        requireView<TextView>(ResourceIds.text_weekly_vip_days_label)
        requireView<TextView>(ResourceIds.text_weekly_vip_days_value)
        val textWeeklyVipPrice = requireView<TextView>(ResourceIds.text_weekly_vip_price)
        requireView<TextView>(ResourceIds.text_weekly_vip_title)
        requireView<TextView>(ResourceIds.text_yearly_vip_days_label)
        requireView<TextView>(ResourceIds.text_yearly_vip_days_value)
        val textYearlyVipPrice = requireView<TextView>(ResourceIds.text_yearly_vip_price)
        requireView<TextView>(ResourceIds.text_yearly_vip_title)

        // The root is cast to ConstraintLayout, so changing the layout's root type throws here
        // rather than at first use.
        return GuideSubscriptionBinding(
            root as ConstraintLayout,
            bottomBar,
            buttonSkip,
            buttonSubscribe,
            layoutWeeklyVip,
            layoutYearlyVip,
            tagFreeTrial,
            textBecomeVipTitle,
            textFeature1,
            textFeature2,
            textFeature3,
            textLegalInfo,
            textSubtitle,
            textWeeklyVipPrice,
            textYearlyVipPrice
        )
    }

    /**
     * Runs the product load in the background while the static texts are styled synchronously on
     * the main thread.
     */
    override fun initViews() {
        setLightStatusBar(true)
        val binding = getBinding<GuideSubscriptionBinding>()
        ViewCompat.setOnApplyWindowInsetsListener(binding.buttonSkip) { view, insets ->
            // Keep the skip button clear of the status bar
            view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
        AnalyticsReporter.reportEvent("VIP_NewUser_ThirdPage_Show")
        // loadProducts must finish before fillProductTexts, because the fill step only reads the
        // fields that loadProducts sets; failures go to the shared coroutine exception handler.
        lifecycleScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            loadProducts(BillingClientWrapper.fetchSubscriptionProducts())
            fillProductTexts()
        }
        // Applies the default period at once, before products load, so the button and subtitle
        // show the fallback strings until fillProductTexts calls selectPeriod again.
        lifecycleScope.launch {
            selectPeriod(selectedPeriod)
        }

        // Title1 is a format string that embeds Title2, and applyBoldSpan then styles that
        // embedded substring inside the full text.
        val titleOld = getString(StringRes.App_VIP_Title2)
        val titleFull = getString(StringRes.App_VIP_Title1, titleOld)
        val titleSpannable = SpannableString(titleFull)
        titleSpannable.applyBoldSpan(titleOld, Color.parseColor("#DE904C"))
        binding.textBecomeVipTitle.text = titleSpannable

        val feature1Old = getString(StringRes.App_VIP_Tip1)
        val feature1Full = getString(StringRes.App_VIP_Tip2, feature1Old)
        val feature1Spannable = SpannableString(feature1Full)
        feature1Spannable.applyBoldSpan(feature1Old, Color.parseColor("#151418"))
        binding.textFeature1.text = feature1Spannable

        // Same pattern for the second and third features: the Tip string is inserted into Tip6 and
        // emphasized within it.
        val feature2Old = getString(StringRes.App_VIP_Tip5)
        val feature2Full = getString(StringRes.App_VIP_Tip6, feature2Old)
        val feature2Spannable = SpannableString(feature2Full)
        feature2Spannable.applyBoldSpan(feature2Old, Color.parseColor("#151418"))
        binding.textFeature2.text = feature2Spannable

        val feature3Old = getString(StringRes.App_VIP_Tip7)
        val feature3Full = getString(StringRes.App_VIP_Tip6, feature3Old)
        val feature3Spannable = SpannableString(feature3Full)
        feature3Spannable.applyBoldSpan(feature3Old, Color.parseColor("#151418"))
        binding.textFeature3.text = feature3Spannable

        // The store phrase is inserted into the statement, then located again so the underline,
        // click and colour spans can cover exactly that phrase.
        val googleSubscription = getString(StringRes.App_Subscribe_GoogleSubscription)
        val statement = getString(
            StringRes.App_Subscribe_Statement,
            getString(StringRes.App_Name),
            googleSubscription
        )
        val statementSpannable = SpannableString(statement)
        try {
            // If the phrase is not found, indexOf gives -1 and setSpan throws; the catch then
            // leaves textLegalInfo with its layout text and no movement method. Example: a
            // 19-character phrase found at index 40 gives spans over 40 to 59.
            val start = statement.indexOf(googleSubscription)
            val end = start + googleSubscription.length
            statementSpannable.setSpan(
                UnderlineSpan(),
                start,
                end,
                33  // Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The three spans share one range, so the underlined, recoloured phrase is also the
            // tap target.
            statementSpannable.setSpan(
                TermsClickSpan(this),
                start,
                end,
                33
            )
            statementSpannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, ColorResources.white_80)),
                start,
                end,
                33
            )
            binding.textLegalInfo.text = statementSpannable
            // LinkMovementMethod routes touches on the text to any ClickableSpan in it.
            binding.textLegalInfo.movementMethod = LinkMovementMethod.getInstance()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Wires the event observer and the click listeners; each leaves the page or changes the
     * selection.
     */
    override fun initListener() {
        // If getEventViewModel returns null, no observer is registered and only the skip button
        // leads to MainActivity.
        EventViewModelProvider.getEventViewModel()?.observeResumed(
            this,
            RefreshPowerEvent::class.java.name,
            Dispatchers.Main.immediate,
            false
        ) { _: RefreshPowerEvent ->
            lifecycleScope.launch {
                navigateToMain()
            }
        }

        val binding = getBinding<GuideSubscriptionBinding>()
        // All listeners are debounced, which limits repeated taps from starting several
        // navigations or purchase flows.
        binding.buttonSkip.setDebouncedClickListener {
            navigateToMain()
        }
        binding.layoutYearlyVip.setDebouncedClickListener {
            selectPeriod(PeriodEnum.YEAR)
        }
        binding.layoutWeeklyVip.setDebouncedClickListener {
            selectPeriod(PeriodEnum.WEEK)
        }
        // Any period other than WEEK buys the yearly pair, matching the default of selectedPeriod.
        binding.buttonSubscribe.setDebouncedClickListener {
            if (selectedPeriod == PeriodEnum.WEEK) {
                buySubscription(weeklyDetails, weeklyProduct)
            } else {
                buySubscription(yearlyDetails, yearlyProduct)
            }
        }
    }

    override fun hasToolbar() = false

    override fun isCommentPage() = true

    /**
     * Queries store details for every fetched product, then picks the weekly and yearly entries by
     * fixed ids; the first match wins, and a field keeps its previous value when nothing matches.
     */
    private suspend fun loadProducts(products: List<SubscriptionProduct>) {
        val details = BillingClientWrapper.queryProducts(products)
        val weekly = products.filter {
            it.itemId == "premium.1week_en_001"
        }
        if (weekly.isNotEmpty()) {
            weeklyProduct = weekly[0]
        }
        val weeklyDetail = details.filter {
            it.productId == "premium.1week_en_001"
        }
        if (weeklyDetail.isNotEmpty()) {
            weeklyDetails = weeklyDetail[0]
        }
        val yearly = products.filter {
            it.itemId == "premium.1year_en_001"
        }
        if (yearly.isNotEmpty()) {
            yearlyProduct = yearly[0]
        }
        val yearlyDetail = details.filter {
            it.productId == "premium.1year_en_001"
        }
        if (yearlyDetail.isNotEmpty()) {
            yearlyDetails = yearlyDetail[0]
        }
    }

    /**
     * Prefers the store price from ProductDetails and falls back to the product's own
     * showOriginPrice. The elvis fallback runs only when the details field is null, because the
     * let block ends in withContext and returns Unit, which is non-null.
     */
    private suspend fun fillProductTexts() {
        val binding = getBinding<GuideSubscriptionBinding>()
        // Only the weekly branch overwrites actionText and subTitleTip; the yearly product keeps
        // whatever texts it already carried.
        weeklyDetails?.let {
            val price = it.getFirstPaidPrice()
            weeklyProduct?.apply {
                actionText = getString(StringRes.App_Subscribe_Content20)
                subTitleTip = getString(StringRes.App_Subscribe_Content7)
            }
            withContext(Dispatchers.Main) {
                binding.textWeeklyVipPrice.text = price
            }
        } ?: weeklyProduct?.let {
            val price = it.showOriginPrice()
            it.apply {
                actionText = getString(StringRes.App_Subscribe_Content20)
                subTitleTip = getString(StringRes.App_Subscribe_Content7)
            }
            withContext(Dispatchers.Main) {
                binding.textWeeklyVipPrice.text = price
            }
        }

        yearlyDetails?.let {
            val price = it.getFirstPaidPrice()
            val period = it.getSubscriptionPeriod()
            withContext(Dispatchers.Main) {
                binding.textYearlyVipPrice.text = price
                // The free-trial tag is shown only when getSubscriptionPeriod returns non-null; in
                // the fallback branch the tag is left as the layout set it.
                binding.tagFreeTrial.visibility = if (period != null) View.VISIBLE else View.GONE
                // Re-runs selectPeriod on the main thread so the button and subtitle pick up the
                // texts assigned above.
                selectPeriod(selectedPeriod)
            }
        } ?: yearlyProduct?.let {
            val price = it.showOriginPrice()
            withContext(Dispatchers.Main) {
                binding.textYearlyVipPrice.text = price
                selectPeriod(selectedPeriod)
            }
        }
    }

    /**
     * Does nothing when subscription is null. With store details it buys or switches plan; without
     * them it reports a failure toast and an analytics event.
     */
    fun buySubscription(product: ProductDetails?, subscription: SubscriptionProduct?) {
        // The source tag is set before any branch, so both the purchase flow and the failure
        // events report this page as the origin.
        BillingClientWrapper.from = "NewUserPage"
        subscription?.let {
            if (product != null) {
                // When getUserPower returns null, neither changePlan nor purchase is called.
                val power = UserManager.getUserPower()
                power?.let {
                    // An existing subscriber whose monthType differs from the chosen plan's period
                    // gets a plan change from their current itemId; anyone else gets a plain
                    // purchase.
                    if (it.isSubVip() && it.monthType != subscription.period) {
                        BillingClientWrapper.changePlan(this, it.itemId, product)
                    } else {
                        BillingClientWrapper.purchase(this, product)
                    }
                }
            } else {
                val client = BillingClientWrapper.client
                val result = client.c()
                result.describeResponseCode()
                val responseCode = result.responseCode
                // Response code 0 reports failure code 402; any other code reports 401 with the
                // store app version and the raw code.
                if (responseCode == 0) {
                    showToastResource(StringRes.App_Subscribe_Fail)
                    AnalyticsReporter.reportEventWithVarArgs(
                        "SubscribePage_Buy_Fail",
                        "Code", "402",
                        "From", BillingClientWrapper.from
                    )
                } else {
                    showToastResource(StringRes.App_Subscribe_Content18)
                    val version = getVersionName()
                    AnalyticsReporter.reportEventWithVarArgs(
                        "SubscribePage_Buy_Fail",
                        "Code", "401",
                        "From", BillingClientWrapper.from,
                        "GooglePlayStoreVersion", version,
                        "errorCode", responseCode.toString()
                    )
                }
            }
        }
    }

    /**
     * Forwards the incoming intent's extras and action to MainActivity, then finishes so going
     * back does not return to this page.
     */
    fun navigateToMain() {
        val intent = Intent(this, MainActivity::class.java).apply {
            getIntent()?.extras?.let { putExtras(it) }
            getIntent()?.action?.let { action = it }
        }
        startActivity(intent)
        finish()
    }

    /**
     * Stores the period first, so the subscribe button uses the latest choice. It touches views,
     * so it must run on the main thread, as every shown call site does.
     */
    fun selectPeriod(period: PeriodEnum) {
        selectedPeriod = period
        val binding = getBinding<GuideSubscriptionBinding>()
        when (period) {
            PeriodEnum.WEEK -> {
                // Falls back to the same two strings for both plans when the product or its text
                // is missing.
                binding.buttonSubscribe.text = weeklyProduct?.actionText
                    ?: getString(StringRes.App_Subscribe_Content20)
                binding.textSubtitle.text = weeklyProduct?.subTitleTip
                    ?: getString(StringRes.App_Subscribe_Content7)
                // The chosen card gets the highlight background and stroke and the other card gets
                // the plain pair; the YEAR branch mirrors this.
                binding.layoutWeeklyVip.apply {
                    setBackgroundColor(Color.parseColor("#0DEC1A19"))
                    strokeColor = Color.parseColor("#EC1A19")
                }
                binding.layoutYearlyVip.apply {
                    setBackgroundColor(Color.parseColor("#FFFFFF"))
                    strokeColor = Color.parseColor("#331B1254")
                }
            }

            PeriodEnum.YEAR -> {
                binding.buttonSubscribe.text = yearlyProduct?.actionText
                    ?: getString(StringRes.App_Subscribe_Content20)
                binding.textSubtitle.text = yearlyProduct?.subTitleTip
                    ?: getString(StringRes.App_Subscribe_Content7)
                binding.layoutWeeklyVip.apply {
                    setBackgroundColor(Color.parseColor("#FFFFFF"))
                    strokeColor = Color.parseColor("#331B1254")
                }
                binding.layoutYearlyVip.apply {
                    setBackgroundColor(Color.parseColor("#0DEC1A19"))
                    strokeColor = Color.parseColor("#EC1A19")
                }
            }

            else -> {}
        }
    }
}
