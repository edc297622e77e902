package app.callbacks2

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.work.j_2
import app.resource.ColorResources
import app.ui.binding.PollCardBinding
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.model.NewsModel

/**
 * The card colors are set once per holder in init, not in bind, so a recycled holder keeps the
 * colors it was given when it was created.
 */
class ElectionCardHolder(val binding: PollCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // Inside run, context is the root view's context, which ContextCompat.getColor uses to
        // resolve the color resources.
        binding.root.run {
            // Only the exact value "US" recolors the card; a null flag or any other value leaves
            // the layout's own background.
            j_2.electionFlag()?.let {
                if (it == "US") {
                    binding.cardFour.setCardBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            ColorResources.election_red
                        )
                    )
                }
            }

            // The flag is looked up a second time here, with the same rule, for the second card.
            j_2.electionFlag()?.let {
                if (it == "US") {
                    binding.cardThree.setCardBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            ColorResources.election_blue
                        )
                    )
                }
            }

        }

    }

    /** The schedule's day, title and description; a tap opens its detail (ActionFunction2 kind 0). */
    // GUESS: the tree holds no bind for this holder; written from ElectionScheduleItem and ActionFunction2 kind 0
    fun bind(item: NewsModel.ElectionScheduleItem) {
        val schedule = item.scheduleInfo
        binding.tvOne.text = schedule.scheduleDay
        binding.tvTwo.text = schedule.title
        binding.tvThree.text = schedule.desc
        // Each bind sets a listener built from this holder, the current schedule and item, and
        // kind 0.
        binding.root.setDebouncedClickListener(ActionFunction2(this, schedule, item, 0))
    }
}
