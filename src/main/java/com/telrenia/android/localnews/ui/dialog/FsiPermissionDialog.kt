/*
 * Shows a full-screen permission prompt with a local report teaser, and lets the user open the
 * system permission dialog, go to settings or close it. createBinding builds the binding, initView
 * fills the texts and initData wires the buttons. The visibility of actionOpen also marks the
 * stage: every analytics call reports "FirstPopup" until actionOpen is tapped, and "SecondPopup"
 * after that. skipPop picks the location label sent with the show and open events. dismissPending
 * defers a dismissal to the next onResume.
 */
package com.telrenia.android.localnews.ui.dialog

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.api.UserManager
import com.airbnb.lottie.LottieAnimationView
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import androidx.viewbinding.ViewBinding as a_2
import androidx.viewbinding.ViewBindings
import app.ui.binding.FsiPermissionDialogBinding
import app.dialog.FsiBackKeyListener
import app.location.CityLocator2
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.event.DialogThemes
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener

/**
 * The class is typed on the generic ViewBinding, so each method casts binding to
 * FsiPermissionDialogBinding and returns quietly if the cast fails.
 */
class FsiPermissionDialog : BaseBindingDialogFragment<androidx.viewbinding.ViewBinding>() {

    /**
     * When true, location reports "SkipPop" instead of "FullscreenPage" in both the show event and
     * the opened event.
     */
    var skipPop: Boolean = false
    /**
     * onResume reads and clears this flag, then dismisses the dialog, so setting it while the
     * dialog is not resumed closes it on return.
     */
    var dismissPending: Boolean = false
    @JvmField
    var showPending: Boolean = false

    private val mainHandler = Handler(Looper.getMainLooper())

    // Fades the close button in
    private val showAlphaRunnable = Runnable {
        // Does nothing if the binding is missing or is of another type.
        val binding = binding as? FsiPermissionDialogBinding ?: return@Runnable

        // Alpha is set to 0 before the view is made visible, so the 500 ms animation to 1 always
        // starts from fully transparent.
        binding.actionClose.run {
            alpha = 0f
            isVisible = true
            animate().alpha(1f).setDuration(500).start()
        }
    }

    /**
     * Keys are two-letter country codes. initView looks up the user's or detected country here and
     * uses "Washington" for any code that is not listed.
     */
    private val cityByCountry = mapOf(//阿拉伯国家
        "AE" to "أبوظبي",        // 阿联酋 → 首都 أبوظبي     (Abu Dhabi)
        "BH" to "المنامة",        // 巴林 → 首都 المنامة        (Manama)
        "DJ" to "جيبوتي",         // 吉布提 → 首都 جيبوتي       (Djibouti)
        "DZ" to "الجزائر",        // 阿尔及利亚 → 首都 الجزائر   (Algiers)
        "EG" to "القاهرة",        // 埃及 → 首都 القاهرة        (Cairo)
        "IQ" to "بغداد",          // 伊拉克 → 首都 بغداد        (Baghdad)
        "JO" to "عمان",           // 约旦 → 首都 عمان          (Amman)
        "KM" to "موروني",         // 科摩罗 → 首都 موروني       (Moroni)
        "KW" to "مدينة الكويت",   // 科威特 → 首都 مدينة الكويت  (Kuwait City)
        "LB" to "بيروت",          // 黎巴嫩 → 首都 بيروت        (Beirut)
        "LY" to "طرابلس",         // 利比亚 → 首都 طرابلس       (Tripoli)
        "MA" to "الرباط",         // 摩洛哥 → 首都 الرباط       (Rabat)
        "OM" to "مسقط",           // 阿曼 → 首都 مسقط          (Muscat)
        "QA" to "الدوحة",         // 卡塔尔 → 首都 الدوحة       (Doha)
        "SD" to "الخرطوم",        // 苏丹 → 首都 الخرطوم       (Khartoum)
        "SY" to "دمشق",           // 叙利亚 → 首都 دمشق         (Damascus)
        "TN" to "تونس",           // 突尼斯 → 首都 تونس         (Tunis)
        "YE" to "صنعاء",          // 也门 → 首都 صنعاء         (Sanaa)
        "SA" to "الرياض",         // 沙特阿拉伯 → 首都 الرياض    (Riyadh)
        "MR" to "نواكشوط",        // 毛里塔尼亚 → 首都 نواكشوط    (Nouakchott)
        "PS" to "رام الله",       // 巴勒斯坦 → رام الله    (Ramallah)
        "RU" to "Москва",       // 俄罗斯 → 莫斯科

        "KR" to "서울특별시",
        "FR" to "Paris",
        "SG" to "Singapore",
        "AU" to "Canberra",
        "BR" to "Brasilia",
        "JP" to "東京都",
        "CA" to "Ottawa",
        "US" to "Washington",
        "ID" to "Jakarta",
        "GB" to "London",
        "MX" to "Mexico City",
        "ES" to "Madrid",

        "AR" to "Buenos Aires",   //阿根廷
        "VE" to "Caracas",        //委内瑞拉
        "CO" to "Bogotá",         //哥伦比亚
        "PE" to "Lima",           //秘鲁
        "CL" to "Santiago",       //智利

        "IN" to "New Delhi",  //印度
        "IN" to "नई दिल्ली",  //印度

        "UY" to "Montevideo",   //乌拉圭
        "GY" to "Georgetown",   //圭亚那
        "NZ" to "Wellington",   //新西兰

        "VN" to "Hà Nội",    //越南
        "TR" to "Ankara",    //土耳其
        "TH" to "กรุงเทพมหานคร", //泰国
        "UZ" to "Toshkent", //乌兹别克斯坦
        "BD" to "Dhaka", //孟加拉国
    )


    /**
     * Inflates the layout without a parent, then looks up each required child in turn. id always
     * holds the ID being looked up, so when a lookup fails, return@run leaves the block with id
     * naming the missing view, and the code after the block throws. Because run is inline, the
     * return inside it is non-local, so a full set of lookups returns the binding from
     * createBinding itself.
     */
    override fun createBinding(): a_2 {
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_fsi_permission, null, false)
        var id = ResourceIds.action_close
        run {
            val actionClose = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.action_open
            val actionOpen = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.btn_cancel
            val btnCancel = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = ResourceIds.btn_ok
            val btnOk = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = ResourceIds.cl_second_check
            val clSecondCheck = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = ResourceIds.iv_top_bg
            // Views that are only checked for presence must exist in the layout, but they are not
            // kept in the binding.
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) == null) return@run
            id = ResourceIds.ll_bottom
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) == null) return@run
            id = ResourceIds.ll_content_info
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) == null) return@run
            id = ResourceIds.lottie
            if (ViewBindings.findChildViewById<LottieAnimationView>(view, id) == null) return@run
            id = ResourceIds.tv_detail1
            val tvDetail1 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_detail2
            val tvDetail2 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_location
            val tvLocation = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_new_notification_close
            val tvNewNotificationClose = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_new_notification_tips2
            val tvNewNotificationTips2 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_notification_title
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@run
            id = ResourceIds.tv_tip
            val tvTip = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_total
            val tvTotal = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            // The root is cast to ConstraintLayout, so the layout's root must be one.
            return FsiPermissionDialogBinding(
                view as ConstraintLayout,
                actionClose,
                actionOpen,
                btnCancel,
                btnOk,
                clSecondCheck,
                tvDetail1,
                tvDetail2,
                tvLocation,
                tvNewNotificationClose,
                tvNewNotificationTips2,
                tvTip,
                tvTotal
            )
        }
        // This is reached only after a failed lookup. For example, a missing btn_ok gives a
        // message carrying btn_ok's resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        val binding = binding as? FsiPermissionDialogBinding ?: return

        // The close tip takes the offline settings menu label as its format argument.
        binding.tvTip.text = getString(
            StringRes.App_FSI_Fullscreen_CloseTips,
            getString(StringRes.App_Menu_Offline_Setting)
        )
        // Falls back to CityLocator2 when there is no user or its lastCountry is null.
        val country = UserManager.getUser()?.run { lastCountry } ?: CityLocator2.detectCountryCode()
        // For example, "FR" gives "Paris", while a code absent from the map, such as "DE", gives
        // "Washington".
        val city = cityByCountry[country] ?: "Washington"
        binding.tvLocation.text = "$city ${getString(StringRes.App_Date_Today)}"

        // The figures in this text and the next two are fixed literals, not computed from any
        // data.
        binding.tvTotal.text = "${getString(StringRes.App_Map_Report_Sum)}:  6 "

        val detail3 = getString(
            StringRes.App_Map_Report_Detail3,
            city,
            " 6 "
        )

        val detail4 = getString(
            StringRes.App_Map_Report_Detail4,
            " 17 ",
            getString(StringRes.App_Map_Report_decrease),
            "64.7%"
        )

        // The highlight targets must match the literals passed into the formats exactly, spaces
        // included, or indexOf finds nothing and that part stays plain.
        binding.tvDetail1.text = detail3.highlightSubstrings(" 6 ")
        binding.tvDetail2.text = detail4.highlightSubstrings(" 17 ", "64.7%")

        (this.binding as? FsiPermissionDialogBinding)?.actionClose?.isVisible = true

    }

    /**
     * Each click handler reads actionOpen.isInvisible to tell the first stage from the second, and
     * only actionOpen's own click changes it.
     */
    override fun initData() {
        val binding = binding as? FsiPermissionDialogBinding ?: return

        binding.actionOpen.setDebouncedClickListener {
            // isInvisible keeps the view's space in the layout. It also marks the second stage
            // before controlPerm runs.
            binding.actionOpen.isInvisible = true
            requireContext().controlPerm()
        }

        binding.actionClose.setDebouncedClickListener {
            if (!binding.actionOpen.isInvisible) {
                requireContext().reportClosePop("FirstPopup")
            } else {
                requireContext().reportClosePop("SecondPopup")
            }
            // The state-loss variant lets the dismissal go through even after the fragment's state
            // has been saved.
            dismissAllowingStateLoss()
        }

        binding.btnCancel.setDebouncedClickListener {
            when (binding.actionOpen.isInvisible) {
                false -> requireContext().reportGoSettingPop("FirstPopup")
                true -> requireContext().reportGoSettingPop("SecondPopup")
            }
            // Reports before leaving for settings, then closes the dialog.
            requireContext().goSettingPushNotice()
            dismissAllowingStateLoss()
        }

        // Unlike the other buttons, this one does not dismiss, so the dialog stays open behind the
        // system dialog.
        binding.btnOk.setDebouncedClickListener {
            showPending = false
            when (binding.actionOpen.isInvisible) {
                false -> requireContext().reportSystemPop("FirstPopup")
                true -> requireContext().reportSystemPop("SecondPopup")
            }
            requireContext().openSystemPermissionDialog()
        }

    }

    override fun showDialog(fragmentManager: FragmentManager) {
        // Reports the current location before handing off to the base class, so skipPop must be
        // set before this call.
        AnalyticsReporter.reportParamEvent("FullScreen_Permission_Show", "location", location)
        super.showDialog(fragmentManager)
    }

    /**
     * The label is computed on each read, so changing skipPop changes the label of later events.
     */
    val location: String
        get() = if (skipPop) "SkipPop" else "FullscreenPage"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before onCreateDialog builds the dialog, which is why it is called
        // here.
        setStyle(STYLE_NORMAL, DialogThemes.DialogThemeStatus)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back key events go to FsiBackKeyListener, which is given this fragment.
        dialog.setOnKeyListener(FsiBackKeyListener(this))
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the opened event is reported each time the dialog comes
        // back to the foreground.
        AnalyticsReporter.reportParamEvent("FullScreen_Permission_Opened", "location", location)
        if (dismissPending) {
            // The flag is cleared first, so the dismissal happens only once.
            dismissPending = false
            dismissAllowingStateLoss()
        }
    }

    companion object {
        // Bolds and enlarges the first occurrence of each target
        @JvmStatic
        fun String.highlightSubstrings(vararg targets: String): SpannableStringBuilder {
            // Returns a new builder and leaves the receiving string unchanged. For example, for
            // "Total 6 " and the target " 6 ", indexOf gives 5 and end is 8, so characters 5 to 7
            // become bold and 18 dp.
            val builder = SpannableStringBuilder(this)
            for (target in targets) {
                val start = builder.indexOf(target)
                // Targets that are not found are skipped, and only the first match of each target
                // is styled.
                if (start != -1) {
                    val end = target.length + start
                    builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The true argument makes 18 a dip value, so the size scales with screen
                    // density.
                    builder.setSpan(AbsoluteSizeSpan(18, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return builder
        }
    }
}
