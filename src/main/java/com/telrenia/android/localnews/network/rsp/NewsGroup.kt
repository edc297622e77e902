package com.telrenia.android.localnews.network.rsp

/**
 * A group of the user's preferred news (PreferenceNewsLiveData.groups); nothing reads its members.
 */
class NewsGroup
