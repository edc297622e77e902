/*
 * Runs a compose screen where the user writes a post with text, pictures, topic tags, a city and
 * an optional quoted news item or video; in election modes a faction choice replaces the pictures
 * and tags. The companion's launchers edit a JSON draft (PostCache) stored in MMKV before starting
 * the screen, and initData reads the draft for the current mode back into the adapters and views.
 * postContent checks the text off the main thread, then shows the loading dialog and hands
 * content, pictures, tags, city, faction and mode to PostViewModel.post. Results come back through
 * the view model's LiveData to the post result handlers. On success, handleSuccessPost removes the
 * draft key for the mode and closes the screen.
 */
package com.telrenia.android.localnews.ui.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.news.view.BaseDialogActivity
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.tencent.mmkv.MMKV
import app.ui.binding.ActivityPostBinding
import app.ui.binding.ItemPostPicBinding
import app.ui.binding.PostTagBinding
import app.decor.EdgeItemDecoration
import json.JsonHelper as GsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.location.CityLocator
import app.post.PostScrollListener
import app.post.PostViewModel
import ui.ElectionFaction
import app.util2.AnalyticsReporter
import app.util2.ColoredClickableSpan
import app.util2.CommentValidator
import app.util2.LayoutWatcher
import app.util2.MmkvHelper
import app.util2.dpToPx
import app.util2.setDebouncedClickListener
import app.util2.showToast
import app.util2.showToastResource
import app.localnews.widget.GridSpacingItemDecoration

class PostActivity : BaseDialogActivity<ActivityPostBinding>() {

    /**
     * Entry points that need no instance. Both launchers set the hint flag that hasHintShown
     * reads, and both edit the normal-post draft before the screen starts, so initData restores
     * whatever they wrote.
     */
    companion object PostLauncher {

        /** trackPostSuccess in the form the post result handlers call. */
        fun trackPostSuccess(activity: PostActivity, news: News?) = activity.trackPostSuccess(news)

        /**
         * Called by the post result handlers before the screen closes. The view model has uploaded
         * the pictures before it posts, so nothing is left to wait for; the draft is removed, as
         * handleSuccessPost did.
         * GUESS: the tree holds no body for this; only its call site.
         */
        suspend fun awaitUpload(activity: PostActivity) = activity.ClearCacheCoroutine()

        /**
         * modeType travels as the "key_ex_mode_type" extra; 0 is the plain post and 1 and 3 are
         * election modes. A tag, when given, is written into the normal-post draft before the
         * screen opens.
         */
        fun launch(context: Context, modeType: Int = 0, tag: SubjectResp? = null) {
            try {
                // A failing MMKV write is swallowed, so the launch still goes ahead without the
                // hint flag.
                MMKV.defaultMMKV().encode("mmkv_key_hint_post", true)
            } catch (e: Exception) {
                e.toString()
            }
            tag?.let {
                AnalyticsReporter.reportEvent("Post_Keytopic_Click")
                // The inner try keeps a failing MMKV read from aborting the parse. The outer try
                // turns a parse error into null, and the elvis below then builds a fresh draft
                // with the current city and no faction.
                val postCache = try {
                    var postCacheStr = ""
                    try {
                        MMKV.defaultMMKV().decodeString("key_post_cache_nor_post")?.let { str -> postCacheStr = str }
                    } catch (e: Exception) {
                        e.toString()
                    }
                    GsonUtil.getGson().fromJson(postCacheStr, PostCache::class.java)
                } catch (e: Exception) {
                    e.toString()
                    null
                } ?: PostCache("", emptyList(), emptyList(), CityLocator.getCurrentCity(), ElectionFaction.NULL, null)
                // The new tag goes before the cached ones, which drop any copy of it, and the list is cut to 9, the same cap
                // addSubject applies. For example, 9 cached tags plus this one keeps the new tag
                // and the first 8 cached ones.
                val tagList = ArrayList<SubjectResp>().apply {
                    // distinct keeps the first copy by SubjectResp equality, so a tag already in
                    // the cache stays in front rather than at its old place.
                    add(it)
                    addAll(postCache.selectTagList)
                }.distinct().take(9)
                postCache.selectTagList = tagList
                MmkvHelper.putObject(postCache, "key_post_cache_nor_post")
            }
            // FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity, because
            // Android refuses startActivity from such a context without it.
            Intent(context, PostActivity::class.java).let {
                if (context !is Activity) {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                it
            }.apply {
                putExtra("key_ex_mode_type", modeType)
            }.run {
                context.startActivity(this)
            }
        }

        /**
         * Stores a news item to quote in the normal-post draft and opens the screen in mode 0. The
         * cached text and tags are kept.
         */
        fun launchWithNews(
            context: Context,
            news: News
        ) {
            try {
                MMKV.defaultMMKV().encode("mmkv_key_hint_post", true)
            } catch (e: Exception) {
                e.toString()
            }
            val postCache = try {
                var postCacheStr = ""
                try {
                    MMKV.defaultMMKV().decodeString("key_post_cache_nor_post")?.let { postCacheStr = it }
                } catch (e: Exception) {
                    e.toString()
                }
                GsonUtil.getGson().fromJson(postCacheStr, PostCache::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            if (postCache == null) {
                MmkvHelper.putObject(PostCache("", emptyList(), emptyList(), CityLocator.getCurrentCity(), ElectionFaction.NULL, news), "key_post_cache_nor_post")
            } else {
                // Cached pictures are dropped because the screen shows a quote and pictures as
                // alternatives: initData hides the picture list whenever the draft holds news.
                if (postCache.imgList.isNotEmpty()) {
                    postCache.imgList = emptyList()
                }
                postCache.news = news
                MmkvHelper.putObject(postCache, "key_post_cache_nor_post")
            }
            // launch is called without a tag, so it leaves the draft just written untouched.
            launch(context, 0)
        }

        /**
         * Modes 1 and 3 map to the Election and NewsDetailElection login sources in initViews.
         * This check picks both the election layout and the election draft key.
         */
        fun isElectionMode(modeType: Int) = modeType == 1 || modeType == 3

        /**
         * Reports false both when the flag was never set and when the MMKV read throws.
         */
        fun hasHintShown(): Boolean {
            return try {
                val isShowHint = MMKV.defaultMMKV().decodeBool("mmkv_key_hint_post", false)
                isShowHint
            } catch (e: Exception) {
                e.toString()
                false
            }
        }
    }

    /**
     * Read from the intent in initViews; every mode check and the draft key in ClearCacheCoroutine
     * depend on it.
     */
    var modeType = 0
    val viewModel: PostViewModel by viewModels()

    /**
     * Kept so onDestroy can detach its global layout listener from the content view.
     */
    private var keyboardHelper: LayoutWatcher? = null

    // GUESS: the tree holds no body for this; only its call site (PostScrollListener reads and
    // writes both: the keyboard's state, and a touch position to scroll back to, -1 for none).
    @JvmField
    var keyboardShown = false
    @JvmField
    var lastTouchY = -1.0f

    /**
     * Set true just before the city picker opens and cleared by the city and picture results.
     * While true, scrollToBottomIfNeeded does nothing.
     */
    var isLoadingBlocked = false
    var isSubmitting = false
    /**
     * Chosen from modeType in initViews; its label goes into the "Post_Show" event.
     */
    var ugcType = LoginActivity.LoginSource.Ugc

    /**
     * Created lazily; initViews gives it the upload tip as an argument before postContent first
     * shows it.
     */
    val loadingDialog by lazy { LoadingDialogFragment() }

    /**
     * modeType must be read before ugcType and the election layout below, since both branch on it.
     */
    override fun initViews() {
        val tip = getString(R.string.App_MyPost_Upload)
        loadingDialog.arguments = Bundle().apply {
            putString(loadingDialog.tipKey, tip)
        }
        modeType = intent.getIntExtra("key_ex_mode_type", 0)
        // Back only finishes the screen; the draft in MMKV stays as the launchers left it.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        ugcType = when (modeType) {
            1 -> LoginActivity.LoginSource.Election
            2 -> LoginActivity.LoginSource.NewsDetailUGC
            3 -> LoginActivity.LoginSource.NewsDetailElection
            4 -> {
                LoginActivity.LoginSource.TASK
            }
            else -> LoginActivity.LoginSource.Ugc
        }
        AnalyticsReporter.reportEventWithParams("Post_Show", "from", ugcType.label)
        val rootView = findViewById<View>(android.R.id.content)
        // On each layout change the watcher hands the keyboard height and visibility to a new
        // PostScrollListener built around this activity.
        keyboardHelper = LayoutWatcher(rootView).apply {
            listener = { height, shown -> PostScrollListener(this@PostActivity).invoke(height, shown) }
        }

        val isElectionMode = isElectionMode(modeType)

        binding.apply {
            // The election layout drops the tag lists and the picture grid, shows the faction
            // cards and marks the faction that is currently set.
            if (isElectionMode) {
                listSelectTag.isVisible = false
                listPic.isVisible = false
                llBottomTag.isVisible = false
                llElectionCamp.isVisible = true
                updateElectionCampChecks()
                etContent.setHint(R.string.App_Post_Content_Empty2)
            } else {
                etContent.setHint(R.string.App_Post_Content_Empty)
            }
        }
        // The tip stays hidden once the guidelines flag is set; a failing read counts as not
        // accepted.
        var isAgreeCommunityGuidelines = false
        try {
            isAgreeCommunityGuidelines = MMKV.defaultMMKV().decodeBool("is_agree_community_guidelines", false)
        } catch (e: Exception) {
            e.toString()
        }
        binding.tvTip.apply {
            if (isAgreeCommunityGuidelines) {
                isVisible = false
            } else {
                isVisible = true
                val finalStr = getString(R.string.App_Comment_Guideline_Accept)
                val subStrOne = getString(R.string.App_Comment_Guide)

                val finalStrWithFormat =
                    finalStr.format(subStrOne)

                val ssb = SpannableString(finalStrWithFormat)

                // Tapping the span stores acceptance and hides the tip at once; onResume repeats
                // the check when the screen comes back.
                val spanClick = ColoredClickableSpan(
                    ContextCompat.getColor(applicationContext, R.color.t6)
                ) {
                    try {
                        MMKV.defaultMMKV().encode("is_agree_community_guidelines", true)
                    } catch (e: Exception) {
                        e.toString()
                    }
                    binding.tvTip.isVisible = false
                }

                // The span covers the first place the guide text appears inside the formatted
                // sentence.
                val start = finalStrWithFormat.indexOf(subStrOne)
                val end: Int = start + subStrOne.length
                ssb.setSpan(spanClick, start, end, 0)

                text = ssb
                // LinkMovementMethod makes the span clickable, and the transparent highlight stops
                // a colored block from showing on tap.
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = ContextCompat.getColor(applicationContext, android.R.color.transparent)
            }
        }

        binding.apply {
            listPic.adapter = picAdapter
            // A three-column grid with 10 dp gaps; the adapter's ninth cell is the limit.
            val t = dpToPx(10).toInt()
            listPic.addItemDecoration(GridSpacingItemDecoration(3, t))
            listTag.adapter = subjectAdapter

            // Puts 8 dp between topic chips and 18 dp before the first one.
            listTag.addItemDecoration(EdgeItemDecoration(applicationContext, dpToPx(8f).toInt(), ContextCompat.getColor(applicationContext, R.color.transparent)).apply { firstLeftMargin = dpToPx(18f).toInt() })

            // A row-direction flexbox wraps the selected tags onto as many lines as they need.
            listSelectTag.layoutManager = FlexboxLayoutManager(applicationContext, FlexDirection.ROW)
            listSelectTag.adapter = selectedSubjectAdapter

            // Starts with the located city; initData may replace it from the draft.
            tvCity.text = city.cityName
            // The keyboard is requested 500 ms later through the edit text's message queue instead
            // of during setup.
            binding.etContent.postDelayed({
                showKeyboard(binding.etContent)
            }, 500)
        }
    }

    /**
     * Wires listeners and observers, starts the topic load, then restores the draft for the
     * current mode over the defaults that initViews set.
     */
    override fun initData() {
        binding.apply {
            // Returning false leaves the touch to the edit text, so the cursor still moves.
            etContent.setOnTouchListener { _, _ ->
                scrollToBottomIfNeeded()
                false
            }
            etContent.addTextChangedListener(afterTextChanged = {
                updateWordCount(it?.length ?: 0)
            })

            ivMoreTag.setDebouncedClickListener {
                // The picker gets a copy of the current selection; its result comes back through
                // addSubject.
                selectSubjectLauncher.launch(selectedSubjectAdapter.subjects.toList())
            }
            mbLink.setDebouncedClickListener {
                quoteLauncher.launch(Intent(this@PostActivity, PostQuoteActivity::class.java))
            }
            tvCancel.setDebouncedClickListener { onBackPressedDispatcher.onBackPressed() }
            tvPost.setDebouncedClickListener { postContent() }

            llLocation.setDebouncedClickListener {
                isLoadingBlocked = true
                cityLauncher.launch(modeType)
            }

            // Each card sets the faction and refreshes the marks. No card clears the choice back
            // to NULL.
            cardRepublic.setDebouncedClickListener {
                electionCamp = ElectionFaction.REPUBLIC
                updateElectionCampChecks()
            }
            cardDemocracy.setDebouncedClickListener {
                electionCamp = ElectionFaction.DEMOCRAT
                updateElectionCampChecks()
            }
            cardNeutral.setDebouncedClickListener {
                electionCamp = ElectionFaction.THIRD_PARTY
                updateElectionCampChecks()
            }
        }

        // Each emission starts its own coroutine, so a handler may suspend, as awaitUpload does,
        // without blocking the observer.
        viewModel.ugcDetailData.observe(this) { lifecycleScope.launch { ugcPostResultHandler(this@PostActivity, it) } }
        viewModel.electionDetailData.observe(this) { lifecycleScope.launch { electionPostResultHandler(this@PostActivity, it) } }
        viewModel.subjectListLiveData.observe(this) { handleSubjectList(it) }
        // The topic list is loaded on IO, and its result reaches handleSubjectList through
        // subjectListLiveData.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadSubjectList()
        }

        // Starts the counter at "0/800" with the dimmed color and the inactive button tint.
        updateWordCount(0)

        //从缓存获取
        if (isElectionMode(modeType)) {
            // The election draft restores only text, city and faction. The marks refresh after the
            // next layout pass.
            var postCache: PostCache? = null
            try {
                var postCacheStr = ""
                try {
                    MMKV.defaultMMKV().decodeString("key_post_cache_election_post")?.let { postCacheStr = it }
                } catch (e: Exception) {
                    e.toString()
                }
                postCache = GsonUtil.getGson().fromJson(postCacheStr, PostCache::class.java)
            } catch (e: Exception) {
                e.toString()
            }
            postCache?.let {
                binding.etContent.setText(it.content)
                city = it.city
                binding.tvCity.text = city.cityName
                electionCamp = it.electionCamp
                binding.etContent.post {
                    updateElectionCampChecks()
                }
            }
        } else {
            // A missing or unreadable draft leaves the empty screen that initViews built.
            var postCache: PostCache? = null
            try {
                var postCacheStr = ""
                try {
                    MMKV.defaultMMKV().decodeString("key_post_cache_nor_post")?.let { postCacheStr = it }
                } catch (e: Exception) {
                    e.toString()
                }
                postCache = GsonUtil.getGson().fromJson(postCacheStr, PostCache::class.java)
            } catch (e: Exception) {
                e.toString()
            }
            postCache?.let {
                binding.etContent.setText(it.content)
                // Pictures are stored as URI strings and parsed back here; each becomes one grid
                // cell.
                val uriList = it.imgList.map { path -> Uri.parse(path) }
                picAdapter.uris.clear()
                picAdapter.uris.addAll(uriList)
                picAdapter.notifyDataSetChanged()
                // Pictures and the quote link button never show together, so any restored picture
                // hides the button.
                if (picAdapter.uris.toList().isNotEmpty()) {
                    binding.mbLink.isVisible = false
                }
                selectedSubjectAdapter.subjects.clear()
                selectedSubjectAdapter.subjects.addAll(it.selectTagList)
                selectedSubjectAdapter.notifyDataSetChanged()
                city = it.city
                binding.tvCity.text = city.cityName
                //光标在最后
                binding.etContent.post {
                    binding.etContent.setSelection(binding.etContent.text?.length ?: 0)
                }
                // A quoted item restores the same view state that showQuote sets.
                it.news?.let { news ->
                    viewModel.news = news
                    binding.listPic.isVisible = false
                    if (news.objType == ObjTypeEnum.Video.type) {
                        binding.mbLink.isVisible = false
                        binding.viewLinkVideo.isVisible = true
                        binding.viewLinkNews.isVisible = false
                        binding.viewLinkVideo.bindNews(news, listener = onQuoteClose)
                    } else {
                        binding.mbLink.isVisible = false
                        binding.viewLinkVideo.isVisible = false
                        binding.viewLinkNews.isVisible = true
                        binding.viewLinkNews.bindNews(news, listener = onQuoteClose)
                    }
                }
            }
        }
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun createBinding(parent: ViewGroup?): ActivityPostBinding {
        return ActivityPostBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * The draft is removed, the event is tracked and the screen finishes in that order inside one
     * coroutine, so finish waits for the IO removal.
     */
    private fun handleSuccessPost(news: News?) {
        dismissLoadingDialog()
        lifecycleScope.launch {
            ClearCacheCoroutine()
            trackPostSuccess(news)
            finish()
        }
    }

    /**
     * Picks the event label from the posted content. No quote and no pictures gives "UGC"; no
     * quote with pictures gives "UGC_pic"; a news quote gives "LinkPost_News"; a video quote gives
     * "LinkPost_Videos"; any other quote type, or a null news, reports nothing.
     */
    private fun trackPostSuccess(news: News?) {
        news?.realPostContent?.let { realPostContent ->
            if (realPostContent.quoteId.isEmpty()) {
                if (realPostContent.imgList.isEmpty()) {
                    AnalyticsReporter.reportEventWithParams("Post_Post_Success", "from", "UGC")
                } else {
                    AnalyticsReporter.reportEventWithParams("Post_Post_Success", "from", "UGC_pic")
                }
            } else {
                if (realPostContent.quoteType == ObjTypeEnum.New.type) {
                    AnalyticsReporter.reportEventWithParams("Post_Post_Success", "from", "LinkPost_News")
                } else if (realPostContent.quoteType == ObjTypeEnum.Video.type) {
                    AnalyticsReporter.reportEventWithParams("Post_Post_Success", "from", "LinkPost_Videos")
                }
            }
        }
    }

    /**
     * Removes only the draft of the current mode: modes 1 and 3 clear the election key and every
     * other mode clears the normal one.
     */
    private suspend fun ClearCacheCoroutine() {
        withContext(Dispatchers.IO) {
            if (isElectionMode(modeType)) {
                MMKV.defaultMMKV().removeValueForKey("key_post_cache_election_post")
            } else {
                MMKV.defaultMMKV().removeValueForKey("key_post_cache_nor_post")
            }
        }
    }

    /**
     * A null list empties the topic row instead of keeping old entries.
     */
    private fun handleSubjectList(subjectList: List<SubjectResp>?) {
        subjectAdapter.subjects.apply {
            clear()
            subjectList?.let {
                addAll(it)
            }
        }
        subjectAdapter.notifyDataSetChanged()
    }

    /** addSubject under the name app.newsdetail.ResultCallback (the subject picker's result) calls. */
    fun onSubjectResult(resp: SubjectResp) = addSubject(resp)

    /**
     * A new tag goes first while fewer than nine are chosen. A duplicate below the cap is ignored
     * silently, and the toast shows only once nine are chosen. The scroll to the top brings the
     * new first chip into view, and refreshing the topic row greys out the chosen tag.
     */
    fun addSubject(subjectResp: SubjectResp) {
        selectedSubjectAdapter.apply {
            if (!subjects.contains(subjectResp) && subjects.size < 9) {
                subjects.add(0, subjectResp)
                notifyItemInserted(0)
            } else if (subjects.size == 9) {
                //最多只能添加9个话题
                showToastResource(R.string.App_Toast1)
            }
        }
        binding.scrollView.post { binding.scrollView.scrollTo(0, 0) }
        subjectAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the counter and tints the post button. With 12 characters the text is "12/800" and
     * its first 2 characters take t3 (below 30); from 30 characters on they take t1 and the button
     * gets c5 instead of c5_4.
     */
    private fun updateWordCount(length: Int) {
        binding.run {
            val counterText = "${length}/800"
            val spannableString = SpannableStringBuilder(counterText)
            val targetLength = length.toString().length
            val targetColor = ContextCompat.getColor(
                this@PostActivity,
                if (length >= minContentLength) {
                    R.color.t1
                } else {
                    R.color.t3
                }
            )
            val colorSpan = ForegroundColorSpan(targetColor)
            spannableString.setSpan(colorSpan, 0, targetLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTxtSum.text = spannableString
            if (length >= minContentLength) {
                tvPost.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this@PostActivity, R.color.c5))
            } else {
                tvPost.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this@PostActivity, R.color.c5_4))
            }
        }
    }

    /**
     * Starts at the located city and is replaced by the draft or by the city picker; postContent
     * sends it as is.
     */
    var city = CityLocator.getCurrentCity()
    private var ratio = -1f

    /**
     * Counted in characters of the edit text. The counter color, the button tint and the check in
     * postContent all share this value.
     */
    private val minContentLength = 30

    /**
     * The 100 ms delay lets the view settle before the scroll view scrolls to its bottom.
     */
    fun scrollToBottomIfNeeded() {
        if (!isLoadingBlocked) {
            binding.etContent.postDelayed({
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }, 100)
        }
    }

    /**
     * Detaches the watcher's global layout listener so the view tree no longer calls back into
     * this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        keyboardHelper?.let {
            it.contentView.viewTreeObserver.removeOnGlobalLayoutListener(it.layoutListener)
        }
    }

    /**
     * Only hides the tip, covering acceptance made while the screen was in the background; it
     * never shows the tip again.
     */
    override fun onResume() {
        super.onResume()
        try {
            var isAgreeCommunityGuidelines = false
            try {
                isAgreeCommunityGuidelines = MMKV.defaultMMKV().decodeBool("is_agree_community_guidelines", false)
            } catch (e: Exception) {
                e.toString()
            }
            if (isAgreeCommunityGuidelines) {
                binding.tvTip.isVisible = false
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * One picture adapter and two topic adapters. The selected-tags adapter shows close buttons,
     * and the topic row greys out tags that are already chosen.
     */
    val picAdapter by lazy { PicAdapter() }
    val selectedSubjectAdapter by lazy { SubjectAdapter(true) }
    val subjectAdapter by lazy { SubjectAdapter(false) }

    /** The touch listener that records lastTouchY, under the name PostActivityCallback builds. */
    inner class TouchListener : View.OnTouchListener by app.post.PostTouchListener(this@PostActivity)

    // GUESS: the tree holds no body for this; only its call site (the community guidelines
    // dialog's dismiss, through PostActivityCallback kind 1)
    fun onKeyboardLayoutChanged() {}

    /**
     * Focus comes first so the input method has a target; any failure is printed and ignored.
     */
    fun showKeyboard(editText: AppCompatEditText) {
        try {
            editText.requestFocus()
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Reads and checks the text on IO. Under 30 characters a toast shows and nothing is sent; a
     * text the validator rejects is dropped with no message here.
     */
    fun postContent() {
        lifecycleScope.launch(Dispatchers.IO) {
            val isFilterSuccess = booleanArrayOf(true)
            var content: String = ""
            binding.apply {
                content = etContent.text?.toString() ?: ""
                val count = etContent.text?.length ?: 0
                if (count < minContentLength) {
                    //达不到字数要求
                    showToast(getString(R.string.App_Post_Toast, minContentLength.toString()))
                    isFilterSuccess[0] = false
                } else if (!CommentValidator.isValidComment(content)) {
                    isFilterSuccess[0] = false
                }
            }

            // Showing the dialog and calling the view model move to the main thread. The lists are
            // copied so later edits on screen do not change what is sent.
            withContext(Dispatchers.Main) {
                if (isFilterSuccess[0]) {
                    loadingDialog.show(supportFragmentManager, "loading")
                    viewModel.post(
                        content,
                        picAdapter.uris.toList(),
                        selectedSubjectAdapter.subjects.toList(),
                        city,
                        electionCamp,
                        modeType
                    )
                }
            }
        }
    }

    /**
     * The JSON shape kept under both draft keys. The var fields are the ones the launchers
     * overwrite in place before saving again.
     */
    class PostCache(
        val content: String,
        var imgList: List<String>,
        var selectTagList: List<SubjectResp>,
        val city: City,
        val electionCamp: ElectionFaction,
        var news: News?
    )

    /**
     * Shows at most one check mark, the one for the current faction; NULL hides all three.
     */
    fun updateElectionCampChecks() {
        val tvDemocracyCheck = binding.tvDemocracyCheck
        val tvRepublicCheck = binding.tvRepublicCheck
        val tvNeutralCheck = binding.tvNeutralCheck

        when (electionCamp) {
            ElectionFaction.NULL -> {
                tvRepublicCheck.isVisible = false
                tvDemocracyCheck.isVisible = false
                tvNeutralCheck.isVisible = false
            }

            ElectionFaction.REPUBLIC -> {
                tvRepublicCheck.isVisible = true
                tvDemocracyCheck.isVisible = false
                tvNeutralCheck.isVisible = false
            }

            ElectionFaction.DEMOCRAT -> {
                tvRepublicCheck.isVisible = false
                tvDemocracyCheck.isVisible = true
                tvNeutralCheck.isVisible = false
            }

            ElectionFaction.THIRD_PARTY -> {
                tvRepublicCheck.isVisible = false
                tvDemocracyCheck.isVisible = false
                tvNeutralCheck.isVisible = true
            }
        }
    }

    /**
     * Defaults to NULL and is sent with every post, even in modes without the faction cards.
     */
    var electionCamp: ElectionFaction = ElectionFaction.NULL

    /**
     * A successful login result submits the post again with the current contents of the screen.
     */
    val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            postContent()
        }
    }

    /**
     * The second item of the result is the new picture list; it replaces the whole grid, while an
     * empty or null list keeps the old pictures.
     */
    val picLauncher = registerForActivityResult(SelectPicActivity.PickPicContract()) { result ->
        val uris = result.second
        isLoadingBlocked = false
        if (!uris.isNullOrEmpty()) {
            picAdapter.uris.clear()
            picAdapter.uris.addAll(uris)
            picAdapter.notifyDataSetChanged()
            binding.mbLink.isVisible = false
        }
    }

    /**
     * A null result, such as a cancelled picker, adds nothing.
     */
    private val selectSubjectLauncher = registerForActivityResult(SelectSubjectActivity.SubjectContract()) { addedSubject ->
        addedSubject?.let { addSubject(it) }
    }

    val cityLauncher = registerForActivityResult(CitySearchActivity.CityResultContract()) { selectedCity ->
        handleSelectedCity(selectedCity)
    }

    /**
     * The block is cleared even on cancel; a null city keeps the previous one.
     */
    private fun handleSelectedCity(selectedCity: City?) {
        isLoadingBlocked = false
        selectedCity?.let {
            city = it
            binding.tvCity.text = it.cityName
        }
    }

    /**
     * Only a RESULT_OK with a readable news item changes the screen.
     */
    val quoteLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            PostQuoteActivity.getNews(result.data)?.let { showQuote(it) }
        }
    }

    /**
     * Undoes showQuote: the quote is dropped from the view model and the picture grid and link
     * button come back.
     */
    val onQuoteClose: () -> Unit = {
        viewModel.news = null
        binding.viewLinkNews.isVisible = false
        binding.viewLinkVideo.isVisible = false
        binding.mbLink.isVisible = true
        binding.listPic.isVisible = true
    }

    /**
     * Stores the quote in the view model and hides the pictures. A video object type gets the
     * video view; every other type gets the news view, and both get onQuoteClose as their close
     * action.
     */
    private fun showQuote(news: News) {
        viewModel.news = news
        binding.listPic.isVisible = false
        binding.mbLink.isVisible = false
        if (news.objType == ObjTypeEnum.Video.type) {
            binding.viewLinkVideo.isVisible = true
            binding.viewLinkNews.isVisible = false
            binding.viewLinkVideo.bindNews(news, listener = onQuoteClose)
        } else {
            binding.viewLinkVideo.isVisible = false
            binding.viewLinkNews.isVisible = true
            binding.viewLinkNews.bindNews(news, listener = onQuoteClose)
        }
    }

    /**
     * A null imageUri marks the trailing add cell; the click handlers below branch on it.
     */
    inner class PicViewHolder(val holderBinding: ItemPostPicBinding) : RecyclerView.ViewHolder(holderBinding.root) {

        var imageUri: Uri? = null

        init {
            // Only the add cell opens the picker, passing true and a copy of the current pictures.
            holderBinding.ivPic.setDebouncedClickListener {
                if (imageUri == null) {
                    picLauncher.launch(true to ArrayList(picAdapter.uris))
                }
            }
            // The link button comes back only when the last picture is gone and no quote is set.
            holderBinding.ivClose.setDebouncedClickListener {
                val uri = imageUri ?: return@setDebouncedClickListener Unit
                picAdapter.uris.remove(uri)
                picAdapter.notifyDataSetChanged()
                if (picAdapter.uris.isEmpty() && viewModel.news == null) {
                    binding.mbLink.isVisible = true
                }
            }
        }

        /**
         * Glide's clear drops any image a recycled holder still shows before it becomes the add
         * cell.
         */
        fun bindImage(uri: Uri?) {
            imageUri = uri
            holderBinding.run {
                if (uri == null) {
                    Glide.with(ivPic).clear(ivPic)
                    ivAddTip.isVisible = true
                    ivClose.isVisible = false
                } else {
                    Glide.with(ivPic).load(uri).into(ivPic)
                    ivAddTip.isVisible = false
                    ivClose.isVisible = true
                }
            }
        }
    }

    /**
     * Adds a trailing add cell while fewer than nine pictures exist. With 3 pictures there are 4
     * cells and cell 3 is the add cell; with 9 there are 9 cells and no add cell.
     */
    inner class PicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val uris = ArrayList<Uri>()

        override fun onCreateViewHolder(
                parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            return PicViewHolder(ItemPostPicBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as PicViewHolder
            val item = if (uris.size < 9 && position == itemCount - 1) {
                null
            } else {
                uris[position]
            }
            holder.bindImage(item)
        }

        override fun getItemCount(): Int {
            // The add cell disappears at nine pictures, which keeps the picker from being reached
            // again from the grid.
            return if (uris.size >= 9) uris.size else uris.size + 1
        }
    }

    /**
     * showClose marks the chosen-tags list; the other instance is the row of topics that can be
     * picked.
     */
    inner class SubjectAdapter(val showClose: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val subjects = ArrayList<SubjectResp>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return SubjectViewHolder(showClose, PostTagBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as SubjectViewHolder
            val ugcTopic = subjects[position]
            holder.subject = ugcTopic
            holder.binding.tagText.text = ugcTopic.subjectName
            val tagTextView = holder.binding.tagTipText
            val tagContent = holder.binding.tagText
            if (holder.showClose) {
                tagContent.setTextColor(ContextCompat.getColor(tagContent.context, R.color.t1))
                tagTextView.setTextColor(ContextCompat.getColor(tagContent.context, R.color.t1))
            } else {
                // A topic already chosen is dimmed to t3 in the pick row; chosen chips themselves
                // always use t1.
                val isSubjectExists = selectedSubjectAdapter.subjects.contains(ugcTopic)
                if (isSubjectExists) {
                    tagContent.setTextColor(ContextCompat.getColor(tagContent.context, R.color.t3))
                    tagTextView.setTextColor(ContextCompat.getColor(tagContent.context, R.color.t3))
                } else {
                    tagContent.setTextColor(ContextCompat.getColor(tagContent.context, R.color.t1))
                    tagTextView.setTextColor(ContextCompat.getColor(tagContent.context, R.color.t1))
                }
            }
        }

        override fun getItemCount(): Int {
            return subjects.size
        }
    }

    /**
     * Chosen chips get a close action that removes the tag and refreshes both lists, so the topic
     * row un-dims it. Pick-row cards add their tag through addSubject.
     */
    inner class SubjectViewHolder(val showClose: Boolean, val binding: PostTagBinding) : RecyclerView.ViewHolder(binding.root) {
        var subject: SubjectResp? = null

        init {
            val closeView = binding.ivClose

            if (showClose) {
                closeView.setDebouncedClickListener {
                    val tag = subject ?: return@setDebouncedClickListener Unit
                    selectedSubjectAdapter.subjects.remove(tag)
                    selectedSubjectAdapter.notifyDataSetChanged()
                    subjectAdapter.notifyDataSetChanged()
                }
                binding.contentLayout.setPadding(0, 0, dpToPx(8).toInt(), dpToPx(8).toInt())
            } else {
                binding.contentLayout.setPadding(0, 0, 0, 0)
                binding.cardView.setDebouncedClickListener {
                    subject?.let { addSubject(it) }
                }
            }

            closeView.isVisible = showClose
        }
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after the activity has saved its state.
     */
    fun dismissLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismissAllowingStateLoss()
        }
    }
}
