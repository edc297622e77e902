/*
 * Lets the user pick one subject, either from a paged list of hot subjects or from a paged keyword
 * search, and returns that subject as JSON to the launching screen. SubjectContract puts the
 * caller's already-chosen subjects into the launch intent as JSON, and initViews parses them so
 * both lists can gray those entries out. Text typed into etKey passes through SearchTextWatcher,
 * which switches between the hot list and the search list and, for more than two characters,
 * schedules startSearchTag after a one-second pause. startSearchTag cancels the previous search
 * job and pages results into searchAdapter. Tapping a row in either list sets RESULT_OK with that
 * subject and finishes, and parseResult turns the extra back into a SubjectResp.
 */
package com.telrenia.android.localnews.ui.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.paging.cachedIn
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.news.view.BaseDialogActivity
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.network.rsp.SubjectResp
import app.event.ColorRes
import app.resource.DrawableIds
import app.ui.binding.ActivitySelectSubjectBinding
import app.ui.binding.ItemSelectTagBinding
import app.decor.DividerDecoration
import app.display.DisplayUtils
import app.json.JsonUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.post.HotSubjectPagingSource
import app.post.PostViewModel
import app.post.SelectSubjectKeyListener
import app.post.SubjectPagingSource as SubjectSearchPagingSource
import app.resource.DrawableIds as Drawables
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener

class SelectSubjectActivity : BaseDialogActivity<ActivitySelectSubjectBinding>() {

    companion object {
        /**
         * Intent extra keys shared by SubjectContract and the activity: the first carries the
         * caller's chosen list in, the second carries the picked subject out.
         */
        private const val EX_KEY_SELECT_SUBJECT_LIST = "ex_key_select_subject_list"
        private const val EX_KEY_RESULT_SUBJECT = "ex_key_result_subject"
    }

    /**
     * Passed to HotSubjectPagingSource, and its viewModelScope is the caching scope for the hot
     * pager.
     */
    private val viewModel by viewModels<PostViewModel>()
    /**
     * hideIndex false, so hot rows show a rank number. Search rows hide it.
     */
    private val hotAdapter by lazy { SubjectAdapter(false) }
    val searchAdapter by lazy { SubjectAdapter(true) }
    /**
     * The delayed search posted on etKey. It is kept so each keystroke can remove the pending one
     * before posting a new one.
     */
    private var searchRunnable: Runnable? = null
    /**
     * The coroutine collecting the current search pager. It is replaced on each startSearchTag.
     */
    private var searchJob: Job? = null
    /**
     * Subjects the caller had already chosen. onBindViewHolder compares rows against them to pick
     * the text color.
     */
    val selectedSubjects = ArrayList<SubjectResp>()

    override fun createBinding(container: ViewGroup?) =
            ActivitySelectSubjectBinding.inflate(layoutInflater, container, false)

    override fun initViews() {
        AnalyticsReporter.reportEvent("Post_Keytopic_Show")

        // A missing extra becomes an empty string. The list is added only after the whole parse
        // succeeds, so any failure is printed and leaves selectedSubjects empty.
        val params = intent.getStringExtra(EX_KEY_SELECT_SUBJECT_LIST) ?: ""
        kotlin.runCatching {
            val list: List<SubjectResp> =
                    JsonUtils.getGson().fromJson(params, object : TypeToken<List<SubjectResp>>() {}.type)
            selectedSubjects.addAll(list)
        }.onFailure {
            it.printStackTrace()
        }

        binding.ivBack.setDebouncedClickListener {
            finish()
        }

        // SearchTextWatcher sets the keyword to "" for one or two characters, so the keyword check
        // keeps the hint hidden while the list is cleared.
        searchAdapter.addLoadStateListener {
            // show the empty hint only when a finished search returned nothing
            binding.tvEmptyView.visibility =
                    if (it.refresh is LoadState.NotLoading &&
                            !searchAdapter.getSearchKeyword().isNullOrEmpty() &&
                            searchAdapter.itemCount == 0
                    ) View.VISIBLE else View.GONE
        }

        /**
         * hot subjects
         */
        binding.listHot.run rl@{
            // One dp is converted to pixels for the divider height.
            addItemDecoration(
                    DividerDecoration(
                            applicationContext,
                            DisplayUtils.dp2px(applicationContext, 1).toInt(),
                            ContextCompat.getColor(applicationContext, ColorRes.c3)
                    )
            )
            adapter = hotAdapter
        }

        /**
         * search results
         */
        binding.listSearch.run rl@{
            addItemDecoration(
                    DividerDecoration(
                            applicationContext,
                            DisplayUtils.dp2px(applicationContext, 1).toInt(),
                            ContextCompat.getColor(applicationContext, ColorRes.c3)
                    )
            )
            adapter = searchAdapter
        }
    }


    override fun initData() {
        // Clearing the text triggers onTextChanged with empty text, which restores the hot list
        // and drops any pending search.
        binding.llBtn.setOnClickListener {
            binding.etKey.text?.clear()
        }

        binding.etKey.addTextChangedListener(
                SearchTextWatcher(
                        binding,
                        this
                )
        )

        binding.etKey.setOnKeyListener(
                SelectSubjectKeyListener(
                        binding,
                        this
                )
        )

        // Hot subjects are paged 20 at a time. collectLatest hands each new PagingData to
        // hotAdapter and drops the previous one.
        lifecycleScope.launch {
            Pager(PagingConfig(pageSize = 20)) { HotSubjectPagingSource(viewModel) }
                    .flow
                    .cachedIn(viewModel.viewModelScope)
                    .collectLatest {
                        hotAdapter.submitData(it)
                    }
        }
    }

    /**
     * Blank text is ignored. The keyword is stored before paging starts so the collector's guard
     * compares against it. For example, typing "  abc " makes the watcher pass "abc", so the
     * keyword is "abc" and the trimmed box text "abc" matches, and pages are submitted.
     */
    fun startSearchTag(text: String) {
        if (text.trim().isEmpty())
            return
        // Cancelling the old job stops its collectLatest, so two searches never feed the adapter
        // at once.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            searchAdapter.setSearchKeyword(text)
            Pager(PagingConfig(pageSize = 20)) { SubjectSearchPagingSource(text) }
                    .flow
                    .cachedIn(this)
                    .collectLatest {
                        // Each call to startSearchTag cancels the previous collector, and as a
                        // further guard against late emissions a page is submitted only
                        // while its keyword still equals the trimmed text in the box; otherwise
                        // results from an earlier search could replace the current ones.
                        val searchKey = binding.etKey.text.toString().trim()
                        if (searchKey.isNotEmpty() && searchKey == searchAdapter.getSearchKeyword()) {
                            searchAdapter.submitData(it)
                        }
                    }
        }
    }

    override fun hasToolbar(): Boolean = false

    /**
     * Rows count as the same item when subjectName matches, and as unchanged when the whole
     * SubjectResp is equal.
     */
    inner class SubjectAdapter(private val hideIndex: Boolean) :
            PagingDataAdapter<SubjectResp, SubjectViewHolder>(
                    object : DiffUtil.ItemCallback<SubjectResp>() {
                        override fun areItemsTheSame(
                                oldItem: SubjectResp, newItem: SubjectResp
                        ): Boolean {
                            return oldItem.subjectName == newItem.subjectName
                        }

                        override fun areContentsTheSame(
                                oldItem: SubjectResp, newItem: SubjectResp
                        ): Boolean {
                            return oldItem == newItem
                        }
                    }
            ) {

        // The keyword of the last search started. It is "" after short input and null before any
        // search.
        private var searchKeyword: String? = null

        fun getSearchKeyword(): String? = searchKeyword
        fun setSearchKeyword(searchKeyword: String?) {
            this.searchKeyword = searchKeyword
        }

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): SubjectViewHolder {
            return SubjectViewHolder(
                    hideIndex,
                    ItemSelectTagBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    )
            )
        }

        override fun onBindViewHolder(
                holder: SubjectViewHolder,
                position: Int
        ) {
            // Items not yet loaded come back as null, and the row is then left as it is.
            val current = getItem(position) ?: return
            // This is the subject a click on this row returns.
            holder.subject = current
            holder.binding.run {
                tvTag.text = current.subjectName
                tvIndex.run {
                    if (hideIndex) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        // Ranks are 1-based, so position 0 shows "1".
                        text = "${position + 1}"
                        // Colors come in tiers. Positions 0, 1 and 2 each have their own color,
                        // positions 3 to 9 (ranks 4 to 10) share one, and the rest share another.
                        // For example, position 5 shows rank 6 in c7_4.
                        setTextColor(
                                ContextCompat.getColor(
                                        applicationContext, when (position) {
                                            0 -> ColorRes.c7_2
                                            1 -> ColorRes.c7_8
                                            2 -> ColorRes.c7_3
                                            in 3..9 -> ColorRes.c7_4
                                            else -> ColorRes.t4
                                        }
                                )
                        )
                    }
                }
                // contains uses SubjectResp equality. A subject the caller already has is drawn in
                // t3 instead of t1, but it can still be tapped.
                if (selectedSubjects.contains(current)) {
                    tvTag.setTextColor(ContextCompat.getColor(tvTag.context, ColorRes.t3))
                    tvTagTip.setTextColor(ContextCompat.getColor(tvTag.context, ColorRes.t3))
                } else {
                    tvTag.setTextColor(ContextCompat.getColor(tvTag.context, ColorRes.t1))
                    tvTagTip.setTextColor(ContextCompat.getColor(tvTag.context, ColorRes.t1))
                }
            }
        }
    }


    /**
     * The click listener is set once per holder and reads subject at click time, so a recycled
     * holder returns whatever item is bound now.
     */
    inner class SubjectViewHolder(
            val hideIndex: Boolean, val binding: ItemSelectTagBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        var subject: SubjectResp? = null

        init {
            binding.root.setDebouncedClickListener {
                subject?.let {
                    // The picked subject is sent back as JSON under EX_KEY_RESULT_SUBJECT, which
                    // parseResult decodes.
                    val strParams = JsonUtils.toJson(it)
                    setResult(
                            Activity.RESULT_OK,
                            android.content.Intent().apply {
                                putExtra(
                                        EX_KEY_RESULT_SUBJECT,
                                        strParams
                                )
                            }
                    )
                    finish()
                }
            }
        }
    }

    /**
     * Reacts to each edit of etKey by toggling which list is visible and by debouncing or clearing
     * the search.
     */
    inner class SearchTextWatcher(
            private val binding: ActivitySelectSubjectBinding,
            private val activity: SelectSubjectActivity
    ) : TextWatcher {
        override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A null sequence is treated as empty. Surrounding spaces are trimmed before any
            // length check.
            val searchText = s?.trim()?.toString() ?: ""
            binding.run {
                // Any pending search is removed first, so clearing or shortening the text never
                // lets an older scheduled search run.
                activity.searchRunnable?.let { etKey.removeCallbacks(it) }
                if (searchText.isEmpty()) {
                    ivSearch.setImageResource(com.telrenia.android.localnews.R.drawable.icon_search)
                    tvHotTip.visibility = View.VISIBLE
                    listHot.visibility = View.VISIBLE
                    listSearch.visibility = View.GONE
                } else {
                    ivSearch.setImageResource(Drawables.ic_closed_black)
                    tvHotTip.visibility = View.GONE
                    listHot.visibility = View.GONE
                    listSearch.visibility = View.VISIBLE
                    // Three or more characters schedule a search 1000 ms later. Each new keystroke
                    // reposts it, so the search only runs after a second without typing. For
                    // example, "ab" clears the results, while "abc" schedules a search for "abc".
                    if (searchText.length > 2) {
                        activity.searchRunnable?.let {
                            etKey.removeCallbacks(it)
                        }
                        activity.searchRunnable = Runnable {
                            activity.startSearchTag(searchText)
                        }
                        etKey.postDelayed(activity.searchRunnable, 1000)
                    } else {
                        // For one or two characters, the keyword is reset to "" and an empty page
                        // is submitted. The old results vanish, and late pages from a running
                        // search fail the guard, since "ab" does not equal "".
                        activity.lifecycleScope.launch {
                            activity.searchAdapter.setSearchKeyword("")
                            activity.searchAdapter.submitData(PagingData.empty())
                        }
                    }
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }

    /**
     * Takes the caller's chosen subjects as input and yields the picked subject, or null.
     */
    class SubjectContract : ActivityResultContract<List<SubjectResp>, SubjectResp?>() {

        override fun createIntent(
            context: Context,
            input: List<SubjectResp>
        ): android.content.Intent {
            return Intent(context, SelectSubjectActivity::class.java).apply {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra(EX_KEY_SELECT_SUBJECT_LIST, JsonUtils.toJson(input))
            }
        }

        override fun getSynchronousResult(
            context: Context,
            input: List<SubjectResp>
        ): ActivityResultContract.SynchronousResult<SubjectResp?>? {
            // Returning null means the activity is always launched and never answered
            // synchronously.
            return null
        }

        /**
         * resultCode is not checked. The result is null when there is no intent, the extra is
         * missing or empty, or decoding throws. For example, leaving through ivBack finishes
         * without a result intent, so the caller gets null.
         */
        override fun parseResult(resultCode: Int, intent: android.content.Intent?): SubjectResp? {
            if (intent != null) {
                val data = intent.getStringExtra(EX_KEY_RESULT_SUBJECT)
                if (!data.isNullOrEmpty()) {
                    try {
                        return JsonUtils.fromJson(data, SubjectResp::class.java)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
            return null
        }
    }
}
