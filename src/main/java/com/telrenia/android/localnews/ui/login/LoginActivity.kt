/*
 * Shows a sign-in screen with Google, Facebook, One Tap and guest entry, then either returns the
 * outcome to the caller or moves on to the main screen. init reads the intent extras, starts One
 * Tap at once behind a loading dialog, and registers the Facebook and Google clients. initListener
 * wires the buttons and observes the view model's login result. Every path ends in finishLogin,
 * which splits on isNewUserGuide: in guide mode it goes to MainActivity, possibly after an
 * opening-screen ad, and otherwise it hands back the login type through setResult.
 */
package com.telrenia.android.localnews.ui.login

import app.util2.setStatusBarColor
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.R

import ads3.AdManager

import activitybase.BaseActivity

import app.util2.AnalyticsReporter as AppConfig
import app.util2.OneTapLoginHelper as GoogleHelper
import app.util2.setDebouncedClickListener as clickDelay
import app.util2.coroutineExceptionHandler as exceptionHandler
import app.util2.isRecentAction as isFacebookLoginDisabled
import app.util2.setPrivacyAgreementText as setupPrivacyService
import app.util2.showToast as toastShort

import app.ui.binding.ActivityLoginBinding

import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment as LoadingDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import login.LoginViewModel
import login.loginSuccess

class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    /**
     * Analytics events record the label, not the enum name; for example, NewsDetailUGC is logged
     * as NewsDetail_Ugc.
     */
    enum class LoginSource(val label: String) {
        Comment("Comment"),
        NewGuide("Newguide"),
        Me("Me"),
        Ugc("Ugc"),
        Election("Election"),
        NewsDetailUGC("NewsDetail_Ugc"),
        NewsDetailElection("NewsDetail_Election"),
        TASK("Task")
    }

    companion object {
        /**
         * Every intent built here tags the entry as Me. Other LoginSource values reach this screen
         * only through intents built elsewhere.
         */
        fun createIntent(context: Context, isGetResult: Boolean): Intent {
            val entryFrom = LoginSource.Me
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("extra_key_is_get_result", isGetResult)
            intent.putExtra("extra_key_from", entryFrom)
            return intent
        }
    }

    private val viewModel by viewModels<LoginViewModel>()

    /** The view model under the name the login callbacks read. */
    val loginViewModel: LoginViewModel get() = viewModel

    private var googleHelper: GoogleHelper? = null
    var callbackManager: CallbackManager? = null
    var googleSignInClient: GoogleSignInClient? = null
    /**
     * Created by the first showLoginDialog call and reused afterwards; the failure paths dismiss
     * it, but this class never resets it to null.
     */
    private var loginDialog: LoadingDialog? = null
    var signInLauncher: ActivityResultLauncher<Intent>? = null
    //是否通过intent获取登录请求
    var isGetResult = false
    var entryFrom: LoginSource? = null

    /**
     * Read from the new_user_guide_login extra; it decides whether finishLogin navigates or
     * returns a result.
     */
    private var isNewUserGuide = false
    /**
     * Set when an opening-screen ad was shown, so that onResume performs the deferred navigation.
     */
    private var pendingEnter = false
    /**
     * Guards navigateToMain so the ad callback and the onResume path cannot both start
     * MainActivity.
     */
    private var isNavigating = false

    /**
     * Copies this screen's extras and action onto the MainActivity intent so incoming data
     * survives the login step, then logs EnterForyou and finishes; any later call returns early
     * because isNavigating stays true.
     */
    private fun navigateToMain() {
        if (isNavigating) return
        isNavigating = true
        Intent(this, MainActivity::class.java).apply {
            intent?.extras?.let {
                putExtras(it)
            }
            intent?.action?.let { action = it }
        }.also {
            entryFrom?.let {
                AppConfig.logEventWithParam(
                    "EnterForyou",
                    "From",
                    it.label
                )
            }
            startActivity(it)
            finish()
        }
    }

    override fun init() {
        setStatusBarColor(this, ContextCompat.getColor(this, R.color.c1_1))

        binding.privacyService.setupPrivacyService(this)
        isNewUserGuide = intent.getBooleanExtra("new_user_guide_login", false)
        isGetResult = intent.getBooleanExtra("extra_key_is_get_result", false)
        // LoginSource is an enum, so it travels as a Serializable extra. Any other value, or none at
        // all, leaves entryFrom null, and then every "From" event is skipped.
        entryFrom = intent.getSerializableExtra("extra_key_from") as? LoginSource

        entryFrom?.let {
            AppConfig.logEventWithParam(
                "Me_Login_Show",
                "From",
                it.label
            )
        }

        // The callback ignores the returned code and data: every return from the Google sign-in
        // intent shows the failure toast and calls finishLogin(2), which does nothing in guide
        // mode and otherwise sends type 2 to the caller.
        signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onLoginFailed()
            finishLogin(2)
        }

        binding.loginDescription.text = getString(R.string.App_Login_Description, getString(R.string.App_Name))
        googleHelper = GoogleHelper(this)

        // The dialog is shown before One Tap begins, so onLoginFailed is what dismisses it when
        // beginSignIn fails.
        showLoginDialog()
        googleHelper?.let { helper ->
            val failedCallback: () -> Unit = { onLoginFailed() }
            // A One Tap credential goes to thirdLogin, and its outcome arrives through
            // loginResult, observed in initListener.
            helper.onResult = { loginType, id, token ->
                viewModel.thirdLogin(loginType, id, token)
            }
            helper.onFailed = failedCallback
            // One Tap sign-in; any failure is reported through the failed callback
            helper.oneTapClient.beginSignIn(helper.signInRequest)
                .addOnSuccessListener { result ->
                    helper.showOneTapUi(result, failedCallback)
                }
                .addOnFailureListener {
                    failedCallback()
                }
        }
        // This manager is also passed to logInWithReadPermissions in the Facebook button handler.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // With no current token, userId is null and loginSuccess still runs on the IO
                // dispatcher.
                val accessToken = AccessToken.getCurrentAccessToken()
                val userId = accessToken?.w
                lifecycleScope.launch(Dispatchers.IO) {
                    loginSuccess(this@LoginActivity, userId)
                }
            }

            // Cancel and error are handled alike: a toast and a dialog dismissal, with no
            // finishLogin call, so the screen stays open.
            override fun onCancel() {
                onLoginFailed()
            }

            override fun onError(error: FacebookException) {
                onLoginFailed()
            }
        })
        // Requests an ID token for the configured web client id plus the email; the Google button
        // launches this client's signInIntent.
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).run {
            requestIdToken(getString(R.string.default_web_client_id))
            requestEmail()
            build()
        }.also {
            googleSignInClient = GoogleSignIn.getClient(this, it)
        }
    }

    /**
     * Each finish, including those from navigateToMain and finishLogin, exits with the slide-out
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.translate_out_activity)
    }

    /**
     * Shared failure path for One Tap, Facebook and the Google launcher: it shows a toast and
     * dismisses the dialog but does not close the screen.
     */
    fun onLoginFailed() {
        val txt = getString(R.string.App_Login_toast).orEmpty()
        txt.toastShort()
        loginDialog?.dismissAllowingStateLoss()
    }

    // 1: account login, 2: login failed, 3: guest or closed
    fun finishLogin(loginType: Int) {
        // Guide mode with type 1 or 3: the skip-ads flag, or key_ad_show_splash (true by default),
        // goes straight to main. Only when that extra is false and showAd returns true is
        // navigation deferred. Type 2 does nothing here.
        if (isNewUserGuide) {
            if (loginType != 2) {
                if (AdManager.shouldSkipAds()) {
                    navigateToMain()
                } else if (intent.getBooleanExtra("key_ad_show_splash", true)) {
                    navigateToMain()
                } else if (!AdManager.showAd(this, "Open_Screen") { navigateToMain() }) {
                    navigateToMain()
                } else {
                    // The flag lets onResume navigate when the screen returns after the ad, and
                    // isNavigating keeps this path and the ad callback from both navigating.
                    lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                        pendingEnter = true
                    }
                }
            }
        } else {
            // Outside guide mode every type, 2 included, comes back as RESULT_OK, so callers tell
            // outcomes apart by result_key_login_type.
            Intent().apply {
                putExtra("result_key_login_type", loginType)
            }.also {
                setResult(Activity.RESULT_OK, it)
                finish()
            }
        }
    }

    /**
     * Reuses the first LoadingDialog and calls showDialog again on each call, for example when the
     * Google button is tapped after One Tap failed.
     */
    fun showLoginDialog() {
        (loginDialog ?: LoadingDialog().apply {
            loginDialog = this
        }).run {
            showDialog(supportFragmentManager)
        }
    }

    /**
     * After this, the Google and Facebook button handlers find null clients and skip launching
     * sign-in.
     */
    override fun onDestroy() {
        super.onDestroy()
        callbackManager = null
        googleSignInClient = null
    }

    /**
     * The default back behaviour is replaced by logging Login_Close and treating the press as a
     * close outcome (3).
     */
    override fun onBackPressed() {
        entryFrom?.let {
            AppConfig.logEventWithParam(
                "Login_Close",
                "From",
                it.label
            )
        }
        finishLogin(3)
    }

    /**
     * Runs the navigation that was deferred while an ad showed; pendingEnter is cleared first so
     * it runs once.
     */
    override fun onResume() {
        super.onResume()
        if (isNewUserGuide && pendingEnter) {
            pendingEnter = false
            navigateToMain()
        }
    }

    override fun createBinding(parent: ViewGroup?) = ActivityLoginBinding.inflate(layoutInflater, parent, false)

    override fun initListener() {
        // In guide mode the back icon calls finishLogin directly, so no Login_Close event is
        // logged.
        binding.ivBack
            .clickDelay {
                if (isNewUserGuide)
                    finishLogin(3)
                else
                    onBackPressed()
            }
        binding.actionLoginGuest
            .clickDelay {
                entryFrom?.let {
                    AppConfig.logEventWithParam(
                        "Login_Guest",
                        "From",
                        it.label
                    )
                }
                finishLogin(3)
            }
        // Each emission from thirdLogin logs Login_Success or Login_Fail with the entry label
        // before it is routed.
        viewModel.loginResult.observe(this) { isSuccess ->
            entryFrom?.let {
                AppConfig.logEventWithParam(
                    if (isSuccess) "Login_Success" else "Login_Fail",
                    "From",
                    it.label
                )
            }

            // Without a result request, a failed login keeps the screen open, closes the loading
            // dialog and sends nothing back.
            if (isGetResult) {
                if (isSuccess) {
                    finishLogin(1)
                } else {
                    finishLogin(2)
                }
            } else if (isSuccess) {
                finishLogin(1)
            } else {
                loginDialog?.dismissAllowingStateLoss()
            }
        }

        binding.actionLoginGoogle.clickDelay {
            AppConfig.logEvent(
                "Me_Login_Google_Click",
            )
            val account = GoogleSignIn.getLastSignedInAccount(this)
            // When a Google account is already signed in, it is signed out first so sign-in starts again.
            if (account != null) {
                googleSignInClient?.signOut()
            }
            showLoginDialog()
            // The result of this intent reaches the signInLauncher callback registered in init.
            signInLauncher?.launch(googleSignInClient?.signInIntent ?: return@clickDelay Unit)
        }
        binding.actionLoginFacebook.clickDelay {
            // When the aliased check returns true, the tap is ignored before any event is logged
            // or the dialog is shown.
            if (isFacebookLoginDisabled()) {
                return@clickDelay Unit
            }
            AppConfig.logEvent(
                "Me_Login_Facebook_Click"
            )
            showLoginDialog()

            callbackManager?.let {
                // Only public_profile is requested, and the outcome returns through the callback
                // registered in init.
                LoginManager.getInstance().logInWithReadPermissions(
                    this,
                    it,
                    listOf("public_profile")
                )
            }
        }
    }

    override fun isFullScreen() = false

}
