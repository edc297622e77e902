/*
 * Shows task rows in a RecyclerView, with one TaskViewHolder per TaskItem, each drawing into the
 * three-text view inside TaskItemBinding. setData replaces the list and redraws every row.
 * onBindViewHolder then uses the item's done checks to set the points label, the action button's
 * enabled look, the description and the click handler. There is only one view type, so every
 * holder is a TaskViewHolder.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.network.rsp.TaskItem
import com.telrenia.android.localnews.R as CommonR
import app.ui.binding.TaskItemBinding
import app.ui.binding.ThreeTextBinding
import app.newsdetail.ClickActionHandler as TaskClickAction
import app.task.getTaskDescription
import app.util2.formatNumberWithComma
import app.util2.setDebouncedClickListener

class TaskListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row data. Changing it through setData also notifies the RecyclerView; writing to it directly
     * does not.
     */
    val tasks = ArrayList<TaskItem>()

    /** Replaces the rows with [list] (TaskActivity's one-time and daily task lists). */
    fun setData(list: List<TaskItem>) {
        tasks.clear()
        tasks.addAll(list)
        // Every row is rebound, since no diff is computed between the old and new lists.
        notifyDataSetChanged()
    }

    class TaskViewHolder(val binding: TaskItemBinding) : ViewHolder(binding.root)

    override fun getItemCount() = tasks.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as TaskViewHolder).apply {
            val item = tasks[position]
            binding.secondTaskItem.binding.apply {
                // Points are shown with a leading plus sign and grouped by the Long-taking helper
                // defined at the end of this file.
                textTwo.text = "+${formatNumberWithComma(item.points)}"
                // The button's look follows checkTaskOneTimeSpecialDone. True disables it with the
                // App_Tasks14 text, a flat background and the t3 colour. False enables it with
                // App_Tasks13, the gradient background and vip_text_tip_start.
                when (item.checkTaskOneTimeSpecialDone()) {
                    true -> {
                        tvAction.apply {
                            isEnabled = false
                            text = context.getString(R.string.App_Tasks14)
                            setBackgroundResource(R.drawable.bg_task_c2_radius5)
                            setTextColor(ContextCompat.getColor(context, CommonR.color.t3))
                        }
                    }
                    false -> {
                        tvAction.apply {
                            isEnabled = true
                            text = context.getString(R.string.App_Tasks13)
                            setBackgroundResource(R.drawable.bg_gradient_task_radius)
                            setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.vip_text_tip_start
                                )
                            )
                        }
                    }
                }
                //If this is a one-time task, do not add the roundContent field
                textThree.text = when (item.isOneTimeTask()) {
                    // One-time tasks show only the description built from id and count. Other
                    // tasks get roundContent appended straight after it with no separator.
                    true -> getTaskDescription(item.id, binding.secondTaskItem.context, item.count)
                    else -> "${
                        getTaskDescription(
                            item.id,
                            binding.secondTaskItem.context,
                            item.count
                        )
                    }${item.roundContent}"
                }
                // Clickability follows checkTaskDone. An unfinished task gets a debounced
                // TaskClickAction with 3, the item and the row view. A finished one has its
                // listener removed, so a recycled row does not keep the previous task's handler.
                if (item.checkTaskDone().not()) {
                    tvAction.setDebouncedClickListener(
                        TaskClickAction(3, item, binding.secondTaskItem)
                    )
                } else {
                    tvAction.setOnClickListener(null)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        return TaskViewHolder(TaskItemBinding.inflate(layoutInflater, parent, false))
    }
}

/** The task row's action button (tv_action), the first view TaskItemView binds. */
private val ThreeTextBinding.tvAction get() = textOne

/** The points label's grouping for the task's Int points (app.util2's form takes a Long). */
private fun formatNumberWithComma(points: Int) = points.toLong().formatNumberWithComma()
