package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.model.News

/** The quote picker's state: the news looked up from a pasted link (null when none was found). */
class PostQuoteViewModel : ViewModel() {
    val newsData = MutableLiveData<News?>()
}
