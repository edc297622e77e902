package app.selectpic;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity;

import is.i_2;

public final class StoragePermissionCallback implements ActivityResultCallback {
    public final SelectPicActivity activity;

    public StoragePermissionCallback(SelectPicActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = SelectPicActivity.REQUEST_CODE;
        // The result is cast to Boolean and unboxed, so it must not be null. A denial does
        // nothing; a grant passes SaveImageCoroutine, bound to the activity's lifecycle scope, to
        // i_2.c.
        if (((Boolean) obj).booleanValue()) {
            SelectPicActivity activity = this.activity;
            i_2.c(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new SelectPicActivity.SaveImageCoroutine(activity, null), 3);
        }
    }
}
