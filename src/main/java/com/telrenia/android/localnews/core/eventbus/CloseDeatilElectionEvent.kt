/*
 * Carries one election schedule item as an event payload.
 */
package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.model.ParagraphModel

class CloseDeatilElectionEvent(val item: ParagraphModel.ElectionScheduleItem)
