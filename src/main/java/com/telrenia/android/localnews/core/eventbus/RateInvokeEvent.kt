/*
 * Wraps one RateDialogFragment.RateSource, which defaults to SHARE when no argument is given.
 */
package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.ui.dialog.RateDialogFragment

class RateInvokeEvent(val event: RateDialogFragment.RateSource = RateDialogFragment.RateSource.SHARE)
