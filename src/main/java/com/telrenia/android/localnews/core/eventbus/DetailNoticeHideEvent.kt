package com.telrenia.android.localnews.core.eventbus

// GUESS: the tree holds no body for this; only its subscriber (NoticeManager drops the notice items
// from its list when it arrives)
/** The news detail's notice items were hidden. */
class DetailNoticeHideEvent
