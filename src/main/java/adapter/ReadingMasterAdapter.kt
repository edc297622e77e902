/*
 * Shows reading-event banners with a countdown. A full bind fills in the image and title and then
 * shows either the ended state or the running state. The running state has a countdown and a tips
 * sentence whose ranking phrase links to the ranking list. A full bind also stores the info and
 * the bind time in the holder. Change notifications with any payload drive partial binds. For a
 * running event these recompute only the remaining-time text from the seconds elapsed since that
 * bind time. For an ended event they post an ActivityEndEvent through the shared EventViewModel.
 */
package adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.CallbackDispatcher
import app.resource.ColorResources
import app.resource.StringRes
import app.share.ActionLambda
import app.util2.setDebouncedClickListener
import app.newsdetail.ClickActionHandler
import app.ui.binding.EventBannerBinding
import com.telrenia.analysis.TimeUtils
import com.telrenia.android.localnews.model.reading.ReadActivityInfo
import com.telrenia.android.localnews.network.event.ActivityEndEvent
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

class ReadingMasterAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and mutable; callers fill it and notify the adapter.
     */
    val items = ArrayList<ReadActivityInfo>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ReadingMasterViewHolder
        val info = items[position]
        // Stored so that payload binds, which get no item, can reach the info this holder shows.
        viewHolder.info = info
        // When activityBean is null, the title, time, description and click listener on root are
        // left untouched. Only the status view and the question icon below are bound.
        info.activityBean?.let { activityBean ->
            viewHolder.binding.apply {
                ivAmazonMaster.setImageResource(activityBean.giftHintRes())
                tvReadingMasterTitle.text = activityBean.showTitle
                if (activityBean.isEnded) {
                    root.setDebouncedClickListener(ActionLambda(4, viewHolder.binding, activityBean))
                    tvTime.visibility = View.VISIBLE
                    tvTime.text = activityBean.showTime
                    layoutCountdownContainer.visibility = View.GONE
                    tvEventDescription.text = tvEventDescription.context.getString(StringRes.App_EventEnd_Tips)
                } else {
                    root.setDebouncedClickListener(ClickActionHandler(1, viewHolder.binding, activityBean))

                    // startTime is reset on each full bind. Later payload binds measure elapsed
                    // reading time from this moment, and this call without an argument gives the
                    // starting text.
                    val remainingTime = activityBean.getRemainingTime()
                    viewHolder.startTime = TimeUtils.now()
                    tvTime.visibility = View.GONE
                    layoutCountdownContainer.visibility = View.VISIBLE
                    tvRemainingTime.text = remainingTime

                    val rankingStr = tvEventDescription.context.getString(StringRes.App_EventList_NowList)
                    val str =
                        tvEventDescription.context.getString(
                            StringRes.App_EventBanner_Tips,
                            activityBean.awardNum.toString(),
                            activityBean.rewardPoints(tvEventDescription.context),
                            rankingStr
                        )
                    // The ranking text inside the tips links to the ranking list
                    val ss = SpannableString(str).apply {
                        // The link covers the first place rankingStr occurs in the formatted
                        // sentence. end is derived from that position.
                        val start = str.indexOf(rankingStr)
                        val end = start + rankingStr.length
                        setSpan(RankingLinkSpan(viewHolder.binding, activityBean), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(
                            ForegroundColorSpan(tvEventDescription.context.getColor(ColorResources.reading_rank_color)),
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    tvEventDescription.text = ss
                    // Without LinkMovementMethod, taps on the span would not reach
                    // RankingLinkSpan.onClick.
                    tvEventDescription.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }
        // Runs for every bind, including when activityBean is null.
        viewHolder.binding.readingMasterStatusView.setReadingUserActivity(info)
        viewHolder.binding.ivQuestion.setDebouncedClickListener(CallbackDispatcher(viewHolder.binding, 28))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReadingMasterViewHolder(
            EventBannerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * A non-empty payload list is treated as a countdown tick, whatever its contents. An empty
     * list falls back to a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val viewHolder = holder as ReadingMasterViewHolder
        when {
            payloads.isNotEmpty() -> {
                viewHolder.info?.let { info ->
                    info.activityBean?.let { activityBean ->
                        if (!activityBean.isEnded) {
                            // Worked example: bound at 10 000 ms and ticked at 75 500 ms gives 65
                            // 500 / 1000 = 65 seconds. Integer division drops the half second.
                            val readSeconds = (TimeUtils.now() - viewHolder.startTime) / 1000L
                            val remainingTime = activityBean.getRemainingTime(readSeconds)
                            viewHolder.binding.tvRemainingTime.text = remainingTime
                        } else {

                            // The event's class name is passed alongside the event itself. This
                            // post happens on every payload tick while the bean reports isEnded.
                            val event = ActivityEndEvent()
                            (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.postLifecycle(
                                false,
                                event.javaClass.name,
                                event
                            )
                        }
                    }
                }
            }

            else -> {
                // The base implementation performs the two-argument full bind above.
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    inner class ReadingMasterViewHolder(val binding: EventBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var info: ReadActivityInfo? = null
        /**
         * Starts at creation time and is overwritten by each full bind of a running event.
         */
        var startTime = TimeUtils.now()
    }
}
