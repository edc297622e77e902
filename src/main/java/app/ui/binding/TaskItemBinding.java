package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.TaskItemView;

/**
 * Binding for a TaskItemView root plus a second TaskItemView. Both have the same type, so argument
 * order alone decides which is which.
 */
public final class TaskItemBinding implements ViewBinding {
    @NonNull
    public final TaskItemView root;

    @NonNull
    public final TaskItemView secondTaskItem;

    public TaskItemBinding(@NonNull TaskItemView root, @NonNull TaskItemView secondTaskItem) {
        this.root = root;
        this.secondTaskItem = secondTaskItem;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
