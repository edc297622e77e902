/*
 * Binds the charge news card layout fragment_charge_news. inflate creates it, attaching it to a
 * parent if asked, and bind checks for the image, title and description children in that order.
 * getRoot returns the CardView given to the constructor. If a child is missing, bind throws a
 * NullPointerException naming that child's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.R;

public final class FragmentChargeNewsBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    public FragmentChargeNewsBinding(@NonNull CardView cardView, @NonNull ShapeableImageView shapeableImageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = cardView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentChargeNewsBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the no-parent form: the root is returned unattached and without a parent's
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChargeNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null. The root is added before bind
        // runs, so it stays attached even if bind then throws.
        View root = inflater.inflate(R.layout.fragment_charge_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChargeNewsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so breaking out of the block leaves id pointing at the child
        // that was not found, which is the id the message below reports.
        missingId: {
            id = R.id.iv_image;
            ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }
            // The layout's root must be a CardView, or this cast throws a ClassCastException.
            return new FragmentChargeNewsBinding((CardView) rootView, ivImage, tvTitle, tvDesc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
