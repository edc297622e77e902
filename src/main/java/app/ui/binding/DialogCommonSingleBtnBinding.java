/*
 * Binds the single-button dialog layout. inflate builds dialog_common_single_btn, either detached
 * or attached to a parent, and bind finds its three text views by id in the order content, title,
 * yes before the constructor stores them. Each text view ends up in two fields, a positional one
 * and an id-named alias that point to the same object. If a child is missing, binding stops with a
 * NullPointerException that names that child's id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.telrenia.android.localnews.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;

/**
 * ConstraintLayout root with three AppCompatTextViews: the binding of dialog_common_single_btn
 * (CommonSingleBtnDialog), whose code reads them by their ids; in the ids' alphabetical order, as
 * generated bindings hold them: tvContent, tvTitle, tvYes.
 */
public final class DialogCommonSingleBtnBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;
    @NonNull
    public final AppCompatTextView thirdTextView;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvYes;

    /**
     * Argument order matters here. bind passes tvContent, tvTitle, tvYes, so firstTextView is the
     * content view, secondTextView the title and thirdTextView the yes button. Swapping two
     * arguments would swap the aliases along with them.
     */
    public DialogCommonSingleBtnBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3) {
        this.rootView = constraintLayout;
        this.firstTextView = appCompatTextView;
        this.secondTextView = appCompatTextView2;
        this.thirdTextView = appCompatTextView3;
        this.tvContent = firstTextView;
        this.tvTitle = secondTextView;
        this.tvYes = thirdTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogCommonSingleBtnBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the no-parent form: the root gets no layout params from a parent and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonSingleBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached and then attached by hand when asked. In that case
        // parent must be non-null, and because the attach happens before bind, a failed bind still
        // leaves the root in the parent.
        View root = inflater.inflate(R.layout.dialog_common_single_btn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonSingleBtnBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup jumps out of this labeled block to the single error path below, with
        // id still set to the id that was just tried. The success path returns from inside the
        // block, so the code after it runs only when a view is missing.
        missingId: {
            id = R.id.tv_content;
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_yes;
            AppCompatTextView tvYes = ViewBindings.findChildViewById(rootView, id);
            if (tvYes == null) {
                break missingId;
            }
            // The layout's root must be a ConstraintLayout, or this cast throws a
            // ClassCastException.
            return new DialogCommonSingleBtnBinding((ConstraintLayout) rootView, tvContent, tvTitle, tvYes);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
