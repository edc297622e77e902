/*
 * Runs the About screen: the title, a fixed version, the user id, a sentence with three tappable
 * links, and a delete-account entry that appears only when third-party auth data is stored.
 * initViews fills the views. initData then wires the analytics event, the "delete_account"
 * fragment result, debounced click handlers, the logout observer and the RefreshUserEvent
 * subscription. Each handler receives this activity and a numeric code. The user id label is
 * written both in initViews and by userRefresh.
 */
package com.telrenia.android.localnews.ui.settings

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import app.api.UserManager
import app.callbacks.MultiTaskListener
import app.dialog.ActionClickHandler
import app.dialog.UiEventHandler
import app.dispatch.ActionDispatcher
import app.json.GsonProvider
import app.news.home.MeViewModel
import app.post.PostUiActionHandler
import app.settings2.SettingsClickAction
import app.ui.binding.DetailInfoBinding
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.ui.dialog.ContactDialogFragment
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import app.news.view.BaseDialogActivity
import app.util2.AnalyticsReporter
import app.util2.ColoredClickableSpan2
import app.util2.PrivacyTermsClickAction
import app.util2.PrivacyTermsClickListener
import app.util2.setDebouncedClickListener
import viewmodel.events.EventViewModelProvider

class AboutActivity : BaseDialogActivity<DetailInfoBinding>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    var loadingDialog: LoadingDialogFragment? = null
    var contactDialog: ContactDialogFragment? = null
    val viewModel: MeViewModel by viewModels()

    /** Shows the current user's id again (RefreshUserEvent: SettingsClickAction kind 0). */
    suspend fun userRefresh() = UserRefreshCoroutine(this).refresh()

    override fun createBinding(parent: ViewGroup?): DetailInfoBinding {
        // attachToRoot is false, so the inflated root is returned without being added to parent
        // here.
        return DetailInfoBinding.inflate(layoutInflater, parent, false)
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.App_MediaSource_AboutUs))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE

        binding.privacyService.apply {
            val privacyService = getString(R.string.App_WelcomePrivatePolicy)
            val terms = getString(R.string.App_WelcomeTermsOfService)
            val comment = getString(R.string.App_Comment_Guide)
            // The App_About format takes the three labels as arguments, and each link is located
            // with indexOf. Because indexOf returns the first match, a label that also appears
            // earlier in the format text gets its span on that earlier copy.
            val allTerms = getString(R.string.App_About, privacyService, terms, comment)
            val spannable = SpannableString(allTerms)
            val privacyServiceStart = allTerms.indexOf(privacyService)
            val termsStart = allTerms.indexOf(terms)
            val commentStart = allTerms.indexOf(comment)
            // LinkMovementMethod is what lets taps reach the ClickableSpans, and it is set even on
            // the fallback path.
            movementMethod = LinkMovementMethod.getInstance()
            // If any label is absent from the formatted text (e.g. a translation that drops a
            // placeholder), the sentence is shown as plain text with no links.
            if (privacyServiceStart < 0 || termsStart < 0 || commentStart < 0) {
                text = allTerms
                return@apply
            }

            //隐私点击
            ColoredClickableSpan2(
                PrivacyTermsClickAction(
                    this@AboutActivity,
                    true
                ), this@AboutActivity, R.color.t6
            ).apply {
                // The span covers [start, start + length); e.g. start 10 with a 14-character label
                // marks characters 10 to 23, and EXCLUSIVE_EXCLUSIVE keeps text inserted at either
                // edge outside the link.
                spannable.setSpan(
                    this,
                    privacyServiceStart,
                    privacyServiceStart + privacyService.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            //条款点击
            ColoredClickableSpan2(
                PrivacyTermsClickListener(
                    this@AboutActivity,
                    true
                ), this@AboutActivity, R.color.t6
            ).apply {
                spannable.setSpan(
                    this,
                    termsStart,
                    termsStart + terms.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            //评论指导点击
            ColoredClickableSpan2(
                ActionDispatcher(this@AboutActivity, 11)::invoke,
                this@AboutActivity,
                R.color.t6
            ).apply {
                spannable.setSpan(
                    this,
                    commentStart,
                    commentStart + comment.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // The text is assigned only after all three spans are attached.
            text = spannable
        }
        // The version text is a fixed literal, not read from the package.
        binding.version.setText(
            "Version 2.21.0"
        )
        // With no logged-in user, the label keeps its layout default.
        UserManager.getUser()?.let {
            binding.userId.text = "UID ${it.id}"
        }
        // A failed MMKV read leaves json empty, and Gson returns null for empty input, so a
        // missing key hides the entry. Malformed JSON throws and falls to the outer catch, which
        // also yields null.
        val thirdAuth = try {
            var json = ""
            try {
                val stored = MMKV.defaultMMKV().decodeString("third_auth_key")
                if (stored != null) {
                    json = stored
                }
            } catch (ex: Exception) {
                // The exception text is discarded, so read errors are silent.
                ex.toString()
            }
            GsonProvider.getGson().fromJson(json, ThirdAuthModel::class.java)
        } catch (ex: Exception) {
            ex.toString()
            null
        }
        // Account deletion is only offered when a third-party login is stored
        if (thirdAuth == null) {
            binding.tvDelAccount.setVisibility(View.GONE)
        } else {
            binding.tvDelAccount.setVisibility(View.VISIBLE)
        }
    }

    override fun initData() {
        AnalyticsReporter.reportEvent("Me_About_Show")
        // The result listener is tied to this activity's lifecycle and fires for results posted
        // under "delete_account".
        supportFragmentManager.setFragmentResultListener(
            "delete_account",
            this,
            MultiTaskListener(this,21)
        )

        // Debounced clicks keep rapid taps from starting the delete action twice.
        binding.tvDelAccount.setDebouncedClickListener(ActionClickHandler(this, 17))

        binding.tvContact.setDebouncedClickListener(UiEventHandler(this, 9))

        val logoutHandler = PostUiActionHandler(this, 7)
        // Each logoutResult value is passed to a PostUiActionHandler for as long as this activity
        // observes.
        viewModel.logoutResult.observe(this) {
            logoutHandler.invoke(it)
        }


        // If the provider returns null, no refresh subscription is made. Otherwise
        // RefreshUserEvent is observed from the CREATED state onwards, and events are delivered on
        // the main thread.
        EventViewModelProvider.getEventViewModel()?.observe(
            this@AboutActivity,
            RefreshUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            SettingsClickAction(this, 0)
        )
    }
}
