/*
 * Shows a detail page for one person record fetched by id, with the title and analytics label
 * chosen by an intent flag. loadPersonDetail runs the request on an IO coroutine and switches to
 * the main thread to bind the header, attribute rows, rich text and a photo pager. Loading and
 * error views are inflated lazily from stubs and swapped against the content container, and the
 * error view's refresh button reruns the load. Ads share two flags: bannerShown allows one banner
 * show per resume and is reset in onPause, and adRequested blocks repeat native loads while the ad
 * area stays on screen.
 */
package com.telrenia.android.localnews.ui.home.en

import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import ad.novamob.NovamobAdUtil as InfoFlowAdUtil
import app.person.ui.PhotoAdapter
import ui.ads.BannerShowReason
import ads3.AdManager
import ads3.RenderViewWrapper
import app.api.ImmersiveReadRepository
import app.ui.binding.ActivityPersonDetailBinding
import app.detailpages.MotionTransitionListener
import app.detailpages.PersonAdHeightCallback
import app.detailpages.PersonBackPressCallback
import app.detailpages.PersonPageChangeCallback
import detailpages.PersonScrollListener
import app.api.ApiClient
import app.news.view.BaseDialogActivity
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.setDebouncedClickListener

import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.network.rsp.PersonInfo
import com.telrenia.android.localnews.network.rsp.PersonInfoDetail
import com.telrenia.android.localnews.ui.ad.BannerAdContainer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.HashMap

class PersonDetailActivity : BaseDialogActivity<ActivityPersonDetailBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Typed view of the base class's binding; the cast uses plain as, so any other binding type
     * throws ClassCastException.
     */
    private val personBinding: ActivityPersonDetailBinding
        get() = binding as ActivityPersonDetailBinding
    /**
     * Starts true and is overwritten from the intent in initViews; it picks both the toolbar title
     * and the "From" value reported in onResume.
     */
    private var isMissingPerson = true
    /**
     * Stays empty when the intent has no id; the error view's refresh button reloads with whatever
     * value is held here.
     */
    var personId = ""
    /**
     * Null until bindDataToUI succeeds in reading info; the link click handler and onResume treat
     * a non-null value as "content is bound".
     */
    var personInfoDetail: PersonInfoDetail? = null
    private var photoAdapter: PhotoAdapter? = null
    /**
     * Holds the list chosen by bindPhotos; its size sets the initial "1/N" counter.
     */
    var photoUrls: List<String> = emptyList()
    /**
     * Created from its stub on first use and reused afterwards, because a ViewStub can be inflated
     * only once.
     */
    private var loadingView: View? = null
    private var errorView: View? = null
    /**
     * Blocks repeat native ad loads while the ad container stays visible; checkAdOnScreen clears
     * it when the container leaves the screen.
     */
    private var adRequested = false
    private var nativeAd: RenderViewWrapper? = null
    /**
     * Makes showBannerAd call BannerAdContainer.showBanner at most once between pauses.
     */
    private var bannerShown = false
    /**
     * onResume reads both flags: when shouldExit is set, returnHandled lets the return to the main
     * activity and finish run only once.
     */
    var shouldExit = false
    var returnHandled = false

    override fun createBinding(group: ViewGroup?): ActivityPersonDetailBinding {
        return ActivityPersonDetailBinding.inflate(layoutInflater, group, false)
    }

    override fun initViews() {
        // A missing extra defaults to true, so the page falls back to the missing-person title and
        // analytics label.
        isMissingPerson = intent.getBooleanExtra("key_intent_is_miss_person_detail", true)
        personId = intent.getStringExtra("key_intent_person_id") ?: ""
        val title = if (isMissingPerson) {
            getString(R.string.App_US_FBI2)
        } else {
            getString(R.string.App_US_FBI1)
        }
        setToolbarTitle(title)
        toolbarBinding.actionRightMainMenu.visibility = View.GONE

        // 设置返回键处理
        onBackPressedDispatcher.addCallback(this, PersonBackPressCallback(this))

        // 设置图片 ViewPager
        photoAdapter = PhotoAdapter()
        personBinding.viewpagerPersonImages.adapter = photoAdapter

        // 设置 ViewPager2 与 DotsIndicator 关联
        personBinding.dotsIndicator.attachTo(personBinding.viewpagerPersonImages)

        // 请求数据
        loadPersonDetail(personId)
    }

    override fun initData() {
        // 添加滚动监听
        personBinding.scrollView.setOnScrollChangeListener(PersonScrollListener(this))

        // 设置原链接点击事件
        personBinding.originalLink.setDebouncedClickListener {
            // Any Throwable from parsing or starting the viewer, such as no app handling the URI,
            // is only printed; a null linkUrl does nothing.
            try {
                personInfoDetail?.linkUrl?.let { link ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Called from initViews and from the error view's refresh button; it hides the content, shows
     * the loading animation and starts a new request on each call.
     */
    fun loadPersonDetail(id: String) {
        try {
            // 显示加载 View
            loadingView = if (loadingView == null) {
                // The first call inflates the stub; later calls reuse the cached view, since
                // inflating the same stub twice would throw.
                personBinding.stubLoading.inflate()
            } else {
                loadingView
            }
            loadingView?.visibility = View.VISIBLE
            personBinding.contentContainer.visibility = View.GONE
            (loadingView as? MotionLayout)?.apply {
                // post defers the transition to a later main-thread message, after the freshly
                // inflated layout has been attached.
                post {
                    transitionToEnd()
                }
                setTransitionListener(MotionTransitionListener())
            }
        } catch (e: Exception) {
            e.message
        }

        // The network call runs on IO with the shared exception handler; every view change below
        // is wrapped in withContext(Main).
        lifecycleScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val result = ImmersiveReadRepository.request { service ->
                service.getWantedWarrantDetail(HashMap<String, Any>().apply {
                    set("id", id)
                })
            }
            val response = result.data
            val error = result.error

            val personInfo = response?.data
            // Either a reported error or a response without data counts as failure: loading is
            // hidden and the error view replaces the content.
            if (error != null || personInfo == null) {
                error?.message
                withContext(Dispatchers.Main) {
                    loadingView?.visibility = View.GONE
                    personBinding.contentContainer.visibility = View.VISIBLE
                    showErrorView()
                }
                return@launch
            }

            withContext(Dispatchers.Main) {
                loadingView?.visibility = View.GONE
                personBinding.contentContainer.visibility = View.VISIBLE
                bindDataToUI(personInfo)
            }
        }
    }

    /**
     * A PersonInfo without info goes straight to the error view; any exception thrown while
     * binding also ends there.
     */
    private fun bindDataToUI(personInfo: PersonInfo) {
        val detail = personInfo.info ?: run {
            showErrorView()
            return
        }

        try {
            // 显示内容视图，隐藏 error
            errorView?.visibility = View.GONE
            personBinding.contentContainer.visibility = View.VISIBLE

            // Stored before the bind calls, so the link click and onResume still see the record
            // even if a later bind step throws.
            personInfoDetail = detail
            // 绑定基本信息
            bindHeader(detail)
            bindAttributes(detail)
            bindDetailsText(detail)
            bindPhotos(detail)
            // 布局完成后检查广告是否可见
            personBinding.contentContainer.doOnPreDraw {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    showBannerAd()
                } else {
                    checkAdOnScreen()
                }
            }
        } catch (e: Exception) {
            e.message
            showErrorView()
        }
    }

    private fun bindHeader(personDetail: PersonInfoDetail) {
        personBinding.personName.text = personDetail.userName
        personBinding.personStatus.text = personDetail.showSubject()
        val publishTime = personDetail.showPublishTime()
        // The label and the formatted time are joined with a single space.
        personBinding.publishTime.text = getString(R.string.App_USJP_Warning1) + " " + publishTime
    }

    /**
     * Every row is bound first, and then each divider is recomputed: it shows only when its own
     * row and at least one later row are visible, so no divider ever trails the last visible row.
     */
    private fun bindAttributes(personDetail: PersonInfoDetail) {
        // age
        val hasAge = bindDetailRow(
            personDetail.age,
            personBinding.personAge,
            personBinding.ageContainer,
            personBinding.ageDivider
        )

        // hair
        val hasHair = bindDetailRow(
            personDetail.hair,
            personBinding.personHair,
            personBinding.hairContainer,
            personBinding.hairDivider
        )

        // eyes
        val hasEyes = bindDetailRow(
            personDetail.eyes,
            personBinding.personEyes,
            personBinding.eyesContainer,
            personBinding.eyesDivider
        )

        // race
        val hasRace = bindDetailRow(
            personDetail.race,
            personBinding.personRace,
            personBinding.raceContainer,
            personBinding.raceDivider
        )

        // height
        val hasHeight = bindDetailRow(
            personDetail.height,
            personBinding.personHeight,
            personBinding.heightContainer,
            personBinding.heightDivider
        )

        // weight
        val hasWeight = bindDetailRow(
            personDetail.weight,
            personBinding.personWeight,
            personBinding.weightContainer,
            null // 最后一个，不需要分隔符
        )

        // 控制 dividers 可见性
        personBinding.ageDivider.visibility =
            if (hasAge && (hasHair || hasEyes || hasRace || hasHeight || hasWeight)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Example: with only hair and weight present, hairDivider shows, while the eyes, race and
        // height dividers hide because their rows are empty.
        personBinding.hairDivider.visibility =
            if (hasHair && (hasEyes || hasRace || hasHeight || hasWeight)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        personBinding.eyesDivider.visibility =
            if (hasEyes && (hasRace || hasHeight || hasWeight)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        personBinding.raceDivider.visibility =
            if (hasRace && (hasHeight || hasWeight)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        personBinding.heightDivider.visibility =
            if (hasHeight && hasWeight) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // 如果有任何属性可见，显示整个部分
        if (hasAge || hasHair || hasEyes || hasRace || hasHeight || hasWeight) {
            // The whole section hides when all six values are missing, which avoids an empty
            // titled block.
            personBinding.personalDetailsSection.visibility = View.VISIBLE
        } else {
            personBinding.personalDetailsSection.visibility = View.GONE
        }
    }

    /**
     * Returns whether the row is shown, and bindAttributes uses the result for its divider logic.
     */
    private fun bindDetailRow(
        value: String,
        textView: TextView,
        container: LinearLayout,
        divider: View?
    ): Boolean {
        // The literal strings "null" and "N/A" count as missing, like an empty string; for example
        // an age of "N/A" hides the age row and reports false.
        return if (value.isNotEmpty() && value != "null" && value != "N/A") {
            container.visibility = View.VISIBLE
            textView.text = value
            true
        } else {
            container.visibility = View.GONE
            divider?.visibility = View.GONE
            false
        }
    }

    private fun bindDetailsText(personDetail: PersonInfoDetail) {
        try {
            if (personDetail.details.isEmpty()) {
                personBinding.detailsText.visibility = View.GONE
            } else {
                personBinding.detailsText.visibility = View.VISIBLE
                // The details are appended to a bold label and parsed as HTML, so any markup
                // inside the details text is rendered rather than shown as tags.
                val details = "<b>${getString(R.string.App_US_Warning2)}</b>${personDetail.details}"
                personBinding.detailsText.text = Html.fromHtml(details, Html.FROM_HTML_MODE_LEGACY)
            }

            if (personDetail.rewardText.isEmpty()) {
                personBinding.rewardText.visibility = View.GONE
            } else {
                personBinding.rewardText.visibility = View.VISIBLE
                val title = getString(R.string.App_US_Warning3)
                val reward = title + personDetail.rewardText
                personBinding.rewardText.text = SpannableString(reward).apply {
                    // Bold covers only the label, characters 0 to title.length minus 1; the reward
                    // text after it stays plain.
                    setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // This row is always filled, even when the rest of the record is sparse: a bold label,
            // followed by the link text in the t6 color.
            val title = getString(R.string.App_US_Warning4)
            val link = title + personDetail.linkUrl
            personBinding.originalLink.text = SpannableString(link).apply {
                setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    ForegroundColorSpan(getColor(R.color.t6)),
                    title.length,
                    link.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * A non-empty photoList wins, a single photo is wrapped in a one-item list, and otherwise the
     * image area is hidden.
     */
    private fun bindPhotos(personDetail: PersonInfoDetail) {
        photoUrls = when {
            personDetail.photoList.isNotEmpty() -> personDetail.photoList
            personDetail.photo.isNotEmpty() -> listOf(personDetail.photo)
            else -> emptyList()
        }

        if (photoUrls.isNotEmpty()) {
            personBinding.imageContainer.visibility = View.VISIBLE
            photoAdapter?.submitPhotos(photoUrls)

            // With one photo there is nothing to page through, so the dots and the counter are
            // hidden.
            if (photoUrls.size == 1) {
                personBinding.dotsIndicator.visibility = View.GONE
                personBinding.imageCounterContainer.visibility = View.GONE
            } else {
                personBinding.dotsIndicator.visibility = View.VISIBLE
                personBinding.imageCounterContainer.visibility = View.VISIBLE
            }

            // The counter starts at the first page, for example "1/3" for three photos.
            personBinding.imageCounterText.text = "1/${photoUrls.size}"

            // 添加页面切换监听
            personBinding.viewpagerPersonImages.registerOnPageChangeCallback(
                PersonPageChangeCallback(this)
            )
        } else {
            // 无图片时隐藏图片区域
            personBinding.dotsIndicator.visibility = View.GONE
            // Both the dots and the image container are hidden when there are no photos.
            personBinding.imageContainer.visibility = View.GONE
        }
    }

    /**
     * Reuses the cached error view after the first inflation; feedback is hidden, and refresh
     * retries the same personId.
     */
    private fun showErrorView() {
        try {
            errorView = if (errorView == null) {
                val inflated = personBinding.stubError.inflate()
                inflated?.let {
                    it.findViewById<View>(R.id.tv_feedback)?.visibility = View.GONE
                    it.findViewById<View>(R.id.mb_refresh).setOnClickListener { loadPersonDetail(personId) }
                }
                inflated
            } else {
                errorView
            }
            errorView?.visibility = View.VISIBLE
            // Content is hidden so that only the error view remains on screen.
            personBinding.contentContainer.visibility = View.GONE
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * The analytics event fires on every resume, not only on the first display.
     */
    override fun onResume() {
        super.onResume()

        // A missing-person page reports "SeekingInfo"; any other page reports "Wanted".
        if (isMissingPerson) {
            AnalyticsReporter.reportEventWithParams("SafetyWarning_Detail_Show", "From", "SeekingInfo")
        } else {
            AnalyticsReporter.reportEventWithParams("SafetyWarning_Detail_Show", "From", "Wanted")
        }

        // 如果需要退出 Activity，处理返回流程
        if (shouldExit) {
            // returnHandled stops a second resume from repeating the return and finish while the
            // activity is closing.
            if (!returnHandled) {
                returnHandled = true
                returnToMainActivity()
                finish()
            }
            return
        }

        // 恢复 Banner 广告
        if (personInfoDetail != null) {
            // The banner is restored only after data is bound; before that, the doOnPreDraw block
            // in bindDataToUI triggers the ad checks.
            showBannerAd()
        }
    }

    /**
     * When ads are skipped, both containers are hidden and nothing loads; otherwise the banner is
     * shown once per resume and the native ad check follows.
     */
    fun showBannerAd() {
        if (AdManager.shouldSkipAds()) {
            personBinding.layoutAd.visibility = View.GONE
            personBinding.bannerAd.visibility = View.GONE
            return
        } else {
            personBinding.layoutAd.visibility = View.VISIBLE
            personBinding.bannerAd.visibility = View.VISIBLE
        }

        // bannerShown is reset in onPause, so each return to the page shows the banner again.
        if (!bannerShown) {
            BannerAdContainer.showBanner(
                personBinding.bannerAd,
                false,
                showFrom = BannerShowReason.BANNER_NEWS_RECEIVE,
            )
            bannerShown = true
        }

        checkAdOnScreen()
    }

    /**
     * Exits early, in this order: a load is already requested, ads are skipped, or a pending
     * insert-skip count is consumed in place of a load.
     */
    fun checkAdVisibility() {
        if (adRequested) return

        // 如果应该跳过广告，隐藏广告容器
        if (AdManager.shouldSkipAds()) {
            personBinding.layoutAd.visibility = View.GONE
            return
        }

        // 如果有待处理的插屏广告跳过计数，消耗一次
        if (AdManager.hasPendingInsertSkip()) {
            // Setting adRequested here means one visible period consumes only one skip, even
            // though scroll events call this method repeatedly.
            adRequested = true
            AdManager.decrementInsertSkipCount("US_SafetyWarning_Detail")
            return
        }

        // 显示广告容器并加载原生广告
        personBinding.layoutAd.visibility = View.VISIBLE

        // 先销毁旧的广告引用
        nativeAd?.destroy()

        // 满足条件时将广告容器设为自适应高度
        val infoFlowAdUtil = InfoFlowAdUtil
        // The container height switches to WRAP_CONTENT only when a native ad is ready and the
        // params are LinearLayout params; otherwise the layout's height is kept.
        if (infoFlowAdUtil.isNativeReady()) {
            val params = personBinding.layoutAd.layoutParams
            if (params is LinearLayout.LayoutParams) {
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT
            }
        }

        // The flag is set before the load starts, so scroll callbacks that arrive during the load
        // do not start a second one.
        adRequested = true
        nativeAd = AdManager.loadDetailNativeAd(
            personBinding.layoutAd,
            "US_SafetyWarning_Detail",
            PersonAdHeightCallback(this)
        )
    }

    // 广告容器在屏幕内可见时加载广告，否则重置请求标记
    fun checkAdOnScreen() {
        // getLocalVisibleRect returns false when the container is fully clipped or not shown;
        // scrolling it out and back in clears the flag, so the next check destroys the old native
        // ad and loads a new one.
        try {
            val rect = Rect()
            if (personBinding.layoutAd.getLocalVisibleRect(rect)) {
                checkAdVisibility()
            } else {
                adRequested = false
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag lets the next onResume show the banner again; its timers are cancelled
        // while the page is paused.
        bannerShown = false
        personBinding.bannerAd.cancelTimers()
    }

    /**
     * Releases the native ad and the banner; any failure during this cleanup is only printed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            nativeAd?.destroy()
            personBinding.bannerAd.destroy()
        } catch (e: Throwable) {
            e.printStackTrace()
            e.message
        }
    }
}
