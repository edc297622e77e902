/*
 * Runs the comment and reply input as a dialog-styled screen. initViews reads the target from the
 * intent: news id, object type, comment id, reply fields and delay. It then runs
 * NewsCommentInitCoroutine in lifecycleScope to build the input, and only afterwards refreshes the
 * icons and raises the keyboard. initData pads the root by the keyboard's inset so the input stays
 * above it. The send state lives in public fields (news, sendEnabled, isAnonymous, loadingDialog)
 * that code given this activity can read or set. After createReplyComment builds a reply,
 * onReplyAdded saves its content and time, posts an AddReplyEvent and ends through submitComment,
 * which finishes the screen.
 */
package com.telrenia.android.localnews.ui.comment

import app.api.UserManager
import android.animation.AnimatorSet
import android.content.Intent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.news.view.BaseDialogActivity
import com.facebook.internal.k_2
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.tencent.mmkv.MMKV
import app.ui.binding.CommentInputBinding
import eventbus.EventBusCore
import eventbus.EventBusProvider
import json.JsonHelper as JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.telrenia.android.localnews.R
import app.task.PermissionType as TaskType
import app.util2.Analytics as AnalyticsReporter
import app.util2.CommentValidator
import app.util2.showToastResource
import java.util.Objects
import app.comment.CommunityGuidelinesAction
import app.comment.CommunityGuidelinesAgreeAction
import app.comment.NewsCommentInitCoroutine
import app.share.ShareClickHandler2
import com.telrenia.android.localnews.ui.dialog.CommunityGuidelinesDialog

class NewsCommentActivity : BaseDialogActivity<CommentInputBinding>() {

    companion object {
        private const val EX_KEY_NEWS_ID = "EX_KEY_NEWS_ID"
        private const val EX_KEY_OBJ_TYPE = "EX_KEY_OBJ_TYPE"
        private const val EX_KEY_DELAY_MILLIS = "EX_KEY_DELAY_MILLIS"
        private const val EX_KEY_COMMENT_ID = "EX_KEY_COMMENT_ID"
        private const val EX_KEY_REPLY_ID = "EX_KEY_REPLY_ID"
        private const val EX_KEY_REPLY_USER_ID = "EX_KEY_REPLY_USER_ID"
        private const val EX_KEY_REPLY_NAME = "EX_KEY_REPLY_NAME"
        private const val EX_KEY_REPLY_CONTENT = "EX_KEY_REPLY_CONTENT"
    }

    var news: News? = null
    var newsId = 0L
    var objType = 0
    /**
     * Stays -1 until initViews, where a missing extra gives 200; it is only used as text for the
     * analytics call in submitComment.
     */
    var delayMillis: Long = -1
    /**
     * A value of -1 means no comment id was given; canSubmit only passes while this stays below
     * zero.
     */
    var commentId: Long = -1L
    var replyId: Long = 0L
    private var replyUserId: Long = 0L
    var replyName: String = ""
    private var replyContent: String = ""

    var isAnonymous: Boolean = false
    var sendEnabled = true
    val maxLength = 1000
    /**
     * The trimmed text must reach this length both for canSubmit and for the highlighted send
     * background. For example, 149 characters give bg_radius2_c3, and 150 give bg_radius2_c5.
     */
    private val minLength = 150
    val animatorSet = AnimatorSet()
    /**
     * Both branches refresh the send button, so every return from the launched screen, OK or not,
     * re-evaluates the send icon.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(k_2(1)) { result ->
            if (result.resultCode == RESULT_OK) {
                updateSendButton()
            } else {
                updateSendButton()
            }
        }
    var loadingDialog: LoadingDialogFragment? = null

    override fun createBinding(group: ViewGroup?): CommentInputBinding {
        return CommentInputBinding.inflate(layoutInflater, group, false)
    }

    override fun initViews() {
        BaseDialogActivity.setImmersiveMode(this)
        intent?.run {
            objType = getIntExtra(EX_KEY_OBJ_TYPE, 0)
            newsId = getLongExtra(EX_KEY_NEWS_ID, 0L)
            commentId = getLongExtra(EX_KEY_COMMENT_ID, -1L)
            replyContent = getStringExtra(EX_KEY_REPLY_CONTENT) ?: ""
            replyName = getStringExtra(EX_KEY_REPLY_NAME) ?: ""
            replyUserId = getLongExtra(EX_KEY_REPLY_USER_ID, 0L)
            replyId = getLongExtra(EX_KEY_REPLY_ID, 0L)
            delayMillis = getLongExtra(EX_KEY_DELAY_MILLIS, 200)
        }
        // The init helper runs inside a coroutine. The icon refresh, the send-button refresh and
        // the keyboard call run in that order, and only after the helper returns.
        lifecycleScope.launch {
            // The input's views, hint, guideline notice and buttons (Send among them).
            NewsCommentInitCoroutine(this@NewsCommentActivity)()
            updateAnonymousIcon()
            updateSendButton()
            showKeyboard(binding.etComment)
        }
    }

    override fun initData() {
        // The bottom padding follows the keyboard inset: it is 0 while the keyboard is hidden and
        // equals the keyboard height while it is shown. The insets are returned, so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            view.setPadding(0, 0, 0, imeInsets.bottom)
            insets
        }
        // Asks for an inset pass now, so the padding is right from the start instead of waiting
        // for the next inset change.
        ViewCompat.requestApplyInsets(binding.root)
    }

    /**
     * Each MMKV write has its own try, so a failed content write still lets the time write, the
     * event and the submit run. The event is posted only when the provider returns an
     * EventBusCore, and submitComment comes last because it finishes the screen.
     */
    suspend fun onReplyAdded(content: String, comment: ReplyComment) {
        try {
            MMKV.defaultMMKV().encode("last_news_add_reply_content", content)
        } catch (e: Exception) {
            e.toString()
        }
        val currentTimeMillis = System.currentTimeMillis()
        try {
            MMKV.defaultMMKV().encode("last_news_add_reply_time", currentTimeMillis)
        } catch (e: Exception) {
            e.toString()
        }
        val event = AddReplyEvent(comment)
        val eventBus = EventBusProvider.getEventBus() as EventBusCore?
        if (eventBus != null) {
            // The event is posted under its class name.
            val name = AddReplyEvent::class.java.name
            eventBus.postEvent(false, name, event)
        }
        submitComment()
    }

    /**
     * The avatar comes from the user's photo when it is non-empty, otherwise from the third-auth
     * avatar, otherwise "". The name comes from the third-auth model, otherwise "U" plus the
     * masked user id. Any failure while reading or parsing the stored JSON leaves the model null.
     */
    fun createReplyComment(content: String): ReplyComment {
        val user = UserManager.getUser()
        val model: ThirdAuthModel? = try {
            val json = try {
                MMKV.defaultMMKV().decodeString("third_auth_key") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            JsonUtil.getGson().fromJson(json, ThirdAuthModel::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        val userPhoto = user?.photo ?: ""
        val avatar = (if (userPhoto.isEmpty()) model?.avatar else userPhoto) ?: ""
        val name = model?.name ?: ("U" + CommentValidator.maskContent(user?.id?.toString() ?: ""))
        val anonymous = if (isAnonymous) 1 else 0
        val userCityShow = if (isAnonymous) user?.userCityShow ?: "" else ""
        return ReplyComment(
            10000L, newsId, commentId, replyId, replyName, replyUserId, replyContent, content, 1, name,
            avatar, 0, 0, anonymous, userCityShow, System.currentTimeMillis(), 0, user?.id ?: 0L
        )
    }

    /**
     * The dismiss is switched to the main thread because callers may run on another dispatcher.
     */
    suspend fun onSendFailed() {
        withContext(Dispatchers.Main) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Returns false for text that is empty after trimming, or that is made only of punctuation.
     * For example, "?!" is rejected and "ok." passes. Passing false for toast lets a caller check
     * the input without showing a message.
     */
    fun validateInput(toast: Boolean): Boolean {
        val content = binding.etComment.text?.toString() ?: ""
        val trimmed = content.trim()
        if (trimmed.isEmpty()) {
            if (toast) {
                showToastResource(R.string.App_Comment_empty)
            }
            return false
        }
        if (trimmed.matches(Regex("\\p{Punct}+"))) {
            if (toast) {
                showToastResource(R.string.App_Comment_Correct)
            }
            return false
        }
        return true
    }

    /**
     * Keeps one LoadingDialogFragment for the whole screen and shows it only when it isn't already
     * showing, so repeated calls don't stack dialogs.
     */
    fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment()
        }
        if (loadingDialog?.isShowing() != true) {
            loadingDialog?.showDialog(supportFragmentManager)
        }
    }

    /**
     * When anonymous, the icon is filled and shows the check mark; otherwise it is outlined, and
     * image resource 0 clears the icon.
     */
    fun updateAnonymousIcon() {
        if (isAnonymous) {
            binding.ivLocation.setBackgroundResource(R.drawable.bg_radius2_c5)
            binding.ivLocation.setImageResource(R.drawable.icon_line_determine)
        } else {
            binding.ivLocation.setBackgroundResource(R.drawable.bg_r2_stroke_c3)
            binding.ivLocation.setImageResource(0)
        }
    }

    /**
     * Has three states. When sending is off, the button is outlined with no icon. When sending is
     * on, it shows the check icon on a plain background below minLength, and on the highlighted
     * background at or above minLength.
     */
    fun updateSendButton() {
        if (sendEnabled) {
            val content = binding.etComment.text?.toString() ?: ""
            if (content.trim().length >= minLength) {
                binding.ivAddPost.setBackgroundResource(R.drawable.bg_radius2_c5)
            } else {
                binding.ivAddPost.setBackgroundResource(R.drawable.bg_radius2_c3)
            }
            binding.ivAddPost.setImageResource(R.drawable.icon_line_determine)
        } else {
            binding.ivAddPost.setBackgroundResource(R.drawable.bg_r2_stroke_c3)
            binding.ivAddPost.setImageResource(0)
        }
    }

    /**
     * Every condition must hold: news is loaded, the news is not a post discussion, no comment id
     * was given, sending is enabled and the trimmed text has at least minLength characters. For
     * example, a reply opened with comment id 42 never passes.
     */
    fun canSubmit(): Boolean {
        val content = binding.etComment.text?.toString() ?: ""
        val trimmedContent = content.trim()
        val length = trimmedContent.length
        val news = news
        return news != null && !news.isNewsPostDiscuss() && commentId < 0 && sendEnabled && length >= minLength
    }

    /**
     * finish is switched to the main thread because this suspend function may be called from a
     * background dispatcher.
     */
    suspend fun submitComment() {
        AnalyticsReporter.recordInterAct(delayMillis.toString())
        Objects.toString(TaskType.COMMENT)

        withContext(Dispatchers.Main) {
            finish()
        }
    }

    /**
     * The guideline link of the input's notice (NewsCommentInitCoroutine): the guidelines dialog,
     * whose agree is CommunityGuidelinesAgreeAction and whose dismiss is CommunityGuidelinesAction
     * kind 0 (both bring the keyboard back to the input).
     */
    fun skip2CommunityGuideline(binding: CommentInputBinding) {
        CommunityGuidelinesDialog().apply {
            onAgreeCallback = CommunityGuidelinesAgreeAction(this@NewsCommentActivity, binding)
            onDismissCallback = CommunityGuidelinesAction(0, binding, this@NewsCommentActivity)
        }.showDialog(supportFragmentManager)
    }

    /**
     * The input's ivBig icon: the input fills the screen (the body of app.adapter.ItemClickAction
     * kind 2, out of the build, over this binding's names); ivSmall then shows.
     */
    fun clearInput(binding: CommentInputBinding) {
        // The input's height limits are lifted first, so its own min and max heights don't cap the
        // enlarged size.
        val input = binding.etComment
        input.maxHeight = Int.MAX_VALUE
        input.minHeight = 0
        val panelParams = binding.clContent.layoutParams
        panelParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.clContent.layoutParams = panelParams
        val inputParams = input.layoutParams
        inputParams.height = 0
        input.layoutParams = inputParams
        binding.ivBig.visibility = android.view.View.GONE
        binding.ivSmall.visibility = android.view.View.VISIBLE
    }

    /** The input's ivSmall icon: the input wraps its text again (ShareClickHandler2 kind 2). */
    fun showEmoji(binding: CommentInputBinding) {
        ShareClickHandler2(2, this, binding)(binding.ivSmall)
    }

    /**
     * Focus is requested before showSoftInput, because the keyboard is shown for the focused view.
     * Any error is printed and swallowed, so a failure to show the keyboard never breaks the
     * screen.
     */
    fun showKeyboard(editText: AppCompatEditText) {
        try {
            editText.requestFocus()
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Listeners are removed before cancel, so cancelling doesn't fire end callbacks into an
     * activity that is being destroyed. The keyboard is hidden with the input's window token
     * before super.onDestroy runs.
     */
    override fun onDestroy() {
        animatorSet.apply {
            removeAllListeners()
            if (isRunning) {
                cancel()
            }
        }
        binding.clContent.animate()?.cancel()

        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etComment.windowToken, 0)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Only video items get the black status bar with the light status bar flag; other types
        // keep whatever the base class set.
        if (objType == ObjTypeEnum.Video.type) {
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
            setLightStatusBar(true)
        }
    }

    /**
     * Tells the base class to add no window background; hasToolbar likewise turns off its toolbar.
     */
    override fun hasWindowBackground(): Boolean {
        return false
    }

    override fun hasToolbar(): Boolean {
        return false
    }
}
