/*
 * Shows two candidate cities and hands the one the user taps to onCitySelected. The caller fills
 * firstCity and secondCity, often through setCities, before the views are set up: initView writes
 * the two labels from them, and initData wires the close button and the two rows. A row tap
 * dismisses first and then passes that row's city to the callback, so a null city or a null
 * callback only closes the dialog.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.LocationChooseBinding
import app.util2.setDebouncedClickListener
import com.google.android.material.card.MaterialCardView
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment

class LocationChooseDialog : BaseBindingDialogFragment<LocationChooseBinding>() {
    var firstCity: City? = null
    var secondCity: City? = null
    var onCitySelected: ((City) -> Unit)? = null

    // Inflates the layout and fails with the id of the first required view that is missing.
    override fun createBinding(): LocationChooseBinding {
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_location_choose, null, false)
        // id always holds the view being looked up, so when a lookup fails the thrown message
        // names that exact resource. For example, a missing item_city_2 leaves id at item_city_2
        // when the chain falls through.
        var id = ResourceIds.action_close
        val actionClose = ViewBindings.findChildViewById<MaterialCardView>(view, id)
        if (actionClose != null) {
            id = ResourceIds.city_name_1
            val cityName1 = ViewBindings.findChildViewById<TextView>(view, id)
            if (cityName1 != null) {
                id = ResourceIds.city_name_2
                val cityName2 = ViewBindings.findChildViewById<TextView>(view, id)
                if (cityName2 != null) {
                    id = ResourceIds.icon_1
                    // icon_1, icon_2 and top are only checked for presence; the binding does not
                    // keep them.
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                        id = ResourceIds.icon_2
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                            id = ResourceIds.item_city_1
                            val itemCity1 = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                            if (itemCity1 != null) {
                                id = ResourceIds.item_city_2
                                val itemCity2 = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                                if (itemCity2 != null) {
                                    id = ResourceIds.top
                                    if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                        return LocationChooseBinding(
                                            view as ConstraintLayout, actionClose, cityName1, cityName2,
                                            itemCity1, itemCity2
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        firstCity?.let {
            // The label reads "city, state", e.g. "Austin, Texas"; a null city leaves the layout's
            // own text in place.
            binding?.cityName1?.text = "${it.cityName}, ${it.stateName}"
        }
        secondCity?.let {
            binding?.cityName2?.text = "${it.cityName}, ${it.stateName}"
        }
        // Back presses and outside taps no longer close the dialog, so only the close button or a
        // row can end it.
        isCancelable = false
    }

    override fun initData() {
        binding?.run {
            actionClose.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
            itemCity1.setDebouncedClickListener {
                // The dialog is dismissed before the callback runs, so the callback can open the
                // next screen while this one is already closing.
                dismissAllowingStateLoss()
                firstCity?.let { city ->
                    onCitySelected?.invoke(city)
                }
            }
            itemCity2.setDebouncedClickListener {
                dismissAllowingStateLoss()
                secondCity?.let { city ->
                    onCitySelected?.invoke(city)
                }
            }
        }
    }

    /**
     * Call this before the views are set up: the labels are written once in initView, but the row
     * taps read the fields at tap time.
     */
    fun setCities(city1: City, city2: City) {
        firstCity = city1
        secondCity = city2
    }
}
