/*
 * Builds typed access to fragment_main_local: two icons, a content LinearLayout, a ViewPager2 with
 * its TabLayout, a title text and a nested SearchHeaderBinding for the layout_top block. Both
 * inflate overloads end in bind, which looks up each child in order inside a labeled block and
 * either returns a complete binding or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telrenia.android.localnews.R;

public final class FragmentMainLocalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView iconLeft;
    @NonNull
    public final AppCompatImageView iconRight;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final SearchHeaderBinding headerBinding;
    @NonNull
    public final AppCompatTextView titleText;

    public FragmentMainLocalBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView iconLeft,
                            @NonNull AppCompatImageView iconRight, @NonNull LinearLayout contentLayout,
                            @NonNull ViewPager2 pager, @NonNull TabLayout tabs,
                            @NonNull SearchHeaderBinding headerBinding, @NonNull AppCompatTextView titleText) {
        this.root = root;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.contentLayout = contentLayout;
        this.pager = pager;
        this.tabs = tabs;
        this.headerBinding = headerBinding;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates fragment_main_local, the local news tabs. */
    @NonNull
    public static FragmentMainLocalBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing no parent and no attach, so the root has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainLocalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater always gets attachToRoot false; the parent only lends layout params, and
        // attaching is done by hand below so the returned root is the inflated view itself rather
        // than the parent.
        View root = inflater.inflate(R.layout.fragment_main_local, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainLocalBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this block to the throw after it, with id still holding
        // the id that failed; a full pass returns from inside and never reaches the throw. For
        // example, if pager is found but tab_layout is not, id is R.id.tab_layout and the message
        // names that resource.
        missingId: {
            id = R.id.iv_left;
            AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missingId;
            }
            id = R.id.iv_right;
            AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            id = R.id.layout_top;
            View layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }
            // The header block is handed to SearchHeaderBinding.bind before tv_title is looked up,
            // so whatever that call raises comes first.
            SearchHeaderBinding headerBinding = SearchHeaderBinding.bind(layoutTop);
            id = R.id.tv_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            return new FragmentMainLocalBinding((ConstraintLayout) rootView, iconLeft, iconRight, contentLayout,
                    pager, tabs, headerBinding, titleText);
        }
        // This local shares the label's name; Java keeps labels and variables apart, so the two do
        // not clash.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
