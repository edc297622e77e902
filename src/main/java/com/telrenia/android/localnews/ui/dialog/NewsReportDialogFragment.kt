/*
 * Shows an action dialog for one news item with these choices: not interested, fake-news report,
 * block, report, custom report and tags. A caller sets news and reportCallback, then calls
 * showReportDialog. That method stores the host FragmentManager and the source string, logs an
 * analytics event and shows the dialog. initView greys out actions the item's isInterest and
 * isFake flags mark as already taken. initData sets which rows are visible and wires each row's
 * click. The from string picks the fake-news texts and whether tags are loaded. The fields news,
 * from, hostFragmentManager and tagBeans are shared between these steps, and follow-up dialogs are
 * opened on the stored manager after this one dismisses.
 */
package com.telrenia.android.localnews.ui.dialog

import adapter.SearchTag
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.event.ColorRes
import app.follow.NewsTagRepository
import app.resource.DrawableIds
import app.resource.StringRes
import app.ui.binding.DialogNewsReportBinding
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.ImageUtils
import app.util2.NewsCoroutines
import app.util2.setDebouncedClickListener
import app.dispatch.ActionDispatcher
import app.dispatch.CallbackDispatcher
import com.telrenia.android.localnews.widget.ReportFakeNewsCoroutine
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsReportDialogFragment : BaseBindingDialogFragment<ViewBinding>() {

    /**
     * Takes an action code, the host activity and the news. It is set by the caller before the
     * dialog is shown.
     */
    var reportCallback: ((Int, FragmentActivity, News?) -> Unit)? = null
    var news: News? = null

    /**
     * Set only in showReportDialog. The custom report and tag rows open their dialogs on this
     * manager; while it is null, those taps only dismiss.
     */
    var hostFragmentManager: FragmentManager? = null

    /**
     * Created on the first tag tap and then reused, so later tag taps show the same instance.
     */
    var tagsDialog: NewsTagsDialogFragment? = null
    /**
     * Built together with this fragment, and the same instance is shown for every custom report
     * tap.
     */
    val customReportDialog: CustomReportDialogFragment = CustomReportDialogFragment()
    /**
     * Source of the dialog. "me" hides the not-interested and fake rows. "NewsList", "menu" and
     * "Video" choose the fake texts and the tag row. Any other value leaves the layout's defaults.
     */
    var from: String = ""
    /**
     * Filled on the main thread in the "NewsList" case and given to NewsTagsDialogFragment when
     * that dialog is first created.
     */
    val tagBeans: ArrayList<SearchTag> = arrayListOf()

    override fun createBinding(): ViewBinding {
        // Inflated from the fragment's context without a parent view.
        return DialogNewsReportBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        (binding as DialogNewsReportBinding?)?.let { binding ->
            news?.let {
                // Discussion items never offer the fake-news row, whatever their isFake flag is.
                if (it.isNewsDiscuss()) {
                    binding.actionFakeNews.visibility = View.GONE
                }

                val interestedTitle = binding.interestedTitle
                val icInterested = binding.icInterested
                val actionNoInterested = binding.actionNoInterested
                // An isInterest of 1 means the item is already marked, so the row is disabled and
                // its icon and title use t3. Any other value, such as 0, enables the row with an
                // i1 icon and a t1 title.
                if (it.isInterest == 1) {
                    actionNoInterested.isEnabled = false
                    ImageUtils.setTint(icInterested, ColorRes.t3)
                    interestedTitle.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.t3
                        )
                    )
                } else {
                    actionNoInterested.isEnabled = true
                    ImageUtils.setTint(icInterested, ColorRes.i1)
                    interestedTitle.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.t1
                        )
                    )
                }

                val fakeTitle = binding.fakeTitle
                val icFake = binding.icFake
                val actionFakeNews = binding.actionFakeNews
                // Same scheme for isFake: 1 disables and greys the row with t3, and any other
                // value enables it with i1 and t1 colours.
                if (it.isFake == 1) {
                    actionFakeNews.isEnabled = false
                    ImageUtils.setTint(icFake, ColorRes.t3)
                    fakeTitle.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.t3))
                } else {
                    actionFakeNews.isEnabled = true
                    ImageUtils.setTint(icFake, ColorRes.i1)
                    fakeTitle.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.t1))
                }

            }
        }
    }

    override fun initData() {
        (binding as DialogNewsReportBinding?)?.let { binding ->
            val actionBlock = binding.actionBlock
            val actionReport = binding.actionReport
            news?.let {
                val vLine2 = binding.vLine2
                val vLine3 = binding.vLine3
                // News and videos without a media source have no user to block or report
                if (it.objType == ObjTypeEnum.New.type || it.objType == ObjTypeEnum.Video.type) {
                    if (it.mediaId == 0) {
                        actionBlock.visibility = View.GONE
                        actionReport.visibility = View.GONE
                        vLine2.visibility = View.GONE
                        vLine3.visibility = View.GONE
                    } else {
                        actionBlock.visibility = View.VISIBLE
                        actionReport.visibility = View.VISIBLE
                        vLine2.visibility = View.VISIBLE
                        vLine3.visibility = View.VISIBLE
                    }
                } else {
                    actionBlock.visibility = View.VISIBLE
                    actionReport.visibility = View.VISIBLE
                    vLine2.visibility = View.VISIBLE
                    vLine3.visibility = View.VISIBLE
                }
                val icReport = binding.icReport
                // Posts and discussions get the false_me icon; every other object type gets
                // false_news.
                if (it.objType == ObjTypeEnum.Post.type || it.objType == ObjTypeEnum.Discuss.type) {
                    icReport.setImageResource(
                        DrawableIds.false_me
                    )
                } else {
                    icReport.setImageResource(
                        DrawableIds.false_news
                    )
                }
                val reportTitle = binding.reportTitle
                // The title is filled with the item's showMediaName, as are both block titles
                // below.
                reportTitle.text = getString(StringRes.App_ReportUser, it.showMediaName)

                // The title and icon switch between unblock and block wording based on the current
                // block state read at build time.
                val isBlocked = BlockUserHelper.isNewsBlocked(it)
                val icBlock = binding.icBlock
                val blockTitle = binding.blockTitle
                if (isBlocked) {
                    blockTitle.text = getString(StringRes.App_UnblockUser_User, it.showMediaName)
                    icBlock.setImageResource(DrawableIds.block_user_cancel)
                } else {
                    blockTitle.text = getString(StringRes.App_BlockUser_User, it.showMediaName)
                    icBlock.setImageResource(DrawableIds.block_user)
                }
            }
            // This runs after the mediaId branch, so it wins. For a "me" news item whose mediaId
            // is not 0, vLine2 is first made visible and then hidden here.
            val isMe = from == "me"
            val actionFakeNews = binding.actionFakeNews
            val actionNoInterested = binding.actionNoInterested
            if (isMe) {
                actionNoInterested.visibility = View.GONE
                binding.vLine1.visibility = View.GONE
                actionFakeNews.visibility = View.GONE
                binding.vLine2.visibility = View.GONE

            }
            actionNoInterested.setDebouncedClickListener {
                dismiss()
                // Callback codes, as the block and report handlers (ActionDispatcher 20,
                // CallbackDispatcher 21) and NewsItemClickHandler read them: 0 is not interested,
                // 1 is block, 2 is report. The dialog is dismissed first, so the callback runs
                // after it has begun closing.
                reportCallback?.invoke(0, requireActivity(), news)
            }

            // Nothing is launched when news is null. The scope is not tied to the fragment's
            // lifecycle, so the report keeps running after the dismiss.
            actionFakeNews.setDebouncedClickListener {
                dismiss()
                // GUESS: the tree holds no handler of this choice; ReportFakeNewsCoroutine, which
                // nothing else starts, sends the news' untruth report (code 1 is block's).
                news?.let { CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch { ReportFakeNewsCoroutine(it)() } }
            }

            // Block and report: without a callback they block (a confirm first) or open the
            // report choices; with one they hand it code 1 or 2. Both dismiss the dialog.
            actionBlock.setDebouncedClickListener(ActionDispatcher(this, 20))

            actionReport.setDebouncedClickListener(CallbackDispatcher(this, 21))

            val actionCustomReport = binding.actionCustomReport
            actionCustomReport.setDebouncedClickListener {
                // The dialog is dismissed before the custom dialog is shown on the host manager,
                // so the two are never stacked.
                dismiss()
                hostFragmentManager?.let { manager ->
                    customReportDialog.showDialog(manager)
                }
            }

            val actionTag = binding.actionTag
            actionTag.setDebouncedClickListener {
                // On the first tap the dialog is built with the current tagBeans and from; later
                // taps reuse it.
                dismiss()
                hostFragmentManager?.let { manager ->
                    tagsDialog?.let {
                        it.showDialog(manager)
                    } ?: NewsTagsDialogFragment(tagBeans, from).let {
                        tagsDialog = it
                        it.showDialog(manager)
                    }
                }
            }

            // Gives the root an empty handler, so a tap on the sheet body does nothing.
            binding.root.setDebouncedClickListener {
            }
        }

        // The from value chooses the fake-news wording and the tag row. "NewsList" decides the tag
        // row from the item's tags. "menu" and "Video" always hide the tag row.
        when (from) {

            "NewsList" -> {
                (binding as DialogNewsReportBinding?)?.let { binding ->
                    binding.fakeTitle.text = getString(StringRes.App_Fake_News)
                    binding.fakeDesc.text = getString(StringRes.App_Fake_News_Desc)
                }
                // The tag entry is only shown when the news has tags
                lifecycleScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                    // The tag beans are read on the IO dispatcher. If news is null the coroutine
                    // ends and the tag row keeps its layout default.
                    val news = news ?: return@launch
                    val tagBeans = news.getTagBeans()
                    // Binding is read again here because the view may be gone by the time the
                    // coroutine runs; if it is null, nothing is updated.
                    val binding = binding as DialogNewsReportBinding?
                    binding?.let { binding ->
                        withContext(Dispatchers.Main) {
                            if (tagBeans.isNotEmpty()) {
                                // The list is cleared before adding, so repeated loads replace the
                                // tags instead of duplicating them.
                                this@NewsReportDialogFragment.tagBeans.clear()
                                this@NewsReportDialogFragment.tagBeans.addAll(tagBeans)
                                binding.tagLine.visibility = View.VISIBLE
                                binding.actionTag.visibility = View.VISIBLE
                            } else {
                                binding.tagLine.visibility = View.GONE
                                binding.actionTag.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            "menu" -> {
                (binding as DialogNewsReportBinding?)?.let { binding ->
                    binding.tagLine.visibility = View.GONE
                    binding.actionTag.visibility = View.GONE
                    binding.fakeTitle.text = getString(StringRes.App_Fake_News)
                    binding.fakeDesc.text = getString(StringRes.App_Fake_News_Desc)
                }
            }

            "Video" -> {
                (binding as DialogNewsReportBinding?)?.let { binding ->
                    binding.tagLine.visibility = View.GONE
                    binding.actionTag.visibility = View.GONE
                    binding.fakeTitle.text = getString(StringRes.App_FakeShrots)
                    binding.fakeDesc.text = getString(StringRes.App_FakeShrots_Tips)
                }
            }
        }
    }

    fun showReportDialog(fragmentManager: FragmentManager, from: String) {
        // Starts a follow-tag fetch in its own IO scope without waiting for it. The dialog opens
        // whether or not the fetch has finished.
        CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch {
            NewsTagRepository.getFollow()
        }
        // Both fields are set before showDialog, so initData reads the correct from value and the
        // follow-up dialogs have a manager.
        this.hostFragmentManager = fragmentManager
        this.from = from
        news?.let {
            // News and Video items log their from value; for example, a video opened from "Video"
            // logs From=Video. Discuss items always log "Election_Post". Posts and any other types
            // log nothing.
            when (it.objType) {
                ObjTypeEnum.New.type -> {
                    AnalyticsReporter.reportEventWithParams(
                        "Sum_NoneInterested_Dialog_Show",
                        "From",
                        from
                    )
                }
                ObjTypeEnum.Post.type -> {}
                ObjTypeEnum.Discuss.type -> {
                    AnalyticsReporter.reportEventWithParams(
                        "Sum_NoneInterested_Dialog_Show",
                        "From",
                        "Election_Post"
                    )
                }
                ObjTypeEnum.Video.type -> {
                    AnalyticsReporter.reportEventWithParams(
                        "Sum_NoneInterested_Dialog_Show",
                        "From",
                        from
                    )
                }
            }
        }
        // The dialog is shown last, after the state above has been stored.
        showDialog(fragmentManager)
    }

}
