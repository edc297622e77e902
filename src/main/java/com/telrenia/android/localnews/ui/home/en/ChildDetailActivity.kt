/*
 * Shows one missing-child record in a dialog-style activity, looked up by the person id passed in
 * the intent. initViews sets up the photo pager and calls loadChildDetail, which shows a loading
 * stub and fetches the record on an IO coroutine. Back on the main thread it binds the name,
 * contact rows, warning texts and photos, or swaps in an error stub whose refresh button runs
 * loadChildDetail again. Ads are driven from onResume once childDetail is set, with bannerShown
 * and adRequested guarding against repeat loads, and onDestroy releases the native ad view and the
 * banner.
 */
package com.telrenia.android.localnews.ui.home.en

import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.network.rsp.ChildInfoDetail
import com.telrenia.android.localnews.ui.ad.BannerAdContainer
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import app.api.ImmersiveReadRepository
import app.detailpages.ChildBackPressCallback
import app.detailpages.ChildDetailLayoutTask
import app.detailpages.ChildPageChangeCallback
import app.detailpages.ChildScrollChangeListener
import app.detailpages.MotionTransitionEndListener
import app.event.ColorRes
import app.news.view.BaseDialogActivity
import app.person.ui.PhotoAdapter
import resource.ResourceIds
import app.resource.StringRes
import app.ui.binding.ActivityChildDetailBinding
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.setDebouncedClickListener
import ads3.AdManager
import ads3.NativeAdCallback
import ads3.RenderViewWrapper
import ad.novamob.NovamobAdUtil as AdLayoutConfig
import ui.ads.BannerShowReason
import viewutils.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import indicator.DotsIndicatorAttacher
import app.network.safeApiCall as request

/**
 * Loading, binding and ad state live in the mutable fields below and are shared by the load
 * coroutine, the lifecycle callbacks and the click listeners.
 */
class ChildDetailActivity : BaseDialogActivity<ActivityChildDetailBinding>() {

    /**
     * Stays an empty string when the intent has no extra, and is still sent as the "id" request
     * parameter; the error view's retry reuses it.
     */
    var personId: String = ""
    /**
     * Set only after a record has been fetched and its info is non-null; onResume treats non-null
     * as "content loaded", and the original-link click reads linkUrl from it.
     */
    var childDetail: ChildInfoDetail? = null
    /**
     * Set true before a native ad load and on the insert-skip path, and reset to false by
     * checkAdVisibility whenever the ad container is off screen, so scrolling back into view can
     * request again.
     */
    var adRequested = false
    /**
     * Limits the banner to one showBanner call per resume; onPause clears it.
     */
    var bannerShown = false
    /**
     * Read only in onResume; exitHandled makes returnToMainActivity and finish run once even if
     * onResume fires again.
     */
    var shouldExit = false
    var exitHandled = false
    var photoAdapter: PhotoAdapter? = null
    var photoUrls: List<String> = emptyList()
    /**
     * Both views come from ViewStubs, which can be inflated only once, so the inflated view is
     * kept and reused on later loads and retries.
     */
    var errorView: View? = null
    var loadingView: View? = null
    /**
     * Holds the last native ad returned by AdManager; it is destroyed before a new load and in
     * onDestroy.
     */
    var adView: RenderViewWrapper? = null

    override fun createBinding(parent: ViewGroup?): ActivityChildDetailBinding =
        ActivityChildDetailBinding.inflate(layoutInflater, parent, false)

    override fun initData() {
        binding.scrollView.setOnScrollChangeListener(ChildScrollChangeListener(this))

        // 为原始链接设置点击监听器
        binding.originalLink.setDebouncedClickListener {
            // Does nothing until a record is bound; a missing handler or a bad URL throws from
            // startActivity and is only printed.
            childDetail?.linkUrl?.let { url ->
                try {
                    val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                    startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun initViews() {
        // 从 intent 获取人ID
        personId = intent.getStringExtra("key_intent_person_id") ?: ""

        // 设置标题
        val title = getString(StringRes.App_US_MissingChildren)
        setToolbarTitle(title)

        toolbarBinding.actionRightMainMenu.setVisibility(View.GONE)

        // 设置返回按钮行为
        onBackPressedDispatcher.addCallback(
            this,
            ChildBackPressCallback(this),
        )

        // The adapter must exist before the load finishes, because bindPhotos submits into
        // photoAdapter and skips silently if it is null.
        setupImageSlider()
        loadChildDetail(personId)
    }

    fun setupImageSlider() {
        photoAdapter = PhotoAdapter()
        binding.viewpagerPersonImages.adapter = photoAdapter
        DotsIndicatorAttacher().attach(binding.dotsIndicator, binding.viewpagerPersonImages)
    }

    /**
     * Callable again from the error view's refresh button, so every step tolerates views that are
     * already inflated or already visible.
     */
    fun loadChildDetail(personId: String) {
        try {
            // 显示加载状态
            if (loadingView == null) {
                val stub = binding.stubLoading.inflate()
                loadingView = stub
            }
            loadingView?.setVisibility(View.VISIBLE)
            binding.contentContainer.setVisibility(View.GONE)

            // 配置加载动画
            loadingView?.let { loadingView ->
                if (loadingView is MotionLayout) {
                    val motionLayout = loadingView as MotionLayout
                    motionLayout.post {
                        motionLayout.transitionToEnd()
                    }
                    motionLayout.setTransitionListener(
                        MotionTransitionEndListener(),
                    )
                }
            }
        } catch (e: Exception) {
            e.message
        }

        lifecycleScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val requestResult = ImmersiveReadRepository.request {
                val params = hashMapOf<String, Any>()
                params["id"] = personId
                getMissingChildDetail(params)
            }

            val response = requestResult.value
            val childInfo = response?.data
            val error = requestResult.error

            // A record is bound only with no error and non-null data; a failed call and an empty
            // response both take the else branch to the error view.
            if (error == null && childInfo != null) {
                withContext(Dispatchers.Main) {
                    loadingView?.setVisibility(View.GONE)
                    binding.contentContainer.setVisibility(View.VISIBLE)

                    try {
                        // An empty info object also ends in the error view; showErrorView hides
                        // contentContainer again right after it was shown.
                        val child = childInfo.info ?: run {
                            showErrorView()
                            return@withContext
                        }

                        errorView?.setVisibility(View.GONE)
                        binding.contentContainer.setVisibility(View.VISIBLE)

                        // childDetail is assigned before binding, so it is set even if a later
                        // bind step throws into the catch below.
                        childDetail = child
                        bindBasicInfo(child)
                        bindContactInfo(child)
                        bindWarningTexts(child)
                        bindPhotos(child)
                        // 在内容容器下一次绘制前执行
                        KeyboardUtils.addPreDrawAction(
                            binding.contentContainer,
                            ChildDetailLayoutTask(
                                binding.contentContainer,
                                this@ChildDetailActivity,
                            ),
                        )
                    } catch (e: Exception) {
                        e.message
                        showErrorView()
                    }
                }
            } else {
                error?.message
                withContext(Dispatchers.Main) {
                    loadingView?.setVisibility(View.GONE)
                    binding.contentContainer.setVisibility(View.VISIBLE)
                    showErrorView()
                }
            }
        }
    }

    fun bindBasicInfo(child: ChildInfoDetail) {
        // 1. 名字
        val userName = child.userName
        binding.childName.text = userName

        val location = child.lostLocation()
        binding.tvLocation.text = location

        val publishTime = child.showPublishTime()
        // Label and time are joined with one space, giving "<label> <time>".
        val formattedTime = getString(StringRes.App_USJP_Warning1) +
            " " +
            publishTime
        binding.publishTime.text = formattedTime
    }

    /**
     * Each text bolds only its label prefix, measured by label length: a label of 8 characters
     * bolds indices 0 to 7 and leaves the space and value plain.
     */
    fun bindWarningTexts(child: ChildInfoDetail) {
        try {
            // 绑定Details部分
            val detailsLabel = getString(StringRes.App_US_Warning2)
            val detailsContent = "$detailsLabel ${child.details}"
            binding.detailsText.text = detailsContent.run {
                SpannableString(this).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        detailsLabel.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }

            // 绑定安全提醒
            val msgSafetyText1 = getString(StringRes.App_US_Warning15)
            // The label is the first format argument, and the bold span covers the first
            // msgSafetyText1.length characters of the formatted result.
            val msgText2 = getString(
                StringRes.App_US_Warning8,
                msgSafetyText1,
                child.contactPhone,
            )
            binding.safetyReminderText.run {
                text = SpannableString(msgText2).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        msgSafetyText1.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }

            // 绑定原始链接
            val msgSafetyText3 = getString(StringRes.App_US_Warning4)
            val linkContent = "$msgSafetyText3 ${child.linkUrl}"
            binding.originalLink.text = linkContent.run {
                SpannableString(this).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        msgSafetyText3.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    // Colours from the end of the label to the end of the text, so the space and
                    // the URL are tinted; with a 6-character label and 30 characters in all,
                    // indices 6 to 29 are coloured.
                    setSpan(
                        ForegroundColorSpan(getColor(ColorRes.t6)),
                        msgSafetyText3.length,
                        linkContent.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Only the gender and contact-user rows toggle a divider; age and phone pass null.
     */
    fun bindContactInfo(child: ChildInfoDetail) {
        // 年龄
        val ageValue = child.age
        bindOptionalField(ageValue, binding.childAge, binding.ageContainer, null)

        // 性别
        val genderValue = child.gender
        bindOptionalField(
            genderValue,
            binding.childGender,
            binding.genderContainer,
            binding.genderDivider,
        )

        // 联系人
        val locationValue = child.contactUser
        bindOptionalField(
            locationValue,
            binding.childOffice,
            binding.officeContainer,
            binding.locationDivider,
        )

        // 联系方式
        val contactValue = child.contactPhone
        bindOptionalField(
            contactValue,
            binding.childContact,
            binding.contactContainer,
            null,
        )
    }

    fun bindPhotos(child: ChildInfoDetail) {
        // photoList wins over the single photo field; with neither, the image area is hidden.
        photoUrls = when {
            child.photoList.isNotEmpty() -> child.photoList
            child.photo.isNotEmpty() -> listOf(child.photo)
            else -> emptyList()
        }

        if (photoUrls.isNotEmpty()) {
            binding.imageContainer.visibility = View.VISIBLE
            photoAdapter?.submitPhotos(photoUrls)

            // 对于单张图片隐藏点指示器
            if (photoUrls.size == 1) {
                binding.dotsIndicator.visibility = View.GONE
                binding.imageCounterContainer.visibility = View.GONE
            } else {
                binding.dotsIndicator.visibility = View.VISIBLE
                binding.imageCounterContainer.visibility = View.VISIBLE
            }

            // The counter starts on the first page, e.g. three photos give "1/3".
            val counterText = "1/${photoUrls.size}"
            binding.imageCounterText.text = counterText

            binding.viewpagerPersonImages.registerOnPageChangeCallback(ChildPageChangeCallback(this))
        } else {
            binding.dotsIndicator.visibility = View.GONE
            binding.imageContainer.visibility = View.GONE
        }
    }

    /**
     * Shows both ad containers unless ads are skipped, then checks whether the native ad slot is
     * on screen before loading it.
     */
    fun refreshAds() {
        if (AdManager.shouldSkipAds()) {
            binding.layoutAd.visibility = View.GONE
            binding.bannerAd.visibility = View.GONE
        } else {
            binding.layoutAd.visibility = View.VISIBLE
            binding.bannerAd.visibility = View.VISIBLE
            if (!bannerShown) {
                BannerAdContainer.showBanner(
                    binding.bannerAd,
                    false,
                    showFrom = BannerShowReason.BANNER_NEWS_RECEIVE,
                )
                bannerShown = true
            }
            checkAdVisibility()
        }
    }

    /**
     * The feedback entry is hidden and the refresh button wired only on first inflation; later
     * calls just toggle visibility.
     */
    fun showErrorView() {
        try {
            if (errorView == null) {
                val stub = binding.stubError.inflate()
                errorView = stub
                stub?.apply {
                    findViewById<View>(ResourceIds.tv_feedback)?.setVisibility(View.GONE)
                    findViewById<View>(ResourceIds.mb_refresh).setOnClickListener {
                        loadChildDetail(personId)
                    }
                }
            }
            errorView?.setVisibility(View.VISIBLE)
            binding.contentContainer.setVisibility(View.GONE)
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Checks run in this order: already requested, ads skipped (hide the slot), pending insert
     * skip (use up one skip without loading), and only then a real load.
     */
    fun loadDetailAd() {
        if (adRequested) {
            return
        }

        if (AdManager.shouldSkipAds()) {
            binding.layoutAd.setVisibility(View.GONE)
            return
        }

        if (AdManager.hasPendingInsertSkip()) {
            adRequested = true
            val declaredError = "US_SafetyWarning_Detail"
            AdManager.decrementInsertSkipCount(declaredError)
            return
        }

        binding.layoutAd.setVisibility(View.VISIBLE)
        // Any previous native ad is released before a new one replaces it in adView.
        adView?.destroy()

        // The slot height is set to wrap content when a native ad is already cached, and again in
        // onAdPrepare, so the container grows to fit the ad.
        if (AdLayoutConfig.isNativeReady()) {
            val lp = binding.layoutAd.layoutParams
            if (lp is LinearLayout.LayoutParams) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // Marked before the load call so repeated visibility checks during loading return early.
        adRequested = true
        val adContainer = binding.layoutAd
        val adKey = "US_SafetyWarning_Detail"
        val nativeAdCallback = object : NativeAdCallback {
            override fun onAdPrepare() {
                val lp = binding.layoutAd.layoutParams
                if (lp is LinearLayout.LayoutParams) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }

            override fun onAdReward(oaInfo: OptAdInfo?, amount: Int) {
            }

            override fun onAdClick(price: Double, revenue: Int) {
            }

            override fun onAdStateChanged(isLoading: Boolean) {
            }

            override fun onAdShow(oaInfo: OptAdInfo?) {
            }
        }
        val result = AdManager.loadDetailNativeAd(adContainer, adKey, nativeAdCallback)
        adView = result
    }

    fun checkAdVisibility() {
        try {
            val rect = Rect()
            // getLocalVisibleRect returns true when any part of the view is visible within the
            // window.
            val isVisible = binding.layoutAd.getLocalVisibleRect(rect)
            if (isVisible) {
                loadDetailAd()
            } else {
                adRequested = false
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Cleanup runs after the superclass, and any error while destroying the ads is swallowed
        // so teardown finishes.
        super.onDestroy()
        try {
            adView?.destroy()
            binding.bannerAd.destroy()
        } catch (t: Throwable) {
            t.printStackTrace()
            t.message
        }
    }

    override fun onResume() {
        super.onResume()
        // The show event is reported on every resume, including one that then exits.
        AnalyticsReporter.reportEventWithParams("SafetyWarning_Detail_Show", "From", "MissingChildren")
        if (shouldExit) {
            if (!exitHandled) {
                exitHandled = true
                returnToMainActivity()
                finish()
            }
            return
        }

        // 仅在 childDetail 已加载时刷新广告
        if (childDetail != null) {
            refreshAds()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag lets the next resume show the banner again, and cancelTimers stops the
        // banner's timers while paused.
        bannerShown = false
        binding.bannerAd.cancelTimers()
    }

    companion object {

        /**
         * Treats empty text, the literal "null" and "N/A" as missing, e.g. an age of "N/A" hides
         * ageContainer and the divider; a hidden field keeps its previous text.
         */
        fun bindOptionalField(
            value: String,
            textView: TextView,
            container: LinearLayout,
            divider: View?,
        ) {
            if (value.isNotEmpty() && value != "null" && value != "N/A") {
                container.visibility = View.VISIBLE
                textView.text = value
                divider?.visibility = View.VISIBLE
            } else {
                container.visibility = View.GONE
                divider?.visibility = View.GONE
            }
        }
    }
}
