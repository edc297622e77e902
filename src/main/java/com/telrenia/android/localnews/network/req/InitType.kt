package com.telrenia.android.localnews.network.req

/** The body of enter/init; no caller sets any field of it. */
class InitType
