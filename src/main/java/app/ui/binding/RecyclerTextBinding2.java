package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a RecyclerView and a TextView under a ConstraintLayout root. All three references are set
 * once in the constructor.
 */
public final class RecyclerTextBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textView;

    public RecyclerTextBinding2(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
