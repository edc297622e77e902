/*
 * Binds an election list row and, only when j_2.electionFlag() returns "US", tints its red and
 * blue cards from ColorResources once, at construction.
 */
package app.callbacks2

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.work.j_2
import app.resource.ColorResources
import app.ui.binding.ElectionItemBinding

class ElectionViewHolder(
    val binding: ElectionItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        val root = binding.root
        // For any other flag value takeIf yields null and let is skipped, so each card keeps its
        // layout background.
        ColorResources.election_red.takeIf { j_2.electionFlag() == "US" }?.let { red ->
            binding.cardRed.setCardBackgroundColor(ContextCompat.getColor(root.context, red))
        }
        ColorResources.election_blue.takeIf { j_2.electionFlag() == "US" }?.let { blue ->
            binding.cardBlue.setCardBackgroundColor(ContextCompat.getColor(root.context, blue))
        }
    }
}
