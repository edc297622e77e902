/*
 * Shows a dialog-style screen where the user picks one of up to three languages and then switches
 * the whole app to it. createBinding builds a RadioGroupDialogBinding, and initViews and initData
 * cast the binding to that type. initViews chooses which radio buttons are visible from the
 * detected country code and checks the option for the user's current language. initData passes
 * radio changes to LanguageRadioListener and observes viewModel.appLanguage. Each value it emits
 * shows the loading dialog and runs SwitchLanguageCoroutine, which applies the language, saves it
 * on the user, refreshes shortcuts and caches, posts a restart event and closes the screen.
 */
package com.telrenia.android.localnews.ui.settings

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.api.UserManager
import app.location.CityLocator2
import app.push2.PushDataManager
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.locale.LanguageManager
import app.settings2.LanguageRadioListener
import app.ui.binding.RadioGroupDialogBinding
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.RestartAppCommand
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import dispatch.UserInfoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.news.view.BaseDialogActivity
import app.util2.AppShortcutHelper
import app.util2.CacheCleaner
import utils.dpToPx
import viewmodel.events.EventViewModelProvider

class SelectLanguageActivity : BaseDialogActivity<ViewBinding>() {

    /**
     * Created on the first showLoading call and reused afterwards, so repeated language emissions
     * show the same fragment instance.
     */
    var loadingDialog: LoadingDialogFragment? = null
    val viewModel by viewModels<UserInfoViewModel>()

    // Binds the layout's views; throws when a required child view is missing.
    override fun createBinding(parent: ViewGroup?): ViewBinding {
        val rootView = layoutInflater.inflate(LayoutRes.activity_language_select, parent, false)
        // The id is reassigned before each lookup, so the exception names the first view that is
        // missing; for example, if rb_es is absent, the message reports rb_es rather than
        // radio_group.
        var id = ResourceIds.radio_group
        val radioGroup = ViewBindings.findChildViewById<RadioGroup>(rootView, id)
        if (radioGroup != null) {
            id = ResourceIds.rb_en
            val rbEn = ViewBindings.findChildViewById<RadioButton>(rootView, id)
            if (rbEn != null) {
                id = ResourceIds.rb_es
                val rbEs = ViewBindings.findChildViewById<RadioButton>(rootView, id)
                if (rbEs != null) {
                    id = ResourceIds.rb_fr
                    val rbFr = ViewBindings.findChildViewById<RadioButton>(rootView, id)
                    if (rbFr != null) {
                        // The root is cast to ConstraintLayout, so a layout with a different root
                        // type fails here with ClassCastException.
                        return RadioGroupDialogBinding(rootView as ConstraintLayout, radioGroup, rbEn, rbEs, rbFr)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    override fun initViews() {
        setToolbarTitle(getString(StringRes.App_Select_Language))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
        val countryCodeFromSimInfo = CityLocator2.detectCountryCode()
        // A null or unknown code takes the else branch, which shows only the first option. "CA"
        // hides the second and shows the third, "US" shows the second and hides the third, and
        // "MX" leaves only the second; the first option otherwise keeps its layout visibility.
        when(countryCodeFromSimInfo) {
            "CA" -> {
                (binding as RadioGroupDialogBinding).let {
                    it.optionSecond.visibility = View.GONE
                    it.optionThird.visibility = View.VISIBLE
                    checkCurrentLanguage()
                }
            }
            "US" -> {
                (binding as RadioGroupDialogBinding).let {
                    it.optionSecond.visibility = View.VISIBLE
                    it.optionThird.visibility = View.GONE
                    checkCurrentLanguage()
                }
            }
            "MX" -> {
                (binding as RadioGroupDialogBinding).let {
                    it.optionSecond.visibility = View.VISIBLE
                    it.optionFirst.visibility = View.GONE
                    it.optionThird.visibility = View.GONE
                    checkCurrentLanguage()
                }
            }
            else -> {
                (binding as RadioGroupDialogBinding).let {
                    it.optionSecond.visibility = View.GONE
                    it.optionThird.visibility = View.GONE
                    checkCurrentLanguage()
                }
            }
        }

    }

    /**
     * Puts the country flag, scaled to width by height pixels, on the left and the language_style
     * drawable on the right. The cast fails with ClassCastException if countryRes is not a bitmap
     * drawable.
     */
    private fun setLanguageIcon(view: RadioButton, countryRes: Int, width: Int, height: Int) {
        //设置国家icon
        val countryFlag = ContextCompat.getDrawable(view.context, countryRes) as BitmapDrawable
        val scaledCountryFlag = countryFlag.bitmap.let { bitmap ->
            BitmapDrawable(view.resources, Bitmap.createScaledBitmap(bitmap, width, height, true))
                .apply {
                    setBounds(0, 0, width, height)
                }
        }

        //设置语言icon
        val languageFlag = getDrawable(DrawableIds.language_style)
        // Sets a 12 dp gap, converted to pixels, between the text and both icons.
        view.compoundDrawablePadding = 12.dpToPx().toInt()
        view.setCompoundDrawablesWithIntrinsicBounds(scaledCountryFlag, null, languageFlag, null)
    }

    override fun initData() {
        (binding as RadioGroupDialogBinding).let {
            // LanguageRadioListener receives the activity itself, so it can act on this screen's
            // view model and views.
            it.options.setOnCheckedChangeListener(
                LanguageRadioListener(
                    this
                )
            )
        }

        // Every emitted value starts a full switch, and the loading dialog is shown before the
        // coroutine starts.
        viewModel.appLanguage.observe(this) {
            showLoading()
            lifecycleScope.launch {
                SwitchLanguageCoroutine(this@SelectLanguageActivity, it).run()
            }
        }
    }

    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment()
        }
        loadingDialog?.showDialog(supportFragmentManager)
    }

    fun checkCurrentLanguage() {
        // Flags are drawn only when a user exists and has a country drawable; otherwise the
        // buttons keep their layout icons.
        val countryRes = UserManager.getUser()?.getCountryDrawableRes()
        if (countryRes != null) {
            // The flag is 38 by 22 dp; for example, at density 2.0 that becomes 76 by 44 pixels.
            val width = (38).dpToPx().toInt()
            val height = (22).dpToPx().toInt()

            (binding as RadioGroupDialogBinding).let {
                setLanguageIcon(it.optionFirst, countryRes, width, height)
                setLanguageIcon(it.optionThird, countryRes, width, height)
                setLanguageIcon(it.optionSecond, countryRes, width, height)
            }
        }
        val language = LanguageManager.getUserLanguage()

        // "es" checks the second option and "fr" the third; anything else, including null, checks
        // the first.
        when(language) {
            "es" -> {
                (binding as RadioGroupDialogBinding).options.check((binding as RadioGroupDialogBinding).optionSecond.id)
            }
            "fr" -> {
                (binding as RadioGroupDialogBinding).options.check((binding as RadioGroupDialogBinding).optionThird.id)
            }
            else -> {
                (binding as RadioGroupDialogBinding).options.check((binding as RadioGroupDialogBinding).optionFirst.id)
            }
        }
    }

    /**
     * It has the shape of a launch block (suspend CoroutineScope to Unit), but initData calls run
     * directly.
     */
    class SwitchLanguageCoroutine(private val activity: SelectLanguageActivity, private val language: String?) :
        suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) = run()

        suspend fun run() {
            // A null language throws here, before the user, caches or push state are changed.
            LanguageManager.applyLanguage(activity.applicationContext, language!!)

            val user = UserManager.getUser()
            // The choice is stored only when UserManager currently returns a user.
            user?.let {
                user.appLanguage = language
                UserManager.updateUser(user)
            }

            AppShortcutHelper.addAppShortcut(NewsApplication.getInstance())

            CacheCleaner.clearCaches()

            PushDataManager.resetPushState()

            // Announce restart app
            val restartAppEvent = RestartAppCommand()
            // Nothing is posted when no event view model is available. The event is keyed by the
            // RestartAppCommand class name.
            EventViewModelProvider.getEventViewModel()?.post(false, restartAppEvent.javaClass.name, restartAppEvent)

            // The steps run in order on lifecycleScope, so the screen closes only after the
            // restart event has been posted.
            activity.finish()
        }
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
