/*
 * A search screen that reads its launch source and optional default key from the intent, builds
 * its view binding by hand, and runs searches by writing a key into the view model's
 * searchKeyLive. applySearchKey is the entry point for a concrete key: it fills the input, shows
 * or hides the hot-word follow label, hides the keyboard and the top-news container, and then
 * calls performSearch. performSearch hides the suggestion switcher when the key is non-empty, sets
 * isFirstPage and then publishes the key. The searchKey field is written by applySearchKey and
 * read by the follow button and by followTagCoroutine, which matches incoming follow events
 * against it. A top-news fragment is added on start, and a delayed handler message reports that it
 * was shown unless the activity is destroyed before then.
 */
package com.telrenia.android.localnews.ui.news.search

import app.listeners.ActionClickListener
import adapter.SearchHistoryAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.news.view.BaseDialogActivity
import app.callbacks2.ClickEventLambda as ActionLambda2
import app.callbacks2.CaseDispatchFunction
import app.callbacks2.UiActionHandler
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.core.eventbus.FollowTagEvent
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.widget.SearchTextSwitcher
import com.tradplus.crosspro.ui.f_2
import app.ui.binding.ActivitySearchBinding
import eventbus.EventBusCore
import eventbus.EventBusProvider
import app.follow.NewsTagRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.search.SearchEditorActionListener
import app.search.SearchFocusListener
import app.search.SearchInitCoroutine
import app.search.SearchKeyAction
import app.search.SearchKeyListener
import app.search.SearchPagerAdapter
import app.search.SearchRecommendKeyCoroutine
import app.search.SearchViewModel
import app.callbacks.EventCallbackAdapter as TabTitleStrategy
import app.util2.AnalyticsReporter
import util.disableUserInput
import app.util2.setDebouncedClickListener
import app.util2.showToast
import views.ViewClickListener

/**
 * Dialog-style activity whose binding comes from createBinding below rather than from a generated
 * inflate call.
 */
class SearchActivity : BaseDialogActivity<ActivitySearchBinding>() {

    /**
     * Assigned in initViews, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mSearchHistoryAdapter: SearchHistoryAdapter

    val viewModel: SearchViewModel by viewModels()

    companion object {
        const val FROM_NONE = 0

        // from must be non-null because the !! throws before any intent is sent. The default key
        // is put only when non-null, so initViews then falls back to an empty string.
        fun start(context: FragmentActivity?, from: Int?, searchKey: String?) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("INTENT_KEY_FROM", from!!)
            if (searchKey != null) {
                intent.putExtra("INTENT_KEY_DEFAULT_SEARCH_KEY", searchKey)
            }
            context?.startActivity(intent)
        }
    }

    /**
     * Values 1, 2, 3 and 5 each select an analytics event in initViews, and 5 also lets the
     * hot-word label show; any other value reports nothing.
     */
    var from = FROM_NONE
    var searchKey = ""

    /**
     * The only message code the handler below acts on.
     */
    val MSG_SHOW_TOP_NEWS = 1
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread. It serves the delayed
     * message posted in initViews and cleared in onDestroy.
     */
    val topNewsHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_SHOW_TOP_NEWS) {
                AnalyticsReporter.reportEventWithParams("TopNews_Show", "From", "Search")
            }
        }
    }

    /**
     * Looks up seventeen required children of the inflated layout. app_bar_layout and
     * tv_hot_word_tip are only checked for presence and are not passed to the binding. The root is
     * cast to LinearLayout, so a layout with a different root type fails with a
     * ClassCastException.
     */
    override fun createBinding(group: ViewGroup?): ActivitySearchBinding {
        val view = layoutInflater.inflate(LayoutRes.activity_search, group, false)
        var id = ResourceIds.app_bar_layout
        // Each required child is looked up in turn; a missing one leaves its id for the error below
        lookup@ do {
            if (ViewBindings.findChildViewById<AppBarLayout>(view, id) == null) break@lookup
            id = ResourceIds.btn_follow
            val btnFollow = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: break@lookup
            id = ResourceIds.cly_history
            val clyHistory = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@lookup
            id = ResourceIds.et_key
            val etKey = ViewBindings.findChildViewById<EditText>(view, id) ?: break@lookup
            id = ResourceIds.fly_hot_key
            val flyHotKey = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: break@lookup
            id = ResourceIds.iv_back
            val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break@lookup
            id = ResourceIds.iv_history_del
            val ivHistoryDel = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break@lookup
            id = ResourceIds.iv_search
            val ivSearch = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break@lookup
            id = ResourceIds.ll_btn
            val llBtn = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@lookup
            id = ResourceIds.lly_result
            val llyResult = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@lookup
            id = ResourceIds.pager_result
            val pagerResult = ViewBindings.findChildViewById<ViewPager2>(view, id) ?: break@lookup
            id = ResourceIds.rv_history
            val rvHistory = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: break@lookup
            id = ResourceIds.tbl_result
            val tblResult = ViewBindings.findChildViewById<TabLayout>(view, id) ?: break@lookup
            id = ResourceIds.top_news_ll
            val topNewsLl = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: break@lookup
            id = ResourceIds.tv_hot_word
            val tvHotWord = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@lookup
            id = ResourceIds.tv_hot_word_tip
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) break@lookup
            id = ResourceIds.tv_suggestion
            val tvSuggestion = ViewBindings.findChildViewById<SearchTextSwitcher>(view, id) ?: break@lookup
            return ActivitySearchBinding(
                view as LinearLayout,
                btnFollow,
                clyHistory,
                etKey,
                flyHotKey,
                ivBack,
                ivHistoryDel,
                ivSearch,
                llBtn,
                llyResult,
                pagerResult,
                rvHistory,
                tblResult,
                topNewsLl,
                tvHotWord,
                tvSuggestion
            )
        } while (false)
        // For example, if et_key is absent, id still holds ResourceIds.et_key when the loop
        // breaks, so the message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        from = intent.getIntExtra("INTENT_KEY_FROM", FROM_NONE)
        searchKey = intent.getStringExtra("INTENT_KEY_DEFAULT_SEARCH_KEY") ?: ""
        // A from value of 4, FROM_NONE or any unlisted value matches no branch and reports
        // nothing.
        when (from) {
            1 -> {
                AnalyticsReporter.reportEvent("Home_Search_Click")
            }
            2 -> {
                AnalyticsReporter.reportEvent("Discover_Search_Click")
            }
            3 -> {
                AnalyticsReporter.reportEvent("Tags_Search_Click")
            }
            5 -> AnalyticsReporter.reportEvent("Hot_Words_Search_Click")
        }
        // Runs in lifecycleScope, so the coroutine is cancelled when the activity is destroyed.
        lifecycleScope.launch { SearchInitCoroutine(this@SearchActivity).run() }
        mSearchHistoryAdapter = SearchHistoryAdapter(SearchKeyAction(this))
        binding.rvHistory.adapter = mSearchHistoryAdapter
        binding.rvHistory.itemAnimator = null
        // A row-direction flexbox lets history entries wrap onto new lines instead of forming one
        // list column.
        binding.rvHistory.layoutManager = FlexboxLayoutManager(this, FlexDirection.ROW)
        disableUserInput(binding.pagerResult)
        binding.pagerResult.adapter =
            SearchPagerAdapter(supportFragmentManager, lifecycle)
        TabLayoutMediator(
            binding.tblResult,
            binding.pagerResult,
            TabTitleStrategy(this, 13),
        ).attach()
        // Keeps one page on each side of the current result page alive.
        binding.pagerResult.offscreenPageLimit = 1

        binding.clyHistory.isVisible = false
        // Publishes an empty key with isFirstPage false; because the key is empty, the suggestion
        // switcher stays visible.
        performSearch("", false)

        val topNewsFragment = TopNewsFragment()
        val b = Bundle()
        b.putString(topNewsFragment.fromKey, "Search")
        b.putBoolean(topNewsFragment.nestedScrollingKey, true)
        topNewsFragment.arguments = b
        // Bound through a method reference, so the fragment calls ActionLambda2.invoke with
        // whatever it passes.
        topNewsFragment.newsListCallback = ActionLambda2(this, 20)::invoke
        supportFragmentManager.beginTransaction().apply {
            // commitAllowingStateLoss does not throw if the state is already saved, but the
            // fragment may then be missing after a restore.
            add(ResourceIds.top_news_ll, topNewsFragment, TopNewsFragment::class.java.name)
        }.commitAllowingStateLoss()
        // After 1000 ms the handler reports TopNews_Show; onDestroy removes the message so no
        // report fires after the activity is gone.
        topNewsHandler.sendEmptyMessageDelayed(MSG_SHOW_TOP_NEWS, 1000L)

        // The label is requested only when launched with from 5 and the key is not already a
        // followed tag; an empty key makes applySearchKey return at once.
        applySearchKey(
            searchKey,
            from == 5 && !NewsTagRepository.containsTag(searchKey)
        )
        lifecycleScope.launch { SearchRecommendKeyCoroutine(this@SearchActivity).run() }
    }

    override fun initListener() {
        // If no EventBusCore is available, follow events are not observed and only the follow
        // button reacts.
        val eventBus = EventBusProvider.getCore() as EventBusCore?
        if (eventBus != null) {
            val name = FollowTagEvent::class.java.name
            // Observes FollowTagEvent by class name from the CREATED state on Main.immediate, and
            // each event launches followTagCoroutine in lifecycleScope.
            eventBus.observeEvent(
                this,
                name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) { event: FollowTagEvent ->
                lifecycleScope.launch {
                    followTagCoroutine(event)
                }
            }
        }
        binding.btnFollow.setDebouncedClickListener {
            lifecycleScope.launch {
                // Reads searchKey when the click happens, so it follows whichever key
                // applySearchKey stored last.
                NewsTagRepository.followTag(listOf(searchKey), true)
            }
        }
        binding.etKey.onFocusChangeListener =
            SearchFocusListener(this)
        binding.ivBack.setOnClickListener(ActionClickListener(this, 5))
        binding.etKey.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.etKey.setOnKeyListener(SearchKeyListener(this))
        binding.etKey.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the field's text rather than the s argument; both reflect the same edit
                // here.
                val empty = binding.etKey.text.toString().isEmpty()
                // The search icon is selected only while there is text. Clearing the text hides
                // the results but does not bring back top news.
                binding.ivSearch.isSelected = !empty
                if (empty) {
                    binding.llyResult.isVisible = false
                }
            }
        })
        binding.llBtn.setOnClickListener(ViewClickListener(this, 2))
        binding.ivHistoryDel.setOnClickListener(f_2(this, 3))

        // Both observers are tied to this activity's lifecycle and stop delivering once it is
        // destroyed.
        viewModel.keywords
            .observe(
                this,
                Observer(
                    UiActionHandler(this, 16)::invoke
                )
            )
        viewModel.searchKeyLive
            .observe(
                this,
                Observer(
                    CaseDispatchFunction(this, 19)::invoke
                )
            )
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun onDestroy() {
        // Passing null drops every pending message and callback on this handler, including
        // MSG_SHOW_TOP_NEWS.
        topNewsHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun applySearchKey(key: String?, showLabel: Boolean) {
        // TextUtils.isEmpty already covers null and ""; the explicit null test lets key be
        // smart-cast to non-null below.
        if (TextUtils.isEmpty(key) || key == null) {
            return
        }
        // For example, key "x" with showLabel true shows the label only if "x" is not yet a
        // followed tag; showLabel false always hides it.
        if (showLabel) {
            if (!NewsTagRepository.containsTag(key)) {
                binding.flyHotKey.isVisible = true
                binding.tvHotWord.text = key
            } else {
                binding.flyHotKey.isVisible = false
            }
        } else {
            binding.flyHotKey.isVisible = false
        }
        binding.etKey.setText(key)
        // Places the cursor after the last character of the new text.
        binding.etKey.setSelection(key.length)
        val imm =
            this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only while the input method is active.
        if (imm.isActive)
            imm.hideSoftInputFromWindow(
                binding.etKey.windowToken,
                0
            )
        binding.llyResult.isVisible = true
        binding.topNewsLl.isVisible = false
        // Stored before performSearch so the follow button and followTagCoroutine match against
        // the new key.
        searchKey = key
        performSearch(key, showLabel)
    }

    /**
     * showFollowButton is stored as isFirstPage before the key is published, so observers of
     * searchKeyLive already see the new flag. Setting a LiveData value this way must happen on the
     * main thread.
     */
    fun performSearch(key: String, showFollowButton: Boolean) {
        if (key.isNotEmpty()) {
            hideSuggestion()
        }
        val searchViewModel = viewModel
        searchViewModel.isFirstPage = showFollowButton
        searchViewModel.searchKeyLive.value = key
    }

    fun hideSuggestion() {
        // Removes the switcher from the shared SearchTextSwitcher.instances collection before
        // hiding it.
        SearchTextSwitcher.instances.remove(binding.tvSuggestion)
        binding.tvSuggestion.isVisible = false
    }

    /**
     * On each ACTION_DOWN outside the focused EditText, hides the keyboard; the event is always
     * passed on to the normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            val v = currentFocus
            if (v != null && v is EditText) {
                /**
                 * 获取View在当前窗口里的位置,
                 * location[0]代表它在X轴的值,
                 * location[1]代表它在Y轴的值
                 */
                val location = intArrayOf(0, 0)
                v.getLocationInWindow(location)
                val left = location[0]
                val top = location[1]
                val right = left + v.width
                val bottom = top + v.height
                // Bounds are strict, so a touch exactly on an edge counts as outside. For example,
                // with left 0 and width 300, x = 150 keeps the keyboard, while x = 300 hides it.
                val isKeyboardNeedHide = !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
                if (isKeyboardNeedHide) {
                    val imm =
                        this@SearchActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm.isActive)
                        imm.hideSoftInputFromWindow(
                            binding.etKey.windowToken,
                            0
                        )
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Acts only while the hot-word label is visible. A follow event whose list contains the
     * current key hides the label and shows a toast; unfollow events and other keys are ignored.
     */
    suspend fun followTagCoroutine(event: FollowTagEvent) {
        if (!binding.flyHotKey.isVisible) {
            return
        }
        if (event.strList.contains(searchKey) && event.isFollow) {
            binding.flyHotKey.isGone = true
            showToast(binding.root.context.getString(StringRes.App_Me_Followed_Media))
        }
    }
}
