/*
 * Binds the dialog layout dialog_notice_list_more. inflate builds it and attaches it if asked, and
 * bind finds five children in the order cl_root_content, iv_mute, ll_del, ll_mute, tv_mute. Each
 * child is held twice, under a type-named field and an id-named alias that refer to the same
 * object. If any child is missing, binding stops with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.telrenia.android.localnews.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;

public final class SettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * This is a child of the root, found as cl_root_content, not the root itself. Both fields are
     * ConstraintLayouts, so they are easy to mix up.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final LinearLayout firstLinearLayout;
    @NonNull
    public final LinearLayout secondLinearLayout;
    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final ConstraintLayout clRootContent;

    @NonNull
    public final AppCompatImageView ivMute;

    @NonNull
    public final LinearLayout llDel;

    @NonNull
    public final LinearLayout llMute;

    @NonNull
    public final AppCompatTextView tvMute;

    /**
     * The first ConstraintLayout argument becomes the root and the second becomes the child field;
     * the two LinearLayouts map in order to firstLinearLayout and secondLinearLayout.
     * It is the binding of dialog_notice_list_more (NoticeListMoreDialog), whose views, in their ids'
     * alphabetical order as generated bindings hold them, are clRootContent, ivMute, llDel, llMute,
     * tvMute.
     */
    public SettingsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull AppCompatImageView appCompatImageView, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.constraintLayout = constraintLayout2;
        this.imageView = appCompatImageView;
        this.firstLinearLayout = linearLayout;
        this.secondLinearLayout = linearLayout2;
        this.textView = appCompatTextView;
        // The aliases read fields that were assigned just above. Java's definite-assignment rules
        // reject reading a final field before it is set, so these lines must stay after those
        // assignments.
        this.clRootContent = this.constraintLayout;
        this.ivMute = imageView;
        this.llDel = firstLinearLayout;
        this.llMute = secondLinearLayout;
        this.tvMute = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the no-parent form: the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When attachToParent is true, parent must be non-null. The root is added before bind, so
        // a failed bind leaves it attached.
        View root = inflater.inflate(R.layout.dialog_notice_list_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being tried, so the error names the first missing child. For
        // example, if ll_del and everything before it are found but ll_mute is absent, the message
        // names ll_mute.
        missingId: {
            id = R.id.cl_root_content;
            ConstraintLayout clRootContent = ViewBindings.findChildViewById(rootView, id);
            if (clRootContent == null) {
                break missingId;
            }
            id = R.id.iv_mute;
            AppCompatImageView ivMute = ViewBindings.findChildViewById(rootView, id);
            if (ivMute == null) {
                break missingId;
            }
            id = R.id.ll_del;
            LinearLayout llDel = ViewBindings.findChildViewById(rootView, id);
            if (llDel == null) {
                break missingId;
            }
            id = R.id.ll_mute;
            LinearLayout llMute = ViewBindings.findChildViewById(rootView, id);
            if (llMute == null) {
                break missingId;
            }
            id = R.id.tv_mute;
            AppCompatTextView tvMute = ViewBindings.findChildViewById(rootView, id);
            if (tvMute == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws a ClassCastException. The
            // root and clRootContent are two separate views.
            return new SettingsBinding((ConstraintLayout) rootView, clRootContent, ivMute, llDel, llMute, tvMute);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
