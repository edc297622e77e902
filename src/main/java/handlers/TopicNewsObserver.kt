package handlers

import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.topic.TopicFragment

/**
 * The main screen's observer of the view model's topic news (topicNewsLiveData), chosen by kind.
 * Kind 13 hands a loaded page to the home's topic tab, which shows it (TopicFragment.showNews).
 * GUESS: the tree holds no body; this is what the screen already does with a topic list.
 */
class TopicNewsObserver(private val owner: MainActivity, private val kind: Int) : (NewsLiveData?) -> Unit {
    override fun invoke(data: NewsLiveData?) {
        when (kind) {
            13 -> {
                val list = data?.news ?: return
                val home = owner.newsFragment
                if (!home.isAdded) return
                home.childFragmentManager.fragments.filterIsInstance<TopicFragment>().firstOrNull()?.showNews(list)
            }
        }
    }
}
