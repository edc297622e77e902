/*
 * Carries an immutable integer id together with the CandidateSource it came from.
 */
package com.telrenia.android.localnews.core.eventbus

import app.callbacks2.CandidateSource

class CandidateFollowUpdateEvent(val id:Int, val from: CandidateSource)
