/*
 * Long-pressing a video item opens the fragment's favorites dialog for that item's news. The
 * dialog is created on the first press and kept on the fragment for reuse.
 */
package app.news.view

import android.view.View
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.base.NewsVideoListFragment
import com.telrenia.android.localnews.ui.dialog.FavorNewsDialogFragment
import com.telrenia.android.localnews.ui.me.favor.FavorVideoFragment

class FavorLongClickListener(private val fragment: NewsVideoListFragment,
    private val item: NewsModel.CommonNewsItem) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        if (fragment.favorNewsDialog == null) {
            fragment.favorNewsDialog = FavorNewsDialogFragment()
        }
        // The news is set on every press, so a reused dialog shows the item just pressed.
        fragment.favorNewsDialog?.news = item.news
        (fragment as FavorVideoFragment).activity?.let {
            fragment.favorNewsDialog?.showDialog(
                it.supportFragmentManager
            )
        }
        // Returning true consumes the long press, so no click follows it.
        return true
    }
}
