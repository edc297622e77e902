/*
 * When run, opens the video tab for a pushed item, provided the main activity has a video
 * fragment. It tags the source as Push, stores the id as pending and refreshes a fragment that has
 * already loaded. It then selects and clicks the video bottom-nav item and calls switchNavTab with
 * true.
 */
package app.event;

import com.telrenia.android.localnews.ui.MainActivity;
import com.telrenia.android.localnews.ui.home.video.HomeVideoFragment;

import resource.ResourceIds;
import app.ui.binding.ActivityMainBinding;

public final class OpenVideoTabRunnable implements Runnable {
    public final MainActivity activity;
    public final long videoId;

    public OpenVideoTabRunnable(MainActivity activity, long videoId) {
        this.activity = activity;
        this.videoId = videoId;
    }

    @Override
    public final void run() {
        HomeVideoFragment videoFragment = activity.videoFragment;
        if (videoFragment != null) {
            videoFragment.setSourceFrom("Push");
            videoFragment.setPendingNewsId(videoId);
            // If loading has not finished, no refresh is requested here; only the pending id is
            // set.
            if (videoFragment.getLoadFinished()) {
                videoFragment.refreshData();
            }
            ((ActivityMainBinding) activity.getBinding()).bottomNav.setSelectedItemId(ResourceIds.navigation_video);
            ((ActivityMainBinding) activity.getBinding()).bottomNav.performClick();
            activity.switchNavTab(ResourceIds.navigation_video, true);
        }
    }
}
