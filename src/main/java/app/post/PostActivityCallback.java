/*
 * Runs one of two PostActivity actions as a Kotlin zero-argument function, chosen by caseId: 0
 * builds a TouchListener inner instance bound to the activity, and any other value calls
 * onKeyboardLayoutChanged.
 */
package app.post;

import com.telrenia.android.localnews.ui.post.PostActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PostActivityCallback implements Function0 {
    public final int caseId;
    public final PostActivity activity;

    public PostActivityCallback(PostActivity postActivity, int i) {
        this.caseId = i;
        this.activity = postActivity;
    }

    @Override
    public final Object invoke() {
        PostActivity activity = this.activity;
        switch (this.caseId) {
            case 0:
                return activity.new TouchListener();
            default:
                // The call has no value to pass back, so the function returns Unit after running
                // it.
                activity.onKeyboardLayoutChanged();
                return Unit.INSTANCE;
        }
    }
}
