package com.telrenia.android.localnews.ui.mycontent

import androidx.fragment.app.Fragment

/**
 * GUESS: named only by UserContentFragment, which builds it lazily for itself and calls nothing on
 * it; nothing in the tree says what else it holds.
 */
class FriendLinksUtil(val fragment: Fragment)
