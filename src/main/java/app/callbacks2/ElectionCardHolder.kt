package app.callbacks2

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.work.j_2
import app.resource.ColorResources
import app.ui.binding.PollCardBinding

class ElectionCardHolder(val binding: PollCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Runs once per holder, not per bind, so these colors stay on every item a recycled holder
     * later shows.
     */
    init {
        binding.root.run {
            // Only a result equal to "US" recolors; null or any other value leaves the card's
            // default background.
            j_2.f()?.let {
                if (it == "US") {
                    binding.cardFour.setCardBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            ColorResources.election_red
                        )
                    )
                }
            }

            j_2.f()?.let {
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
}
