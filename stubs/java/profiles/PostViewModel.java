/*
 * Stand-in for the Facebook SDK's profile manager (com.facebook.ProfileManager), which is not served
 * here, under the name the code imports it by. It holds the current profile in memory;
 * Profile.getCurrentProfile reads it.
 */
package profiles;

import com.facebook.Profile;

public final class PostViewModel {

    public static final Provider provider = new Provider();

    private Profile currentProfile;

    private PostViewModel() {
    }

    public static final class Provider {
        private PostViewModel instance;

        public synchronized PostViewModel getInstance() {
            if (instance == null) {
                instance = new PostViewModel();
            }
            return instance;
        }
    }

    public Profile getCurrentProfile() {
        return currentProfile;
    }

    /** Sets the current profile; writeToCache has no cache to write to here. */
    public void myTime(Profile profile, boolean writeToCache) {
        currentProfile = profile;
    }
}
