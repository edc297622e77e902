package app.news.home

import app.ui.binding.TabPagerBinding3
import com.telrenia.android.localnews.ui.home.MainLocalFragment

suspend fun SearchUiCoroutine(fragment: MainLocalFragment) {
    val tabPagerBinding3 = fragment.let {
        // A null binding gives null and skips the refresh, while a binding of another type throws.
        it.binding as TabPagerBinding3?
    }
    tabPagerBinding3?.apply {
        headerBinding.searchTextSwitcher.apply {
            startListening()
            refreshText()
        }
    }
}
