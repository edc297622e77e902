/*
 * Shows election results as a grid of US state cells. The constructor inflates a layout, adds it
 * as the only child and binds its list and text views. setData then builds eight rows of eleven
 * cells, using placeholder cells for blank spots in the grid. It passes these cells to one adapter
 * that persists across calls, and shows the result title. The spacing decoration is added on the
 * first call only, so setData can be called repeatedly without piling up spacing.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.RecyclerTextBinding
import com.telrenia.android.localnews.model.election.ElectionCartogramInfo
import com.telrenia.android.localnews.model.election.ElectionVoteResult
import com.telrenia.android.localnews.model.election.ElectoralCollegeVote
import app.location.CityLocator
import app.resource.LayoutRes
import resource.ResourceIds
import ui.UsState
import app.util2.dpToPx
import app.localnews.widget.ElectionCartogramAdapter
import app.localnews.widget.GridSpacingItemDecoration

class ElectionCartogramView : LinearLayout {
    companion object {
        /**
         * Passed as defStyleAttr, so no default style attribute is applied when the view is
         * created.
         */
        const val ZERO = 0
    }

    /**
     * The adapter is created on first access, which happens in setData. Later calls reuse the same
     * instance and replace its items.
     */
    private val mAdapterLazy = lazy {
        ElectionCartogramAdapter()
    }
    private val mAdapter: ElectionCartogramAdapter
        get() = mAdapterLazy.value

    /**
     * Assigned once in the constructor, after the inflated layout has been added to this view.
     */
    private val binding: RecyclerTextBinding

    /**
     * Written by setData from the current city, not from the vote data. It stays null until
     * setData has run.
     */
    var adminCode: String? = null

    /**
     * Only the XML-inflation constructor exists, so the view can be created from a layout file but
     * not from code with just a Context.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ZERO) {
        // Inflating with attachToRoot set to false returns the layout's own root. That root is
        // then added explicitly, and the lookups below search inside it.
        val view =
                LayoutInflater.from(context).inflate(
                        LayoutRes.layout_election_cartogram,
                        this,
                        false
                ).also {
                    addView(it)
                }

        // Bind the child views; a missing one is reported by its resource name
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, ResourceIds.rv_cartogram)
                ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                view.resources.getResourceName(ResourceIds.rv_cartogram)
                )
        // The title is looked up the same way as the list. Either view missing makes construction
        // fail with its resource name in the message.
        val titleView = ViewBindings.findChildViewById<TextView>(view, ResourceIds.tv_title)
                ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                view.resources.getResourceName(ResourceIds.tv_title)
                )
        // The cast requires the inflated layout's root to be a LinearLayout. Any other root type
        // throws a ClassCastException here.
        binding = RecyclerTextBinding(view as LinearLayout, recyclerView, titleView)
    }

    /**
     * The result is built from scratch on each call. The cell order is the grid order, row by row,
     * left to right, eleven cells per row.
     */
    fun setData(info: ElectionVoteResult) {
        // 第一排
        val list: List<ElectoralCollegeVote> = info.list
        val cellList = mutableListOf<ElectionCartogramInfo>()
        // One shared instance fills every blank spot in the grid. Editing it would change all
        // blank cells at once.
        val placeholder = ElectionCartogramInfo("")

        // 缅因州
        cellList.apply {
            add(placeholder)
            add(placeholder)
            add(placeholder)
            add(placeholder)
            add(placeholder)
            add(placeholder)
            add(placeholder)
            add(placeholder)
            add(placeholder)
            add(placeholder)
            // find returns the first entry whose state matches. If the results have no entry for
            // the code, the vote is null, and the cell still appears.
            add(CartogramCell.of(UsState.MAINE, list.find { it.state == "ME" }))
        }
        // 第二排
        // VT, NH
        cellList.apply {
            add(placeholder)
            add(placeholder)
            add(placeholder)
            add(placeholder)
            add(placeholder)
            add(placeholder)
            add(placeholder)
            add(placeholder)
            add(placeholder)
            // Ten placeholders plus ME gave row one its eleven cells. Here nine placeholders plus
            // VT and NH keep this row at eleven too.
            add(CartogramCell.of(UsState.VT, list.find { it.state == "VT" }))
            add(CartogramCell.of(UsState.NH, list.find { it.state == "NH" }))
        }

        // 第三排
        // WA, ID, MT, ND, MN, MI, NY, CT, MA
        cellList.apply {
            // This row uses two placeholders to reach eleven. One sits after MN and one after MI,
            // so each state keeps its grid column.
            add(CartogramCell.of(UsState.WASH, list.find { it.state == "WA" }))
            add(CartogramCell.of(UsState.IDAHO, list.find { it.state == "ID" }))
            add(CartogramCell.of(UsState.MONT, list.find { it.state == "MT" }))
            add(CartogramCell.of(UsState.ND, list.find { it.state == "ND" }))
            add(CartogramCell.of(UsState.MINN, list.find { it.state == "MN" }))
            add(placeholder)
            add(CartogramCell.of(UsState.MICH, list.find { it.state == "MI" }))
            add(placeholder)
            add(CartogramCell.of(UsState.NY, list.find { it.state == "NY" }))
            add(CartogramCell.of(UsState.CONN, list.find { it.state == "CT" }))
            add(CartogramCell.of(UsState.MASS, list.find { it.state == "MA" }))
        }

        // 第四排
        // OR, NV, WY, SD, IA, WI, IN, OH, PA, NJ, RI
        cellList.apply {
            add(CartogramCell.of(UsState.ORE, list.find { it.state == "OR" }))
            add(CartogramCell.of(UsState.NEV, list.find { it.state == "NV" }))
            add(CartogramCell.of(UsState.WYO, list.find { it.state == "WY" }))
            add(CartogramCell.of(UsState.SD, list.find { it.state == "SD" }))
            add(CartogramCell.of(UsState.IOWA, list.find { it.state == "IA" }))
            add(CartogramCell.of(UsState.WIS, list.find { it.state == "WI" }))
            add(CartogramCell.of(UsState.IND, list.find { it.state == "IN" }))
            add(CartogramCell.of(UsState.OHIO, list.find { it.state == "OH" }))
            add(CartogramCell.of(UsState.PA, list.find { it.state == "PA" }))
            add(CartogramCell.of(UsState.NJ, list.find { it.state == "NJ" }))
            add(CartogramCell.of(UsState.RI, list.find { it.state == "RI" }))
        }

        // 第五排
        // CA, UT, CO, NE, MO, IL, KY, WV, MD, DE,
        cellList.apply {
            // Ten states plus a trailing placeholder make eleven. Without it, every later row
            // would be shifted one column.
            add(CartogramCell.of(UsState.CALIF, list.find { it.state == "CA" }))
            add(CartogramCell.of(UsState.UTAH, list.find { it.state == "UT" }))
            add(CartogramCell.of(UsState.COLO, list.find { it.state == "CO" }))
            add(CartogramCell.of(UsState.NEB, list.find { it.state == "NE" }))
            add(CartogramCell.of(UsState.MO, list.find { it.state == "MO" }))
            add(CartogramCell.of(UsState.ILL, list.find { it.state == "IL" }))
            add(CartogramCell.of(UsState.KY, list.find { it.state == "KY" }))
            add(CartogramCell.of(UsState.WVA, list.find { it.state == "WV" }))
            add(CartogramCell.of(UsState.MD, list.find { it.state == "MD" }))
            add(CartogramCell.of(UsState.DEL, list.find { it.state == "DE" }))
            add(placeholder)
        }

        // 第六排
        // AZ, NM, KS, AR, TN, NC, SC, VA, DC
        cellList.apply {
            // The two leading placeholders push AZ to the third column of this row.
            add(placeholder)
            add(placeholder)
            add(CartogramCell.of(UsState.ARIZ, list.find { it.state == "AZ" }))
            add(CartogramCell.of(UsState.NM, list.find { it.state == "NM" }))
            add(CartogramCell.of(UsState.KAN, list.find { it.state == "KS" }))
            add(CartogramCell.of(UsState.ARK, list.find { it.state == "AR" }))
            add(CartogramCell.of(UsState.TENN, list.find { it.state == "TN" }))
            add(CartogramCell.of(UsState.NC, list.find { it.state == "NC" }))
            add(CartogramCell.of(UsState.SC, list.find { it.state == "SC" }))
            add(CartogramCell.of(UsState.VA, list.find { it.state == "VA" }))
            add(CartogramCell.of(UsState.DC, list.find { it.state == "DC" }))
        }

        // 第七排
        // OK, LA, MS, AL, GA
        cellList.apply {
            // Three placeholders on each side centre the five states in the eleven columns.
            add(placeholder)
            add(placeholder)
            add(placeholder)
            add(CartogramCell.of(UsState.OKLA, list.find { it.state == "OK" }))
            add(CartogramCell.of(UsState.LA, list.find { it.state == "LA" }))
            add(CartogramCell.of(UsState.MISS, list.find { it.state == "MS" }))
            add(CartogramCell.of(UsState.ALA, list.find { it.state == "AL" }))
            add(CartogramCell.of(UsState.GA, list.find { it.state == "GA" }))
            add(placeholder)
            add(placeholder)
            add(placeholder)
        }

        //第八排
        // AK, HI, TX, FL,
        cellList.apply {
            // AK and HI take the first two columns. The scattered placeholders keep TX in the
            // fourth column and FL in the ninth, for 88 cells in total.
            add(CartogramCell.of(UsState.ALASKA, list.find { it.state == "AK" }))
            add(CartogramCell.of(UsState.HAWAII, list.find { it.state == "HI" }))
            add(placeholder)
            add(CartogramCell.of(UsState.TEXAS, list.find { it.state == "TX" }))
            add(placeholder)
            add(placeholder)
            add(placeholder)
            add(placeholder)
            add(CartogramCell.of(UsState.FLA, list.find { it.state == "FL" }))
            add(placeholder)
            add(placeholder)
        }

        adminCode = CityLocator.getCurrentCity().adminCode

        // The items are cleared before adding, so repeated calls replace the data instead of
        // appending it. notifyDataSetChanged redraws the whole list because every position may
        // have changed.
        mAdapter.items.clear()
        mAdapter.items.addAll(cellList)
        mAdapter.notifyDataSetChanged()

        // The same adapter is assigned on every call. The list ends up bound to the object whose
        // items were just refreshed.
        binding.list.adapter = mAdapter
        binding.emptyText.text = info.title

        binding.list.apply {
            // Checking the decoration count stops each later setData call from adding another
            // decoration. The 11 matches the row width built above, and the spacing is 2dp
            // converted to pixels.
            if (itemDecorationCount <= 0) {
                addItemDecoration(GridSpacingItemDecoration(11, dpToPx(2).toInt()))
            }
        }

        val currentState = cellList.find { it.name == adminCode }

        if (currentState != null || cellList.none { it.name == "DC" }) {
            return
        }
    }
}

/** Builds a state's cartogram cell from its vote result (null when the results lack the state). */
private object CartogramCell {
    /**
     * Each call creates a new cell, unlike the single placeholder that setData reuses. state.code
     * is the first argument and the possibly null vote is the second.
     */
    fun of(state: UsState, vote: ElectoralCollegeVote?) = ElectionCartogramInfo(state.code, vote)
}
