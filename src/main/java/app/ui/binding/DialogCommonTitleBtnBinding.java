package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrenia.android.localnews.R;

/**
 * Binds a ConstraintLayout root to four text views. title and subtitle are plain TextView while
 * caption and detail are AppCompatTextView, so an AppCompatTextView fits any slot but a plain
 * TextView fits only the first two. It is the binding of dialog_common_title_btn (CommonTitleBtnDialog),
 * whose code reads the views by their ids. The fields follow the ids in alphabetical order, as
 * generated bindings do: btnCancle = title, btnOk = subtitle, tvContent = caption, tvTitle = detail.
 */
public final class DialogCommonTitleBtnBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final AppCompatTextView caption;

    @NonNull
    public final AppCompatTextView detail;

    @NonNull
    public final TextView btnCancle;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvTitle;

    public DialogCommonTitleBtnBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
            @NonNull TextView subtitle, @NonNull AppCompatTextView caption,
            @NonNull AppCompatTextView detail) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.detail = detail;
        this.btnCancle = title;
        this.btnOk = subtitle;
        this.tvContent = caption;
        this.tvTitle = detail;
    }

    @Override
    public final @NonNull View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonTitleBtnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonTitleBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_common_title_btn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonTitleBtnBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_cancle;
            TextView btnCancle = ViewBindings.findChildViewById(rootView, id);
            if (btnCancle == null) {
                break missingId;
            }
            id = R.id.btn_ok;
            TextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }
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
            return new DialogCommonTitleBtnBinding((ConstraintLayout) rootView, btnCancle, btnOk, tvContent, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
