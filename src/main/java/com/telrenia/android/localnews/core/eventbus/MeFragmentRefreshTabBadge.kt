package com.telrenia.android.localnews.core.eventbus

/** The badges of the Me page tabs need to be read again. */
class MeFragmentRefreshTabBadge
