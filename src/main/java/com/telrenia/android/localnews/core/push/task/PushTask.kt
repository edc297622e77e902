package com.telrenia.android.localnews.core.push.task

/** The push task under the name the push screens use (HotCommentNewsPushActivity). */
typealias PushTask = PushNotifyTask
