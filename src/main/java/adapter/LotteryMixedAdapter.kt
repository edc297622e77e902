/*
 * Displays a list of lottery draw results, with prize amounts in Brazilian real, interleaved with
 * ad slots in a RecyclerView. submitLotteries turns raw LotteryData into a mixed item list, and
 * getItemViewType maps each item to a layout resource id. onCreateViewHolder inflates that layout
 * and wires a binding by hand, and onBindViewHolder sends the data to the matching holder's bind.
 * Each bind fills text fields, then clears and rebuilds its dynamic children (number balls, match
 * rows, prize rows or number rows), mostly through the companion helpers. Ads are loaded only
 * through payload binds, impressions are reported when views attach, and each ad holder's delayed
 * task runs when that holder is recycled.
 */
package adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.telrenia.android.localnews.R
import ads3.AdExposureTracker
import binding.DoubleDrawBinding
import binding.EasyLotteryBinding
import binding.FederalBinding
import app.ui.binding.ItemAdStyleNormalBinding
import app.ui.binding.LinearTextBinding
import app.ui.binding.LotteryItemBinding
import binding.MoreMillionaireBinding
import binding.SoccerBinding
import app.ui.binding.TextHeaderBinding
import com.telrenia.android.localnews.model.LotteryData
import com.telrenia.android.localnews.model.LotteryMixedItem
import com.telrenia.android.localnews.model.LotteryType
import com.telrenia.android.localnews.R as CommonR
import app.newsfeed.holder.AdHolder
import app.util2.DeviceModelHelper
import app.util2.dpToPx
import app.util2.getScreenSize
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.min

/**
 * ListAdapter over the sealed LotteryMixedItem list, diffed with LotteryMixedDiffCallback. The
 * holder classes are inner classes, and all of them share the prize formatting and number-ball
 * helpers from the companion object.
 */
class LotteryMixedAdapter :
    ListAdapter<LotteryMixedItem, RecyclerView.ViewHolder>(LotteryMixedDiffCallback()) {
    /**
     * Collects the delayedTask of every AdHolder created in onCreateViewHolder, one entry per
     * holder. Entries are added there and are not removed anywhere in this class.
     */
    val adViews = ArrayList<() -> Any?>()
    /**
     * Reports exposures for attached holders under the tag lottery. Its lastPositionId is reset
     * each time a list is submitted.
     */
    val impressionTracker = AdExposureTracker("lottery")
    /**
     * Set when the adapter is attached to a RecyclerView and null until then.
     */
    var recyclerView: RecyclerView? = null

    /**
     * The view type is the layout resource id itself, so onCreateViewHolder can switch on the same
     * R.layout values. Several lottery types share a layout: EasyLot and Lotomania both use
     * item_lottery_easy_lot. Any type not named here, for example MegaSena or TimeMania, falls
     * back to item_lottery and so to a LuckyDayViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is LotteryMixedItem.LotteryItem -> {
                when (item.lotteryData.lotteryTypeEnum) {
                    LotteryType.PlusMillionaire -> R.layout.item_lottery_millionaire
                    LotteryType.Federal -> R.layout.item_lottery_federal
                    LotteryType.DoubleSena -> R.layout.item_lottery_double_draw
                    LotteryType.EasyLot, LotteryType.Lotomania -> R.layout.item_lottery_easy_lot
                    LotteryType.Loteca -> R.layout.item_lottery_loteca
                    else -> R.layout.item_lottery
                }
            }
            is LotteryMixedItem.AdItem -> R.layout.item_ad_style_normal
        }
    }

    /**
     * Builds the list that mixes lotteries and ad slots, then hands it to submitList. An AdItem
     * follows the first lottery on every device. On non-legacy devices another AdItem follows
     * every lottery whose index is a positive multiple of three, numbered index / 3. For seven
     * lotteries on a non-legacy device the list is L0, BR_Lottery_First, L1, L2, L3,
     * BR_Lottery_followup_1, L4, L5, L6, BR_Lottery_followup_2, ten items in all. On a legacy
     * device it is the seven lotteries plus BR_Lottery_First only.
     */
    fun submitLotteries(lotteryList: List<LotteryData>) {
        val items = mutableListOf<LotteryMixedItem>()
        // Read once per call, so the legacy check applies to the whole list.
        val isLegacy = DeviceModelHelper.isLegacyDevice
        lotteryList.forEachIndexed { index, data ->
            val position = index + 1
            items += LotteryMixedItem.LotteryItem(data)
            // position is index + 1, so this branch is taken only for the first lottery, and the
            // follow-up branch needs index > 0 anyway.
            if (position == 1) {
                items += LotteryMixedItem.AdItem("BR_Lottery_First")
            } else if (index > 0 && index % 3 == 0 && !isLegacy) {
                items += LotteryMixedItem.AdItem(
                    "BR_Lottery_followup_${index / 3}"
                )
            }
        }
        // items is a MutableList, so this call goes through this class's submitList override,
        // which also resets the tracker's lastPositionId.
        submitList(items)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Keeps a reference to the host list in the recyclerView field.
        this.recyclerView = recyclerView
    }

    /**
     * Full bind path, used when no payloads are given. Lottery items are routed by holder class,
     * and the when over holder has no else branch, so a holder class that is not listed is left
     * unbound. Ad items are not loaded here. In this class ads load only in the payload overload
     * below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is LotteryMixedItem.LotteryItem -> {
                when (holder) {
                    is LuckyDayViewHolder -> holder.bind(item.lotteryData)
                    is DoubleDrawViewHolder -> holder.bind(item.lotteryData)
                    is MoreMillionaireViewHolder -> holder.bind(item.lotteryData)
                    is FederalViewHolder -> holder.bind(item.lotteryData)
                    is SoccerViewHolder -> holder.bind(item.lotteryData)
                    is EasyLotteryViewHolder -> holder.bind(item.lotteryData)
                }
            }
            is LotteryMixedItem.AdItem -> {}
        }
    }

    /**
     * Inflates the layout named by viewType with attachToRoot false and builds each binding by
     * looking up every child with findRequiredView. That lookup throws a NullPointerException
     * naming the resource id if a view is missing. Each lottery layout's root is cast to
     * LinearLayout, so a root of any other class throws a ClassCastException here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.item_lottery_double_draw -> {
                val view = inflater.inflate(R.layout.item_lottery_double_draw, parent, false)
                val firstDrawNumbersContainer =
                    view.findRequiredView(R.id.first_draw_numbers_container) as LinearLayout
                val secondDrawNumbersContainer =
                    view.findRequiredView(R.id.second_draw_numbers_container) as LinearLayout
                val tvContestNumber = view.findRequiredView(R.id.tv_contest_number) as TextView
                val tvDrawDate = view.findRequiredView(R.id.tv_draw_date) as TextView
                val tvFirstDrawPrize = view.findRequiredView(R.id.tv_first_draw_prize) as TextView
                val tvFirstDrawWinners = view.findRequiredView(R.id.tv_first_draw_winners) as TextView
                val tvLotteryType = view.findRequiredView(R.id.tv_lottery_type) as TextView
                val tvSecondDrawPrize = view.findRequiredView(R.id.tv_second_draw_prize) as TextView
                val tvSecondDrawWinners = view.findRequiredView(R.id.tv_second_draw_winners) as TextView
                DoubleDrawViewHolder(
                    DoubleDrawBinding(
                        view as LinearLayout,
                        firstDrawNumbersContainer,
                        secondDrawNumbersContainer,
                        tvContestNumber,
                        tvDrawDate,
                        tvFirstDrawPrize,
                        tvFirstDrawWinners,
                        tvLotteryType,
                        tvSecondDrawPrize,
                        tvSecondDrawWinners
                    )
                )
            }
            R.layout.item_lottery_easy_lot -> {
                val view = inflater.inflate(R.layout.item_lottery_easy_lot, parent, false)
                val llLotteryType = view.findRequiredView(R.id.ll_lottery_type) as LinearLayout
                val lotteryNumbersContainer =
                    view.findRequiredView(R.id.lottery_numbers_container) as LinearLayout
                val tvContestNumber = view.findRequiredView(R.id.tv_contest_number) as TextView
                val tvDrawDate = view.findRequiredView(R.id.tv_draw_date) as TextView
                val tvLotteryType = view.findRequiredView(R.id.tv_lottery_type) as TextView
                val tvPrizeAmount = view.findRequiredView(R.id.tv_prize_amount) as TextView
                val tvWinnersCount = view.findRequiredView(R.id.tv_winners_count) as TextView
                EasyLotteryViewHolder(
                    EasyLotteryBinding(
                        view as LinearLayout,
                        llLotteryType,
                        lotteryNumbersContainer,
                        tvContestNumber,
                        tvDrawDate,
                        tvLotteryType,
                        tvPrizeAmount,
                        tvWinnersCount
                    )
                )
            }
            R.layout.item_lottery_federal -> {
                val view = inflater.inflate(R.layout.item_lottery_federal, parent, false)
                val prizeRowsContainer = view.findRequiredView(R.id.prize_rows_container) as LinearLayout
                val tvContestNumber = view.findRequiredView(R.id.tv_contest_number) as TextView
                val tvDrawDate = view.findRequiredView(R.id.tv_draw_date) as TextView
                val tvDrawLocation = view.findRequiredView(R.id.tv_draw_location) as TextView
                val tvLotteryType = view.findRequiredView(R.id.tv_lottery_type) as TextView
                val tvPrizeAmount = view.findRequiredView(R.id.tv_prize_amount) as TextView
                FederalViewHolder(
                    FederalBinding(
                        view as LinearLayout,
                        prizeRowsContainer,
                        tvContestNumber,
                        tvDrawDate,
                        tvDrawLocation,
                        tvLotteryType,
                        tvPrizeAmount
                    )
                )
            }
            R.layout.item_lottery_loteca -> {
                val view = inflater.inflate(R.layout.item_lottery_loteca, parent, false)
                val soccerMatchesContainer =
                    view.findRequiredView(R.id.soccer_matches_container) as LinearLayout
                val tvContestNumber = view.findRequiredView(R.id.tv_contest_number) as TextView
                val tvDrawDate = view.findRequiredView(R.id.tv_draw_date) as TextView
                val tvLotteryType = view.findRequiredView(R.id.tv_lottery_type) as TextView
                val tvPrizeAmount = view.findRequiredView(R.id.tv_prize_amount) as TextView
                val tvWinnersCount = view.findRequiredView(R.id.tv_winners_count) as TextView
                SoccerViewHolder(
                    SoccerBinding(
                        view as LinearLayout,
                        soccerMatchesContainer,
                        tvContestNumber,
                        tvDrawDate,
                        tvLotteryType,
                        tvPrizeAmount,
                        tvWinnersCount
                    )
                )
            }
            R.layout.item_lottery_millionaire -> {
                val view = inflater.inflate(R.layout.item_lottery_millionaire, parent, false)
                val llLuckyNumber = view.findRequiredView(R.id.ll_lucky_number) as LinearLayout
                val lotteryNumbersContainer =
                    view.findRequiredView(R.id.lottery_numbers_container) as LinearLayout
                val tvContestNumber = view.findRequiredView(R.id.tv_contest_number) as TextView
                val tvDrawDate = view.findRequiredView(R.id.tv_draw_date) as TextView
                // tv_jackpot_status and tv_lucky_title are looked up without being kept, so the
                // layout must still contain them or findRequiredView throws.
                view.findRequiredView(R.id.tv_jackpot_status) as TextView
                val tvLotteryType = view.findRequiredView(R.id.tv_lottery_type) as TextView
                view.findRequiredView(R.id.tv_lucky_title) as TextView
                val tvPrizeAmount = view.findRequiredView(R.id.tv_prize_amount) as TextView
                MoreMillionaireViewHolder(
                    MoreMillionaireBinding(
                        view as LinearLayout,
                        llLuckyNumber,
                        lotteryNumbersContainer,
                        tvContestNumber,
                        tvDrawDate,
                        tvLotteryType,
                        tvPrizeAmount
                    )
                )
            }
            R.layout.item_ad_style_normal -> {
                // The ad holder is inflated through its generated binding, and its delayedTask is
                // recorded in adViews before the holder is returned.
                val adHolder = AdHolder(ItemAdStyleNormalBinding.inflate(inflater, parent))
                adViews += adHolder.delayedTask
                adHolder
            }
            else -> LuckyDayViewHolder(LotteryItemBinding.inflate(inflater, parent))
        }
    }

    /**
     * Reports an exposure each time a holder's view is attached. bindingAdapterPosition can be
     * NO_POSITION (-1) when the holder is no longer tied to an item, and getItem then throws.
     * runCatching catches that, and any error from trackExposure, and only prints the stack trace,
     * so attaching a view does not fail.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        kotlin.runCatching {
            val item = getItem(holder.bindingAdapterPosition)
            impressionTracker.trackExposure(holder, item)
        }.onFailure { it.printStackTrace() }
    }

    /**
     * When an ad holder is recycled, its delayedTask is invoked. Other holders need nothing here.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is AdHolder -> holder.delayedTask.invoke()
        }
    }

    /**
     * Partial bind path. With any payload, lottery items rebind exactly as in the full path, and
     * ad items load their ad by positionId with true as the second argument. The payload contents
     * themselves are never inspected, only whether the list is empty.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            val item = getItem(position)
            when (item) {
                is LotteryMixedItem.LotteryItem -> {
                    when (holder) {
                        is LuckyDayViewHolder -> holder.bind(item.lotteryData)
                        is DoubleDrawViewHolder -> holder.bind(item.lotteryData)
                        is MoreMillionaireViewHolder -> holder.bind(item.lotteryData)
                        is FederalViewHolder -> holder.bind(item.lotteryData)
                        is SoccerViewHolder -> holder.bind(item.lotteryData)
                        is EasyLotteryViewHolder -> holder.bind(item.lotteryData)
                    }
                }
                is LotteryMixedItem.AdItem -> {
                    // Only an AdHolder can load an ad; any other holder paired with an ad item is
                    // skipped.
                    if (holder is AdHolder) {
                        holder.loadAd(item.positionId, true)
                    }
                }
            }
        } else {
            // Delegating here makes an empty payload list behave exactly like a full bind, which
            // leaves ad holders untouched.
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Holder for the generic item_lottery layout, used for every lottery type that has no layout
     * of its own.
     */
    inner class LuckyDayViewHolder(val binding: LotteryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Sets the type name and date, then fills the contest number, jackpot badge, prize and
         * number balls from luckyDayData. Header colour, the lucky-month line and ball colours are
         * set only for the five types listed in the when, and only when numbers is non-null. For
         * any other type the number container stays empty after being cleared. A null drawNumber
         * shows as 0.
         */
        @SuppressLint("StringFormatInvalid")
        fun bind(lotteryData: LotteryData) {
            val context = binding.root.context

            // 更新公共信息
            with(binding) {
                tvLotteryType.text = lotteryData.typeName(context)
                tvDrawDate.text = lotteryData.getFormattedDrawDate()

                // When luckyDayData is null, the draw details are cleared and binding stops here.
                val luckyDayData = lotteryData.luckyDayData ?: run {
                    tvContestNumber.text = ""
                    tvJackpotStatus.visibility = View.GONE
                    tvPrizeAmount.text = ""
                    lotteryNumbersContainer.removeAllViews()
                    return
                }
                tvContestNumber.text =
                    "${context.getString(R.string.App_BR_Lottery12)} ${luckyDayData.drawNumber ?: 0}"

                // A null accumulation flag counts as false, which hides the jackpot badge.
                val isAccumulate = luckyDayData.isJackpotAccumulative ?: false
                tvJackpotStatus.visibility = if (isAccumulate) View.VISIBLE else View.GONE
                // A null prize is formatted as zero, giving R$ 0,00.
                tvPrizeAmount.text = formatPrize(luckyDayData.showAwardPrize ?: 0.0)

                // 清空并重新添加号码球
                lotteryNumbersContainer.removeAllViews()

                // 根据彩票类型设置特定信息
                when (lotteryData.lotteryTypeEnum) {
                    // MegaSena and Quina hide the lucky-month line and draw white ball text. Each
                    // uses its own colour for both the header background and the balls.
                    LotteryType.MegaSena -> {
                        luckyDayData.numbers?.let { numbers ->
                            tvLuckyMonth.isGone = true
                            val bgColor = context.getColor(R.color.lottery_mega_bg)
                            llTypeHeader.setBackgroundColor(bgColor)
                            tvLotteryType.setTextColor(Color.WHITE)
                            addWhiteNumberBalls(context, numbers, bgColor, lotteryNumbersContainer)
                        }
                    }

                    LotteryType.Quina -> {
                        luckyDayData.numbers?.let { numbers ->
                            tvLuckyMonth.isGone = true
                            val bgColor = context.getColor(R.color.lottery_quina_bg)
                            llTypeHeader.setBackgroundColor(bgColor)
                            tvLotteryType.setTextColor(Color.WHITE)
                            addWhiteNumberBalls(context, numbers, bgColor, lotteryNumbersContainer)
                        }
                    }

                    // DayOfLuck shows the lucky month after its label, with - when luckyMonth is
                    // null.
                    LotteryType.DayOfLuck -> {
                        luckyDayData.numbers?.let { numbers ->
                            tvLuckyMonth.isVisible = true
                            tvLuckyMonth.text =
                                "${context.getString(R.string.App_BR_Lottery17)} ${luckyDayData.luckyMonth ?: "-"}"
                            val bgColor = context.getColor(R.color.lottery_luck_draw_bg)
                            llTypeHeader.setBackgroundColor(bgColor)
                            tvLotteryType.setTextColor(Color.WHITE)
                            addWhiteNumberBalls(context, numbers, bgColor, lotteryNumbersContainer)
                        }
                    }

                    // SuperSeven uses black header text and black ball text instead of white.
                    LotteryType.SuperSeven -> {
                        luckyDayData.numbers?.let { numbers ->
                            tvLuckyMonth.isGone = true
                            val bgColor = context.getColor(R.color.lottery_super_seven_bg)
                            llTypeHeader.setBackgroundColor(bgColor)
                            tvLotteryType.setTextColor(Color.BLACK)
                            addNumberBalls(
                                context,
                                numbers,
                                bgColor,
                                lotteryNumbersContainer,
                                context.getColor(R.color.black)
                            )
                        }
                    }

                    // TimeMania shows the lucky team after its label with every space removed, so
                    // a value such as Some Team shows as SomeTeam. A null team shows -.
                    LotteryType.TimeMania -> {
                        luckyDayData.numbers?.let { numbers ->
                            tvLuckyMonth.isVisible = true
                            tvLuckyMonth.text =
                                "${context.getString(R.string.App_BR_Lottery15)} ${luckyDayData.luckTeam?.replace(" ", "") ?: "-"}"
                            val bgColor = context.getColor(R.color.lottery_time_bg)
                            llTypeHeader.setBackgroundColor(bgColor)
                            tvLotteryType.setTextColor(Color.BLACK)
                            addNumberBalls(
                                context,
                                numbers,
                                bgColor,
                                lotteryNumbersContainer,
                                context.getColor(R.color.lottery_time_text)
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Holder for the PlusMillionaire layout: a row of number balls plus a separate row of lucky
     * clover numbers.
     */
    inner class MoreMillionaireViewHolder(val binding: MoreMillionaireBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Sets the type name and date, then returns early when moreMillionaireData is null, before
         * the contest number, prize or either row is touched. A null drawNumber shows as 0 and a
         * null prize as R$ 0,00.
         */
        @SuppressLint("StringFormatInvalid")
        fun bind(lotteryData: LotteryData) {
            val context = binding.root.context

            // 更新公共信息
            with(binding) {
                tvLotteryType.text = lotteryData.typeName(context)
                tvDrawDate.text = lotteryData.getFormattedDrawDate()
                val millionaireData = lotteryData.moreMillionaireData ?: return
                tvContestNumber.text =
                    "${context.getString(R.string.App_BR_Lottery12)} ${millionaireData.drawNumber ?: 0}"
                tvPrizeAmount.text = formatPrize(millionaireData.showAwardPrize ?: 0.0)

                // Both rows are cleared before they are rebuilt, so a recycled holder never keeps
                // views from an earlier item.
                lotteryNumbersContainer.removeAllViews()
                millionaireData.numbers?.let { numbers ->
                    val bgColor = context.getColor(R.color.lottery_millionaire_bg)
                    addWhiteNumberBalls(context, numbers, bgColor, lotteryNumbersContainer)
                }

                llLuckyNumber.removeAllViews()
                // Each clover becomes a 32dp square, bold, white TextView on the bg_luck_number
                // drawable. Every clover except the last gets a 10dp end margin, so three clovers
                // get two gaps.
                millionaireData.luckyClovers?.let { luckyClovers ->
                    luckyClovers.forEachIndexed { index, number ->
                        val luckyNumView = TextView(context)
                        luckyNumView.text = number
                        luckyNumView.textSize = 18f
                        luckyNumView.setTypeface(null, Typeface.BOLD)
                        luckyNumView.setTextColor(Color.WHITE)
                        luckyNumView.gravity = Gravity.CENTER
                        luckyNumView.setBackgroundResource(R.drawable.bg_luck_number)
                        val layoutParams = MarginLayoutParams(
                            32.dpToPx().toInt(),
                            32.dpToPx().toInt()
                        )
                        luckyNumView.layoutParams = layoutParams
                        llLuckyNumber.addView(luckyNumView)
                        // layoutParams is read again after addView because LinearLayout replaces
                        // params of another class with its own LinearLayout.LayoutParams copy.
                        // Setting the margin on the original MarginLayoutParams object at this
                        // point would not affect the view.
                        if (index != luckyClovers.lastIndex && luckyNumView.layoutParams is MarginLayoutParams) {
                            (luckyNumView.layoutParams as MarginLayoutParams).marginEnd =
                                10.dpToPx().toInt()
                        }
                    }
                }
            }
        }
    }

    /**
     * Holder for the Loteca layout: a winners line, the prize and one inflated row per match
     * result.
     */
    inner class SoccerViewHolder(val binding: SoccerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The winners line shows App_BR_Lottery13 when the jackpot accumulates, and otherwise
         * App_BR_Lottery14 filled with the winners count, or 0 when the count is null. Match rows
         * are inflated fresh on every bind, so colours set on them never carry over between items.
         */
        @SuppressLint("StringFormatInvalid")
        fun bind(lotteryData: LotteryData) {
            val context = binding.root.context

            // 更新公共信息
            with(binding) {
                tvLotteryType.text = lotteryData.typeName(context)
                tvDrawDate.text = lotteryData.getFormattedDrawDate()
                val soccerLotteryData = lotteryData.soccerLotteryData ?: return
                tvContestNumber.text =
                    "${context.getString(R.string.App_BR_Lottery12)} ${soccerLotteryData.drawNumber ?: 0}"
                // A null accumulation flag is treated as not accumulated, so the winners count is
                // shown.
                val isAccumulate = soccerLotteryData.isJackpotAccumulative ?: false
                if (isAccumulate) {
                    tvWinnersCount.text = context.getString(R.string.App_BR_Lottery13)
                } else {
                    tvWinnersCount.text =
                        context.getString(R.string.App_BR_Lottery14, "${soccerLotteryData.winnersCount ?: 0}")
                }
                tvPrizeAmount.text = formatPrize(soccerLotteryData.showAwardPrize ?: 0.0)

                soccerMatchesContainer.removeAllViews()
                // A null gameResults list leaves the container empty after it is cleared.
                soccerLotteryData.gameResults?.forEachIndexed { index, matchData ->
                    val matchView = LayoutInflater.from(context).inflate(
                        R.layout.item_soccer_match_row,
                        soccerMatchesContainer,
                        false
                    )

                    val tvTeamOne = matchView.findRequiredView(R.id.tv_team_one) as TextView
                    val tvTeamOneScore = matchView.findRequiredView(R.id.tv_team_one_score) as TextView
                    val tvTeamTwo = matchView.findRequiredView(R.id.tv_team_two) as TextView
                    val tvTeamTwoScore = matchView.findRequiredView(R.id.tv_team_two_score) as TextView
                    val viewMiddle = matchView.findRequiredView(R.id.view_middle)
                    val matchBinding = TextHeaderBinding(
                        matchView as LinearLayout,
                        tvTeamOne,
                        tvTeamOneScore,
                        tvTeamTwo,
                        tvTeamTwoScore,
                        viewMiddle
                    )
                    val teamOne = matchData.teamOneDesc
                    // A null goal count is both shown and compared as 0, so two null scores count
                    // as a draw.
                    val teamOneScore = matchData.teamOneGoals ?: 0
                    val teamTwo = matchData.teamTwoDesc
                    val teamTwoScore = matchData.teamTwoGoals ?: 0
                    matchBinding.tvTeamOne.text = teamOne
                    matchBinding.tvTeamTwo.text = teamTwo
                    matchBinding.tvTeamOneScore.text = "$teamOneScore"
                    matchBinding.tvTeamTwoScore.text = "$teamTwoScore"

                    // Rows at odd indexes are striped: indexes 1 and 3 get the alternate
                    // background set further down.
                    val isDivide = index % 2 == 1
                    when {
                        // The higher score gets the winner colour with white text, and the other
                        // score gets t1 text. The loser's c1 background is applied only on even
                        // rows, so on striped rows it keeps the stripe colour. For example, index
                        // 1 with a 2–1 result gives team one a winner cell and shows the stripe
                        // behind team two's score.
                        teamOneScore > teamTwoScore -> {
                            val winnerColor = context.getColor(R.color.lottery_winner)
                            matchBinding.tvTeamOneScore.setBackgroundColor(winnerColor)
                            if (!isDivide) {
                                matchBinding.tvTeamTwoScore.setBackgroundColor(context.getColor(CommonR.color.c1))
                            }
                            matchBinding.tvTeamOneScore.setTextColor(context.getColor(R.color.white))
                            matchBinding.tvTeamTwoScore.setTextColor(context.getColor(CommonR.color.t1))
                        }

                        teamTwoScore > teamOneScore -> {
                            if (!isDivide) {
                                matchBinding.tvTeamOneScore.setBackgroundColor(context.getColor(CommonR.color.c1))
                            }
                            val winnerColor = context.getColor(R.color.lottery_winner)
                            matchBinding.tvTeamTwoScore.setBackgroundColor(winnerColor)
                            matchBinding.tvTeamOneScore.setTextColor(context.getColor(CommonR.color.t1))
                            matchBinding.tvTeamTwoScore.setTextColor(context.getColor(R.color.white))
                        }

                        else -> {
                            // On a draw neither score cell is coloured; the middle view takes the
                            // winner colour instead.
                            val winnerColor = context.getColor(R.color.lottery_winner)
                            matchBinding.viewMiddle.setBackgroundColor(winnerColor)
                        }
                    }

                    // The stripe colour goes on the row root, and score cells that have their own
                    // background draw over it.
                    if (isDivide) {
                        val matchColor = context.getColor(R.color.lottery_divide_even_bg)
                        matchBinding.root.setBackgroundColor(matchColor)
                    }

                    soccerMatchesContainer.addView(matchBinding.root)
                }
            }
        }
    }

    /**
     * Holder for the Federal layout: draw location, main prize and a table of prize rows.
     */
    inner class FederalViewHolder(val binding: FederalBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("StringFormatInvalid")
        fun bind(lotteryData: LotteryData) {
            val context = binding.root.context

            // 更新公共信息
            with(binding) {
                tvLotteryType.text = lotteryData.typeName(context)
                tvDrawDate.text = lotteryData.getFormattedDrawDate()

                // Returns after the type name and date when federalData is null, before the
                // location, prize or rows are touched.
                val federalData = lotteryData.federalData ?: return
                tvContestNumber.text =
                    "${context.getString(R.string.App_BR_Lottery12)} ${federalData.drawNumber ?: 0}"

                // Location and city/state are joined by a space and then trimmed, so with only
                // drawCityState set there is no leading space, and with both null the format
                // argument is empty.
                tvDrawLocation.text = context.getString(
                    R.string.App_BR_Lottery20,
                    "${federalData.drawLocation ?: ""} ${federalData.drawCityState ?: ""}".trim()
                )

                tvPrizeAmount.text = formatPrize(federalData.showAwardPrize ?: 0.0)

                prizeRowsContainer.removeAllViews()
                // One row is inflated per prize, and a null prizes list leaves the table empty
                // after it is cleared.
                federalData.prizes?.forEachIndexed { index, prizeData ->
                    val prizeRowView = LayoutInflater.from(context).inflate(
                        R.layout.item_federal_prize_row,
                        prizeRowsContainer,
                        false
                    )

                    val tvPosition = prizeRowView.findRequiredView(R.id.tv_position) as TextView
                    val tvPrizeValue = prizeRowView.findRequiredView(R.id.tv_prize_value) as TextView
                    val tvTicket = prizeRowView.findRequiredView(R.id.tv_ticket) as TextView
                    val prizeRowBinding = LinearTextBinding(
                        prizeRowView as LinearLayout,
                        tvPosition,
                        tvPrizeValue,
                        tvTicket
                    )
                    // Labels are the 1-based rank followed by a degree sign: index 2 gives 3° and
                    // index 6 gives 7°.
                    prizeRowBinding.tvPosition.text = when (index + 1) {
                        1 -> "1°"
                        2 -> "2°"
                        3 -> "3°"
                        4 -> "4°"
                        5 -> "5°"
                        else -> "${index + 1}°"
                    }
                    // A null ticket shows -, and a null prize value is formatted as zero.
                    prizeRowBinding.tvTicket.text = prizeData.ticket ?: "-"
                    prizeRowBinding.tvPrizeValue.text = formatPrize(prizeData.prizeValue ?: 0.0)

                    // 设置交替行的背景色
                    if (index % 2 == 1) {
                        val matchColor = context.getColor(R.color.lottery_divide_even_bg)
                        prizeRowBinding.root.setBackgroundColor(matchColor)
                    }

                    // 将奖金行添加到容器中
                    prizeRowsContainer.addView(prizeRowBinding.root)
                }
            }
        }
    }

    /**
     * Holder for the DoubleSena layout, which shows two draws, each with its own winners line,
     * prize and ball row.
     */
    inner class DoubleDrawViewHolder(val binding: DoubleDrawBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("StringFormatInvalid")
        fun bind(lotteryData: LotteryData) {
            val context = binding.root.context

            // 更新公共信息
            with(binding) {
                tvLotteryType.text = lotteryData.typeName(context)
                tvDrawDate.text = lotteryData.getFormattedDrawDate()

                // Returns after the type name and date when doubleDrawData is null, before the
                // winners lines, prizes or ball rows are touched.
                val doubleDrawData = lotteryData.doubleDrawData ?: return
                tvContestNumber.text =
                    "${context.getString(R.string.App_BR_Lottery12)} ${doubleDrawData.drawNumber ?: 0}"

                // 设置第一次抽奖信息
                val isAccumulate = doubleDrawData.isJackpotAccumulative ?: false
                // The first draw uses the accumulation flag. When the jackpot accumulates it shows
                // App_BR_Lottery13; otherwise it shows App_BR_Lottery18 followed by
                // App_BR_Lottery14 filled with the count, 0 when null.
                if (isAccumulate) {
                    tvFirstDrawWinners.text = context.getString(R.string.App_BR_Lottery13)
                } else {
                    tvFirstDrawWinners.text = "${context.getString(R.string.App_BR_Lottery18)} ${
                        context.getString(
                            R.string.App_BR_Lottery14,
                            "${doubleDrawData.winnersCount ?: 0}"
                        )
                    }"
                }

                tvFirstDrawPrize.text = formatPrize(doubleDrawData.showAwardPrize ?: 0.0)

                // Each ball row is cleared first and stays empty when its numbers list is null.
                // Both rows use the lottery_double_draw_bg colour.
                firstDrawNumbersContainer.removeAllViews()
                doubleDrawData.numbers?.let { numbers ->
                    val bgColor = context.getColor(R.color.lottery_double_draw_bg)
                    addWhiteNumberBalls(context, numbers, bgColor, firstDrawNumbersContainer)
                }

                // 设置第二次抽奖信息
                val secondDrawWinners = doubleDrawData.secondDrawWinners ?: 0
                // The second draw uses no accumulation flag. A winners count of 0, including a
                // null count, selects App_BR_Lottery13.
                if (secondDrawWinners == 0) {
                    tvSecondDrawWinners.text = context.getString(R.string.App_BR_Lottery13)
                } else {
                    tvSecondDrawWinners.text = "${context.getString(R.string.App_BR_Lottery18)} ${
                        context.getString(
                            R.string.App_BR_Lottery14,
                            "$secondDrawWinners"
                        )
                    }"
                }

                tvSecondDrawPrize.text = formatPrize(doubleDrawData.showAwardPrize ?: 0.0)

                secondDrawNumbersContainer.removeAllViews()
                doubleDrawData.secondDrawNumbers?.let { numbers ->
                    val bgColor = context.getColor(R.color.lottery_double_draw_bg)
                    addWhiteNumberBalls(context, numbers, bgColor, secondDrawNumbersContainer)
                }
            }
        }

    }

    /**
     * Holder shared by EasyLot and Lotomania. Numbers are laid out as plain coloured text in rows
     * of five instead of balls.
     */
    inner class EasyLotteryViewHolder(val binding: EasyLotteryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Every data field and the number container are cleared before the when, so a recycled
         * holder shows only the type name and date unless the item's type and matching data are
         * present.
         */
        @SuppressLint("StringFormatInvalid")
        fun bind(lotteryData: LotteryData) {
            val context = binding.root.context

            // 更新公共信息
            with(binding) {
                tvLotteryType.text = lotteryData.typeName(context)
                tvDrawDate.text = lotteryData.getFormattedDrawDate()

                // 根据彩票类型设置特定信息
                val lotteryType = lotteryData.lotteryTypeEnum
                // Types other than these two show only the type name and the date.
                tvContestNumber.text = ""
                tvWinnersCount.text = ""
                tvPrizeAmount.text = ""
                lotteryNumbersContainer.removeAllViews()
                when (lotteryType) {
                    // EasyLot reads easyLotteryData and Lotomania reads numberManiaLotteryData.
                    // Each uses its own colour for both the header background and the number text.
                    LotteryType.EasyLot -> {
                        lotteryData.easyLotteryData?.let { easyLotteryData ->
                            tvContestNumber.text =
                                "${context.getString(R.string.App_BR_Lottery12)} ${easyLotteryData.drawNumber ?: 0}"

                            val isAccumulate = easyLotteryData.isJackpotAccumulative ?: false
                            if (isAccumulate) {
                                tvWinnersCount.text = context.getString(R.string.App_BR_Lottery13)
                            } else {
                                tvWinnersCount.text = context.getString(
                                    R.string.App_BR_Lottery14,
                                    "${easyLotteryData.winnersCount ?: 0}"
                                )
                            }

                            tvPrizeAmount.text =
                                formatPrize(easyLotteryData.showAwardPrize ?: 0.0)

                            lotteryNumbersContainer.removeAllViews()
                            // The header background is set only inside these two data branches.
                            llLotteryType.setBackgroundColor(context.getColor(R.color.lottery_easy_lot_bg))
                            easyLotteryData.numbers?.let { numbers ->
                                addNumberRows(
                                    context,
                                    numbers,
                                    lotteryNumbersContainer,
                                    R.color.lottery_easy_lot_bg
                                )
                            }
                        }
                    }

                    LotteryType.Lotomania -> {
                        lotteryData.numberManiaLotteryData?.let { maniaLotteryData ->
                            tvContestNumber.text =
                                "${context.getString(R.string.App_BR_Lottery12)} ${maniaLotteryData.drawNumber ?: 0}"

                            val isAccumulate = maniaLotteryData.isJackpotAccumulative ?: false
                            if (isAccumulate) {
                                tvWinnersCount.text = context.getString(R.string.App_BR_Lottery13)
                            } else {
                                tvWinnersCount.text = context.getString(
                                    R.string.App_BR_Lottery14,
                                    "${maniaLotteryData.winnersCount ?: 0}"
                                )
                            }

                            tvPrizeAmount.text =
                                formatPrize(maniaLotteryData.showAwardPrize ?: 0.0)

                            lotteryNumbersContainer.removeAllViews()
                            llLotteryType.setBackgroundColor(context.getColor(R.color.lottery_mania_bg))
                            maniaLotteryData.numbers?.let { numbers ->
                                addNumberRows(
                                    context,
                                    numbers,
                                    lotteryNumbersContainer,
                                    R.color.lottery_mania_bg
                                )
                            }
                        }
                    }

                    else -> {}
                }
            }
        }

        /**
         * Lays the numbers out in horizontal rows of five, each number 25dp wide, with a 1dp c3
         * divider and 9dp margins between rows. The gap between numbers is a quarter of the width
         * left after 56dp and five numbers, capped at 25dp. If 56.dpToPx() is 168px, 25.dpToPx()
         * is 75px and the screen is 1080px wide, the free space is 912 - 375 = 537 and a quarter
         * is 134, so the cap of 75 is used. On a 720px screen the gap is (552 - 375) / 4 = 44.
         */
        fun addNumberRows(
            context: Context,
            numbers: List<String>,
            layout: LinearLayout,
            @ColorRes textColor: Int
        ) {
            val screenWidth = layout.context.getScreenSize().x
            val availableWidth = screenWidth - 56.dpToPx().toInt()
            val numberTextSize = 25.dpToPx().toInt()
            val totalWidth = numberTextSize * 5
            val maxSpacing = 25.dpToPx().toInt()
            val spacing = kotlin.math.min((availableWidth - totalWidth) / 4, maxSpacing)
            // 每行5个数字
            val rows = numbers.chunked(5)
            // Twelve numbers give rows of 5, 5 and 2, with dividers after the first two rows only.
            rows.forEachIndexed { index, row ->
                val lineLayout = LinearLayout(context)
                lineLayout.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                lineLayout.orientation = LinearLayout.HORIZONTAL
                lineLayout.gravity = Gravity.CENTER
                row.forEachIndexed { idx, numberStr ->
                    val numberView = TextView(context)
                    numberView.text = numberStr
                    numberView.textSize = 20f
                    numberView.setTypeface(null, Typeface.BOLD)
                    // textColor is a colour resource id, so it is resolved here once for each
                    // view.
                    numberView.setTextColor(context.getColor(textColor))
                    numberView.gravity = Gravity.CENTER

                    numberView.layoutParams = LinearLayout.LayoutParams(
                        numberTextSize,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    lineLayout.addView(numberView)
                    // 加大每个数字之间的间距
                    if (idx != row.lastIndex && numberView.layoutParams is LinearLayout.LayoutParams) {
                        (numberView.layoutParams as LinearLayout.LayoutParams).marginEnd = spacing
                    }
                }
                layout.addView(lineLayout)

                // 在每5个数字后添加分割线，最后一行除外
                if (index < rows.size - 1) {
                    val dividerView = View(context)
                    val dividerParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1.dpToPx().toInt()
                    )
                    dividerParams.topMargin = 9.dpToPx().toInt()
                    dividerParams.bottomMargin = 9.dpToPx().toInt()
                    dividerView.layoutParams = dividerParams
                    dividerView.setBackgroundColor(context.getColor(CommonR.color.c3))
                    layout.addView(dividerView)
                }
            }
        }
    }

    /**
     * Every submission resets the tracker's lastPositionId to an empty string after the list is
     * handed to ListAdapter, whether it comes through submitLotteries or directly.
     */
    override fun submitList(list: MutableList<LotteryMixedItem>?) {
        super.submitList(list)
        impressionTracker.lastPositionId = ""
    }


    /**
     * Used by ListAdapter to diff old and new lists. Items of different subclasses never match. Ad
     * items match on positionId for both identity and contents. Lottery items compare their whole
     * LotteryData for identity and only its id for contents.
     */
    class LotteryMixedDiffCallback : DiffUtil.ItemCallback<LotteryMixedItem>() {
        override fun areItemsTheSame(oldItem: LotteryMixedItem, newItem: LotteryMixedItem): Boolean {
            return when {
                oldItem is LotteryMixedItem.LotteryItem && newItem is LotteryMixedItem.LotteryItem -> {
                    oldItem.lotteryData == newItem.lotteryData
                }
                oldItem is LotteryMixedItem.AdItem && newItem is LotteryMixedItem.AdItem -> {
                    oldItem.positionId == newItem.positionId
                }
                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: LotteryMixedItem, newItem: LotteryMixedItem): Boolean {
            return when {
                oldItem is LotteryMixedItem.LotteryItem && newItem is LotteryMixedItem.LotteryItem -> {
                    oldItem.lotteryData.id == newItem.lotteryData.id
                }
                oldItem is LotteryMixedItem.AdItem && newItem is LotteryMixedItem.AdItem -> {
                    oldItem.positionId == newItem.positionId
                }
                else -> false
            }
        }
    }

    companion object {
        /**
         * Handles the common case of white ball text; colours and sizing come from addNumberBalls.
         */
        fun addWhiteNumberBalls(
            context: Context,
            numbers: List<String>,
            bgColor: Int,
            container: LinearLayout,
        ) {
            addNumberBalls(context, numbers, bgColor, container, context.getColor(R.color.white))
        }

        /**
         * Adds one coloured circle per number and shrinks the balls to fit the width. An empty
         * numbers list keeps the default size, because numbers.size is the divisor below.
         */
        fun addNumberBalls(
            context: Context,
            numbers: List<String>,
            bgColor: Int,
            container: LinearLayout,
            textColor: Int,
        ) {
            // Ball size is the width left after 56dp and the gaps, split evenly, but never larger
            // than lottery_number_size. If 56.dpToPx() is 168px on a 1080px screen and the dimens
            // resolve to a 12px margin and a 96px size, six numbers give (912 - 60) / 6 = 142,
            // capped at 96. Twenty numbers give (912 - 228) / 20 = 34, so the balls shrink to
            // 34px.
            val screenWidth = container.context.getScreenSize().x
            val availableWidth = screenWidth - 56.dpToPx().toInt()
            val spacing = context.resources.getDimensionPixelSize(R.dimen.lottery_number_margin)
            val totalSpacing = spacing * (numbers.size - 1)

            val defaultSize =
                context.resources.getDimensionPixelSize(R.dimen.lottery_number_size)
            val size = when {
                availableWidth > 0 && numbers.isNotEmpty() -> {
                    val calculatedSize = (availableWidth - totalSpacing) / numbers.size
                    min(calculatedSize, defaultSize)
                }

                else -> defaultSize
            }

            // Balls are appended to the container without clearing it, and every caller in this
            // file calls removeAllViews first.
            numbers.forEachIndexed { index, number ->
                val numberView = TextView(context)
                numberView.text = number
                numberView.textSize = 18f
                numberView.setTypeface(null, Typeface.BOLD)
                numberView.setTextColor(textColor)
                numberView.gravity = Gravity.CENTER

                // An oval filled with bgColor gives a circle, because the view's width and height
                // are both size.
                val background = GradientDrawable()
                background.shape = GradientDrawable.OVAL
                background.setColor(bgColor)
                background.cornerRadius = size / 2f
                numberView.background = background
                val layoutParams = MarginLayoutParams(
                    size,
                    size
                )
                // 为除了最后一个元素之外的所有元素添加右侧间距
                if (index != numbers.size - 1) {
                    layoutParams.marginEnd =
                        context.resources.getDimensionPixelSize(R.dimen.lottery_number_margin)
                }
                numberView.layoutParams = layoutParams
                container.addView(numberView)
            }
        }

        /**
         * Formats with pt-BR symbols, so grouping uses a dot and decimals use a comma, always with
         * two decimal places. For example, 1234567.5 gives R$ 1.234.567,50 and 0.0 gives R$ 0,00.
         * A new DecimalFormat is built on each call. On any exception it falls back to the plain
         * Double string after R$.
         */
        fun formatPrize(amount: Double): String {
            return try {
                val formatter = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale("pt", "BR")))
                "R$ ${formatter.format(amount)}"
            } catch (e: Exception) {
                "R$ $amount"
            }
        }

        // 查找必需的子视图，找不到时抛出异常
        private fun View.findRequiredView(id: Int): View =
            ViewBindings.findChildViewById(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }


}
