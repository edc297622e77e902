/*
 * Lists election candidates in a dialog-style activity. initViews starts loadCandidate on the view
 * model's scope with an IO dispatcher. initData observes loadingState and, on each emission,
 * copies the list held in ElectionViewModel.CandidateCache into the adapter on the main thread.
 * The shown data therefore comes from that shared cache, not from the emitted state value.
 */
package com.telrenia.android.localnews.ui.election

import adapter.ElectionCandidateAdapter
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.news.view.BaseDialogActivity
import com.telrenia.android.localnews.R
import app.ui.binding.ActivityElectionCandidateMoreBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.NewsCoroutines
import app.localnews.widget.NoNetworkView
import ui.ElectionClickHandler

class ElectionCandidateMoreActivity : BaseDialogActivity<ActivityElectionCandidateMoreBinding>() {
    companion object

    private val viewModel by viewModels<ElectionViewModel>()

    /**
     * Declared with = instead of by, so this is a Lazy object, and the NoNetworkView is built only
     * when .value is first read.
     */
    val titleAdapter = lazy { NoNetworkView(this) }
    private val candidateAdapter by lazy { ElectionCandidateAdapter(ElectionClickHandler()) }

    override fun createBinding(container: ViewGroup?): ActivityElectionCandidateMoreBinding {
        val view = layoutInflater.inflate(R.layout.activity_election_candidate_more, container, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The cast requires the layout's root to be a NestedScrollView.
        return ActivityElectionCandidateMoreBinding(view as NestedScrollView)
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.App_Election_More))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
        viewModel.apply {
            // Launched on viewModelScope, so the load is tied to the view model's lifetime rather
            // than the activity's.
            viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                loadCandidate()
            }
        }
    }

    override fun initData() {
        // The emitted value is ignored; each emission only triggers a re-read of the cache.
        viewModel.loadingState.observe(this) {
            lifecycleScope.launch {
                val list = ElectionViewModel.CandidateCache.candidates
                withContext(Dispatchers.Main) {
                    // The ArrayList copy gives the adapter its own list, so later changes to the
                    // cache's list do not alter what was submitted.
                    candidateAdapter.submitCandidates(ArrayList(list))
                }
            }
        }
    }
}
