/*
 * Reads two review flags and may post a rate event to a shared event view model before it finishes
 * the activity.
 */
package app.share

import com.telrenia.android.localnews.core.eventbus.RateInvokeEvent
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.tencent.mmkv.MMKV
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

/**
 * 0: finishes the activity, first posting a rate prompt when the review flags ask for it;
 * otherwise: returns the news object type passed in the intent.
 */
internal class ShareActivityLambda(
    private val activity: ShareAppActivity,
    private val arity: Int
) : () -> Any {
    override fun invoke(): Any =
        when (arity) {
            0 -> {
                // If this call throws, true is used, so the second flag is still checked.
                val shareDone = try {
                    MMKV.l().b("grade_review_share_DONE", true)
                } catch (innerException: Exception) {
                    innerException.toString()
                    true
                }
                if (shareDone) {
                    // If this call throws, false is used, so no rate event is posted.
                    val fromShareAction = try {
                        MMKV.l().b("grade_review_from_share_action", false)
                    } catch (innerException: Exception) {
                        innerException.toString()
                        false
                    }
                    if (fromShareAction) {
                        // The event is posted only when the event view model is not null, with the
                        // event class name passed as its key.
                        val event = RateInvokeEvent()
                        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.postLifecycle(
                            true,
                            RateInvokeEvent::class.java.name,
                            event
                        )
                    }
                }
                activity.finish()
                // Unit is returned so that both branches fit the Any result type.
                Unit
            }

            else -> {
                // Gives -1 when the intent has no such extra.
                activity.intent.getIntExtra("EXTRA_KEY_NEWS_OBJ_TYPE", -1)
            }
        }
}
