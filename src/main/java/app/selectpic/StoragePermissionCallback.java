package app.selectpic;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
        // launch.
        if (((Boolean) obj).booleanValue()) {
            SelectPicActivity activity = this.activity;
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectPicActivity.SaveImageCoroutine(activity, null));
        }
    }
}
