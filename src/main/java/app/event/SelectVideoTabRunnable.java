/*
 * When run, hands a video id to the main activity's video fragment, then selects and clicks the
 * video bottom-nav item. Unlike OpenVideoTabRunnable, it never calls switchNavTab. If the fragment
 * is null, the run does nothing.
 */
package app.event;

import com.telrenia.android.localnews.ui.MainActivity;
import com.telrenia.android.localnews.ui.home.video.HomeVideoFragment;

import resource.ResourceIds;
import app.ui.binding.ActivityMainBinding;

public final class SelectVideoTabRunnable implements Runnable {
    public final MainActivity activity;
    public final long videoId;
    public final boolean fromPush;

    public SelectVideoTabRunnable(MainActivity activity, long videoId, boolean fromPush) {
        this.activity = activity;
        this.videoId = videoId;
        this.fromPush = fromPush;
    }

    @Override
    public final void run() {
        HomeVideoFragment videoFragment = activity.videoFragment;
        if (videoFragment != null) {
            // With fromPush false, setSourceFrom is skipped, so this run leaves the fragment's
            // source untouched.
            if (fromPush) {
                videoFragment.setSourceFrom("Push");
            }
            videoFragment.setPendingNewsId(videoId);
            if (videoFragment.getLoadFinished()) {
                videoFragment.refreshData();
            }
            ((ActivityMainBinding) activity.getBinding()).bottomNav.setSelectedItemId(ResourceIds.navigation_video);
            ((ActivityMainBinding) activity.getBinding()).bottomNav.performClick();
        }
    }
}
