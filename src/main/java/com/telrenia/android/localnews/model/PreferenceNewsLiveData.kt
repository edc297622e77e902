/*
 * Wraps a NewsGroup list in a holder whose groups can be reassigned.
 */
package com.telrenia.android.localnews.model

import com.telrenia.android.localnews.network.rsp.NewsGroup

data class PreferenceNewsLiveData(
    var groups: List<NewsGroup>
)
