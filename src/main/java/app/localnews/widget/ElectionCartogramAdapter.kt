/*
 * RecyclerView adapter that shows each ElectionCartogramInfo as a row with its name and a bar
 * split by two guidelines in proportion to its vote counts. Rows without vote info keep their name
 * but hide the bar frame.
 */
package app.localnews.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resource.ColorResources
import app.ui.binding.ItemElectionCartogramBinding
import com.telrenia.android.localnews.model.election.ElectionCartogramInfo

class ElectionCartogramAdapter :
    RecyclerView.Adapter<ElectionCartogramAdapter.CartogramViewHolder>() {

    /**
     * getItemCount and onBindViewHolder read this list directly. Nothing here notifies the adapter
     * when it changes, so whoever changes it must.
     */
    val items = arrayListOf<ElectionCartogramInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartogramViewHolder {
        val binding =
            ItemElectionCartogramBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CartogramViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CartogramViewHolder, position: Int) {
        holder.run {
            val item = items[position]
            binding.apply {
                tvName.text = item.name
                val voteInfo = item.info
                if (voteInfo == null) {
                    flRoot.visibility = View.GONE
                } else {
                    // Visibility is set in both branches because a recycled holder may still carry
                    // the other state.
                    flRoot.visibility = View.VISIBLE
                    item.info?.apply {
                        tvElectoralVotes.text = total.toString()
                        // A zero total would divide by zero. Both guidelines collapse to the start
                        // instead, and the frame gets a fixed background colour.
                        if (total == 0) {
                            guideline1.setGuidelinePercent(0f)
                            guideline2.setGuidelinePercent(0f)
                            flRoot.setBackgroundColor(
                                ContextCompat.getColor(
                                    binding.root.context, ColorResources.election_republic_nk_70
                                )
                            )
                        } else {
                            // Guideline positions are cumulative fractions. demVotes 30, repVotes
                            // 20 and total 100 put them at 0.3 and 0.5, and the rest of the bar
                            // lies past the second one.
                            guideline1.setGuidelinePercent(demVotes * 1.0f / total)
                            guideline2.setGuidelinePercent((demVotes + repVotes) * 1.0f / total)
                        }
                    }
                }
            }
        }
    }

    inner class CartogramViewHolder(
        val binding: ItemElectionCartogramBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
