/*
 * Wraps a task row whose root is itself the custom TaskItemView. inflate inflates the row
 * unattached, optionally adds it to parent and passes it to bind, which does no child lookup and
 * just casts the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.TaskItemView;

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

    /** The row (item_task_holder) is the TaskItemView itself (task_item_view): root and secondTaskItem. */
    @NonNull
    public static TaskItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params; attachToParent set to true
        // requires a non-null parent.
        android.view.View root = inflater.inflate(com.telrenia.android.localnews.R.layout.item_task_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskItemBinding bind(@NonNull android.view.View rootView) {
        TaskItemView taskItemView = (TaskItemView) rootView;
        // The same view fills both fields, so secondTaskItem and root are one object. A root of
        // any other type fails the cast with ClassCastException.
        return new TaskItemBinding(taskItemView, taskItemView);
    }
}
