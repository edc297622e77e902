package app.callbacks

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.news.home.DelAccountCoroutine
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment
import com.telrenia.android.localnews.ui.settings.AboutActivity
import kotlinx.coroutines.launch

/**
 * Listeners that screens hand out by kind. Kind 1: the card-news pull-to-refresh, which loads the
 * cards again from the first page. Kind 21: AboutActivity's "delete_account" result (the confirm
 * dialog sets it only on confirm): the loading dialog shows while the account is deleted
 * (DelAccountCoroutine posts MeViewModel.logoutResult, whose observer dismisses it).
 */
class MultiTaskListener(private val target: Any, private val kind: Int) :
    SwipeRefreshLayout.OnRefreshListener, FragmentResultListener {
    override fun onRefresh() {
        (target as CardNewsFragment).onPrepare()
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val activity = target as AboutActivity
        activity.loadingDialog = LoadingDialogFragment().also { it.showDialog(activity.supportFragmentManager) }
        activity.lifecycleScope.launch { DelAccountCoroutine(activity.viewModel)() }
    }
}
