/*
 * A dialog fragment that lets the user report a comment or reply for one of four reasons, or hide
 * it for themselves. onCreate reads the object type and the news, comment and reply ids from the
 * arguments. initView loads the news row on an IO coroutine and builds a tip with a tappable
 * guidelines link, and initListener wires each choice. A successful report and the hide choice
 * both go through postHiddenCommentEvent. Each also sets submitted before dismissing, so onDismiss
 * logs the close event only when the user leaves without acting.
 */
package com.telrenia.android.localnews.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.api.ApiClient
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.HiddenCommentEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.telrenia.android.localnews.ui.comment.AllCommunityGuidelinesActivity
import app.ui.binding.DialogReportCommentBinding
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.safeApiCall as requestRange
import com.telrenia.android.localnews.R as ThemeR
import app.util2.AnalyticsReporter
import app.util2.ColoredClickableSpan
import app.util2.setDebouncedClickListener
import app.util2.showToastResource
import java.util.UUID

class ReportCommentDialog : BaseBindingDialogFragment<ViewBinding>() {

    var objType = 0

    var newsId = 0L

    var commentId = 0L

    var replyId = 0L

    var news: News? = null

    var submitted = false

    private val loadingDialog: LoadingDialogFragment by lazy { LoadingDialogFragment() }

    val newsDb = NewsDb.getDatabase(NewsApplication.getApplication())

    override fun createBinding(): ViewBinding {
        return DialogReportCommentBinding.inflate(LayoutInflater.from(context), null, false)
    }

    override fun initView() {
        // The news row loads in the background, so getReportType can run before it arrives and
        // then falls back to objType.
        lifecycleScope.launch(Dispatchers.IO) {
            news = newsDb.newsDao().getNewsById(newsId)
        }
        (binding as DialogReportCommentBinding?)?.tvTip?.let {
            val removeText = getString(R.string.App_Comment_Remove)
            val guideString = getString(R.string.App_Comment_Guide)
            // removeText is a format string that takes guideString, and the span bounds are found
            // by searching the formatted text for the first occurrence of guideString.
            val text = removeText.format(guideString)
            val textD = SpannableString(text)
            val clickableSpan = ColoredClickableSpan(
                color = ContextCompat.getColor(requireContext(), ThemeR.color.t6),
                onClickListener = { checkUserGuide(null) }
            )
            val start = text.indexOf(guideString)
            textD.setSpan(
                clickableSpan,
                start,
                start + guideString.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and
            // the link would not respond.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.text = textD
        }
    }

    override fun initData() {}

    override fun initListener() {
        (binding as DialogReportCommentBinding?)?.apply {
            actionClose.setDebouncedClickListener(::close)
            // The reason codes 1 to 4 are sent unchanged as the "reason" request parameter.
            tvViolence.setDebouncedClickListener { _ ->
                report(1)
            }
            tvSafety.setDebouncedClickListener { _ ->
                report(2)
            }
            tvContent.setDebouncedClickListener { _ ->
                report(3)
            }
            tvIntegrity.setDebouncedClickListener { _ ->
                report(4)
            }
            tvHide.setDebouncedClickListener { _ ->
                lifecycleScope.launch {
                    postHiddenCommentEvent()
                    submitted = true
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    // History-today and short-video news are reported with their own type codes
    fun getReportType(): String {
        // For example, a news type of "historyToday" gives "3" whatever objType is, while a
        // missing news row with objType 1 gives "1". Only the close analytics uses this value, and
        // report sends objType as it stands.
        return news?.let {
            if (it.type == "historyToday") {
                "3"
            } else if (it.isShortVideo()) {
                "4"
            } else {
                objType.toString()
            }
        } ?: objType.toString()
    }

    /**
     * GUESS: the tree holds no browser screen or protocol link builder (BrowseActivity,
     * ProtocolJumpManager: "tab/mine?entry=user_guide"); the guide link opens the app's community
     * guidelines screen instead, without its agree button.
     */
    private fun checkUserGuide(v: View?) {
        AllCommunityGuidelinesActivity.Launcher.start(requireActivity(), false)
    }

    private fun close(v: View?) {
        dismissAllowingStateLoss()
    }

    suspend fun postHiddenCommentEvent() {
        withContext(Dispatchers.IO) {
            // The database write finishes on IO before the event is posted.
            newsDb.commentDao().hideComment(newsId, commentId, replyId)
        }
        val event = HiddenCommentEvent(newsId, commentId, replyId)
        // If no event view model is returned, nothing is posted, but the comment stays hidden in
        // the database.
        EventViewModelProvider.getEventViewModel()?.post(
            false, HiddenCommentEvent::class.java.name, event
        )
    }

    fun report(reason: Int) {
        // The request runs on the activity's lifecycle scope, so its toast and hide step still run
        // if the dialog is gone before the response comes back.
        requireActivity().lifecycleScope.launch {
            loadingDialog.showDialog(parentFragmentManager)
            val ret = withContext(Dispatchers.IO) {
                val params: HashMap<String, String> = HashMap()
                params["obj_type"] = objType.toString()
                params["news_id"] = newsId.toString()
                params["comment_id"] = commentId.toString()
                params["reply_id"] = replyId.toString()
                // Each call makes a new random client_id, so two quick reports carry different
                // ids.
                params["client_id"] = UUID.randomUUID().toString()
                params["reason"] = reason.toString()
                return@withContext requestRange(ApiClient) { reportInteraction(params) }
            }
            val resp = ret.data
            // The loading dialog is dismissed before the branches, so it also closes on failure.
            loadingDialog.dismissAllowingStateLoss()
            // Success needs no error, a response body, code 0 and non-null data, and any other
            // outcome shows the failure toast.
            if (ret.error != null || resp == null) {
                showToastResource(R.string.App_Report_Submit_Fail)
            } else if (resp.code == 0 && resp.data != null) {
                showToastResource(R.string.App_Report_Submit_Success)
                postHiddenCommentEvent()
                submitted = true
                dismissAllowingStateLoss()
            } else {
                showToastResource(R.string.App_Report_Submit_Fail)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // A missing key reads as 0, which matches the fields' initial values.
            objType = getInt("obj_type")
            newsId = getLong("news_id")
            commentId = getLong("comment_id")
            replyId = getLong("reply_id", 0L)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // onDismiss also runs after a report or a hide, and submitted keeps those paths from
        // logging a close click.
        if (!submitted) {
            AnalyticsReporter.reportEventWithParams(
                "Comment_Report_Close_Click", "ObjType", getReportType()
            )
        }
        super.onDismiss(dialog)
    }

}
