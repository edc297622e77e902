/*
 * Creates a new LoadingDialogFragment on every invoke, whatever the variant.
 */
package app.mycontent;

import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment;
import com.telrenia.android.localnews.ui.post.PostActivity;
import com.telrenia.android.localnews.ui.settings.CitySearchActivity;

import kotlin.jvm.functions.Function0;

public final class LoadingDialogProvider implements Function0 {
    public final int variant;

    public LoadingDialogProvider(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new LoadingDialogFragment();
            case 1:
                // Variant 1 first reads PostActivity.PostLauncher, a static field read that runs
                // PostActivity's static initialization if it has not yet run, and then returns a
                // new dialog.
                PostActivity.PostLauncher postLauncher = PostActivity.PostLauncher;
                return new LoadingDialogFragment();
            default:
                // Every other variant reads CitySearchActivity.FROM_NONE and then also returns a
                // new dialog.
                int i = CitySearchActivity.FROM_NONE;
                return new LoadingDialogFragment();
        }
    }
}
