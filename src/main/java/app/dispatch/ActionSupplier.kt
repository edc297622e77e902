package app.dispatch

import adapter.CommentAdapter
import app.comment.ReplyActionHandler
import app.search.SearchViewModel
import app.util2.Analytics
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.dialog.CommonDialog
import com.telrenia.android.localnews.ui.dialog.SearchCityNoFindDialog
import com.telrenia.android.localnews.ui.election.ElectionDiscussFragment
import com.telrenia.android.localnews.ui.home.news.HeadlinesFragment
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.maps.EventNewsListActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentVideoFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeNorFragment
import com.telrenia.android.localnews.ui.news.search.SearchContentFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.settings.LocalSettingActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import com.telrenia.android.localnews.ui.share.ShareAppActivity

// Kind 10 of the merged class (CitySearchFragment's no-result dialog) is left out: that fragment is
// another version's screen that nothing creates, and it stays out of the build.
// Also left out, being another version's cases whose members exist nowhere in this tree: kind 2
// (LoginActivity.login()), kind 4 (MyContentCommentVideoFragment.LoadMoreListener and
// CommentVideoAction) and the last branch (NewsItemViewHolder.Listener).
internal class ActionSupplier(
	private val target: Any,
	private val mode: Int
) : Function0<Any?> {
	/**
	 * The result type depends on mode: Unit for actions, otherwise a value or a new object.
	 */
	override fun invoke(): Any? {
		return when (mode) {
			0 -> {
				LocalSettingActivity.start(
					(target as HeadlinesFragment).requireActivity(),
					LocationSettingFragment.LocationSource.Located_City
				)
				Unit
			}
			// Returns -1 when the intent carries no news id.
			1 -> (target as ShareAppActivity).intent.getLongExtra(
				"EXTRA_KEY_NEWS_ID",
				-1L
			)
			// Returns 0.0 when the intent is null or lacks KEY_LAT.
			3 -> (target as EventNewsListActivity).intent?.getDoubleExtra("KEY_LAT", 0.0)
				?: 0.0
			// Returns 0 when the arguments are absent or lack EX_KEY_USER_ID.
			5 -> (target as MyContentLikeNorFragment).arguments?.getLong(
				"EX_KEY_USER_ID"
			) ?: 0L
			6 -> {
				val activity = target as RepliesListActivity
				CommentAdapter(activity.objType, ReplyActionHandler(activity, 0))
			}
			7 -> {
				val fragment = target as SearchContentFragment
				(fragment.viewModel.value as SearchViewModel).searchPost(fragment.keyword)
				Unit
			}
			// Returns an empty title when the arguments are absent or hold no arg_title string.
			8 -> (target as CommonDialog).arguments?.getString("arg_title") ?: ""
			9 -> {
				// The click is reported before the post screen opens.
				Analytics.reportEvent("Election_Discuss_Post_Click")
				PostActivity.launch(
					(target as ElectionDiscussFragment).requireContext(),
					1
				)
				Unit
			}
			else -> Unit
		}
	}
}
