/*
 * Top-level helpers for the news app's UI. They request an in-app review, run list and pulse
 * animations, show styled toasts, sync WebView and app-wide dark mode, merge or prune lists with
 * caller-supplied equality, and load news cover images through Glide. Both image loaders share
 * loadFailedNewsIds: when a compressed image URL fails for a news id, that id is recorded, and
 * later loads of that news in either loader use the original URL. The cover placeholder is built
 * once and cached, and two global timestamp guards throttle repeated actions. Number text follows
 * getAppLocale, and sizes come from getScreenSize and dpToPx.
 */
@file:JvmName("KtExtKt")

package app.util2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import androidx.webkit.internal.WebViewFeatureInternal
import androidx.webkit.internal.WebViewGlueCommunicator
import yo.BlurTransformation
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.GlideException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewException
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.settings.BrowserModeActivity
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.tencent.mmkv.MMKV

import app.event.ColorRes
import app.follow.FollowCityEqualityChecker
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import app.localnews.widget.PlaceholderDrawable
import app.locale.LanguageManager
import app.news.view.ClickEventType as ImageLoadEvent
import app.toast.AppToastStyle
import app.ui.binding.ItemNewsStylelNormalBinding as ItemNewsBinding
import analytics.ReviewFlowListener
import ep.EqualItems

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

import java.text.NumberFormat
import java.util.Locale

/**
 * Ids of news whose compressed imgUrl failed in a Glide listener. Nothing in this file removes an
 * id, so once one is added, both loadNewsImage and loadNewsImageOnlyV1 pick orgImgUrl for that
 * news.
 */
val loadFailedNewsIds = HashSet<Long>()

/**
 * Cached result of getCoverPlaceholder. It is built from the first call that succeeds, and that
 * same drawable instance is then returned to every later caller. Its insets therefore reflect the
 * screen size at that first call.
 */
private var placeholderDrawable: LayerDrawable? = null

/**
 * Starts the Play in-app review flow and hands the resulting Task to ReviewFlowListener along with
 * the review manager, the activity and the optional callback. When the connection field is null,
 * the request is an already-failed Task holding a ReviewException with code -1, so the listener
 * still fires, with a failure. Otherwise, work is posted that is given a TaskCompletionSource.
 */
fun requestReview(
    activity: Activity,
    callback: ((result: Boolean) -> Unit)?
) {
    // 标记已展示过 Google 评价
    try {
        // A failure to store the flag is swallowed so the review request still goes ahead.
        MMKV.l().r("grade_review_has_show_google", true)
    } catch (e: Exception) {
        e.toString()
    }
    val context = activity.applicationContext ?: activity

    val reviewManager = com.google.android.play.core.review.b_2(zb.b_2(context))
    val reviewService = reviewManager.a
    val logger = zb.b_2.c
    logger.a("requestInAppReview (%s)", reviewService.b)
    val connection = reviewService.a
    val request: Task<Any>
    if (connection == null) {
        // 未连接到 Play 商店时直接返回失败的评价流程
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
            Log.e(
                "PlayCore",
                ac.g_2.c(logger.a, "Play Store app is either not installed or not the official version")
            )
        }
        val errorCode = -1
        val errorNames = bc.a_2.a
        val errorDetail = if (!errorNames.containsKey(errorCode)) {
            ""
        } else {
            (errorNames[errorCode] as String) +
                " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                (bc.a_2.b[errorCode] as String) + ")"
        }
        val message = String.format(
            Locale.getDefault(),
            "Review Error(%d): %s",
            errorCode,
            errorDetail
        )
        // Wrapping the error in an already-completed Task lets the single completion listener
        // below handle both branches the same way.
        request = Tasks.forException<Any>(ReviewException(Status(-1, message)))
    } else {
        // The source is passed into the posted work, so request completes only when that work sets
        // a result or an exception on it.
        val source = TaskCompletionSource<Any>()
        connection.a().post(
            ac.k_2(connection, source, source, zb.a_2(reviewService, source, source))
        )
        request = source.task
    }
    request.addOnCompleteListener(
        ReviewFlowListener(
            reviewManager,
            activity,
            callback
        )
    )
}

// animationType 为布局动画效果, -1 表示不使用动画
fun runLayoutAnimation(viewGroup: ViewGroup, animationType: Int) {
    if (animationType == -1) {
        return
    }

    val context = viewGroup.context
    // Type 0 and any unknown value share the bottom-entry animation; only 1 selects the alpha one.
    val controller = when (animationType) {
        0 -> {
            AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom)
        }

        1 -> {
            AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_alpha)
        }

        else -> {
            AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom)
        }
    }
    viewGroup.layoutAnimation = controller
    // The controller plays only on the group's next layout pass, so children animate when the
    // group is next laid out.
    viewGroup.scheduleLayoutAnimation()
}

/**
 * Bolds and colours only the first occurrence of boldContent, and leaves the text unchanged if it
 * is absent. For example, in "Read more now" with boldContent "more", both spans cover indices 5
 * until 9. Any exception from setting spans is swallowed.
 */
fun SpannableString.applyBoldSpan(boldContent: String, @ColorInt color: Int) {
    try {
        val start = indexOf(boldContent)
        if (start != -1) {
            setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + boldContent.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Apply the color to the word
            setSpan(
                ForegroundColorSpan(color),
                start,
                start + boldContent.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    } catch (e: Throwable) {
    }
}

/**
 * After a 2000 ms delay, runs a 3000 ms scale pulse on both axes. It moves through 1, 1.1, 0.8,
 * 1.1 and 1 in 600 ms steps, then holds 1 for the last 600 ms. repeatCount 2 means three plays in
 * all. Returns the started animator, or null if building or starting it threw.
 */
fun startPulseAnimation(view: View): ObjectAnimator? {
    return try {
        // 定义缩放动画关键帧
        val scaleX = PropertyValuesHolder.ofFloat(
            View.SCALE_X, 1f, 1.1f, 0.8f, 1.1f, 1f, 1f
        )
        val scaleY = PropertyValuesHolder.ofFloat(
            View.SCALE_Y, 1f, 1.1f, 0.8f, 1.1f, 1f, 1f
        )

        // 创建动画器
        ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).apply {
            duration = 3000L
            interpolator = LinearInterpolator()
            repeatCount = 2 // 重复播放次数
            startDelay = 2000L
            start()
        }
    } catch (e: Throwable) {
        null
    }
}

/**
 * Opens the share screen for one news, passing its id, object type and share type 0. Does nothing
 * if either argument is null. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK,
 * because Android requires it when starting an activity from outside an activity.
 */
fun openShareActivity(context: Context?, news: News?) {
    if (context != null && news != null) {
        val intent = Intent(context, ShareAppActivity::class.java)
        intent.putExtra("EXTRA_KEY_NEWS_ID", news.newsId)
        intent.putExtra("EXTRA_KEY_NEWS_OBJ_TYPE", news.objType)
        intent.putExtra("EXTRA_KEY_SHARE_TYPE", 0)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}

/**
 * Sets up the image block of a news list item from news.getContentType(). Type 1 hides the block
 * and icon. Types 2, 3 and 5 load the picture through loadNewsImage. Types 4 and 6 show a fixed
 * video or audio background with its icon, unless browser mode is 2, which hides the block
 * entirely. Any other type leaves the views as a recycled binding had them.
 */
fun bindNewsImageArea(
    news: News?,
    binding: ItemNewsBinding?,
    onFailLoadImage: (View, Any, ImageLoadEvent) -> Unit
) {
    if (news == null) {
        return
    }
    if (binding == null) {
        return
    }

    val cur_browser_mode = BrowserModeActivity.BrowserModeStore.loadBrowserMode()

    val typeNews = news.getContentType()
    val imageView = binding.newsImage
    val typeIcon = binding.imgVideo
    val coveredLayout = binding.newsImageView

    when (typeNews) {
        1 -> {
            coveredLayout.isVisible = false
            typeIcon.isVisible = false
        }

        2, 3, 5 -> {
            coveredLayout.isVisible = true
            // The type icon is left for loadNewsImage to set, since it decides from isVideoNews
            // and isVoiceNews.
            imageView.loadNewsImage(binding.newsImageTop, typeIcon, news, onFailLoadImage)
        }

        4 -> { // 视频
            if (cur_browser_mode == 2) {
                coveredLayout.isVisible = false
            } else {
                coveredLayout.isVisible = true
                typeIcon.isVisible = true
                val context = coveredLayout.context
                imageView.setImageDrawable(
                    PlaceholderDrawable(context)
                )
                typeIcon.setImageResource(R.drawable.icon_video)
            }
        }

        6 -> { // 音频
            if (cur_browser_mode == 2) {
                coveredLayout.isVisible = false
            } else {
                coveredLayout.isVisible = true
                typeIcon.isVisible = true
                imageView.setImageResource(
                    R.drawable.hear_background
                )
                typeIcon.setImageResource(R.drawable.ic_audio_frequency_list)
            }
        }
    }
}

/** [showToastResource] called on the string resource id itself. */
@JvmName("showToastResourceOf") // showToastResource(Int) takes the plain JVM name
fun Int.showToastResource() = showToastResource(this)

/**
 * 显示一个 Toast 消息。
 *
 * @param res 资源id
 */
fun showToastResource(res: Int) {
    try {
        // A fresh AppToastStyle is assigned on every call and then combined with bottom-centre
        // gravity and a 70 dp y offset. At density 3.0 that offset is 210 px.
        if (!ad.o_2.b()) {
            ad.o_2.a(NewsApplication.getApplication(), AppToastStyle())
        }
        ad.o_2.c = AppToastStyle()
        val yOffset = 70.dpToPx().toInt()
        ad.o_2.c = cd.b_2(ad.o_2.c, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, yOffset)
        val client = NewsApplication.getBaseContext()
        ad.o_2.c(
            client
                .resources.getString(res)
        )
    } catch (e: Throwable) {
        // Any failure, such as an unknown resource id, is printed and swallowed.
        e.printStackTrace()
    }
}

/** [showToast] called on the message itself. */
@JvmName("showToastOf") // showToast(String) takes the plain JVM name
fun String.showToast() = showToast(this)

/**
 * 显示一个 Toast 消息。
 *
 * @param message
 */
fun showToast(message: String) {
    // Same setup as showToastResource but with no try/catch, so any exception reaches the caller.
    if (!ad.o_2.b()) {
        ad.o_2.a(NewsApplication.getApplication(), AppToastStyle())
    }
    ad.o_2.c = AppToastStyle()
    val yOffset = 70.dpToPx().toInt()
    ad.o_2.c = cd.b_2(ad.o_2.c, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, yOffset)
    ad.o_2.c(message)
}

/**
 * Matches WebView darkening to the activity's current night mode: day or undefined turns darkening
 * off, and night turns it on. When ALGORITHMIC_DARKENING is supported, it is set through the
 * support-library boundary interface. Otherwise FORCE_DARK is used, where 0 and 2 are
 * WebSettingsCompat's FORCE_DARK_OFF and FORCE_DARK_ON. Any failure retries with force-dark, and a
 * second failure is only printed.
 */
fun updateWebViewDarkMode(activity: FragmentActivity, webView: WebView?) {
    if (webView == null) {
        return
    }
    // Masking keeps only the night bits of uiMode. For example, 0x21 (night plus normal type)
    // becomes 0x20, which is UI_MODE_NIGHT_YES.
    val nightMode: Int = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    when (nightMode) {
        Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
            try {
                if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                    val settings = webView.getSettings()
                    // A WebView lacking the feature throws here, which sends control to the
                    // force-dark retry in the catch block.
                    if (!WebViewFeatureInternal.ALGORITHMIC_DARKENING.isSupportedByWebView()) {
                        throw WebViewFeatureInternal.getUnsupportedOperationException()
                    }
                    // Converts the platform WebSettings into the boundary interface so that
                    // setAlgorithmicDarkeningAllowed can be called on it directly.
                    BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                        WebSettingsBoundaryInterface::class.java,
                        WebViewGlueCommunicator.getFactory().webkitToCompatConverter.convertSettings(settings)
                    )!!.setAlgorithmicDarkeningAllowed(false)
                } else if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                    WebSettingsCompat.setForceDark(
                        webView.getSettings(),
                        0
                    )
                }
            } catch (e: Throwable) {
                try {
                    WebSettingsCompat.setForceDark(
                        webView.getSettings(),
                        0
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        Configuration.UI_MODE_NIGHT_YES -> {
            try {
                if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                    val settings = webView.getSettings()
                    if (!WebViewFeatureInternal.ALGORITHMIC_DARKENING.isSupportedByWebView()) {
                        throw WebViewFeatureInternal.getUnsupportedOperationException()
                    }
                    // Same path as the day branch, but allowing algorithmic darkening.
                    BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                        WebSettingsBoundaryInterface::class.java,
                        WebViewGlueCommunicator.getFactory().webkitToCompatConverter.convertSettings(settings)
                    )!!.setAlgorithmicDarkeningAllowed(true)
                } else if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                    WebSettingsCompat.setForceDark(
                        webView.getSettings(),
                        2
                    )
                }
            } catch (e: Throwable) {
                try {
                    WebSettingsCompat.setForceDark(
                        webView.getSettings(),
                        2
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }
}

/**
 * Appends the items of otherList that match no existing item under isSame, keeping their order.
 * Every element on both sides is cast to FollowCityListItem, so any other type throws
 * ClassCastException. Duplicates within otherList are all added, because each candidate is
 * compared only with the list as it stood before addAll.
 */
fun MutableList<Any?>.appendUnique(
    otherList: List<Any?>,
    isSame: FollowCityEqualityChecker
) {
    // 过滤重复往上添加

    val uniqueToAdd = otherList.filter { newItem ->
        this@appendUnique.none { oldItem ->
            isSame.invoke(
                newItem as FollowCityListItem,
                oldItem as FollowCityListItem
            )
        }
    }
    addAll(uniqueToAdd)
}

/**
 * 删除当前列表中与 `otherList` 中相同的元素。
 *
 * @param isSame 校验 两个对象是否相等
 */
fun MutableList<Any>.removeSameItems(
    otherList: List<Any>,
    isSame: EqualItems
) {
    // Survivors are collected first, then the list is cleared and refilled in place, so the same
    // list object keeps its remaining items in their original order. isSame receives the current
    // item first and the other list's item second.
    val filtered = filter { oldItem ->
        otherList.none { newItem ->
            isSame.invoke(oldItem, newItem)
        }
    }
    clear()
    addAll(filtered)
}

/**
 * Posts the scroll to the view's message queue instead of scrolling during the caller's current
 * pass.
 */
fun RecyclerView.postScrollToPosition(position: Int) {
    this.post {
        this.scrollToPosition(position)
    }
}


/**
 * 应用 用户设置到 全局 日夜间模式
 */
fun applyDayNightMode() {
    // lastDebounceTime is global, so an accepted isRecentAction call from any other caller within
    // 300 ms also makes this call return early.
    if (isRecentAction()) {
        return
    }

    var darkMode = false
    // A storage failure is swallowed and the stored mode is treated as day.
    try {
        darkMode = MMKV.l().b("DAY_NIGHT_MODE", false)
    } catch (e: Exception) {
        e.toString()
    }
    try {
        // setDefaultNightMode is called only when the value actually differs, because changing it
        // applies app-wide and can recreate running activities.
        val nightMode = AppCompatDelegate.getDefaultNightMode()

        // 2: 夜间模式, 1: 日间模式
        if (darkMode) {
            if (nightMode != AppCompatDelegate.MODE_NIGHT_YES) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        } else {
            if (nightMode != AppCompatDelegate.MODE_NIGHT_NO) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

@Suppress("DEPRECATION")
fun setStatusBarColor(activity: FragmentActivity, @ColorInt colorId: Int) {
    // 清除状态栏透明标志
    val window = activity.window
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

    // 由窗口绘制系统栏背景
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

    // 设置系统栏颜色
    window.statusBarColor = colorId
}

/**
 * 函数:  给任意View 防抖 点击
 */
fun View.setDebouncedClickListener(action: (View) -> Any?) {
    // lastClickTime is captured by this one listener, so each call gets its own throttle, and
    // calling again on the view replaces the listener and resets it. A click within 500 ms of the
    // last accepted one is dropped. For example, clicks at +0, +300 and +600 ms run the action at
    // +0 and +600.
    var lastClickTime = 0L
    val throttleIntervalMillis = 500L
    setOnClickListener { view ->
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= throttleIntervalMillis) {
            lastClickTime = currentTime
            action(view)
        }
    }
}

/**
 * 获取封面图加载中的占位图（首次创建后缓存）
 */
fun getCoverPlaceholder(context: Context?): LayerDrawable? {
    if (context == null) return null

    // Only a successful build is cached. If the loading icon is missing, null is returned without
    // caching and the next call tries again.
    return placeholderDrawable ?: run {
        val placeholder =
            ContextCompat.getDrawable(context, R.drawable.icon_picture_loading)
        // The card is the screen width minus 16 dp per side, and its height uses a 1.7826
        // width-to-height ratio. The icon layer is inset to leave a centred 80 dp square. For a
        // 1080 px screen at density 3, the width is 984, the height is about 552, and the insets
        // are 372 horizontally and 156 vertically.
        val containerWidth = context.getScreenSize().x - 16.dpToPx() * 2

        val background = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, ColorRes.c1_1))
            cornerRadius = 4.dpToPx()
        }
        placeholder?.let {
            val containerHeight = containerWidth / 1.7826f
            val dynamicInset = (containerHeight - 80.dpToPx()) / 2
            val horizontalInset = (containerWidth - 80.dpToPx()) / 2
            LayerDrawable(arrayOf(background, it)).apply {
                setLayerInset(
                    /* index */ 1,
                    /* l */ horizontalInset.toInt(),
                    /* t */ dynamicInset.toInt(),
                    /* r */ horizontalInset.toInt(),
                    /* b */ dynamicInset.toInt()
                )
                placeholderDrawable = this
            }
        }
    }
}

/**
 * 缩放 图片使其能占满屏幕，不拉伸
 */
fun createScaledDrawable(imageView: ImageView, resource: Bitmap): BitmapDrawable? {
    // A zero width would make the ratio infinite, so empty bitmaps return null up front.
    if (resource.height <= 0 || resource.width <= 0) {
        return null
    }
    // The bitmap is scaled to the card width (screen minus 16 dp per side) and keeps its aspect
    // ratio. For example, 400×300 on a 1080 px, density-3 screen becomes 984×738.
    val ratio = resource.height.toFloat() / resource.width
    val containerWidth = imageView.context.getScreenSize().x - 16.dpToPx() * 2

    val scaleW = containerWidth
    val scaleH = (scaleW * ratio).toInt()

    // A very wide image can round scaleH down to 0: for example, 2000×1 gives 0.49 and then 0,
    // which is rejected. With filter false, Bitmap.createScaledBitmap uses nearest-neighbour
    // sampling.
    return if (scaleW != 0.0f && scaleH != 0) {
        val scaledBitmap = Bitmap.createScaledBitmap(
            resource,
            /* dstWidth = */ scaleW.toInt(),
            /* dstHeight = */ scaleH,
            /* filter = */ false
        )
        BitmapDrawable(imageView.context.resources, scaledBitmap)
    } else {
        null
    }
}

/**
 * UI 小 大 字体设置
 */
fun TextView.setTextSizeByLevel(fontSizeLevel: Int, defaultSize: Int) {
    // Each level step adds 2 sp, and level 1 yields defaultSize. For example, defaultSize 16 gives
    // 14 sp at level 0, 16 at level 1 and 20 at level 3.
    setTextSize(
        TypedValue.COMPLEX_UNIT_SP,
        ((fontSizeLevel - 1) * 2 + defaultSize).toFloat()
    )
}

/**
 * Null yields an empty string. Otherwise the value always has two decimals with locale grouping,
 * so 1234.5 becomes "1,234.50" in Locale.US.
 */
fun Double?.formatDecimal(): String {
    this ?: return ""
    return NumberFormat.getInstance(getAppLocale()).apply {
        maximumFractionDigits = 2
        minimumFractionDigits = 2
    }.format(this)
}

/**
 * 格式化
 */
fun Long.formatNumberWithComma(): String {
    // Groups digits with the app locale's separator, so 1234567 becomes "1,234,567" in Locale.US.
    // If formatting throws, the plain digits are returned.
    return try {
        String.format(getAppLocale(), "%,d", this)
    } catch (e: Throwable) {
        this.toString()
    }
}

/**
 * View背景色渐变 效果
 */
fun View?.createBackgroundFadeAnimator(): ObjectAnimator {
    // Builds, but does not start, a 700 ms linear fade of the background from c5_6 to c1. With a
    // null receiver, colours are read from the application context.
    val context = this?.context ?: NewsApplication.getApplication()
    return ObjectAnimator.ofArgb(
        this,
        "backgroundColor",
        ContextCompat.getColor(context, ColorRes.c5_6),
        ContextCompat.getColor(context, ColorRes.c1)
    ).apply {
        interpolator = LinearInterpolator()
        duration = 700L
    }
}

/**
 * Drops the alpha byte and prints six upper-case hex digits, so 0x80FF8800 becomes "#FF8800".
 */
fun FragmentActivity.getHexColor(colorRes: Int): String {
    val colorInt = ContextCompat.getColor(this, colorRes)
    val rgbValue = colorInt and 0xffffff
    return "#%06X".format(rgbValue)
}

/**
 * Maps the user's language setting to a formatting locale. Any code not listed falls to Locale.US.
 */
fun getAppLocale(): Locale {
    return when (LanguageManager.getUserLanguage()) {
        "hi" -> Locale("hi", "IN")
        "ta" -> Locale("ta", "IN")
        "es" -> Locale("es", "US")
        "jp" -> Locale.JAPAN
        "id" -> Locale("id", "ID")
        "bn" -> Locale("bn", "IN")
        "kr" -> Locale.KOREA
        "pt_br" -> Locale("pt", "BR")
        "fr" -> Locale.CANADA_FRENCH
        else -> Locale.US
    }
}

/**
 * Returns the full size in pixels: on API 30 and later, the current window bounds; earlier, the
 * display's real size. If no WindowManager is available, the point stays 0×0. Any exception yields
 * a fixed 1080×1920.
 */
fun Context.getScreenSize(): Point {
    val point = Point()
    try {
        val windowManager = ContextCompat.getSystemService(this, WindowManager::class.java) ?: return point
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.currentWindowMetrics.bounds
            point.x = bounds.width()
            point.y = bounds.height()
        } else {
            windowManager.defaultDisplay?.getRealSize(point)
        }
    } catch (e: Exception) {
        point.x = 1080
        point.y = 1920
    }
    return point
}

/**
 * Uses the system display metrics rather than any context's resources. For example, 16 dp at
 * density 3.0 gives 48 px.
 */
fun Number.dpToPx(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

/**
 * Does nothing when no view has focus, because the window token is taken from the focused view.
 */
fun Activity.hideKeyboard() {
    val inputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val currentFocus = currentFocus
    currentFocus?.let {
        inputMethodManager.hideSoftInputFromWindow(it.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

/**
 * Returns false when the reflected field cannot be found or read. If the field's value is not a
 * View, the cast throws, and that exception is not caught here.
 */
fun SwipeRefreshLayout.isSwipeIndicatorVisible(): Boolean {
    try {
        // 反射获取 SwipeRefreshLayout 的私有字段
        val circleViewField = SwipeRefreshLayout::class.java.getDeclaredField("M")
        circleViewField.isAccessible = true // 允许访问私有字段

        // 获取字段对应的 View 对象
        val circleView = circleViewField.get(this) as View

        // 判断该 View 是否可见
        return circleView.visibility == View.VISIBLE
    } catch (e: NoSuchFieldException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    }
    return false // 如果反射失败，默认返回false
}

/**
 * Global timestamp of the last accepted isRecentAction call, shared by every caller, including
 * applyDayNightMode.
 */
var lastDebounceTime: Long = 0
/**
 * Returns true when the last accepted call was 1 to 299 ms ago, without moving the mark, so a
 * burst is measured from its first call. A gap of 0 ms or of 300 ms and more is accepted and moves
 * the mark. For example, with a mark at 1000, a call at 1200 returns true, while a call at 1300
 * returns false and sets the mark to 1300.
 */
fun isRecentAction(): Boolean {
    val currentTime = System.currentTimeMillis()
    val elapsedTime = currentTime - lastDebounceTime
    return if (elapsedTime in 1 until 300) {
        true
    } else {
        lastDebounceTime = currentTime
        false
    }
}

/**
 * Same scheme with an inclusive 1..100 ms window. After an accepted tap at 500, a tap at 600 is
 * still recent, and one at 601 is not.
 */
private var lastTapTime: Long = 0
fun isRecentTap(): Boolean {
    val currentTime = System.currentTimeMillis()
    val elapsedTime = currentTime - lastTapTime
    return if (elapsedTime in 1..100) {
        true
    } else {
        lastTapTime = currentTime
        false
    }
}

/**
 * True only when the visible rectangle on screen matches the view's full width and height, so any
 * clipping by parents or screen edges gives false.
 */
fun isViewFullyVisible(view: View): Boolean {
    val rect = Rect()
    val isVisible = view.getGlobalVisibleRect(rect)
    if (!isVisible) return false

    return view.width == rect.width() && view.height == rect.height()
}

/** Loads the news' cover picture off the main thread and shows it in the view. */
private suspend fun coverImageLoad(imageView: ImageView, news: News) {
    try {
        // submit().get() blocks the calling thread until Glide finishes, so this must run off the
        // main thread, as loadCoverImage does with Dispatchers.IO. Only setting the drawable
        // switches to Main.
        val drawable = Glide.with(imageView.context.applicationContext).load(news.getCover()).diskCacheStrategy(DiskCacheStrategy.ALL).submit().get()
        withContext(Dispatchers.Main) { imageView.setImageDrawable(drawable) }
    } catch (e: Exception) {
        e.toString()
    }
}

fun ImageView?.loadCoverImage(
    lifecycleScope: LifecycleCoroutineScope,
    news: News?
) {
    news ?: return
    val imageView = this ?: return

    // The launch is skipped if the scope is no longer active. The coroutine belongs to
    // lifecycleScope, so it is cancelled along with that scope.
    if (lifecycleScope.isActive) {
        lifecycleScope.launch(Dispatchers.IO) {
            coverImageLoad(imageView, news)
        }
    }
}

/**
 * Loads a news cover into this view using one of two layouts. Without the second view, or for a
 * landscape or unknown-size cover, it delegates to loadNewsImageOnlyV1. For covers with width ≤
 * height, it loads a blurred, fit-centred copy here; once that succeeds, it shows coverImageViewV2
 * and loads the same URL into it unblurred. All exceptions are swallowed.
 */
fun ImageView?.loadNewsImage(
    coverImageViewV2: ImageView?,
    contentTypeIconView: ImageView?,
    news: News?,
    onFailLoadImage: ((View, Any, ImageLoadEvent) -> Unit)?
) {
    val coverIv = this ?: return
    news ?: return

    try {
        if (coverImageViewV2 == null) {
            coverIv.loadNewsImageOnlyV1(contentTypeIconView, news, onFailLoadImage)
        } else {
            val imageSize = news.getCoverImageSize()
            // For example, a 720×1280 cover counts as vertical and 1280×720 does not. A null size
            // always takes the V1 path.
            val isVertical = imageSize != null && imageSize.x <= imageSize.y
            if (isVertical) {
                if (news.isVideoNews) {
                    contentTypeIconView?.isVisible = true
                    contentTypeIconView?.setImageResource(R.drawable.icon_video)
                } else if (news.isVoiceNews) {
                    contentTypeIconView?.isVisible = true
                    contentTypeIconView?.setImageResource(R.drawable.ic_audio_frequency_list)
                } else {
                    contentTypeIconView?.isVisible = false
                }

                if (news.orgImgUrl.isEmpty()) {
                    // 设置占位图
                    coverIv.setImageDrawable(PlaceholderDrawable(coverIv.context))
                } else { // 根据 url 加载图片
                    val imageUrl: String

                    // 是否需要切换原始图片 url，下面判断加载失败的 id 是否有此条新闻
                    val isTry2UseOriginUrl =
                        !news.imgUrl.isEmpty() && !loadFailedNewsIds.contains(news.newsId)
                    if (isTry2UseOriginUrl) {
                        // 使用压缩 url 加载 图片, 失败后记录, 之后切换原始图片 url
                        imageUrl = news.imgUrl
                    } else { // 使用原始 url
                        imageUrl = news.orgImgUrl
                    }

                    val listener = object : RequestListener<Drawable> {

                        // Returning false lets Glide set the blurred drawable on coverIv as usual.
                        // The unblurred copy is a separate request that starts only after this one
                        // succeeds.
                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            coverImageViewV2.isVisible = true
                            Glide.with(coverIv.context)
                                .load(imageUrl)
                                .into(coverImageViewV2)
                            return false
                        }

                        // Returning true means Glide does not call the target's own failure
                        // handling. The switch to orgImgUrl happens only on the next bind, not
                        // now.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            if (isTry2UseOriginUrl) {
                                // 压缩 url 加载失败, 下次使用原始 url
                                loadFailedNewsIds.add(news.newsId)
                            }

                            // The callback is skipped when NewsApplication.timestamps has a key
                            // built from news.id, for example "common_42".
                            if (!NewsApplication.timestamps.containsKey("common_${news.id}")) {
                                onFailLoadImage?.invoke(
                                    coverIv, news, ImageLoadEvent.LOAD_CACHE_IMAGE
                                )
                            }
                            return true
                        }
                    }
                    Glide.with(coverIv.context).load(imageUrl)
                        .placeholder(PlaceholderDrawable(coverIv.context))
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions().transform(BlurTransformation(3)))
                        .listener(listener)
                        .into(coverIv)
                }
            } else {
                coverIv.loadNewsImageOnlyV1(contentTypeIconView, news, onFailLoadImage)
            }
        }
    } catch (e: Throwable) {
    }
}

/**
 * Shows the type icon for video or voice news, then loads a single centre-cropped image. A news
 * with an empty orgImgUrl always gets the placeholder, even when imgUrl is set.
 */
fun ImageView?.loadNewsImageOnlyV1(
    contentTypeIconView: ImageView?,
    news: News?,
    onFailLoadImage: ((View, Any, ImageLoadEvent) -> Unit)?
) {
    val imageView = this ?: return
    news ?: return

    try {
        when {
            news.isVideoNews -> {
                contentTypeIconView?.isVisible = true
                contentTypeIconView?.setImageResource(R.drawable.icon_video)
            }

            news.isVoiceNews -> {
                contentTypeIconView?.isVisible = true
                contentTypeIconView?.setImageResource(R.drawable.ic_audio_frequency_list)
            }

            else -> {
                contentTypeIconView?.isVisible = false
            }
        }

        val context = imageView.context
        // orgImgUrl 为空的直接 设置为 占位图
        if (news.orgImgUrl.isEmpty()) {
            imageView.setImageDrawable(
                PlaceholderDrawable(context)
            )
            return
        }

        // For example, news 42 with both URLs set: the first bind loads imgUrl. If that fails, 42
        // joins loadFailedNewsIds, and later binds here or in loadNewsImage load orgImgUrl. An
        // empty imgUrl goes straight to orgImgUrl.
        val isTry2UseOriginUrl =
            (!news.imgUrl.isEmpty() && !loadFailedNewsIds.contains(news.newsId))
        val imageUrl = if (isTry2UseOriginUrl) {
            news.imgUrl
        } else {
            news.orgImgUrl
        }

        val listener = object : RequestListener<Drawable> {

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // Returning false lets Glide put the drawable into the view as usual.
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                if (isTry2UseOriginUrl) {
                    // 压缩 url 加载失败, 下次使用原始 url
                    loadFailedNewsIds.add(news.newsId)
                }

                if (!NewsApplication.timestamps.containsKey("common_${news.id}")) {
                    onFailLoadImage?.invoke(
                        imageView, news, ImageLoadEvent.LOAD_CACHE_IMAGE
                    )
                }
                // true keeps Glide from calling the target's failure handling. Nothing is retried
                // within this request.
                return true
            }
        }

        val builder = Glide.with(context).load(imageUrl)
        builder.placeholder(PlaceholderDrawable(context))
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(listener)
            .into(imageView)
    } catch (e: Throwable) {
    }
}

/**
 * Fills Glide's disk cache for url in a new, unscoped IO coroutine, so the work is tied to no
 * lifecycle, and errors go to NewsCoroutines.exceptionHandler. Only a Wi-Fi result from the
 * classification below triggers the preload. Any other result, including no active network, does
 * nothing.
 */
fun preloadImage(url: String?) {
    if (url == null) return
    CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch {
        val context = NewsApplication.getApplication()
        var networkType = NetworkUtils.NetworkType.NETWORK_NO
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info: NetworkInfo? = connectivityManager?.activeNetworkInfo
        if (info != null && info.isAvailable) {
            networkType = when (info.type) {
                ConnectivityManager.TYPE_ETHERNET -> NetworkUtils.NetworkType.NETWORK_ETHERNET
                ConnectivityManager.TYPE_WIFI -> NetworkUtils.NetworkType.NETWORK_WIFI
                ConnectivityManager.TYPE_MOBILE -> when (info.subtype) {
                    1, 2, 4, 7, 11, 16 -> NetworkUtils.NetworkType.NETWORK_2G
                    3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> NetworkUtils.NetworkType.NETWORK_3G
                    13, 18 -> NetworkUtils.NetworkType.NETWORK_4G
                    else -> {
                        val subtypeName = info.subtypeName
                        if (!subtypeName.equals("TD-SCDMA", ignoreCase = true) &&
                            !subtypeName.equals("WCDMA", ignoreCase = true) &&
                            !subtypeName.equals("CDMA2000", ignoreCase = true)
                        ) {
                            NetworkUtils.NetworkType.NETWORK_UNKNOWN
                        } else {
                            NetworkUtils.NetworkType.NETWORK_3G
                        }
                    }
                }

                else -> NetworkUtils.NetworkType.NETWORK_UNKNOWN
            }
        }
        // 仅在 WiFi 下预加载图片
        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            val application = NewsApplication.getApplication()
            Glide.with(application).asDrawable()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(url)
                .preload()
        }
    }
}

/**
 * Builds the welcome text with both labels substituted, then makes the first occurrence of each
 * label clickable through ColoredClickableSpan2 in the t6 colour. Links are added only when both
 * labels are found; otherwise plain text is shown, and LinkMovementMethod is set either way. A
 * null context leaves the view untouched.
 */
fun TextView.setPrivacyAgreementText(context: Context?) {
    if (context != null) {
        val colorRes = ColorRes.t6

        val tempasdf = context.getString(R.string.App_WelcomePrivatePolicy)
        val termsOfService = context.getString(R.string.App_WelcomeTermsOfService)
        val initText = context.getString(
            R.string.App_Welcome_Content, tempasdf, termsOfService
        )
        val spannable = SpannableString(initText)
        val asdfIndex = initText.indexOf(tempasdf)
        val termsOfServiceIndex = initText.indexOf(termsOfService)
        // 启用可点击超链接
        movementMethod = LinkMovementMethod.getInstance()
        if (asdfIndex >= 0 && termsOfServiceIndex >= 0) {
            val tempClickAction2 = ColoredClickableSpan2(
                PrivacyTermsClickAction(context, false),
                context,
                colorRes
            )
            spannable.setSpan(
                /* what = */ tempClickAction2,
                /* start = */ asdfIndex,
                /* end = */ asdfIndex + tempasdf.length,
                /* flags = */ Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val tempClickAction = ColoredClickableSpan2(
                PrivacyTermsClickListener(context, false),
                context,
                colorRes
            )
            spannable.setSpan(
                /* what = */ tempClickAction,
                /* start = */ termsOfServiceIndex,
                /* end = */ termsOfServiceIndex + termsOfService.length,
                /* flags = */ Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setText(spannable)
        } else {
            text = initText
        }
    }
}
