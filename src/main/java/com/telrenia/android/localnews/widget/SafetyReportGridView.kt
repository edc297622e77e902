/*
 * Shows a three-column grid with one tile per crime category, giving its count, name, icon and a
 * trend arrow. Category names come from a CrimeTypeConfig, parsed once from MMKV when the view is
 * built. When that config is missing or fails to parse, names come from the CrimeMapLabels string
 * resources instead. updateReports stores the query parameters and replaces the adapter's rows,
 * then ReportAdapter binds each row. GridSpacingDecoration adds the gaps between tiles and draws
 * short vertical dividers between columns and a horizontal line under each row except the last.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.R
import app.ui.binding.ItemSafetyReportBinding
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.req.CrimeTypeConfig
import com.telrenia.android.localnews.network.rsp.SafetyCityReport
import com.tencent.mmkv.MMKV
import app.zalvevan.CrimeMapLabels
import app.json.GsonProvider
import app.location.CityLocator
import app.util2.setDebouncedClickListener
import app.callbacks2.ViewClickAction

class SafetyReportGridView(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Two nested try blocks: a failed read leaves json empty, and any failure while parsing makes
     * the whole config null. Every later branch tests this null to choose between config names and
     * resource labels.
     */
    private val crimeTypeConfig: CrimeTypeConfig? = try {
        var json = ""
        try {
            val value = MMKV.l().j("KEY_CRIME_TYPE_CONFIG")
            if (value != null) {
                json = value
            }
        } catch (e: Exception) {
            e.toString()
        }
        GsonProvider.gson().fromJson(json, CrimeTypeConfig::class.java)
    } catch (e: Exception) {
        e.toString()
        null
    }

    /**
     * Maps each config topCategory to its display name, keeping config order. If a key appears
     * twice, the later name wins.
     */
    private val categoryNames = LinkedHashMap<String, String>()

    /**
     * Must come after categoryNames is declared, because property initializers and init blocks run
     * in declaration order.
     */
    init {
        crimeTypeConfig?.list?.forEach {
            categoryNames[it.topCategory] = it.name
        }
    }

    /**
     * Builds the grid's RecyclerView with a 3-span GridLayoutManager and the spacing decoration,
     * then adds it as this FrameLayout's child when the view is constructed.
     */
    private val adapter = ReportAdapter().also {
        val grid = RecyclerView(context).also { r ->
            r.layoutManager = GridLayoutManager(context, 3)
            r.addItemDecoration(GridSpacingDecoration(context))
            r.adapter = it
        }
        addView(grid)
    }
    /**
     * These four fields keep the values from the latest updateReports call. Until that call they
     * hold these defaults, and city is looked up once at construction.
     */
    var reportType: Int = 1
    var city: City = CityLocator.getCurrentCity()
    var year: Int = 1
    var month: Int = 1

    /**
     * Replaces all rows and does a full notifyDataSetChanged. An empty list is not shown as an
     * empty grid: it becomes zero-valued placeholder reports, one per known category.
     */
    fun updateReports(
        reportType: Int, city: City, year: Int, month: Int, items: List<SafetyCityReport>
    ) {
        this.reportType = reportType
        this.city = city
        this.year = year
        this.month = month
        adapter.items.run {
            clear()
            if (items.isEmpty()) {
                var itemList = ArrayList<SafetyCityReport>()
                // Placeholders follow the config list order, using the category key for both
                // category fields. A config whose list is null or empty yields no rows.
                crimeTypeConfig?.list?.forEach {
                    itemList.add(
                        SafetyCityReport(
                            it.topCategory,
                            it.topCategory, 0, 0
                        )
                    )
                }
                // Without a config, placeholders come from the label map's keys, skipping the
                // "all" key.
                if (crimeTypeConfig == null) {
                    CrimeMapLabels.topCategoryLabels.keys.forEach {
                        if (it != "all") {
                            itemList.add(SafetyCityReport(it, it, 0, 0))
                        }
                    }
                }
                addAll(itemList)
                adapter.notifyDataSetChanged()
            } else {
                addAll(items)
                adapter.notifyDataSetChanged()
            }
        }
    }

    inner class ReportViewHolder(val binding: ItemSafetyReportBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // A tap opens the category's events (ViewClickAction kind 6).
            binding.clContent.setDebouncedClickListener(ViewClickAction(6, this, this@SafetyReportGridView))
        }

        /**
         * Set in onBindViewHolder so the click action can read which report this tile shows.
         */
        var report: SafetyCityReport? = null
    }

    inner class ReportAdapter :
        RecyclerView.Adapter<ReportViewHolder>() {
        val items = ArrayList<SafetyCityReport>()
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
            items[position].also { report ->
                holder.report = report
                holder.binding.run {
                    tvCount.text = report.count.toString()
                    // Without a config, a non-zero label resource is used and otherwise the raw
                    // topCategory text. With a config, the name is looked up by key and is null if
                    // the config lacks that key.
                    tvName.text = if (crimeTypeConfig == null) {
                        CrimeMapLabels.topCategoryLabels[report.topCategoryKey]?.takeIf { it != 0 }?.let {
                            context.getString(it)
                        } ?: report.topCategory
                    } else {
                        categoryNames[report.topCategoryKey]
                    }
                    // An unknown key falls back to resource id 0.
                    ivIcon.setImageResource(
                        CrimeMapLabels.topCategoryIcons[report.topCategoryKey] ?: 0
                    )
                    // -1 shows the decline arrow and 1 the rise arrow. Any other value, such as 0
                    // from placeholders, shows no change.
                    when (report.changeFlag) {
                        -1 -> {
                            iv.setImageResource(R.drawable.decline)
                        }
                        1 -> {
                            iv.setImageResource(R.drawable.rise)
                        }
                        else -> {
                            iv.setImageResource(R.drawable.no_change)
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
            return ReportViewHolder(
                ItemSafetyReportBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * All sizes are fixed in pixels from the density at construction. At density 3: spacing 15 px,
     * divider 3 px, divider height 114 px.
     */
    class GridSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

        private val density = context.resources.displayMetrics.density
        private val dividerWidth = (1 * density).toInt()
        private val itemHeight = (38 * density).toInt()

        private val fillPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.c3)
            style = Paint.Style.FILL
        }

        private val strokePaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.c3)
            style = Paint.Style.FILL
            strokeWidth = (1 * density)
        }

        private val spacing = (5 * density).toInt()
        /**
         * Equal to spacing, not half of it. Both getItemOffsets and onDraw divide it by 2 again.
         */
        private val halfSpacing = spacing

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            val layoutManager = parent.layoutManager
            // Only grid layouts get offsets or lines, because the column maths needs spanCount.
            if (layoutManager !is GridLayoutManager) {
                return
            }
            val spanCount = layoutManager.spanCount
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            // Each tile gets halfSpacing / 2 above and below, so two rows are separated by twice
            // that (at density 3: 7 + 7 = 14 px).
            outRect.top = halfSpacing / 2
            outRect.bottom = outRect.top
            // The column value is 0 only for the last tile of each row. With 3 spans, positions 2,
            // 5 and 8 give (2+1)%3 = 0 and get no right gap, while position 0 gives 1.
            val column = (position + 1) % spanCount
            if (column != 0) {
                outRect.right = spacing // 设置列之间的垂直空间
            } else {
                // 每行的最后一列不需要设置右侧间距
                outRect.right = 0
            }
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val layoutManager = parent.layoutManager
            if (layoutManager !is GridLayoutManager) {
                return
            }

            val spanCount = layoutManager.spanCount

            // Draw vertical lines
            val childCount = parent.childCount
            // Runs only over attached children, so dividers are drawn just for tiles currently
            // laid out.
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                if (position == RecyclerView.NO_POSITION) continue

                val column = (position + 1) % spanCount
                if (column == 0) continue

                // The gap starts at child.right because the decoration offset lies outside the
                // view's bounds. At density 3 the divider starts 6 px into the 15 px gap and is 3
                // px wide.
                val left =
                    child.right + (spacing - dividerWidth) / 2 // Center the divider in the spacing
                // Centres a divider of fixed height on the tile vertically, whatever the tile's
                // own height is.
                val top = (child.top + (child.height - itemHeight) / 2)
                val bottom = (top + itemHeight)
                val right = left + dividerWidth

                c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), fillPaint)
            }

            // Draw horizontal lines
            val itemCount = state.itemCount
            // Ceiling division over all adapter items, for example 7 items in 3 columns give 3
            // rows. Lines go only under rows 0 and 1, so the last row never has one.
            val totalRows = (itemCount + spanCount - 1) / spanCount

            val rowTopItems = mutableMapOf<Int, View>()
            val rowBottomItems = mutableMapOf<Int, View>()

            // Find the first and last visible view of each row
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                if (position == RecyclerView.NO_POSITION) continue

                // The row is taken from the adapter position, so children that share a row are
                // grouped even though only some rows are visible.
                val row = position / spanCount
                // First child of a row gives the line's left end
                if (!rowTopItems.containsKey(row)) {
                    rowTopItems[row] = child
                }
                // Last child of a row gives the line's right end and its bottom
                // This will be overwritten by subsequent children in the same row
                rowBottomItems[row] = child
            }

            // Each horizontal line is inset this much from the row's left and right ends.
            val horizontalMargin = (9 * density)

            // Draw a line at the bottom of each row except the last one,
            // based on the current scroll position.
            for (row in 0 until totalRows - 1) {
                // Rows that have no attached child, such as rows scrolled off screen, are skipped.
                val topViewInRow = rowTopItems[row] ?: continue
                val bottomViewInRow = rowBottomItems[row] ?: continue

                val left = (topViewInRow.left + horizontalMargin).toFloat()
                val right = (bottomViewInRow.right - horizontalMargin).toFloat()

                // The line should be centered in the vertical gap below the row.
                val topSpacingForNextRow = halfSpacing / 2f // Total spacing is 2 * top offset

                // The stroke width is used only as the rectangle's thickness. The rectangle is
                // placed halfSpacing / 2 below the row's bottom and centred on that point.
                val top =
                    bottomViewInRow.bottom + topSpacingForNextRow - strokePaint.strokeWidth / 2f
                val bottom = top + strokePaint.strokeWidth

                c.drawRect(left, top, right, bottom, strokePaint)
            }
        }
    }
}
