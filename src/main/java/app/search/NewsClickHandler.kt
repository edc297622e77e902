package app.search

import android.view.View
import app.api.NewsApi
import app.newsfeed.holder.NewsCoverHolder
import com.telrenia.android.localnews.model.News
import app.news.view.ClickEventType

/**
 * The constructor sets kind. Kind 0 builds a search request and kind 1 handles a click on a news
 * item. Target, extra and flag are cast according to kind.
 */
class NewsClickHandler : Function1<Any, Any> {
  val kind: Int
  val target: Any
  val extra: Any
  val flag: Boolean

  constructor(news: News, holder: NewsCoverHolder, flag: Boolean) {
    kind = 1
    target = news
    extra = holder
    this.flag = flag
  }

  override fun invoke(input: Any): Any {
    when(kind) {
      0 -> {
        input as NewsApi
        val isTagSearch = flag
        val viewModel = target as SearchViewModel
        val searchText = extra as String
        // For a tag search the text is sent as tag. Otherwise, text containing "·" is split into
        // trimmed keywords sent as key_word_list, for example "a · b" becomes [a, b]. Any other
        // text is sent whole as key_word.
        // (The view model's own tag flag that the compiled case also read exists nowhere in this
        // version's SearchViewModel; the callers pass the fragment's flag.)
        val query = if(isTagSearch) {
          hashMapOf<String, Any>("token" to viewModel.postToken, "tag" to searchText)
        } else {
            if(searchText.contains("·")) {
                val temp = hashMapOf<String, Any>("token" to viewModel.postToken)
                var list = searchText.split("·")
                var list2 = list.map{it.trim()}
                temp["key_word_list"] = list2
                temp
            } else {
                hashMapOf<String, Any>("token" to viewModel.postToken, "key_word" to searchText)
            }
        }
        return@invoke input.searchNewsInfo(query)
      }
      else -> {
        input as View
        val news = target as News
        // The item is marked read and rebound before the listener runs, so the row already shows
        // the read state.
        news.setRead(1)
        val holder = extra as NewsCoverHolder
        holder.bindStatus(news)
        val eventAction = flag
        val position = holder.onClickListener
        // Flag picks the click event type. Only the editor-choice path also tracks the banner
        // click.
        if (eventAction) {
          holder.trackEditPushBannerClick()
          position.invoke(input, news,
              ClickEventType.CLICK_EDITOR_CHOICE_RECOMMEND_NEWS)
        } else {
          position.invoke(input, news, ClickEventType.CLICK_NEW)
        }
      }
    }
    return Unit
  }

  constructor(isTagSearch: Boolean, viewModel: SearchViewModel, searchText: String) {
    kind = 0
    flag = isTagSearch
    target = viewModel
    extra = searchText
  }
}
