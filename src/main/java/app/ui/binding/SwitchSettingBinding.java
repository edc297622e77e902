/*
 * Binds one category setting row with a switch and two text views. Its single inflate method
 * builds the row from LayoutRes.item_category_setting_nor_holder and then looks up sw, tv_check
 * and tv_title in that order, with ids taken from ResourceIds. If a child is missing, it throws a
 * NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import app.resource.LayoutRes;
import resource.ResourceIds;

public final class SwitchSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final SwitchCompat sw;
    @NonNull
    public final AppCompatTextView tvCheck;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * The arguments follow the lookup order, so the first text view argument (tv_check) becomes
     * tvCheck and the second (tv_title) becomes tvTitle. Both are AppCompatTextViews, so swapping
     * them would still compile.
     */
    public SwitchSettingBinding(@NonNull LinearLayout linearLayout, @NonNull SwitchCompat switchCompat, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2) {
        this.rootView = linearLayout;
        this.sw = switchCompat;
        this.tvCheck = appCompatTextView;
        this.tvTitle = appCompatTextView2;
    }

    @NonNull
    public static SwitchSettingBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Because attachToRoot is false and addView is never called, the row is never added to
        // viewGroup. viewGroup only supplies the layout params, and a null viewGroup leaves the
        // row without any.
        View view = layoutInflater.inflate(LayoutRes.item_category_setting_nor_holder, viewGroup, false);
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int i = ResourceIds.sw;
        SwitchCompat switchCompat = ViewBindings.findChildViewById(view, i);
        if (switchCompat != null) {
            i = ResourceIds.tv_check;
            AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(view, i);
            if (appCompatTextView != null) {
                i = ResourceIds.tv_title;
                AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(view, i);
                if (appCompatTextView2 != null) {
                    // The row's root must be a LinearLayout, or this cast throws a
                    // ClassCastException.
                    return new SwitchSettingBinding((LinearLayout) view, switchCompat, appCompatTextView, appCompatTextView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
