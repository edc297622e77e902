/*
 * Shows a one-time hint that names the device's system language and appends a second, underlined
 * and coloured sentence, and decides when that hint is due. The fragment and LanguageHintPolicy
 * share the MMKV flag "showed_hint_switch_language": show writes it before displaying, and the
 * policy reads it, so once the dialog has been shown, later show calls return early and the policy
 * returns false. The policy also needs at least two recorded boots, no earlier manual language
 * change, a device language different from the stored user language, and a detected country of US
 * or CA with matching language pairs.
 */
package com.telrenia.android.localnews.ui.dialog

import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.event.ColorRes
import app.location.detectCountryCode
import app.resource.StringRes
import app.ui.binding.ItemTitleBinding
import app.util2.Analytics
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.tencent.mmkv.MMKV
import java.util.Locale

class HintSwitchLanguageDialogFragment : BaseBindingDialogFragment<ItemTitleBinding>() {

    override fun createBinding(): ItemTitleBinding = ItemTitleBinding.inflate(LayoutInflater.from(context))

    override fun initView() {
        Analytics.reportEvent("Language_ChangePop_Show")
        binding?.let {
            // Resources.getSystem() reads the device configuration rather than the app's own
            // resources, so this is the phone's primary locale; the `!!` throws if the locale list
            // has no first entry.
            val locale = Resources.getSystem().configuration.locales[0]!!
            // The trailing space separates the two sentences, and text.length marks where the
            // second one starts; for example, if text is 20 characters long, both spans below
            // cover index 20 to the end.
            val text = getString(
                StringRes.App_Hint_Switch_Language_Content,
                locale.getDisplayLanguage(locale)
            ) + " "
            val span = SpannableString(
                text + getString(StringRes.App_Hint_Switch_Language_Content1)
            )
            // Both spans cover only the appended second string, and SPAN_EXCLUSIVE_EXCLUSIVE keeps
            // them from growing if text is inserted at their edges.
            span.setSpan(
                UnderlineSpan(),
                text.length,
                span.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(it.root.context, ColorRes.c5)
                ),
                text.length,
                span.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.hintContent.text = span
        }
    }

    override fun initData() {
        binding?.let {
            it.hintContent.setDebouncedClickListener {
                // NO-OP
            }
            it.actionClose.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A failed read counts as not shown, so the dialog may appear.
        val showed = try {
            MMKV.defaultMMKV().decodeBool("showed_hint_switch_language", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        if (showed) {
            return
        }
        // The flag is written before super.show, so it is set even if showing fails afterwards; a
        // failed write is swallowed, and the dialog may then show again on a later call.
        try {
            MMKV.defaultMMKV().encode("showed_hint_switch_language", true)
        } catch (e: Exception) {
            e.toString()
        }
        super.show(manager, tag)
    }

    object LanguageHintPolicy {

        /**
         * Returns true only when every check passes; any failed check, or a read exception that
         * falls back to its default, ends in false.
         */
        fun shouldShowHint(): Boolean {
            val bootTime = try {
                MMKV.defaultMMKV().decodeInt("boot_time")
            } catch (e: Exception) {
                e.toString()
                0
            }
            // A boot count below 2, or a failed read that falls back to 0, suppresses the hint.
            if (bootTime < 2) return false

            val mmkvUserChangeLanguage = try {
                MMKV.defaultMMKV().decodeBool("mmkv_user_change_language", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            // If the user has already changed the language themselves, the hint is never offered.
            if (mmkvUserChangeLanguage) return false

            val deviceLocale = Resources.getSystem().configuration.locales[0]!!

            val userLanguage = try {
                MMKV.defaultMMKV().decodeString("user_language") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }

            val switchLanguageShouldToast = try {
                MMKV.defaultMMKV().decodeBool("showed_hint_switch_language", false)
            } catch (e: Exception) {
                e.toString()
                false
            }

            deviceLocale.toString()
            // Only the language part is compared, so a device locale of es_US against a stored
            // "es" counts as equal and gives false.
            if (deviceLocale.language != Locale(userLanguage).language) {
                val detectedCountry = detectCountryCode()
                // Example: device en_US, stored "es", country US, flag unset gives true; stored
                // "de" gives false because both languages must be in the pair. Any country other
                // than US or CA also gives false.
                if (detectedCountry == "US") {
                    if ((deviceLocale.language == Locale("es").language || deviceLocale.language == Locale(
                            "en"
                        ).language
                        )
                        && (
                            Locale(userLanguage).language == Locale(
                                "es"
                            ).language || Locale(
                                userLanguage
                            ).language == Locale("en").language
                        )
                        && switchLanguageShouldToast.not()
                    ) {
                        return true
                    }
                } else if (detectedCountry == "CA") {
                    if ((deviceLocale.language == Locale("fr").language || deviceLocale.language == Locale(
                            "en"
                        ).language
                        )
                        && (
                            Locale(userLanguage).language == Locale(
                                "fr"
                            ).language || Locale(
                                userLanguage
                            ).language == Locale("en").language
                        )
                        && switchLanguageShouldToast.not()
                    ) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
