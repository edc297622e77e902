package app.mycontent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.model.News
import news.repository.DbNewsRepository

class MyContentPostViewModel : ViewModel() {

    val repository: DbNewsRepository = DbNewsRepository.instance

    /**
     * First is the next page number, or -1 after a failed request. Second is the posts of that
     * page.
     */
    val postsLiveData = MutableLiveData<Pair<Int, List<News>>>()

    val loadingLiveData = MutableLiveData<Boolean>()

    val selectedNewsLiveData = MutableLiveData<News?>()
}
