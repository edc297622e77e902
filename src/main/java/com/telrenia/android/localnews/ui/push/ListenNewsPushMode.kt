package com.telrenia.android.localnews.ui.push

import com.telrenia.android.localnews.NewsApplication

/** Whether the app runs in its local mode (the listen push's scenes take a "_Local" suffix then). */
// GUESS: the tree holds no body for this; only its call site
fun NewsApplication.Companion.isLocalMode(): Boolean = false
