package com.telrenia.android.localnews.ui.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ui.binding.RateDialogBinding
import app.util2.AnalyticsReporter
import app.util2.AppMarketHelper
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The rate dialog: five stars pop in, then a tap on a star shows either the store rating (high
 * ratings) or a feedback form (low ratings, see StarClickCoroutine). It is opened from the startup
 * dialog queue, the comment list and the rate events that sharing, reacting and posting send.
 *
 * MMKV keys it keeps: grade_view once shown, grade_review_dismiss_time on every dismissal,
 * grade_review_closeD_action when closed with the close button, grade_done once rated or sent.
 */
class RateDialogFragment : BaseBindingDialogFragment<RateDialogBinding>() {

    /**
     * An action that may ask for the rate dialog. key: the action may still ask (missing = yes);
     * closeKey: the action happened and has not been answered yet; from: the "From" reported.
     */
    enum class RateSource(val key: String, val closeKey: String, val from: String) {
        SHARE("grade_review_share_DONE", "grade_review_from_share_action", "Share"),
        LIKE_UNLIKE("grade_review_like_unlike_done", "grade_review_from_like_unlike_action", "LikeUnlike"),
        POST("grade_review_post_done", "grade_review_from_post_action", "Post"),
        COMMENT("grade_review_comment_done", "grade_review_from_comment_action", "Comment");

        val secondKey: String get() = closeKey
        val defaultFrom: String get() = from

        companion object {
            val sources: List<RateSource> get() = entries
        }
    }

    /** Where the dialog was asked from, reported as "From" with every event. */
    @set:JvmName("assignFrom")
    var from: String = "Add"
    val fromSource: String get() = from
    val source: String get() = from

    fun setFrom(from: String) {
        this.from = from
    }

    /** Stars chosen; 0 until a star is tapped, feedbackGrade when the feedback form was asked for. */
    var currentGrade = 0
    val feedbackGrade = -1

    /** Which layout shows: 0 the store rating, pendingState the feedback form, -1 none yet. */
    var shownState = -1
    val pendingState = 1

    var isReady = false
    var isSubmitting = false
    var shouldShow = true
    var wasSelected = false
    var isScrolledToEnd = false

    val starViews: Lazy<List<ImageView>> = lazy {
        binding?.run { arrayListOf<ImageView>(star1, star2, star3, star4, star5) } ?: arrayListOf()
    }

    /** One unstarted pop-in (scale 0, 0.55, 1.1, 1 over 500 ms) per star. */
    val animatorSets: Lazy<List<AnimatorSet>> = lazy {
        starViews.value.map { star ->
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(star, View.SCALE_X, 0f, 0.55f, 1.1f, 1f).apply {
                        duration = 500L
                        interpolator = LinearInterpolator()
                    },
                    ObjectAnimator.ofFloat(star, View.SCALE_Y, 0f, 0.55f, 1.1f, 1f).apply {
                        duration = 500L
                        interpolator = LinearInterpolator()
                    })
            }
        }
    }

    /** The icon bobbing (up 10 dp, down to 0.88 scale, 1440 ms) that runs until a star is tapped. */
    private val countdown: AnimatorSet by lazy {
        AnimatorSet().apply {
            binding?.let {
                val rise = -10f * it.root.resources.displayMetrics.density
                playTogether(
                    ObjectAnimator.ofFloat(it.ivIcon, View.TRANSLATION_Y, 0f, rise, 0f).bobbing(),
                    ObjectAnimator.ofFloat(it.ivIcon, View.SCALE_X, 1f, 0.88f, 1f).bobbing(),
                    ObjectAnimator.ofFloat(it.ivIcon, View.SCALE_Y, 1f, 0.88f, 1f).bobbing()
                )
            }
        }
    }

    private fun ObjectAnimator.bobbing() = apply {
        duration = 1440
        interpolator = LinearInterpolator()
        repeatCount = ValueAnimator.INFINITE
    }

    fun countdownAnimator(): AnimatorSet = countdown

    override fun createBinding(): RateDialogBinding = RateDialogBinding.inflate(layoutInflater)

    override fun initView() {
        val binding = binding ?: return
        AnalyticsReporter.reportEventWithParams("ScoreDialog_Show", "From", from)
        try {
            MMKV.defaultMMKV().encode("grade_view", true)
            // The action that asked for the dialog has its answer now.
            RateSource.entries.firstOrNull { it.from == from }?.let {
                MMKV.defaultMMKV().encode(it.closeKey, false)
            }
        } catch (e: Exception) {
            e.toString()
        }
        starViews.value.forEachIndexed { index, star ->
            star.setOnClickListener { rate(index + 1) }
        }
        binding.editContent.addTextChangedListener(ContentTextWatcher(binding))
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            isScrolledToEnd = !binding.scrollView.canScrollVertically(1)
        }
    }

    override fun initListener() {
        val binding = binding ?: return
        binding.actionClose.setOnClickListener { close() }
        binding.actionRateGp.setOnClickListener { rateInStore() }
        binding.actionSubmit.setOnClickListener { submit(binding) }
    }

    override fun initData() {
        val binding = binding ?: return
        isReady = true
        binding.container.post { motionAnimateHelper(binding) }
    }

    /** Pops the stars in one after another, then enables the store button (FeedbackRunnable). */
    fun motionAnimateHelper(binding: RateDialogBinding) {
        lifecycleScope.launch {
            PlayAnimCoroutine(
                this@RateDialogFragment,
                starViews.value.size,
                FeedbackRunnable(binding.star5, this@RateDialogFragment, binding)
            ).run()
        }
    }

    /** Runs [runnable] on the dialog's view after [seconds] seconds; nothing once the view is gone. */
    fun postOnSchedule(seconds: Int, runnable: Runnable) {
        binding?.root?.postDelayed(runnable, seconds * 1000L)
    }

    /** A tap on star [rating] (1 to 5): lights the stars up to it and shows the matching layout. */
    fun rate(rating: Int) {
        currentGrade = rating
        starViews.value.forEachIndexed { index, star -> star.isSelected = index < rating }
        lifecycleScope.launch { StarClickCoroutine(this@RateDialogFragment, rating).run() }
    }

    fun onRateClick(rating: Int) = rate(rating)

    fun selectRating(rating: Int) = rate(rating)

    /** Mode 1 shows the feedback form without a star; any other mode the store rating. */
    fun setMode(mode: Int) {
        val binding = binding ?: return
        if (mode == 1) {
            currentGrade = feedbackGrade
            shownState = pendingState
            binding.desc.visibility = View.GONE
            binding.tip.visibility = View.GONE
            binding.rateContent.visibility = View.VISIBLE
            binding.actionRateGp.visibility = View.GONE
        } else {
            shownState = 0
            binding.desc.visibility = View.VISIBLE
            binding.rateContent.visibility = View.GONE
            binding.actionRateGp.visibility = View.VISIBLE
        }
    }

    private fun close() {
        val event = when (currentGrade) {
            0 -> "ScoreDialog_FiveStar_Close_Click"
            feedbackGrade -> "ScoreDialog_FeedBack_Close_Click"
            else -> "ScoreDialog_Close_Click"
        }
        AnalyticsReporter.reportEventWithParams(event, "From", from)
        try {
            MMKV.defaultMMKV().encode("grade_review_closeD_action", true)
        } catch (e: Exception) {
            e.toString()
        }
        dismissDialog()
    }

    private fun rateInStore() {
        AnalyticsReporter.reportEventWithParams("ScoreDialog_FiveStar_RateinGP_Click", "From", from)
        activity?.let { AppMarketHelper.openMarket(it, it.packageName) }
        try {
            MMKV.defaultMMKV().encode("grade_done", true)
        } catch (e: Exception) {
            e.toString()
        }
        shouldShow = false
        dismissRate()
    }

    private fun submit(binding: RateDialogBinding) {
        val activity: FragmentActivity = activity ?: return
        if (isSubmitting) return
        AnalyticsReporter.reportEventWithParams("ScoreDialog_FeedBack_Submit_Click", "From", from)
        try {
            MMKV.defaultMMKV().encode("grade_done", true)
        } catch (e: Exception) {
            e.toString()
        }
        isSubmitting = true
        activity.lifecycleScope.launch(block = SubmitRateCoroutine(this, binding))
    }

    /** After a feedback was sent: the form is emptied and the dialog closes. */
    fun resetForm() {
        binding?.editContent?.setText("")
        dismissRate()
    }

    fun dismissRate() {
        try {
            MMKV.defaultMMKV().encode("grade_review_dismiss_time", System.currentTimeMillis())
        } catch (e: Exception) {
            e.toString()
        }
        dismissAllowingStateLoss()
    }

    fun dismissDialog() = dismissRate()

    override fun onDismiss(dialog: DialogInterface) {
        if (countdown.isRunning) countdown.cancel()
        super.onDismiss(dialog)
    }

    /** The feedback sending of SubmitRateCoroutine, as a block for launch. */
    class SubmitRateCoroutine(
        private val fragment: RateDialogFragment,
        private val binding: RateDialogBinding
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            com.telrenia.android.localnews.ui.dialog.SubmitRateCoroutine(fragment, binding).run()
        }
    }

    companion object {
        /** Scrolls the dialog to its bottom, where the feedback form and buttons are. */
        @JvmStatic
        fun scrollToEnd(binding: RateDialogBinding) {
            binding.scrollView.fullScroll(View.FOCUS_DOWN)
        }
    }
}
