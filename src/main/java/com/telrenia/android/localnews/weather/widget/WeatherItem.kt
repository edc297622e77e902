/*
 * Builds a labelled weather index row from the item_weather layout, fills its icon and texts from
 * XML attributes, and shows an explanatory popup on demand. The constructor inflates the layout
 * into itself, checks that each required child exists, binds it and then applies the attributes;
 * the tip text read there is kept for the popup. The qa icon opens the popup only after
 * setIndexValue has attached its click listener.
 */
package com.telrenia.android.localnews.weather.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ItemWeatherBinding as WeatherItemBinding
import com.telrenia.android.localnews.R

class WeatherItem(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    val binding: WeatherItemBinding

    private var tip = ""

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so its root
        // becomes this view's only child.
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_weather, this, false)
        addView(inflate)

        // 逐个查找子视图，缺少任一视图时抛出异常
        val cardColorView = ViewBindings.findChildViewById<CardView>(inflate, R.id.card_color)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.card_color)
            )
        val colorUnitView = ViewBindings.findChildViewById<AppCompatTextView>(inflate, R.id.color_unit)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.color_unit)
            )
        val descView = ViewBindings.findChildViewById<TextView>(inflate, R.id.desc)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.desc)
            )
        val iconView = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.icon)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.icon)
            )
        val nameView = ViewBindings.findChildViewById<TextView>(inflate, R.id.name)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.name)
            )
        val qaIconView = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.qa_icon)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.qa_icon)
            )
        val unitView = ViewBindings.findChildViewById<TextView>(inflate, R.id.unit)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.unit)
            )

        // bind runs only after all seven lookups succeed, so a missing view fails earlier with a
        // message naming its resource ID.
        binding = WeatherItemBinding.bind(inflate)

        // The icon defaults to ic_rain_prob, and each missing string attribute becomes an empty
        // string, so none of the texts is null.
        val attributes = context.obtainStyledAttributes(
            attrs, R.styleable.WeatherItem, 0, 0
        )
        val icon = attributes.getResourceId(
            R.styleable.WeatherItem_icon, R.drawable.ic_rain_prob
        )
        val index = attributes.getString(R.styleable.WeatherItem_index) ?: ""
        val unit = attributes.getString(R.styleable.WeatherItem_unit) ?: ""
        val desc = attributes.getString(R.styleable.WeatherItem_desc) ?: ""
        // Only stored here; it later fills the popup's index_tip text.
        tip = attributes.getString(R.styleable.WeatherItem_tip) ?: ""

        binding.run {
            this.icon.setImageResource(icon)
            name.text = index
            this.unit.text = unit
            this.desc.text = desc
        }

        attributes.recycle()
    }

    /**
     * Builds a new popup on every call. The tip layout gets the row's desc text as its name and
     * the stored tip, spans the full width, can extend past the screen because clipping is off,
     * and closes when its content is tapped. It drops below the anchor, lifted by 100 px; any
     * Throwable is printed and swallowed.
     */
    @SuppressLint("InflateParams")
    fun showTipPopup(context: Context, anchor: View) {
        try {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.weather_index_tip, null)
            view?.run {
                findViewById<TextView>(R.id.index_name)?.text = binding.desc.text
                findViewById<TextView>(R.id.index_tip)?.text = tip
            }
            val popupWindow = PopupWindow(
                view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
            ) // 这里设置宽度和高度，你可以根据需要进行调整
            popupWindow.isClippingEnabled = false
            popupWindow.isOutsideTouchable = true

            view?.setOnClickListener {
                popupWindow.dismiss()
            }

            popupWindow.showAsDropDown(anchor, 0, -100) // 这里将 PopupWindow 显示在按钮的左下方
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Each call sets the name text and replaces the qa icon's click listener with one that shows
     * the tip popup anchored at that icon.
     */
    fun setIndexValue(index: String) {
        binding.run {
            name.text = index
            qaIcon.setOnClickListener {
                showTipPopup(context, it)
            }
        }
    }
}
