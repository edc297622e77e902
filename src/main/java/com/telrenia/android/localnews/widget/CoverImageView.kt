/*
 * Lays out up to nine image URLs as a grid of rounded-corner tiles inside this horizontal
 * LinearLayout, and loads each tile with Glide. setImages is the entry point. It sizes the view
 * and picks one, two or three columns from the image count. It then hands each column a
 * LinkedHashMap from URL to the image's position in the list, plus any matching thumbnail URLs.
 * The column builders create ShapeableImageView tiles, route taps to itemClickListener with that
 * position, and call loadImage. setImages must run after the view is measured, because it reads
 * width and height and writes layoutParams.height; coverHeight and baseHeight carry the sizing
 * from one call to the next.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.localnews.widget.PlaceholderDrawable
import app.news.view.ClickEventType
import app.util2.dpToPx
import app.util2.setDebouncedClickListener
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.NewsApplication

/**
 * Columns are added left to right in the default horizontal orientation. Each side of a shared
 * edge carries half a spacing as margin, so two neighbours together leave one full spacing between
 * them.
 */
class CoverImageView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    /**
     * The helpers here read no instance state of their own; addStackedColumn reaches the grid only
     * through its view argument, and loadImage is shared by all three column builders.
     */
    companion object {
        /** The post detail's image grid: the most tiles setImages lays out. GUESS: the value (setImages' default). */
        const val MULTI_BOTTOM = 9

        /**
         * Loads coverList[position] into view with center-crop, using the same placeholder
         * drawable for both the loading and the error state. A thumbnail request is chained only
         * when coverThumbList has a non-empty entry at position. A shorter list, which is what
         * setImages passes when it has too few thumbnails, falls back to the plain request.
         * Requests go through the application context, so they follow the application lifecycle
         * rather than an activity's.
         */
        private fun loadImage(
            coverList: List<String>,
            coverThumbList: List<String>,
            position: Int,
            drawable: PlaceholderDrawable,
            view: ShapeableImageView,
        ) {
            // position must be a valid index into coverList; callers pass the column map's keys,
            // so it is bounded by that column's distinct URLs.
            val url = coverList[position]
            // A missing thumbnail entry is handled the same way as an empty one and selects the
            // branch without a thumbnail.
            val urlThumb = if (coverThumbList.size > position) coverThumbList[position] else ""
            if (urlThumb.isNotEmpty()) {
                // Both requests are center-cropped, so the thumbnail and the full image share the
                // same framing in the tile.
                Glide.with(NewsApplication.getApplication())
                    .load(url)
                    .thumbnail(
                        Glide.with(NewsApplication.getApplication())
                            .load(urlThumb)
                            .centerCrop()
                    )
                    .placeholder(drawable)
                    .error(drawable)
                    .centerCrop()
                    .into(view)
            } else {
                Glide.with(NewsApplication.getApplication())
                    .load(url)
                    .placeholder(drawable)
                    .error(drawable)
                    .centerCrop()
                    .into(view)
            }
        }

        /**
         * Builds the middle column of the three-column layouts as a vertical LinearLayout of two
         * or three tiles and appends it to view, reading view's coverHeight, spacing and
         * itemClickListener. Tile height is (coverHeight - space) / partitionCount. partitionCount
         * defaults to the number of tiles; a larger value leaves empty room below the tiles. Only
         * the bottom tile can get a rounded corner, bottom-right, and only when isSame is set.
         */
        private fun addStackedColumn(
            view: CoverImageView,
            space: Float,
            columnWidth: Int,
            coverMap: LinkedHashMap<String, Int>,
            coverThumbList: List<String>,
            partitionCount: Int = coverMap.size,
            isSame: Boolean = false,
        ) {
            val count = coverMap.size
            // setImages passes two or three URLs here. If two of them are the same string, the map
            // collapses them into one entry, and this return then leaves the middle column out
            // entirely.
            if (count < 2) {
                return
            }
            // Keys keep insertion order, so keyList[0] is the top tile. The map's values are
            // positions in setImages' list and are what taps report.
            val keyList = coverMap.keys.toList()
            // Example: with coverHeight 888, space 24 and partitionCount 3, each tile is (888 -
            // 24) / 3 = 288 px, and the margins below add up to the 24 px of gaps, filling 3 * 288
            // + 24 = 888.
            val h = ((view.coverHeight - space) / partitionCount).toInt()
            val linear = LinearLayout(view.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(columnWidth, view.coverHeight)
                // Margins sit on both sides, half a spacing each, because this column always sits
                // between the left and right columns.
                if (layoutParams is LinearLayout.LayoutParams) {
                    (layoutParams as LinearLayout.LayoutParams).setMargins(
                        (view.spacing / 2).toInt(),
                        0,
                        (view.spacing / 2).toInt(),
                        0
                    )
                }
            }
            val imageTopView: ShapeableImageView = ShapeableImageView(view.context).apply {
                layoutParams = LinearLayout.LayoutParams(columnWidth, h)
                if (layoutParams is LinearLayout.LayoutParams) {
                    (layoutParams as LinearLayout.LayoutParams).setMargins(0, 0, 0, (view.spacing / 2).toInt())
                }
            }
            // The listener is captured when the tile is built, so a later change to
            // itemClickListener does not reach existing tiles. With no listener the tile gets no
            // click handler at all.
            view.itemClickListener?.let { listener ->
                imageTopView.setDebouncedClickListener {
                    coverMap[keyList[0]]?.let { index -> listener(imageTopView, index, ClickEventType.IMAGE) }
                }
            }
            linear.addView(imageTopView)

            // A middle tile exists only for three entries. It is added to the column inside apply,
            // so the children end up in the order top, middle, bottom.
            val imageMiddleView = if (count == 3) {
                ShapeableImageView(view.context).apply {
                    layoutParams = LinearLayout.LayoutParams(columnWidth, h)
                    if (layoutParams is LinearLayout.LayoutParams) {
                        (layoutParams as LinearLayout.LayoutParams).setMargins(
                            0, (view.spacing / 2).toInt(), 0, (view.spacing / 2).toInt()
                        )
                    }
                    view.itemClickListener?.let { listener ->
                        setDebouncedClickListener {
                            coverMap[keyList[1]]?.let { index -> listener(this@apply, index, ClickEventType.IMAGE) }
                        }
                    }
                    linear.addView(this)
                }
            } else null
            val imageBottomView: ShapeableImageView = ShapeableImageView(view.context).apply {
                layoutParams = LinearLayout.LayoutParams(columnWidth, h)
                if (layoutParams is LinearLayout.LayoutParams) {
                    (layoutParams as LinearLayout.LayoutParams).setMargins(0, (view.spacing / 2).toInt(), 0, 0)
                }
                // setImages sets isSame for five and eight images, where this bottom tile is the
                // last tile of the grid's bottom row.
                if (isSame) {
                    shapeAppearanceModel = shapeAppearanceModel
                        .toBuilder()
                        .setBottomRightCornerSize(4.dpToPx().toFloat())
                        .build()
                }
                // The bottom tile stands for the third key when a middle tile exists, and for the
                // second key otherwise.
                if (count == 3) {
                    view.itemClickListener?.let { listener ->
                        setDebouncedClickListener {
                            coverMap[keyList[2]]?.let { index -> listener(this@apply, index, ClickEventType.IMAGE) }
                        }
                    }
                } else {
                    view.itemClickListener?.let { listener ->
                        setDebouncedClickListener {
                            coverMap[keyList[1]]?.let { index -> listener(this@apply, index, ClickEventType.IMAGE) }
                        }
                    }
                }
                linear.addView(this)
            }
            // The column is attached before loading starts; when called from setImages it lands
            // after the left column.
            view.addView(linear)

            // One placeholder drawable instance is shared by every tile of this column.
            val drawable = PlaceholderDrawable(imageTopView.context)
            if (count == 3) {
                loadImage(keyList, coverThumbList, 0, drawable, imageTopView)
                imageMiddleView?.let {
                    loadImage(keyList, coverThumbList, 1, drawable, it)
                }
                loadImage(keyList, coverThumbList, 2, drawable, imageBottomView)
            } else {
                loadImage(keyList, coverThumbList, 0, drawable, imageTopView)
                loadImage(keyList, coverThumbList, 1, drawable, imageBottomView)
            }
        }
    }

    /**
     * Gap between neighbouring tiles in pixels, converted from 4 dp; every tile or column carries
     * half of it as a margin on each shared side.
     */
    val spacing = 4.dpToPx()
    /**
     * Called with the tapped tile, that tile's position in the list passed to setImages (an Int
     * typed as Any), and ClickEventType.IMAGE. setImages overwrites it on every call, with null
     * when no listener is given.
     */
    var itemClickListener: ((View, Any, ClickEventType) -> Unit)? = null

    /**
     * Height that setImages last gave the grid, including the extra row added for more than six
     * images; all columns size their tiles from it.
     */
    private var coverHeight: Int = 0

    /**
     * The two-row height the grid is sized from. It is refreshed from the measured height only
     * when that height differs from coverHeight, so a view that setImages itself enlarged is not
     * enlarged again on the next call.
     */
    private var baseHeight: Int = 0

    /**
     * Builds the right-hand column: a single tile for one entry, otherwise a vertical LinearLayout
     * of two or three tiles, each (coverHeight - space) / partitionCount tall. A half-spacing left
     * margin separates it from its neighbour, and its tiles carry the grid's right-side rounded
     * corners. It is appended after the columns already present, so setImages calls it last.
     */
    private fun addRightColumn(
        space: Float,
        columnWidth: Int,
        coverMap: LinkedHashMap<String, Int>,
        coverThumbList: List<String>,
        partitionCount: Int,

    ) {
        val count = coverMap.size
        // An empty map adds no view at all.
        if (count == 0) {
            return
        }
        // For two images setImages passes space 0 and partitionCount 1, so a lone tile fills
        // coverHeight. For five it passes 2, so the lone tile takes only the top half, for example
        // (600 - 12) / 2 = 294 px.
        val h = ((coverHeight - space) / partitionCount).toInt()
        val keyList = coverMap.keys.toList()
        if (count == 1) {
            val imageView = ShapeableImageView(context).apply {
                layoutParams = LayoutParams(columnWidth, h)
                if (layoutParams is LayoutParams) {
                    (layoutParams as LayoutParams).setMargins((spacing / 2).toInt(), 0, 0, 0)
                }
                // A lone tile rounds both right corners, even when partitionCount limits it to the
                // top row.
                shapeAppearanceModel = shapeAppearanceModel
                    .toBuilder()
                    .setTopRightCornerSize(4.dpToPx().toFloat())
                    .setBottomRightCornerSize(4.dpToPx().toFloat())
                    .build()
                itemClickListener?.let { listener ->
                    setDebouncedClickListener {
                        coverMap[keyList[0]]?.let { index -> listener(this@apply, index, ClickEventType.IMAGE) }
                    }
                }
            }
            val drawable = PlaceholderDrawable(imageView.context)
            addView(imageView)
            loadImage(keyList, coverThumbList, 0, drawable, imageView)
        } else {
            // The container spans the full coverHeight. With two tiles and partitionCount 3, as
            // setImages passes for seven and eight images, the tiles fill the top two rows and the
            // third row stays empty.
            val linear = LinearLayout(context).apply {
                orientation = VERTICAL
                layoutParams = LayoutParams(columnWidth, coverHeight)
                if (layoutParams is LayoutParams) {
                    (layoutParams as LayoutParams).setMargins((spacing / 2).toInt(), 0, 0, 0)
                }
            }
            val imageTopView: ShapeableImageView = ShapeableImageView(context).apply {
                layoutParams = LayoutParams(columnWidth, h)
                if (layoutParams is LayoutParams) {
                    (layoutParams as LayoutParams).setMargins(0, 0, 0, (spacing / 2).toInt())
                }
                shapeAppearanceModel = shapeAppearanceModel
                    .toBuilder()
                    .setTopRightCornerSize(4.dpToPx().toFloat())
                    .build()
                itemClickListener?.let { listener ->
                    setDebouncedClickListener {
                        coverMap[keyList[0]]?.let { index -> listener(this@apply, index, ClickEventType.IMAGE) }
                    }
                }
                linear.addView(this)
            }
            // As in addStackedColumn, the middle tile exists only for three entries and keeps the
            // top, middle, bottom order.
            val imageMiddleView = if (count == 3) {
                ShapeableImageView(context).apply {
                    layoutParams = LayoutParams(columnWidth, h)
                    if (layoutParams is LayoutParams) {
                        (layoutParams as LayoutParams).setMargins(
                            0, (spacing / 2).toInt(), 0, (spacing / 2).toInt()
                        )
                    }
                    itemClickListener?.let { listener ->
                        setDebouncedClickListener {
                            coverMap[keyList[1]]?.let { index -> listener(this@apply, index, ClickEventType.IMAGE) }
                        }
                    }
                    linear.addView(this)
                }
            } else null
            val imageBottomView: ShapeableImageView = ShapeableImageView(context).apply {
                layoutParams = LayoutParams(columnWidth, h)
                if (layoutParams is LayoutParams) {
                    (layoutParams as LayoutParams).setMargins(0, (spacing / 2).toInt(), 0, 0)
                }
                shapeAppearanceModel = shapeAppearanceModel
                    .toBuilder()
                    .setBottomRightCornerSize(4.dpToPx().toFloat())
                    .build()
                // The bottom tile maps to the third key when there is a middle tile and to the
                // second key otherwise; its bottom-right rounding applies in both cases.
                if (count == 3) {
                    itemClickListener?.let { listener ->
                        setDebouncedClickListener {
                            coverMap[keyList[2]]?.let { index -> listener(this@apply, index, ClickEventType.IMAGE) }
                        }
                    }
                } else {
                    itemClickListener?.let { listener ->
                        setDebouncedClickListener {
                            coverMap[keyList[1]]?.let { index -> listener(this@apply, index, ClickEventType.IMAGE) }
                        }
                    }
                }
                linear.addView(this)
            }
            addView(linear)

            val drawable = PlaceholderDrawable(imageTopView.context)
            if (count == 3) {
                loadImage(keyList, coverThumbList, 0, drawable, imageTopView)
                imageMiddleView?.let {
                    loadImage(keyList, coverThumbList, 1, drawable, it)
                }
                loadImage(keyList, coverThumbList, 2, drawable, imageBottomView)
            } else {
                loadImage(keyList, coverThumbList, 0, drawable, imageTopView)
                loadImage(keyList, coverThumbList, 1, drawable, imageBottomView)
            }
        }
    }

    /**
     * Builds the left-hand column with the grid's left-side rounded corners and a half-spacing
     * right margin. Unlike the other builders it takes no partitionCount. A single entry fills
     * coverHeight, and two or three entries split (coverHeight - space) evenly by their count.
     * isSame additionally rounds the bottom-right corner of the bottom tile.
     */
    private fun addLeftColumn(
        space: Float,
        columnWidth: Int,
        coverMap: LinkedHashMap<String, Int>,
        coverThumbList: List<String>,
        isSame: Boolean,
    ) {
        val count = coverMap.size
        if (count == 0) {
            return
        }
        val keyList = coverMap.keys.toList()
        // A lone tile reports position 0 directly instead of reading the map. In setImages a
        // one-entry left column only ever holds list[0], with counts of two and three.
        if (count == 1) {
            val imageView = ShapeableImageView(context).apply {
                layoutParams = LayoutParams(columnWidth, coverHeight)
                if (layoutParams is LayoutParams) {
                    (layoutParams as LayoutParams).setMargins(
                        0,
                        0,
                        (spacing / 2).toInt(),
                        0
                    )
                }
                // Left-column tiles round only left corners and right-column tiles only right
                // corners, so together they round the outer corners of the grid.
                shapeAppearanceModel = shapeAppearanceModel
                    .toBuilder()
                    .setTopLeftCornerSize(4.dpToPx().toFloat())
                    .setBottomLeftCornerSize(4.dpToPx().toFloat())
                    .build()
                itemClickListener?.let { listener ->
                    setDebouncedClickListener { listener(this@apply, 0, ClickEventType.IMAGE) }
                }
            }
            val p = PlaceholderDrawable(imageView.context)
            addView(imageView)
            loadImage(keyList, coverThumbList, 0, p, imageView)
        } else {
            val linear = LinearLayout(context).apply {
                orientation = VERTICAL
                layoutParams = LayoutParams(columnWidth, coverHeight)
                if (layoutParams is LayoutParams) {
                    (layoutParams as LayoutParams).setMargins(
                        0,
                        0,
                        (spacing / 2).toInt(),
                        0
                    )
                }
            }
            // Tile height divides by the entry count. For four images with coverHeight 600 and
            // space 12, that gives (600 - 12) / 2 = 294 px.
            val h = ((coverHeight - space) / count).toInt()
            val imageTopView: ShapeableImageView = ShapeableImageView(context).apply {
                layoutParams = LayoutParams(columnWidth, h)
                if (layoutParams is LayoutParams) {
                    (layoutParams as LayoutParams).setMargins(
                        0, 0, 0, (spacing / 2).toInt()
                    )
                }
                shapeAppearanceModel = shapeAppearanceModel
                    .toBuilder()
                    .setTopLeftCornerSize(4.dpToPx().toFloat())
                    .build()
                itemClickListener?.let { listener ->
                    setDebouncedClickListener {
                        coverMap[keyList[0]]?.let { index -> listener(this@apply, index, ClickEventType.IMAGE) }
                    }
                }
            }
            linear.addView(imageTopView)
            val imageMiddleView = if (count == 3) {
                ShapeableImageView(context).apply {
                    layoutParams = LayoutParams(columnWidth, h)
                    if (layoutParams is LayoutParams) {
                        (layoutParams as LayoutParams).setMargins(
                            0, (spacing / 2).toInt(), 0, (spacing / 2).toInt()
                        )
                    }
                    itemClickListener?.let { listener ->
                        setDebouncedClickListener {
                            coverMap[keyList[1]]?.let { index -> listener(this@apply, index, ClickEventType.IMAGE) }
                        }
                    }
                    linear.addView(this)
                }
            } else null
            val imageBottomView: ShapeableImageView = ShapeableImageView(context).apply {
                layoutParams = LayoutParams(columnWidth, h)
                if (layoutParams is LayoutParams) {
                    (layoutParams as LayoutParams).setMargins(0, (spacing / 2).toInt(), 0, 0)
                }
                // setImages sets isSame for seven images, where list[6] is the only tile in the
                // third row, so both of its bottom corners are rounded.
                shapeAppearanceModel = if (isSame) {
                    shapeAppearanceModel
                        .toBuilder()
                        .setBottomLeftCornerSize(4.dpToPx().toFloat())
                        .setBottomRightCornerSize(4.dpToPx().toFloat())
                        .build()
                } else {
                    shapeAppearanceModel
                        .toBuilder()
                        .setBottomLeftCornerSize(4.dpToPx().toFloat())
                        .build()
                }
                if (count == 3) {
                    itemClickListener?.let { listener ->
                        setDebouncedClickListener {
                            coverMap[keyList[2]]?.let { index -> listener(this@apply, index, ClickEventType.IMAGE) }
                        }
                    }
                } else {
                    itemClickListener?.let { listener ->
                        setDebouncedClickListener {
                            coverMap[keyList[1]]?.let { index -> listener(this@apply, index, ClickEventType.IMAGE) }
                        }
                    }
                }
                linear.addView(this)
            }
            addView(linear)

            val drawable = PlaceholderDrawable(imageTopView.context)
            if (count == 3) {
                loadImage(keyList, coverThumbList, 0, drawable, imageTopView)
                imageMiddleView?.let {
                    loadImage(keyList, coverThumbList, 1, drawable, it)
                }
                loadImage(keyList, coverThumbList, 2, drawable, imageBottomView)
            } else {
                loadImage(keyList, coverThumbList, 0, drawable, imageTopView)
                loadImage(keyList, coverThumbList, 1, drawable, imageBottomView)
            }
        }
    }

    /**
     * Rebuilds the grid from list, capped at maxCount, with thumbUrlList giving optional
     * thumbnails at the same positions. It hides the view and returns when list is empty or the
     * view is not yet measured, so it has to be called again once width and height are known.
     * Tiles fill row by row: with three columns, position i goes to column i % 3, and with four
     * images the two columns hold positions 0, 2 and 1, 3.
     */
    fun setImages(
        list: ArrayList<String>,
        thumbUrlList: List<String> = emptyList(),
        maxCount: Int = 9,
        clickListener: ((View, Any, ClickEventType) -> Unit)? = null,
    ) {
        // Assigned before the early return and before any tile is built, because the column
        // builders read this field when they create tiles.
        this.itemClickListener = clickListener
        // Zero width or height means the view has not been laid out. The column widths and tile
        // heights below are derived from these values, so the view is hidden instead.
        if (list.isEmpty() || height == 0 || width == 0) {
            visibility = GONE
            return
        }
        this.visibility = VISIBLE
        // Clears the tiles from any earlier call before new columns are appended.
        removeAllViews()

        // Counts outside 1 to 9 match no branch of the when below, which leaves the view visible
        // but empty at the computed height.
        val count = if (list.size > maxCount) maxCount else list.size
        // Example: a first call with measured height 600 sets baseHeight to 600. After seven
        // images coverHeight becomes 888, and a later call that measures 888 keeps baseHeight at
        // 600.
        if (height != coverHeight) {
            baseHeight = height
        }
        // total horizontal gap between columns
        var columnVideCount = 0f
        // total vertical gap between rows
        var rowSpace = 0f
        // One column gap for two or more images, and a second for the three-column layouts from
        // five images on.
        if (count > 1) {
            columnVideCount += spacing
        }
        if (count > 4) {
            columnVideCount += spacing
        }
        // One row gap once any column holds two tiles (three or more images), and a second once
        // there are three rows (seven or more).
        if (count > 2) {
            rowSpace += spacing
        }
        if (count > 6) {
            rowSpace += spacing
            // Adds a third row half as tall as the two-row height minus the gaps. With baseHeight
            // 600 and spacing 12, rowSpace is 24 and the height becomes 600 + (600 - 24) / 2 =
            // 888.
            layoutParams.height = baseHeight + ((baseHeight - rowSpace) / 2).toInt()
        } else {
            layoutParams.height = baseHeight
        }
        // coverHeight is recorded before any column is built, because the builders size their
        // tiles from it.
        coverHeight = layoutParams.height

        when (count) {
            // A single image fills the full width and coverHeight, rounds all four corners and
            // reports position 0 on tap.
            1 -> {
                val imageView = ShapeableImageView(context).apply {
                    layoutParams = LayoutParams(this@CoverImageView.width, coverHeight)
                    shapeAppearanceModel = shapeAppearanceModel
                        .toBuilder()
                        .setAllCornerSizes(4.dpToPx().toFloat())
                        .build()
                    itemClickListener?.let { listener ->
                        setDebouncedClickListener { listener(this@apply, 0, ClickEventType.IMAGE) }
                    }
                }
                val p = PlaceholderDrawable(imageView.context)
                addView(imageView)
                // Any non-empty thumbUrlList turns on the thumbnail, and only its first entry is
                // read.
                if (thumbUrlList.isNotEmpty()) {
                    // When a thumbnail exists, thumbUrlList[0] is shown as the thumbnail until
                    // list[0] arrives.
                    Glide.with(NewsApplication.getApplication())
                        .load(list[0])
                        .thumbnail(
                            Glide.with(NewsApplication.getApplication())
                                .load(thumbUrlList[0])
                                .centerCrop()
                        ).placeholder(p).error(p).centerCrop().into(imageView)
                } else {
                    Glide.with(NewsApplication.getApplication())
                        .load(list[0])
                        .placeholder(p)
                        .error(p)
                        .centerCrop()
                        .into(imageView)
                }
            }

            2 -> {
                // Two columns share one spacing gap. With width 1000 and spacing 12, each column
                // is (1000 - 12) / 2 = 494 px.
                val columnWidth = ((width - columnVideCount) / 2).toInt()
                // Each column gets its thumbnails only when thumbUrlList reaches that column's
                // highest position; otherwise the column loads with no thumbnails at all.
                addLeftColumn(
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[0] to 0),
                    if (thumbUrlList.isNotEmpty()) listOf(thumbUrlList[0]) else emptyList(),
                    false
                )
                addRightColumn(
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[1] to 1),
                    if (thumbUrlList.size > 1) listOf(thumbUrlList[1]) else emptyList(),
                    1
                )
            }

            // list[0] fills the left column at full height, while list[1] sits above list[2] in
            // the right column.
            3 -> {
                val columnWidth = ((width - columnVideCount) / 2).toInt()
                addLeftColumn(
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[0] to 0),
                    if (thumbUrlList.isNotEmpty()) listOf(thumbUrlList[0]) else emptyList(),
                    false
                )
                addRightColumn(
                    rowSpace,
                    columnWidth,
                    linkedMapOf(
                        list[1] to 1, list[2] to 2
                    ),
                    if (thumbUrlList.size > 2)
                        listOf(thumbUrlList[1], thumbUrlList[2])
                    else
                        emptyList(),
                    2
                )
            }

            // Two rows of two: the left column holds positions 0 and 2 and the right holds 1 and
            // 3, so the grid reads row by row.
            4 -> {
                val columnWidth = ((width - columnVideCount) / 2).toInt()
                addLeftColumn(
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[0] to 0, list[2] to 2),
                    if (thumbUrlList.size > 2)
                        listOf(thumbUrlList[0], thumbUrlList[2])
                    else
                        emptyList(),
                    false
                )
                addRightColumn(
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[1] to 1, list[3] to 3),
                    if (thumbUrlList.size > 3)
                        listOf(thumbUrlList[1], thumbUrlList[3])
                    else
                        emptyList(),
                    2
                )
            }

            // The first row is 0, 1, 2 and the second row is 3, 4. The right column's lone tile
            // gets partitionCount 2 so it stays in the top row. isSame rounds the bottom-right
            // corner of list[4], the last tile of the second row.
            5 -> {
                // Three columns leave two gaps. With width 1000 and spacing 12, each column is
                // (1000 - 24) / 3 = 325 px after truncation.
                val columnWidth = ((width - columnVideCount) / 3).toInt()
                addLeftColumn(
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[0] to 0, list[3] to 3),
                    if (thumbUrlList.size > 3)
                        listOf(thumbUrlList[0], thumbUrlList[3])
                    else
                        emptyList(),
                    false
                )
                addStackedColumn(
                    this,
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[1] to 1, list[4] to 4),
                    if (thumbUrlList.size > 4)
                        listOf(thumbUrlList[1], thumbUrlList[4])
                    else
                        emptyList(),
                    isSame = true
                )
                addRightColumn(
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[2] to 2),
                    if (thumbUrlList.size > 2) listOf(thumbUrlList[2]) else emptyList(),
                    2
                )
            }

            // Two full rows of three. isSame stays unset because the right column's bottom tile
            // already carries the bottom-right corner.
            6 -> {
                val columnWidth = ((width - columnVideCount) / 3).toInt()
                addLeftColumn(
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[0] to 0, list[3] to 3),
                    if (thumbUrlList.size > 3)
                        listOf(thumbUrlList[0], thumbUrlList[3])
                    else
                        emptyList(),
                    false
                )
                addStackedColumn(
                    this,
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[1] to 1, list[4] to 4),
                    if (thumbUrlList.size > 4)
                        listOf(thumbUrlList[1], thumbUrlList[4])
                    else
                        emptyList()
                )
                addRightColumn(
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[2] to 2, list[5] to 5),
                    if (thumbUrlList.size > 5)
                        listOf(thumbUrlList[2], thumbUrlList[5])
                    else
                        emptyList(),
                    2
                )
            }

            // Three rows, with list[6] alone in the third. The middle and right columns hold two
            // tiles each but get partitionCount 3, so their tiles match the left column's tile
            // height.
            7 -> {
                val columnWidth = ((width - columnVideCount) / 3).toInt()
                addLeftColumn(
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[0] to 0, list[3] to 3, list[6] to 6),
                    if (thumbUrlList.size > 6)
                        listOf(thumbUrlList[0], thumbUrlList[3], thumbUrlList[6])
                    else
                        emptyList(),
                    true
                )
                addStackedColumn(
                    this,
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[1] to 1, list[4] to 4),
                    if (thumbUrlList.size > 4)
                        listOf(thumbUrlList[1], thumbUrlList[4])
                    else
                        emptyList(),
                    3
                )
                addRightColumn(
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[2] to 2, list[5] to 5),
                    if (thumbUrlList.size > 5)
                        listOf(thumbUrlList[2], thumbUrlList[5])
                    else
                        emptyList(),
                    3
                )
            }

            // list[6] and list[7] make up the third row. The stacked column's default
            // partitionCount is 3, its map size, and isSame rounds list[7]'s bottom-right corner.
            8 -> {
                val columnWidth = ((width - columnVideCount) / 3).toInt()
                addLeftColumn(
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[0] to 0, list[3] to 3, list[6] to 6),
                    if (thumbUrlList.size > 6)
                        listOf(thumbUrlList[0], thumbUrlList[3], thumbUrlList[6])
                    else
                        emptyList(),
                    false
                )
                addStackedColumn(
                    this,
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[1] to 1, list[4] to 4, list[7] to 7),
                    if (thumbUrlList.size > 7)
                        listOf(thumbUrlList[1], thumbUrlList[4], thumbUrlList[7])
                    else
                        emptyList(),
                    isSame = true
                )
                addRightColumn(
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[2] to 2, list[5] to 5),
                    if (thumbUrlList.size > 5)
                        listOf(thumbUrlList[2], thumbUrlList[5])
                    else
                        emptyList(),
                    3
                )
            }

            // A full three-by-three grid: every column holds three tiles, and the four corner
            // tiles carry the rounding.
            9 -> {
                val columnWidth = ((width - columnVideCount) / 3).toInt()
                addLeftColumn(
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[0] to 0, list[3] to 3, list[6] to 6),
                    if (thumbUrlList.size > 6)
                        listOf(thumbUrlList[0], thumbUrlList[3], thumbUrlList[6])
                    else
                        emptyList(),
                    false
                )
                addStackedColumn(
                    this,
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[1] to 1, list[4] to 4, list[7] to 7),
                    if (thumbUrlList.size > 7)
                        listOf(thumbUrlList[1], thumbUrlList[4], thumbUrlList[7])
                    else
                        emptyList()
                )
                addRightColumn(
                    rowSpace,
                    columnWidth,
                    linkedMapOf(list[2] to 2, list[5] to 5, list[8] to 8),
                    if (thumbUrlList.size > 8)
                        listOf(thumbUrlList[2], thumbUrlList[5], thumbUrlList[8])
                    else
                        emptyList(),
                    3
                )
            }
        }
    }
}
