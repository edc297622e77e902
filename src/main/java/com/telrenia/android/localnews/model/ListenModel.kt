package com.telrenia.android.localnews.model

import com.telrenia.android.localnews.network.rsp.ListenNewsInfo

/** The listen list's rows: a day with its listen entries, or an ad slot. */
sealed class ListenModel {
    class ListenNewsInfoModel(val dayTime: Long, val listenNewsInfos: MutableList<ListenNewsInfo>) : ListenModel()

    class AdItem(val positionId: String) : ListenModel()
}
