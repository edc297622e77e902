package app.settings2

import adapter.SearchTag
import app.follow.NewsTagRepository

/**
 * Loads the followed topics and posts them as tags.
 */
class LoadTopicsJob(private val viewModel: ItemListViewModel) {
    suspend fun run(): Unit {
        val tags = ArrayList<SearchTag.NormalTag>()
        // map is used only for its side effect, and each followed tag becomes a NormalTag.
        NewsTagRepository.getFollow().map { tags.add(SearchTag.NormalTag(it.tag)) }
        viewModel.items.postValue(tags)
    }
}
