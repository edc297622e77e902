package com.telrenia.android.localnews.core.eventbus

// GUESS: the tree holds no body for this; only its call site (posted when every permission is granted).
class AllPermissionOpenEvent
