/*
 * Binds the charge crime report card. inflate builds fragment_charge_crime_report with no parent,
 * and bind requires five children, looked up in the order iv_icon, fl_content, title_text,
 * tv_desc, tv_time, before it constructs the binding. The fields hold the root CardView, the
 * content frame and the title and description text views, and the last two each appear under a
 * positional name and an id-style alias. If any child is missing, binding ends with a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrenia.android.localnews.R;

public final class FragmentChargeCrimeReportBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;

    /** The first two text views under the names ChargeCrimeFragment reads (its title and detail). */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView detailText;

    /**
     * Fields are filled by argument position: the fourth argument (title_text) becomes both
     * firstTextView and titleText, and the fifth (tv_desc) becomes both secondTextView and
     * detailText.
     */
    public FragmentChargeCrimeReportBinding(@NonNull CardView cardView, @NonNull AppCompatImageView appCompatImageView, @NonNull FrameLayout frameLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3) {
        this.rootView = cardView;
        this.frameLayout = frameLayout;
        this.firstTextView = appCompatTextView;
        this.secondTextView = appCompatTextView2;
        this.titleText = appCompatTextView;
        this.detailText = appCompatTextView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /** Over layout fragment_charge_crime_report (ChargeCrimeFragment). */
    @NonNull
    public static FragmentChargeCrimeReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Because no parent is passed, the root gets no parent layout params and is returned
        // unattached.
        return bind(inflater.inflate(R.layout.fragment_charge_crime_report, null, false));
    }

    @NonNull
    public static FragmentChargeCrimeReportBinding bind(@NonNull View rootView) {
        // Lookups run in this order, and id tracks the one in progress, so the exception names the
        // first id missing from the card. For example, if the title exists but the description
        // does not, the message names tv_desc.
        int id = R.id.iv_icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.fl_content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content != null) {
                id = R.id.title_text;
                AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = R.id.tv_desc;
                    AppCompatTextView detail = ViewBindings.findChildViewById(rootView, id);
                    if (detail != null) {
                        id = R.id.tv_time;
                        AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
                        if (time != null) {
                            // The layout's root must be a CardView, or this cast throws a
                            // ClassCastException.
                            return new FragmentChargeCrimeReportBinding((CardView) rootView, icon, content, title, detail, time);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
