/*
 * Routes a row click by an integer type. Type 0 marks a news item as read, refreshes its small
 * card and forwards the click. Any other type toggles the bound top category in the notification
 * settings screen.
 */
package app.newsfeed.holder

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.settings.NewsNotificationCategorySettingsActivity
import kotlinx.coroutines.launch
import app.news.view.ClickEventType

/**
 * Type 0 expects data as News and target as NewsSmallViewHolder. Any other type expects a
 * TopCategoryViewHolder and the settings activity.
 */
class ClickDispatcher(
    val type:Int,
    val data:Any,
    val target:Any
):View.OnClickListener{

    override fun onClick(v: View?) {
        when(type){
            0->{
                val newsItem=data as News
                // The read flag is set before the holder refresh so that updateTypeAndReadState
                // sees isRead == 1 and switches the title to the read color.
                newsItem.setRead(1)
                val newsHolder=target as NewsSmallViewHolder
                newsHolder.updateTypeAndReadState(newsItem)
                // The view is force-unwrapped, so this branch assumes onClick is called with a
                // real view, as the framework does for a click.
                newsHolder.onClickLister.invoke(v!!, newsItem, ClickEventType.CLICK_NEW)
            }
            else->{
                val topCategory=(data as NewsNotificationCategorySettingsActivity.TopCategoryViewHolder).boundTopCategory
                // A holder with no bound category ignores the click.
                if(topCategory==null)return
                val activity=target as NewsNotificationCategorySettingsActivity
                // The toggle runs in the activity's lifecycleScope, so it is cancelled if the
                // activity's lifecycle is destroyed.
                activity.lifecycleScope.launch {
                    activity.toggleTopCategory(topCategory)
                }
            }
        }
    }

}
