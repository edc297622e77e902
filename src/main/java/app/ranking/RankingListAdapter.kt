/*
 * Feeds a RecyclerView with a ranking list in which a single podium row shows up to three leading
 * entries and each plain row shows one ranked entry. Callers fill items with RankingItem values.
 * getItemViewType reads each item's viewType tag, onCreateViewHolder inflates and binds the layout
 * for that tag, and onBindViewHolder casts the item at the position back to its subtype and copies
 * Rank fields into the views. The tag numbers 0 and 1 in RankingItem must stay in step with the
 * branches of onCreateViewHolder. Each holder type must only ever meet its own item subtype, or
 * the casts in onBindViewHolder fail.
 */
package app.ranking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.lang.ListUtils
import com.android.billingclient.api.AvatarPalette
import com.telrenia.android.localnews.network.rsp.ActivityInfoResp
import com.telrenia.android.localnews.widget.AvatarView
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.ui.binding.CardValueBinding
import app.ui.binding.ItemCommentBinding
import app.ui.binding.ItemRankingTopBinding

class RankingListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row model for the list; the constructor argument is the view type tag that getItemViewType
     * returns, 0 for the podium row and 1 for a plain row, and those exact numbers pick the layout
     * in onCreateViewHolder.
     */
    abstract class RankingItem(val viewType: Int) {
        /**
         * Holds the leading entries; only indexes 0, 1 and 2 are ever shown, so extra entries are
         * ignored and a shorter list leaves the missing slots hidden.
         */
        class TopItem(val list: ArrayList<ActivityInfoResp.Rank>) : RankingItem(0)
        class NorItem(val itemData: ActivityInfoResp.Rank) : RankingItem(1)
    }

    /**
     * Holder for the podium layout; it keeps the binding built in onCreateViewHolder so binding a
     * row does no view lookups.
     */
    class TopViewHolder(val itemBinding: ItemRankingTopBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    class NorViewHolder(val itemBinding: ItemCommentBinding) :
        RecyclerView.ViewHolder(itemBinding.root)


    /**
     * Backing rows in display order; count, type and binding all read this list directly by
     * position, so callers that change it must tell RecyclerView through the adapter's notify
     * methods before the change is drawn.
     */
    val items = ArrayList<RankingItem>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Dispatches on the holder's class rather than on the item, so the cast of items[position]
     * relies on onCreateViewHolder having built this holder from the same item's viewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TopViewHolder -> {
                val topItem = items[position] as RankingItem.TopItem
                val topList = topItem.list as ArrayList<ActivityInfoResp.Rank>
                holder.itemBinding.apply {
                    // Each podium slot follows one pattern: when the list has an entry at that
                    // index, the slot's container is made visible and filled, otherwise it is set
                    // INVISIBLE, which unlike GONE keeps its space; with two entries, slots 1 and
                    // 2 show and slot 3 is blank but still takes room.
                    ListUtils.getOrNull(0, topList)?.let {
                        ll1.visibility = View.VISIBLE
                        it.run {
                            // Inside run the receiver is the Rank, so these locals shadow its
                            // nullable fields with empty-string fallbacks that are used only for
                            // the avatar call.
                            val userPhoto = userPhoto ?: ""
                            val userName = userName ?: ""
                            avatar1.loadAvatar(
                                AvatarPalette.background(userId ?: 0),
                                userPhoto,
                                21f,
                                userName
                            )
                            // this.userName reads the Rank field itself, not the shadowing local,
                            // so the text view gets the raw field value rather than the
                            // empty-string fallback.
                            tvName1.text = this.userName
                            tvLocation1.text = cityShow
                            // The read count is turned into a string and passed as the format
                            // argument of the string resource.
                            tvCount1.text =
                                tvCount1.context.getString(
                                    StringRes.App_EventList_NewNum,
                                    "$readCount"
                                )
                            // Award icon and text go into the nested CardValueBinding that
                            // onCreateViewHolder bound from the included award layout.
                            layoutAmazon1.apply {
                                iconCard.setImageResource(awardTypeImgRes)
                                valueText.text = awardStr
                            }
                        }
                    } ?: run {
                        // Reached when ListUtils.getOrNull gives nothing for index 0; the let
                        // block ends with the non-null binding returned by apply, so a filled slot
                        // never falls through to here.
                        ll1.visibility = View.INVISIBLE
                    }
                    // Second slot: the same steps as the first, with index 1 and the views
                    // numbered 2.
                    ListUtils.getOrNull(1, topList)?.let {
                        ll2.visibility = View.VISIBLE
                        it.run {
                            val userPhoto = userPhoto ?: ""
                            val userName = userName ?: ""
                            avatar2.loadAvatar(
                                AvatarPalette.background(userId ?: 0),
                                userPhoto,
                                21f,
                                userName
                            )
                            tvName2.text = this.userName
                            tvLocation2.text = cityShow
                            tvCount2.text =
                                tvCount2.context.getString(
                                    StringRes.App_EventList_NewNum,
                                    "$readCount"
                                )
                            layoutAmazon2.apply {
                                iconCard.setImageResource(awardTypeImgRes)
                                valueText.text = awardStr
                            }
                        }
                    } ?: run {
                        ll2.visibility = View.INVISIBLE
                    }
                    // Third slot: the same steps with index 2 and the views numbered 3.
                    ListUtils.getOrNull(2, topList)?.let {
                        ll3.visibility = View.VISIBLE
                        it.run {
                            val userPhoto = userPhoto ?: ""
                            val userName = userName ?: ""
                            avatar3.loadAvatar(
                                AvatarPalette.background(userId ?: 0),
                                userPhoto,
                                21f,
                                userName
                            )
                            tvName3.text = this.userName
                            tvLocation3.text = cityShow
                            tvCount3.text =
                                tvCount3.context.getString(
                                    StringRes.App_EventList_NewNum,
                                    "$readCount"
                                )
                            layoutAmazon3.apply {
                                iconCard.setImageResource(awardTypeImgRes)
                                valueText.text = awardStr
                            }

                        }
                    } ?: run {
                        ll3.visibility = View.INVISIBLE
                    }
                }
            }
            is NorViewHolder -> {
                // A plain row shows one Rank: its rank number, name, city, formatted read count
                // and award, with the same empty-string fallbacks for the avatar as the podium
                // slots.
                val norItem = items[position] as RankingItem.NorItem
                val norVal = norItem.itemData
                holder.itemBinding.apply {
                    // The rank shown comes from the entry's own field, not from the adapter
                    // position.
                    likeCount.text = "${norVal.rank}"
                    val userPhoto = norVal.userPhoto ?: ""
                    val userName = norVal.userName ?: ""
                    avatar.loadAvatar(AvatarPalette.background(norVal.userId ?: 0), userPhoto, 21f, userName)
                    contentText.text = norVal.userName
                    timeText.text = norVal.cityShow
                    nameText.text =
                        nameText.context.getString(StringRes.App_EventList_NewNum, "${norVal.readCount}")
                    replyBlock.apply {
                        iconCard.setImageResource(norVal.awardTypeImgRes)
                        valueText.text = norVal.awardStr
                    }
                }
            }
        }
    }

    /**
     * Inflates the layout for the view type without attaching it to the parent, since RecyclerView
     * attaches holders itself. It then looks up every required child by id and builds the binding
     * by hand. If any child is missing, it throws with that child's resource name.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(
                            LayoutRes.item_task_ranking_list_top,
                            parent,
                            false
                        )
                // Id of the child being looked up, reported if it is missing
                var id = ResourceIds.av_1
                // Labeled run block: each lookup that finds nothing returns out of the block while
                // id still holds that lookup's id, so control falls to the throw below. Only a
                // full set of views reaches the return inside, which leaves the whole function.
                // Example: if card_2 is missing, id was last set to card_2 and the message names
                // that resource.
                run bind@{
                    val avatar1 = ViewBindings.findChildViewById<AvatarView>(view, id) ?: return@bind
                    id = ResourceIds.av_2
                    val avatar2 = ViewBindings.findChildViewById<AvatarView>(view, id) ?: return@bind
                    id = ResourceIds.av_3
                    val avatar3 = ViewBindings.findChildViewById<AvatarView>(view, id) ?: return@bind
                    id = ResourceIds.card_1
                    // The card and medal lookups only require those views to exist; their results
                    // are discarded and never passed to the binding.
                    ViewBindings.findChildViewById<CardView>(view, id) ?: return@bind
                    id = ResourceIds.card_2
                    ViewBindings.findChildViewById<CardView>(view, id) ?: return@bind
                    id = ResourceIds.card_3
                    ViewBindings.findChildViewById<CardView>(view, id) ?: return@bind
                    id = ResourceIds.iv_bronze_medal
                    ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
                    id = ResourceIds.iv_gold_medal
                    ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
                    id = ResourceIds.iv_silver_medal
                    ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
                    id = ResourceIds.layout_amazon_1
                    val amazonView1 = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
                    // The award area is an included layout, so it gets its own CardValueBinding
                    // bound to the child that was found.
                    val layoutAmazon1 = CardValueBinding.bind(amazonView1)
                    id = ResourceIds.layout_amazon_2
                    val amazonView2 = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
                    val layoutAmazon2 = CardValueBinding.bind(amazonView2)
                    id = ResourceIds.layout_amazon_3
                    val amazonView3 = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
                    val layoutAmazon3 = CardValueBinding.bind(amazonView3)
                    id = ResourceIds.ll_1
                    val ll1 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
                    id = ResourceIds.ll_2
                    val ll2 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
                    id = ResourceIds.ll_3
                    val ll3 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
                    id = ResourceIds.tv_count_1
                    val tvCount1 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
                    id = ResourceIds.tv_count_2
                    val tvCount2 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
                    id = ResourceIds.tv_count_3
                    val tvCount3 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
                    id = ResourceIds.tv_location_1
                    val tvLocation1 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
                    id = ResourceIds.tv_location_2
                    val tvLocation2 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
                    id = ResourceIds.tv_location_3
                    val tvLocation3 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
                    id = ResourceIds.tv_name_1
                    val tvName1 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
                    id = ResourceIds.tv_name_2
                    val tvName2 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
                    id = ResourceIds.tv_name_3
                    val tvName3 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
                    // The root is cast to ConstraintLayout, so the podium layout's root must be of
                    // that type or this throws ClassCastException; the arguments are positional
                    // and must follow the binding constructor's order.
                    return TopViewHolder(
                        ItemRankingTopBinding(
                            view as ConstraintLayout,
                            avatar1,
                            avatar2,
                            avatar3,
                            layoutAmazon1,
                            layoutAmazon2,
                            layoutAmazon3,
                            ll1,
                            ll2,
                            ll3,
                            tvCount1,
                            tvCount2,
                            tvCount3,
                            tvLocation1,
                            tvLocation2,
                            tvLocation3,
                            tvName1,
                            tvName2,
                            tvName3
                        )
                    )
                }
                // Reached only when one of the lookups above came back null.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
            }
            // Plain row: the same check-then-bind scheme applied to the smaller layout.
            1 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(
                            LayoutRes.item_task_ranking_list_nor,
                            parent,
                            false
                        )
                // Id of the child being looked up, reported if it is missing
                var id = ResourceIds.av
                run bind@{
                    val avatar = ViewBindings.findChildViewById<AvatarView>(view, id) ?: return@bind
                    id = ResourceIds.layout_amazon
                    val amazonView = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
                    val replyBlock = CardValueBinding.bind(amazonView)
                    id = ResourceIds.ll_me
                    // ll_me must exist but is not kept in the binding.
                    ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
                    id = ResourceIds.tv_count
                    val tvCount = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
                    id = ResourceIds.tv_location
                    val tvLocation = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
                    id = ResourceIds.tv_name
                    val tvName = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
                    id = ResourceIds.tv_rank
                    val tvRank = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
                    // Here the root is cast to LinearLayout, so the plain-row layout's root must
                    // be one.
                    return NorViewHolder(
                        ItemCommentBinding(
                            view as LinearLayout,
                            avatar,
                            replyBlock,
                            tvCount,
                            tvLocation,
                            tvName,
                            tvRank
                        )
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

}
